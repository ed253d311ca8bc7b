package com.nd.android.im.extend.interfaces.view.settingitem;

import android.app.Activity;

/**
 * Makes a plug-in's row for the group settings screen (found through the service loader).
 */
public interface IGroupSettingItemCreator {
    IGroupSettingItem create(Activity activity, long gid);
}
