// Stand-in for the IM transport's online state of a user: the platforms it is logged in on, and
// whether an iOS device of it is reached by push.
package com.nd.sdp.im.transportlayer.aidl.outstream;

import java.util.List;

public class IMOnlineInfo {
    public final String uid;
    public final List<Integer> platforms;
    public final boolean isIOsPushing;

    public IMOnlineInfo(String uid, List<Integer> platforms, boolean isIOsPushing) {
        this.uid = uid;
        this.platforms = platforms;
        this.isIOsPushing = isIOsPushing;
    }
}
