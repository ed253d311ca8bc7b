/*
 * Upload request control sent via DefaultMessageSender. Its JSON holds cmd UPLOAD_TO_SERVER plus
 * every entry of the map given to setParam, as string fields.
 */
package com.nd.android.coresdk.message.body.impl.controlMessageBody;

import com.nd.android.coresdk.message.messageSender.impl.DefaultMessageSender;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlBody_UploadToServer extends ControlBody {
    private static final long serialVersionUID = -1264689664190803950L;

    {
        mControlType = UPLOAD_TO_SERVER;
        mSender = new DefaultMessageSender();
    }

    @Override
    public void putValue(JSONObject jsObj) throws JSONException {
        jsObj.put("cmd", UPLOAD_TO_SERVER);
        // Without setParam only cmd is encoded. A parameter named cmd replaces the command value,
        // because JSONObject.put overwrites an existing key.
        if (mParams != null) {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                jsObj.put(key, value);
            }
        }
    }
}
