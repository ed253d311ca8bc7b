// Stand-in for the IM transport's callback: an error inside the transport.
package com.nd.sdp.im.imcore.callback;

public interface OnCoreErrorListener {
    void reportError(Throwable e);
}
