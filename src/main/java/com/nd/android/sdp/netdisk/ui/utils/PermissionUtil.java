/*
 * Runs an action only after RxPermissions reports that a runtime permission is granted. The result
 * arrives asynchronously, so the action runs later, not inside clickWithPermission itself.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.app.Activity;

import com.nd.app.factory.yhxy.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * 先取得运行时权限再执行操作;未授权时提示。
 */
public final class PermissionUtil {
    private PermissionUtil() {
    }

    public interface DealEvent {
        void deal();
    }

    public static void clickWithPermission(final Activity activity, String permission, final DealEvent event) {
        RxPermissions.getInstance(activity).request(permission).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                // If the permission is refused, the action is skipped and the
                // netdisk_permission_toast text is shown instead.
                if (granted) {
                    event.deal();
                } else {
                    ToastUtils.display(activity, R.string.netdisk_permission_toast);
                }
            }
        });
    }
}
