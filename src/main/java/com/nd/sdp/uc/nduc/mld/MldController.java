/*
 * Keeps the hosting activity and applies toolbar handler settings to it, so view models can change
 * the title without holding the activity themselves.
 */
package com.nd.sdp.uc.nduc.mld;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.nduc.mld.handler.ToolbarMldHandler;

/**
 * 把视图模型的设置事件交给所在的页面
 */
public class MldController {
    private final Activity mActivity;

    public MldController(Activity activity) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mActivity = activity;
    }

    public void sendSetEvent(ToolbarMldHandler handler) {
        handler.handle(mActivity);
    }
}
