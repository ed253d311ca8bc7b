// Stand-in for the maker's platform proxy layer: a system-message processor that another
// component registers with the proxy layer for one command.
package com.nd.sdp.android.proxylayer.msgProxy;

public interface ISysMsgProcessProxy {
    /** The message's JSON content, before procBusiness. */
    void setContent(String content);

    void procBusiness();

    boolean needStore();
}
