// Stand-in for the IM transport's callback: login succeeded (point id, server time in seconds), or
// another device of the same platform took the login over.
package com.nd.sdp.im.imcore.callback;

public interface OnLoginStatusChangedListener {
    void onLoginSuccess(long pPointId, long pTime);

    void onForceOffline();
}
