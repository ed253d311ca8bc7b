/*
 * Checks by class lookup whether the IM component's entry class is present; a missing class yields
 * false.
 */
package com.nd.android.sdp.netdisk.sdk.component;

/**
 * IM 组件是否随应用提供(决定能否转发到 IM)。
 */
public final class ImComponent {
    private ImComponent() {
    }

    public static boolean isImAvailable() {
        try {
            Class.forName("com.nd.module_im.appFactoryComponent.IMComponent");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
