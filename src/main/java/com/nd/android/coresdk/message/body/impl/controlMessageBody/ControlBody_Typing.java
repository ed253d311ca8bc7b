/*
 * Typing-indicator control that keeps all base defaults, so it is neither saved nor shown. It
 * encodes as {"cmd":"TYPING"} and implements INoNeedCache.
 */
package com.nd.android.coresdk.message.body.impl.controlMessageBody;

import com.nd.android.coresdk.message.interfaces.INoNeedCache;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlBody_Typing extends ControlBody implements INoNeedCache {
    private static final long serialVersionUID = 362842388680558540L;

    {
        mControlType = TYPING;
    }

    @Override
    public void putValue(JSONObject jsObj) throws JSONException {
        jsObj.put("cmd", TYPING);
    }

}
