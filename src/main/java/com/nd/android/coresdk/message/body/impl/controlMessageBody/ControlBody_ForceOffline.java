/*
 * Control body for a forced logout. On receipt it logs, notifies MessageDispatcher listeners and
 * then stops the IM connection. For sending it overrides the base defaults: it needs feedback and
 * goes through DefaultMessageSender. Its JSON carries the command, an "android" origin, the
 * current server time and the point id from setPointId.
 */
package com.nd.android.coresdk.message.body.impl.controlMessageBody;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageSender.impl.DefaultMessageSender;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlBody_ForceOffline extends ControlBody {
    private static final long serialVersionUID = -5699312269741403332L;

    /**
     * Stays 0 until setPointId is called; putValue writes it as point_id.
     */
    private long mPointId;

    {
        mIsNeedFeedback = true;
        mControlType = ControlBody.FORCE_OFF_LINE;
        mSender = new DefaultMessageSender();
    }

    @Override
    public com.nd.android.coresdk.common.enumConst.ProcessorResult processBusiness(@NonNull IMMessage msg) {
        IMLogger.i("ControlBody_ForceOffline", "processBusiness offline by user");
        // Listeners are notified before stopIM is called on the connection service.
        MessageDispatcher.instance.onForceOffLine();
        CoreSdkImpl.getConnectService().stopIM();
        return ProcessorResult.FINISH;
    }

    @Override
    public void putValue(JSONObject jsObj) throws JSONException {
        jsObj.put("cmd", FORCE_OFF_LINE);
        jsObj.put("from", "android");
        // The time is computed when encode runs, not when the body is created.
        jsObj.put("time", IMServerTimeUtil.getInstance().computeServerTime());
        jsObj.put("point_id", mPointId);
    }

    public void setPointId(long pointId) {
        mPointId = pointId;
    }

    public long getPointId() {
        return mPointId;
    }
}
