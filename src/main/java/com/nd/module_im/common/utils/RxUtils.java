package com.nd.module_im.common.utils;

import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

/**
 * Rx helpers of the IM UI.
 */
public final class RxUtils {
    private RxUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Runs an action once on the IM's io scheduler. */
    public static void startAction(Action0 action) {
        ImComExecutor.getInstance().getIoScheduler().createWorker().schedule(action);
    }
}
