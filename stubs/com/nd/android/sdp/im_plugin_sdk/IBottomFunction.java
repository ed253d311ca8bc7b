// Stand-in for the maker's IM plug-in SDK: one function of the chat screen's bottom menu (only
// what this app's chat screen uses).
package com.nd.android.sdp.im_plugin_sdk;

public interface IBottomFunction {
    /** The function's id, e.g. "camera". */
    String getId();

    /** Runs the function from the chat screen. */
    void onClick();
}
