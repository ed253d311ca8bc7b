/*
 * Fetches a member's group album permissions on an IO thread, caches them under ownerUri/uid and
 * delivers them on the main thread. hasPermission and hasAnyPermissionsOf read only this cache, so
 * they answer false until getGroupMemberPermission has been subscribed and has emitted for that
 * pair.
 */
package com.nd.module_cloudalbum.sdk.group;

import com.nd.module_cloudalbum.sdk.http.CloudalbumDao;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 群相册成员权限：向服务端获取后按（群，用户）缓存，页面据缓存判断权限
 */
public class GroupPermissionManager {

    private static final GroupPermissionManager INSTANCE = new GroupPermissionManager();

    /**
     * A concurrent map because the IO thread writes entries while the main thread reads them.
     */
    private final Map<String, GroupMemberPermission> mPermissions = new ConcurrentHashMap<>();

    public static GroupPermissionManager getInstance() {
        return INSTANCE;
    }

    private static String key(String ownerUri, String uid) {
        // For example, group g1 and user 42 give the key g1/42.
        return ownerUri + "/" + uid;
    }

    public boolean hasPermission(String ownerUri, String uid, String key) {
        GroupMemberPermission permission = mPermissions.get(key(ownerUri, uid));
        return permission != null && permission.permissions.contains(key);
    }

    /**
     * With no keys passed the loop never runs and the answer is false.
     */
    public boolean hasAnyPermissionsOf(String ownerUri, String uid, String... keys) {
        for (String key : keys) {
            if (hasPermission(ownerUri, uid, key)) {
                return true;
            }
        }
        return false;
    }

    public Observable<GroupMemberPermission> getGroupMemberPermission(final String ownerUri, final String uid, final String bizContextId) {
        // fromCallable is lazy, so nothing is requested until subscribe; a ProxyException from the
        // dao reaches the subscriber as onError and leaves the cache unchanged.
        return Observable.fromCallable(new Callable<GroupMemberPermission>() {
            @Override
            public GroupMemberPermission call() throws Exception {
                return new CloudalbumDao(bizContextId).getGroupMemberPermission(ownerUri, uid);
            }
        }).doOnNext(new Action1<GroupMemberPermission>() {
            @Override
            public void call(GroupMemberPermission permission) {
                // doOnNext runs on the IO thread before the switch to the main thread, so the
                // cache is filled before the subscriber sees the value.
                mPermissions.put(key(ownerUri, uid), permission);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
