// Stand-in for the IM transport's callback: where the transport finds its server (host and port).
package com.nd.sdp.im.imcore.callback;

public interface IGetHostInfoCallback {
    String getHost();

    int getPort();
}
