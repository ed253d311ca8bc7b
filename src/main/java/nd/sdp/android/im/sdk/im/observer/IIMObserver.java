package nd.sdp.android.im.sdk.im.observer;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

public interface IIMObserver {
    void onIMConnectionStatusChanged(IMConnectionStatus status);
}
