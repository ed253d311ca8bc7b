// Stand-in for the IM transport's callback: the online state of one user.
package com.nd.sdp.im.imcore.callback;

import com.nd.sdp.im.transportlayer.aidl.outstream.IMOnlineInfo;

public interface OnQueryUserOnlineInfoListener {
    void onResponse(IMOnlineInfo pImOnlineInfo);
}
