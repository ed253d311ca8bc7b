/*
 * The component is built on the first call and reused after that; synchronized keeps two
 * concurrent first calls from building two components.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

/**
 * 网盘的 dagger 组件,全应用一个。
 */
public enum NetdiskComponentManager {
    INSTANCE;

    private NetdiskCmp netdiskCmp;

    public synchronized NetdiskCmp getNetdiskCmp() {
        if (netdiskCmp == null) {
            netdiskCmp = DaggerNetdiskCmp.create();
        }
        return netdiskCmp;
    }
}
