package nd.sdp.android.im.sdk.im.observer;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.common.DefaultMessageObserver;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

public class IMObserverImpl {
    /**
     * 把 IM 观察者挂到 coresdk 的公共观察者上。
     */
    public static class ObserverHolder {
        public static void addIMObserver(final IIMObserver observer) {
            CoreSdkImpl.getExtensionService().registerCommonObserver(new DefaultMessageObserver() {
                @Override
                public void onIMConnectionStatusChanged(int pStatus) {
                    observer.onIMConnectionStatusChanged(IMConnectionStatus.getStatus(pStatus));
                }
            });
        }
    }
}
