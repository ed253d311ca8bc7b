/*
 * Turns an "event" message into a local event broadcast. The event name, content and header given
 * to setData are packed into a parameter map and sent through EventProxy with the SDK's global
 * context. The same summary text is logged and, when the global event-dispatch toast switch is on,
 * also shown as a long toast. Processing always ends with FINISH.
 */
package com.nd.android.coresdk.message.body.impl.cnfMessageBody;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.common.orm.frame.annotation.Transient;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.proxylayer.eventProxy.EventProxy;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;

import java.util.HashMap;
import java.util.Map;

public class DispatchMessageBody extends BaseCNFBody {
    @Transient
    private String mEvent;
    @Transient
    private String mHeader;

    {
        mContentType = "event";
    }

    /**
     * processBusiness reads all three values, so the event name and header stay null unless this
     * is called first.
     */
    public void setData(String event, String content, String header) {
        mEvent = event;
        mContent = content;
        mHeader = header;
    }

    @Override
    public ProcessorResult processBusiness(@NonNull IMMessage msg) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("content", mContent);
        param.put("header", mHeader);
        // The summary is built once so the log and the toast show the same text, e.g. event:a,
        // content:b, header:c.
        String message = "event:" + mEvent + ", content:" + mContent + ", header:" + mHeader;
        IMLogger.i("DispatchMessageBody", "processBusiness " + message);
        EventProxy.sendEvent(IMSDKGlobalVariable.getContext(), mEvent, param);
        if (IMSDKGlobalVariable.getEventDispatchToast()) {
            Toast.makeText(IMSDKGlobalVariable.getContext(), "received eventdispatch message:[" + message + "]", Toast.LENGTH_LONG).show();
        }
        return ProcessorResult.FINISH;
    }
}
