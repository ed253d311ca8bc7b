/*
 * Generic chainable search options; T is the setter's own type and F the filter type.
 */
package com.nd.android.coresdk.message.search.builder;

/**
 * 搜索条件的设置，返回设置者本身以便链式调用
 */
public interface ISearch<T, F> {
    T inConversation(String conversationId);

    T fromServer();

    T before(long time);

    T limit(int limit);

    T offset(long offset);

    T filter(F filter);
}
