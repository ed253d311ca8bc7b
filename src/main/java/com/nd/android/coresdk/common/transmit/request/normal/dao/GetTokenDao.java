/*
 * Points a SimpleDao typed with TokenInfo at the get_token action of one conversation;
 * GetTokenImpl posts its token request here.
 */
package com.nd.android.coresdk.common.transmit.request.normal.dao;

import com.nd.android.coresdk.common.SimpleDao;
import com.nd.android.coresdk.common.environmentConfig.TransmitConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.TokenInfo;

public class GetTokenDao extends SimpleDao<TokenInfo> {
    private String mConversationId;

    public GetTokenDao(String conversationId) {
        mConversationId = conversationId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // For conversation c1 this gives base + /conv/c1/files/actions/get_token, with the id
        // inserted unencoded.
        return String.format(TransmitConfig.getTransmitUrl() + "/conv/%s/files/actions/get_token", mConversationId);
    }
}
