/*
 * Runs an action that needs write access to external storage. If access is already granted the
 * action runs at once. Otherwise it is stored in one static slot and the permission is requested.
 * The activity must forward its permission result to onRequestPermissionsResult, which runs the
 * stored action only if access was granted.
 */
package com.nd.module_cloudalbum.ui.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 存储权限：已授予时直接执行，否则先申请，授予后再执行
 */
public class PermissionUtil {

    public interface DealEvent {
        void deal();
    }

    public static final int REQUEST_STORAGE = 3001;

    private static DealEvent sPending;

    public static void dealWithStoragePermission(Activity activity, DealEvent event) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            event.deal();
        } else {
            // Only one action can wait; a second request before the answer replaces the first.
            sPending = event;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    /** 权限申请的结果：授予时执行等待中的操作 */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        DealEvent event = sPending;
        if (requestCode != REQUEST_STORAGE || event == null) {
            return;
        }
        // Cleared before the check, so a denial discards the action and a repeated result cannot
        // run it twice.
        sPending = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            event.deal();
        }
    }
}
