/*
 * Reacts to login events from the IM core. On success the reported server time is stored both as
 * the SDK's server time and as the login time in MessageCompleteManager. On a forced logout the
 * dispatcher's onForceOffLine is called.
 */
package com.nd.android.coresdk.transportLayer.listenerImpl;

import android.support.annotation.Keep;

import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.messageComplete.MessageCompleteManager;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.imcore.callback.OnLoginStatusChangedListener;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;
import com.nd.sdp.imapp.fix.Hack;

@Keep
@Service(OnLoginStatusChangedListener.class)
public class OnLoginStatusChangedListenerImpl implements OnLoginStatusChangedListener {

    public OnLoginStatusChangedListenerImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoginSuccess(long pPointId, long pTime) {
        LogProxy.d("chatLog", "onLoginSuccess");
        IMServerTimeUtil.getInstance().setServerTime(pTime);
        // Both stores receive the same pTime value.
        MessageCompleteManager.INSTANCE.setLoginTime(pTime);
    }

    @Override
    public void onForceOffline() {
        IMLogger.i(OnLoginStatusChangedListenerImpl.class, "onForceOffline by other android device");
        MessageDispatcher.instance.onForceOffLine();
    }
}
