/*
 * Relays "tel/json" messages by publishing this body's content under the msg key as the
 * receive_tel_message event through EventProxy. Processing always ends with FINISH.
 */
package com.nd.android.coresdk.message.body.impl.cnfMessageBody;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.proxylayer.eventProxy.EventProxy;

import java.util.HashMap;
import java.util.Map;

public class TelMessageBody extends BaseCNFBody {
    private static final String EVENT_NAME = "receive_tel_message";

    {
        mContentType = "tel/json";
    }

    @Override
    public ProcessorResult processBusiness(@NonNull IMMessage msg) {
        Map<String, String> param = new HashMap<String, String>();
        // Unlike SyncMessageBody, which sends the raw message, only mContent is passed, so
        // listeners see just the body text.
        param.put("msg", mContent);
        EventProxy.sendEvent(IMSDKGlobalVariable.getContext(), EVENT_NAME, param);
        return ProcessorResult.FINISH;
    }
}
