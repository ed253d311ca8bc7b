// Stand-in for the IM transport's callback: the connection status changed.
package com.nd.sdp.im.imcore.callback;

import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

public interface OnConnectStatusChangedListener {
    void onConnectStatusChanged(IMConnectionLayerStatus pStatus);
}
