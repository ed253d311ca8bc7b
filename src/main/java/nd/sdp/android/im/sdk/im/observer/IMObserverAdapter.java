package nd.sdp.android.im.sdk.im.observer;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

/** An IIMObserver that ignores everything; override what you need. */
public class IMObserverAdapter implements IIMObserver {
    @Override
    public void onIMConnectionStatusChanged(IMConnectionStatus status) {
    }
}
