package com.nd.android.im.extend.interfaces;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.im.customerservice.ui.CustomerServiceChatFragmentSupplier;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The service loader's list of IGroupChatFragmentSupplier implementations (written by hand in
 * place of the annotation processor's output).
 */
@Keep
public class Provider_IGroupChatFragmentSupplier implements IServiceProvider {
    @Override
    public Collection<Class> provide() {
        Collection<Class> classes = new ArrayList<>();
        classes.add(CustomerServiceChatFragmentSupplier.class);
        return classes;
    }
}
