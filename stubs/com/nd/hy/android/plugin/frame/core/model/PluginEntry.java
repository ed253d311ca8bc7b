// Stand-in for the maker's hy plugin frame: a plugin's entry, the layout it shows and the host view
// it goes into.
package com.nd.hy.android.plugin.frame.core.model;

public class PluginEntry {
    private final int mContainerId;
    private final int mLayoutId;

    public PluginEntry(int containerId, int layoutId) {
        mContainerId = containerId;
        mLayoutId = layoutId;
    }

    public int getContainerId() {
        return mContainerId;
    }

    public int getLayoutId() {
        return mLayoutId;
    }
}
