/*
 * Bridges the IM core's connection-status stream to IIMObserver callbacks. Each raw integer is
 * mapped through IMConnectionStatus.getStatus, so unknown values arrive as DISCONNECT.
 */
package nd.sdp.android.im.sdk.im.observer;

import com.nd.android.coresdk.message.MessageDispatcher;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import rx.functions.Action1;

/** Passes the IM core's events to the IM SDK's observers. */
public final class IMObserverImpl {
    private IMObserverImpl() {
    }

    public static final class ObserverHolder {
        private ObserverHolder() {
        }

        public static void addIMObserver(final IIMObserver observer) {
            // Each call adds its own subscription, so an observer added twice hears each change
            // twice.
            MessageDispatcher.instance.getIMConnectionStatus().subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer status) {
                    observer.onIMConnectionStatusChanged(IMConnectionStatus.getStatus(status));
                }
            });
        }
    }
}
