// Stand-in for the zen executor pool's rx schedulers: rx's io pool.
package com.zen.android.executor.pool.rx;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class SchedulerCompat {
    public static Scheduler io() {
        return Schedulers.io();
    }
}
