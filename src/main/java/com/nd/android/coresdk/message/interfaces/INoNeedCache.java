package com.nd.android.coresdk.message.interfaces;

/**
 * 标记：消息体不需要缓存到会话中
 */
public interface INoNeedCache {
}
