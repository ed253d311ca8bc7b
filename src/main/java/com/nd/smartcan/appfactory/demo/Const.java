package com.nd.smartcan.appfactory.demo;

import com.nd.sdp.imapp.fix.Hack;

/** 常量 */
public class Const {
    /** TAG */
    public static final String TAG = "56355c1597c36cf4b851677555a5e2e5";

    /**
     * Holds only static constants, so an instance carries no state.
     */
    public Const() {
        // Keeps a reference to the hotfix Hack class without ever running it
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
