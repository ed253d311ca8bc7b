package nd.sdp.android.im.sdk.util;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/** Runs SDK work off the caller's thread. */
public final class SdkRxUtil {
    private SdkRxUtil() {
    }

    /** Runs the action on an IO thread. */
    public static void startAction(Action0 action) {
        run(Schedulers.io(), action);
    }

    /** Runs the action on the main thread. */
    public static void startActionOnMainThread(Action0 action) {
        run(AndroidSchedulers.mainThread(), action);
    }

    private static void run(Scheduler scheduler, final Action0 action) {
        final Scheduler.Worker worker = scheduler.createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                try {
                    action.call();
                } finally {
                    worker.unsubscribe();
                }
            }
        });
    }
}
