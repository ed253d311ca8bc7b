/*
 * Forwards each online-status query response to QueryOnLineStatusPublishSubject, but only when the
 * response carries a uid.
 */
package com.nd.android.coresdk.transportLayer.listenerImpl;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.coresdk.business.queryOnlineStatus.QueryOnLineStatusPublishSubject;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.imcore.callback.OnQueryUserOnlineInfoListener;
import com.nd.sdp.im.transportlayer.aidl.outstream.IMOnlineInfo;
import com.nd.sdp.imapp.fix.Hack;

@Keep
@Service(OnQueryUserOnlineInfoListener.class)
public class OnQueryUserOnlineInfoListenerImpl implements OnQueryUserOnlineInfoListener {

    public OnQueryUserOnlineInfoListenerImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResponse(@NonNull IMOnlineInfo pImOnlineInfo) {

        String uid = pImOnlineInfo.uid;
        // TextUtils.isEmpty is true for both null and an empty string, so either one ends the call
        // with nothing published.
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        QueryOnLineStatusPublishSubject.INSTANCE.onQueryOnlineStatusResult(pImOnlineInfo);
    }
}
