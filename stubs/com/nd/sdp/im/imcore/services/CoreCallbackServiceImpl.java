// Stand-in for the IM transport's callback service: it finds the listeners of each callback
// through the service loader (once per callback type) and runs the transport's work on one thread
// of its own, one task after another and each a round trip after it was asked for, so the
// listeners hear the server off the caller's thread, in the order the server acted, and after a
// caller that asks first and then subscribes has subscribed.
package com.nd.sdp.im.imcore.services;

import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.im.imcore.callback.OnCoreErrorListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public final class CoreCallbackServiceImpl implements CoreCallbackService {
    private static final CoreCallbackServiceImpl INSTANCE = new CoreCallbackServiceImpl();
    /** A round trip to the server; every task waits the same, so they stay in order. */
    private static final long ROUND_TRIP_MS = 20;

    private final Map<Class<?>, List<?>> mListeners = new ConcurrentHashMap<>();
    private volatile Thread mThread;
    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "im-transport");
        thread.setDaemon(true);
        mThread = thread;
        return thread;
    });

    private CoreCallbackServiceImpl() {
    }

    public static CoreCallbackServiceImpl getInstance() {
        return INSTANCE;
    }

    /** Runs the task on the transport thread, after the tasks before it. */
    void post(Runnable task) {
        mExecutor.schedule(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                reportError(e);
            }
        }, ROUND_TRIP_MS, TimeUnit.MILLISECONDS);
    }

    /** Runs the task on the transport thread and waits for its result. */
    <T> T call(Callable<T> task) {
        try {
            if (Thread.currentThread() == mThread) {
                return task.call();
            }
            Future<T> future = mExecutor.schedule(task, ROUND_TRIP_MS, TimeUnit.MILLISECONDS);
            return future.get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
    }

    /** Calls each listener of the type; one that throws is reported and the others still hear. */
    <T> void notify(Class<T> type, Consumer<T> callback) {
        for (T listener : listeners(type)) {
            try {
                callback.accept(listener);
            } catch (RuntimeException e) {
                reportError(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> listeners(Class<T> type) {
        return (List<T>) mListeners.computeIfAbsent(type, AnnotationServiceLoader::load);
    }

    private void reportError(Throwable e) {
        for (OnCoreErrorListener listener : listeners(OnCoreErrorListener.class)) {
            listener.reportError(e);
        }
    }
}
