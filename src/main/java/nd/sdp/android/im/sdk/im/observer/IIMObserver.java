/*
 * Callback for IM connection state changes, delivered through IMObserverImpl.
 */
package nd.sdp.android.im.sdk.im.observer;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

/** Hears IM events. */
public interface IIMObserver {
    void onIMConnectionStatusChanged(IMConnectionStatus status);
}
