package nd.sdp.android.im.sdk.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public final class SdkRxUtil {
    private SdkRxUtil() {
    }

    /** Runs the action on an IO thread. */
    public static void startAction(Action0 action) {
        Observable.just(action).observeOn(Schedulers.io()).subscribe(a -> a.call());
    }

    /** Runs the action on the main thread. */
    public static void startActionOnMainThread(Action0 action) {
        Observable.just(action).observeOn(AndroidSchedulers.mainThread()).subscribe(a -> a.call());
    }
}
