/*
 * Turns the transport layer's login detail items into LoginDetailInfo objects and passes the list
 * to the MultiLogin business through onQuerySelfLoginInfoResult.
 */
package com.nd.android.coresdk.transportLayer.listenerImpl;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.android.coresdk.business.CoreBusinessManager;
import com.nd.android.coresdk.business.ip.LoginDetailInfo;
import com.nd.android.coresdk.business.ip.MultiLogin;
import com.nd.android.coresdk.business.ip.MultiLoginImpl;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.enumConst.Platform;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.imcore.callback.OnQuerySelfLoginDetailListener;
import com.nd.sdp.im.transportlayer.aidl.outstream.LoginDetailItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@Keep
@Service(OnQuerySelfLoginDetailListener.class)
public class OnQuerySelfLoginDetailListenerImpl implements OnQuerySelfLoginDetailListener {

    public OnQuerySelfLoginDetailListenerImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * onResponse
     *
     * @param pItemList 登录信息列表
     */
    @Override
    public void onResponse(@NonNull List<LoginDetailItem> pItemList) {
        // The cast assumes the business registered for MultiLogin is a MultiLoginImpl; any other
        // implementation makes the cast throw ClassCastException.
        MultiLoginImpl multiLogin = (MultiLoginImpl)Instance.get(CoreBusinessManager.class).getBusiness(MultiLogin.class);
        multiLogin.onQuerySelfLoginInfoResult(convertLoginDetailInfos(pItemList));
    }

    /**
     * Builds one LoginDetailInfo per item in input order, so an empty list yields an empty result.
     * Device fields come from the nested device info, and time and address from the login detail.
     */
    private List<LoginDetailInfo> convertLoginDetailInfos(List<LoginDetailItem> items) {
        List<LoginDetailInfo> result = new ArrayList<>();

        for (LoginDetailItem item : items) {
            LoginDetailInfo info = new LoginDetailInfo();
            info.deviceName = item.getLoginDetail().getDeviceInfo().getDeviceName();
            info.networkType = item.getLoginDetail().getDeviceInfo().getNetworkType();
            info.version = item.getLoginDetail().getDeviceInfo().getVersion();
            // encrypt and isAgent are stored in their string form by concatenation with an empty
            // string.
            info.encrypt = item.getLoginDetail().getDeviceInfo().getEncrypt() + "";
            info.isAgent = item.getLoginDetail().getDeviceInfo().getIsAgent() + "";
            info.loginTime = item.getLoginDetail().getLoginTime();
            info.loginAddress = item.getLoginDetail().getLoginAddr();
            // The raw platform value is mapped through Platform.getType; pointId is copied as is.
            info.platform = Platform.getType(item.getPlatform());
            info.pointId = item.getPointId();
            result.add(info);
        }

        return result;
    }
}
