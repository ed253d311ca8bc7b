// Stand-in for the maker's hy plugin frame: what a plugin is created with, the screen that hosts it.
package com.nd.hy.android.plugin.frame.core;

import android.support.v4.app.FragmentActivity;

public class PluginContext {
    private final FragmentActivity mActivity;

    public PluginContext(FragmentActivity activity) {
        mActivity = activity;
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }
}
