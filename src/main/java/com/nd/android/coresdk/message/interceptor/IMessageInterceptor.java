/*
 * Hook run on a message before sending; each interceptor reports a priority and returns an
 * InterceptResult for the given conversation and message.
 */
package com.nd.android.coresdk.message.interceptor;

import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * 消息发送前的拦截器，由ServiceLoader加载，优先级高的先执行
 */
public interface IMessageInterceptor {
    int getPriority();

    InterceptResult intercept(IIMConversation conversation, IMMessage message);
}
