/*
 * Lists the interceptor classes the service loader should create for IMessageInterceptor; it
 * offers a single class, the group-banned interceptor.
 */
package com.nd.android.coresdk.message.interceptor;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.im.group.banned.ui.msg_interceptor.MessageInterceptor_GroupBanned;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 服务加载器的 IMessageInterceptor 实现列表（手写，代替注解处理器生成的类）。
 */
@Keep
public class Provider_IMessageInterceptor implements IServiceProvider {
    @Override
    public Collection<Class> provide() {
        // A new list is built on each call; adding another interceptor means adding its class
        // here.
        Collection<Class> classes = new ArrayList<>();
        classes.add(MessageInterceptor_GroupBanned.class);
        return classes;
    }
}
