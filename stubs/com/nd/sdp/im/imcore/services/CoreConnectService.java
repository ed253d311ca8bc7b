// Stand-in for the IM transport's connection service.
package com.nd.sdp.im.imcore.services;

import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

public interface CoreConnectService {
    /** Logs the signed-in user in; the result comes through the listeners. */
    void startIM();

    void stopIM();

    IMConnectionLayerStatus getConnectionStatus();
}
