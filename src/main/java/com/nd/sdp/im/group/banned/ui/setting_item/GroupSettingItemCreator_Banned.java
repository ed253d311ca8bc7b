/*
 * Registered with the service loader as an IGroupSettingItemCreator and kept by @Keep. create
 * builds a new ban setting item for the given activity and group id on every call.
 */
package com.nd.sdp.im.group.banned.ui.setting_item;

import android.app.Activity;
import android.support.annotation.Keep;

import com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem;
import com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItemCreator;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 群设置页的"禁言"项
 */
@Keep
@Service(IGroupSettingItemCreator.class)
public class GroupSettingItemCreator_Banned implements IGroupSettingItemCreator {
    public GroupSettingItemCreator_Banned() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IGroupSettingItem create(Activity activity, long gid) {
        return new GroupSettingItem_Banned(activity, gid);
    }
}
