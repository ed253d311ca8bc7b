/*
 * Supplies tokens for one conversation by turning each IGetToken call into a TransmitTokenRequest
 * and posting it through GetTokenDao.
 */
package com.nd.android.coresdk.common.transmit.request.normal;

import com.nd.android.coresdk.common.transmit.request.TransmitTokenRequest;
import com.nd.android.coresdk.common.transmit.request.normal.dao.GetTokenDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;

public class GetTokenImpl implements IGetToken {

    private String mConversationId;
    private int mBiz;

    public GetTokenImpl(String conversationId, int biz) {
        mConversationId = conversationId;
        mBiz = biz;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Copies the dentry id, params and path as given, sends the token type as its enum constant
     * name along with the business code from the constructor, and builds a new DAO on every call.
     */
    @Override
    public TokenInfo getToken(TokenType type, String path, String dentryId, String params) throws Exception {
        TransmitTokenRequest request = new TransmitTokenRequest();
        request.dentryId = dentryId;
        request.params = params;
        request.path = path;
        request.tokenType = type.name();
        request.biz = mBiz;
        return new GetTokenDao(mConversationId).post(request);
    }
}
