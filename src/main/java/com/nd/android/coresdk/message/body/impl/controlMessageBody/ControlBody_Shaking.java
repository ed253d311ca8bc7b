/*
 * Shake-window control that overrides every base default: it is saved, needs feedback, shows in
 * the conversation and is sent via DefaultMessageSender. It encodes as {"cmd":"SHAKE_WINDOW"}.
 */
package com.nd.android.coresdk.message.body.impl.controlMessageBody;

import com.nd.android.coresdk.message.messageSender.impl.DefaultMessageSender;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlBody_Shaking extends ControlBody {
    private static final long serialVersionUID = -6621083146787297049L;

    {
        mIsNeedSaveDb = true;
        mIsNeedFeedback = true;
        mIsNeedShowInConversation = true;
        mControlType = SHAKING;
        mSender = new DefaultMessageSender();
    }

    @Override
    public void putValue(JSONObject jsObj) throws JSONException {
        jsObj.put("cmd", SHAKING);
    }
}
