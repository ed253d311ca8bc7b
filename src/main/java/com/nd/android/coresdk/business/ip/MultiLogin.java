/*
 * Declares the multi-device login operations: resolving a list of IPs to locations, streaming the
 * current logins as LoginDetailInfo, and forcing one endpoint offline by platform and point id.
 */
package com.nd.android.coresdk.business.ip;

import com.nd.android.coresdk.business.IBusiness;
import com.nd.android.coresdk.common.enumConst.Platform;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 多端登录业务
 */
public interface MultiLogin extends IBusiness {
    Observable<ArrayList<IpLocationInfo>> queryLocationByIp(ArrayList<String> ipList);

    void forceOffline(Platform platform, long pointId);

    Observable<List<LoginDetailInfo>> getLoginDetailObservable();
}
