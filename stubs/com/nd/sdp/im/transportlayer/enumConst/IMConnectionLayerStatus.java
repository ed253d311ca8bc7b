// Stand-in for the IM transport's connection status.
package com.nd.sdp.im.transportlayer.enumConst;

public enum IMConnectionLayerStatus {
    Connecting,
    Connected,
    Disconnected
}
