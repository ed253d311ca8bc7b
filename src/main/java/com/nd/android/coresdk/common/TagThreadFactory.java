/*
 * Creates threads named from a caller-supplied prefix, numbering both the factories and the
 * threads each one makes. Threads go into the security manager's thread group if one is installed,
 * and otherwise into the creating thread's group. Every thread is set to non-daemon and normal
 * priority, whatever the creating thread's settings.
 */
package com.nd.android.coresdk.common;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class TagThreadFactory implements ThreadFactory {

    /**
     * Static, so the factory number rises across all instances. The first factory with prefix
     * "net" names threads "net1-thread-1" and "net1-thread-2", and a second one starts at
     * "net2-thread-1".
     */
    private final static AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup mThreadGroup;
    private final AtomicInteger mAtomicInteger = new AtomicInteger(1);
    private final String mNamePrefix;

    public TagThreadFactory(String pNamePrefix) {
        SecurityManager s = System.getSecurityManager();
        this.mThreadGroup = (s != null) ? s.getThreadGroup() :
                Thread.currentThread().getThreadGroup();
        this.mNamePrefix = pNamePrefix + poolNumber.getAndIncrement() +
                "-thread-";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public Thread newThread(@NonNull Runnable r) {
        Thread t = new Thread(mThreadGroup, r,
                mNamePrefix + mAtomicInteger.getAndIncrement(),
                0);
        if (t.isDaemon())
            t.setDaemon(false);
        if (t.getPriority() != Thread.NORM_PRIORITY)
            t.setPriority(Thread.NORM_PRIORITY);
        return t;
    }
}
