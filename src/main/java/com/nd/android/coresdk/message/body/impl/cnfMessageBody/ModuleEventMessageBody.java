/*
 * Handles "event/json" messages whose content is a JSON object. The event name is read from its
 * event_name field, and the whole content text is forwarded unchanged as event_param through
 * EventProxy. Processing always ends with FINISH.
 */
package com.nd.android.coresdk.message.body.impl.cnfMessageBody;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.proxylayer.eventProxy.EventProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleEventMessageBody extends BaseCNFBody {
    {
        mContentType = "event/json";
    }

    /**
     * Parses mContent on every call. A missing event_name gives an empty string from optString,
     * while text that is not valid JSON prints the stack trace and yields null.
     */
    private String getEventName() {
        try {
            JSONObject obj = new JSONObject(mContent);
            return obj.optString("event_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ProcessorResult processBusiness(@NonNull IMMessage msg) {
        String eventName = getEventName();
        Map<String, String> param = new HashMap<String, String>();
        // Listeners get the full JSON text, event_name included, e.g. {"event_name":"x","k":1} is
        // sent whole.
        param.put("event_param", mContent);

        EventProxy.sendEvent(IMSDKGlobalVariable.getContext(), eventName, param);
        return ProcessorResult.FINISH;
    }
}
