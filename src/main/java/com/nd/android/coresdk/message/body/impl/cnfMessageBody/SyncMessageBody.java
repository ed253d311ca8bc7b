/*
 * Relays "docsync/json" messages by publishing the incoming message's raw text under the msg key
 * as the public receive_customIMMessage event. Processing always ends with FINISH.
 */
package com.nd.android.coresdk.message.body.impl.cnfMessageBody;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.proxylayer.eventProxy.EventProxy;

import java.util.HashMap;
import java.util.Map;

public class SyncMessageBody extends BaseCNFBody {
    public final static String EVENT_NAME = "receive_customIMMessage";

    {
        mContentType = "docsync/json";
    }

    @Override
    public ProcessorResult processBusiness(@NonNull IMMessage msg) {
        Map<String, String> param = new HashMap<String, String>();
        // Takes the raw text of the IMMessage argument rather than this body's mContent, so
        // listeners get the whole message.
        param.put("msg", msg.getRawMessage());
        EventProxy.sendEvent(IMSDKGlobalVariable.getContext(), EVENT_NAME, param);
        return ProcessorResult.FINISH;
    }
}
