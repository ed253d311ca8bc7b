package com.nd.android.im.extend.interfaces.view.settingitem;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.im.group.banned.ui.setting_item.GroupSettingItemCreator_Banned;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The service loader's list of IGroupSettingItemCreator implementations (written by hand in place
 * of the annotation processor's output).
 */
@Keep
public class Provider_IGroupSettingItemCreator implements IServiceProvider {
    @Override
    public Collection<Class> provide() {
        Collection<Class> classes = new ArrayList<>();
        classes.add(GroupSettingItemCreator_Banned.class);
        return classes;
    }
}
