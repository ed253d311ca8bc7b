/*
 * Adapts a proxy-layer handler to ISysMsgProcessor. The constructor gives the proxy the message
 * content with the IM message's id, time, origin and conversation id added as extra fields. Both
 * the business step and the store decision are delegated to the proxy.
 */
package com.nd.android.coresdk.message.body.impl.systemMessageBody;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 业务方系统消息处理类的封装
 */
public class SysMsgProcessorWrapper implements ISysMsgProcessor{
    private ISysMsgProcessProxy mProxy;

    SysMsgProcessorWrapper(ISysMsgProcessProxy pProxy, IMMessage pMessage, String pContent) {
        mProxy = pProxy;

        try {
            JSONObject jsonObject = new JSONObject(pContent);
            jsonObject.put("im_msg_id", pMessage.getMsgId());
            jsonObject.put("im_msg_time", pMessage.getTime());
            jsonObject.put("im_msg_origin", pMessage.getMessageOrigin());
            jsonObject.put("im_msg_conversation", pMessage.getConversationId());
            pProxy.setContent(jsonObject.toString());
        } catch (JSONException pE) {
            pE.printStackTrace();
            // If the content is not a JSON object, the proxy receives it unchanged, without the
            // added fields, so handlers see either form.
            pProxy.setContent(pContent);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void procBusiness() {
        mProxy.procBusiness();
    }

    @Override
    public boolean needStore(){
        return mProxy.needStore();
    }
}
