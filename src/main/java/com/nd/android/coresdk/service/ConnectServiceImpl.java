/*
 * Bridges the SDK's connection calls to the IMCore connection service and wraps them in per-user
 * setup and teardown. Starting reads the current user from UCProxy, stores its numeric uid
 * globally and starts the core connection. If agent users have not been synced yet, it also loads
 * them on the background scheduler. Stopping clears the dispatcher and shared instances and resets
 * the uid before the core connection stops. Status queries turn the core's layer status into the
 * SDK's integer constants.
 */
package com.nd.android.coresdk.service;

import android.util.Log;

import com.nd.android.coresdk.agent.AgentUserManager;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.constDefine.IMConnectionStatusConst;
import com.nd.sdp.android.proxylayer.ucProxy.IUser;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.common.utils.string.StringUtils;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

/**
 * 连接服务实现类
 */
public class ConnectServiceImpl implements ConnectService {
    private static final String TAG = "ConnectServiceImpl";

    public ConnectServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void startIM(){
        Log.d(TAG, "startIM: ");
        IUser user = UCProxy.getCurrentUser();
        // With no logged-in user nothing happens: the uid keeps its old value and the core is not
        // started.
        if (user != null) {
            // The uid is parsed from the user's uri and set before the core starts.
            IMSDKGlobalVariable.setUid(StringUtils.getLong(user.getUri()));
            IMCore.instance.getConnectService().startIM();
            TransportLogUtils.UploadLogW("trans","startIM");
            // Agent users are loaded only while the last sync has not succeeded. The work runs on
            // the background scheduler, so startIM returns without waiting for it.
            if (!AgentUserManager.isIsSynOk()) {
                RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        AgentUserManager.initAgentUser();
                        // Completion is signalled after loading; no items are emitted.
                        subscriber.onCompleted();
                    }
                }).subscribeOn(ImComExecutor.getInstance().getBackScheduler()));
            }
        }
    }

    @Override
    public void stopIM() {
        Log.d(TAG, "stopIM: ");
        // Local state is cleared and the uid reset to 0 before the core connection is stopped.
        MessageDispatcher.instance.clear();
        TransportLogUtils.UploadLogW("trans","stopIM:true");
        Instance.clear();
        IMSDKGlobalVariable.setUid(0);
        IMCore.instance.getConnectService().stopIM();
    }

    @Override
    public int getConnectionStatus() {
        IMConnectionLayerStatus status = IMCore.instance.getConnectService().getConnectionStatus();
        return IMConnectionStatusConst.translateStatus(status);
    }
}
