// Stand-in for the IM transport's connection service: logs the signed-in user (sign-in stand-in)
// in to the in-process IM server as this Android device, and out again.
package com.nd.sdp.im.imcore.services;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.nd.sdp.android.proxylayer.environment.EnvironmentProxy;
import com.nd.sdp.android.proxylayer.ucProxy.IUser;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;
import com.nd.sdp.im.transportlayer.aidl.outstream.LoginDetailItem;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

public final class CoreConnectServiceImpl implements CoreConnectService {
    private static final CoreConnectServiceImpl INSTANCE = new CoreConnectServiceImpl();

    private CoreConnectServiceImpl() {
    }

    public static CoreConnectServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing without a signed-in user, or while the app is already connecting or connected
     * when the transport thread comes to it (after the stops and starts asked before).
     */
    @Override
    public void startIM() {
        IUser user = UCProxy.getCurrentUser();
        if (user == null) {
            IMLogger.w("CoreConnectService", "startIM: no signed-in user");
            return;
        }
        String uri = user.getUri();
        LoginDetailItem.DeviceInfo device = thisDevice(EnvironmentProxy.getContext());
        CoreCallbackServiceImpl.getInstance().post(() -> {
            if (getConnectionStatus() == IMConnectionLayerStatus.Disconnected) {
                IMServer.get().login(uri, device);
            }
        });
    }

    @Override
    public void stopIM() {
        CoreCallbackServiceImpl.getInstance().post(() -> IMServer.get().logout());
    }

    @Override
    public IMConnectionLayerStatus getConnectionStatus() {
        return IMServer.get().appStatus();
    }

    private static LoginDetailItem.DeviceInfo thisDevice(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            IMLogger.w("CoreConnectService", "no package info: " + e.getMessage());
        }
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // The connection to the in-process server is neither encrypted nor an agent's.
        return new LoginDetailItem.DeviceInfo(Build.MODEL, network == null ? "" : network.getTypeName(), version, 0, 0);
    }
}
