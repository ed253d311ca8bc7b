package com.nd.android.im.extend.interfaces.view;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.im.group.banned.ui.sys_msg.GroupBanSysMsgViewSuppliers;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The service loader's list of ISysMsgViewSuppliers implementations (written by hand in place of
 * the annotation processor's output).
 */
@Keep
public class Provider_ISysMsgViewSuppliers implements IServiceProvider {
    @Override
    public Collection<Class> provide() {
        Collection<Class> classes = new ArrayList<>();
        classes.add(GroupBanSysMsgViewSuppliers.class);
        return classes;
    }
}
