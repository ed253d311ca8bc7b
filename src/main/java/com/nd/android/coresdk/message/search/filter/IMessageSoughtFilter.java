/*
 * Decides per sought message, by a boolean, whether it stays in search results.
 */
package com.nd.android.coresdk.message.search.filter;

import com.nd.android.coresdk.message.search.interfaces.ISoughtMessage;

/**
 * 搜索结果的过滤器
 */
public interface IMessageSoughtFilter {
    boolean isValid(ISoughtMessage message);
}
