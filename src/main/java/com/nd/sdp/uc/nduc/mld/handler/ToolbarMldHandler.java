/*
 * Builder for toolbar changes: call create, chain withTitle and resetAction, then handle applies
 * the settings to an activity.
 */
package com.nd.sdp.uc.nduc.mld.handler;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 标题栏的设置：标题，及是否清除已有的菜单动作
 */
public class ToolbarMldHandler {
    private int mTitle;
    private boolean mResetAction;

    private ToolbarMldHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ToolbarMldHandler create() {
        return new ToolbarMldHandler();
    }

    public ToolbarMldHandler withTitle(int title) {
        mTitle = title;
        return this;
    }

    public ToolbarMldHandler resetAction(boolean resetAction) {
        mResetAction = resetAction;
        return this;
    }

    /**
     * Always passes the stored id to setTitle, so set a valid string resource with withTitle
     * first.
     */
    public void handle(Activity activity) {
        activity.setTitle(mTitle);
        if (mResetAction) {
            // Asks the activity to rebuild its options menu, so the menu is created again.
            activity.invalidateOptionsMenu();
        }
    }
}
