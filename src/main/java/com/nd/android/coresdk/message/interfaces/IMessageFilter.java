/*
 * Receive-time predicate; an implementation such as the recall filter may also update local state.
 */
package com.nd.android.coresdk.message.interfaces;

import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * 收到消息时的过滤器，返回false的消息不再继续处理
 */
public interface IMessageFilter {
    boolean isValid(IMMessage message);
}
