package com.nd.android.im.extend.interfaces;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.im.group.banned.ui.group_extend.GroupChatFragmentLifeCycle_Banned;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The service loader's list of IGroupChatFragmentLifeCycle implementations (written by hand in
 * place of the annotation processor's output).
 */
@Keep
public class Provider_IGroupChatFragmentLifeCycle implements IServiceProvider {
    @Override
    public Collection<Class> provide() {
        Collection<Class> classes = new ArrayList<>();
        classes.add(GroupChatFragmentLifeCycle_Banned.class);
        return classes;
    }
}
