/*
 * Wraps blocking account SDK calls as lazy RxJava Observables built with fromCallable, so nothing
 * runs until subscription. The work runs on whatever scheduler the caller picks with subscribeOn.
 * Each Observable emits one value, and an NdUcSdkException thrown by the SDK arrives as onError.
 * Callers in this code subscribe on the io scheduler and observe on the Android main thread.
 */
package com.nd.sdp.uc.nduc.helper;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.nduc.GlobalConfigData;
import com.nd.uc.account.NdUcAccount;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * UC 服务的远程调用，以 Observable 返回（在订阅的线程上执行）
 */
public class RemoteDataHelper {

    public RemoteDataHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Observable<User> getPublicInfoObservable(final String account, final String orgCode) {
        return Observable.fromCallable(new Callable<User>() {
            @Override
            public User call() throws NdUcSdkException {
                return NdUcAccount.getPublicInfo(account);
            }
        });
    }

    public static Observable<Void> boundByOrgAccountObservable(final String orgUserCode, final String orgCode,
                                                               final String password, final String identifyCode) {
        return Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws NdUcSdkException {
                NdUcAccount.bindOrgAccount(orgUserCode, orgCode, password, identifyCode);
                // This null is the single Void value, so subscribers see onNext(null) and then
                // onCompleted.
                return null;
            }
        });
    }

    /**
     * 应用只关联一个真实组织时为该组织，否则为 null；结果记入 GlobalConfigData
     */
    public static Observable<Org> getOnlyRealOrgInfosObservable() {
        return Observable.fromCallable(new Callable<Org>() {
            @Override
            public Org call() throws NdUcSdkException {
                List<Org> orgs = NdUcAccount.getOrgs(true);
                // Exactly one org is stored as the result; zero or several store null, so a null
                // result does not tell "none" apart from "many".
                GlobalConfigData.sOnlyRealOrg = orgs.size() == 1 ? orgs.get(0) : null;
                // The checked flag is set only after a successful fetch; if getOrgs throws,
                // neither static field changes.
                GlobalConfigData.sHasCheckedOnlyOrg = true;
                return GlobalConfigData.sOnlyRealOrg;
            }
        });
    }

    public static Observable<List<Org>> getOrgsObservable() {
        return Observable.fromCallable(new Callable<List<Org>>() {
            @Override
            public List<Org> call() throws NdUcSdkException {
                // Passes false, unlike the single-org lookup, and returns the list as the SDK
                // gives it.
                return NdUcAccount.getOrgs(false);
            }
        });
    }

    public static Observable<Map<String, String>> getAuthInfosObservable(final long orgId) {
        return Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() throws NdUcSdkException {
                // The map's keys become the field keys that joinOrg sends back, and its values
                // serve as input hints in AuthInfoViewModel.
                return NdUcAccount.getAuthInfos(orgId);
            }
        });
    }

    public static Observable<Integer> joinOrgObservable(final long orgId, final Map<String, String> authInfo) {
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws NdUcSdkException {
                // The Integer emitted here is the joined type that AuthInfoViewModel hands to
                // onSuccess.
                return NdUcAccount.joinOrg(orgId, authInfo);
            }
        });
    }
}
