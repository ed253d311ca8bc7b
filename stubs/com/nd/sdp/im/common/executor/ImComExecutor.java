// Stand-in for the maker's IM common library: the IM's rx schedulers, each on its own thread
// pool (back: one thread for ordered background work; io: disk; net: network).
package com.nd.sdp.im.common.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class ImComExecutor {
    private static final ImComExecutor INSTANCE = new ImComExecutor();

    private final Scheduler mBackScheduler = Schedulers.from(Executors.newSingleThreadExecutor(factory("im-back")));
    private final Scheduler mIoScheduler = Schedulers.from(Executors.newCachedThreadPool(factory("im-io")));
    private final Scheduler mNetScheduler = Schedulers.from(Executors.newCachedThreadPool(factory("im-net")));

    private ImComExecutor() {
    }

    public static ImComExecutor getInstance() {
        return INSTANCE;
    }

    public Scheduler getBackScheduler() {
        return mBackScheduler;
    }

    public Scheduler getIoScheduler() {
        return mIoScheduler;
    }

    public Scheduler getNetScheduler() {
        return mNetScheduler;
    }

    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
