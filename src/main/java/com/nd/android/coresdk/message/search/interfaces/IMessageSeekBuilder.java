/*
 * Chainable message search: scope, paging and filter setters return the builder, and search runs
 * with a keyword, delivering ISoughtResult through an RxJava Observable.
 */
package com.nd.android.coresdk.message.search.interfaces;

import com.nd.android.coresdk.message.search.filter.IMessageSoughtFilter;

import rx.Observable;

/**
 * 消息搜索的构建器
 */
public interface IMessageSeekBuilder {
    IMessageSeekBuilder inConversation(String conversationId);

    IMessageSeekBuilder fromServer();

    IMessageSeekBuilder before(long time);

    IMessageSeekBuilder limit(int limit);

    IMessageSeekBuilder offset(long offset);

    IMessageSeekBuilder filter(IMessageSoughtFilter filter);

    Observable<ISoughtResult> search(String key);
}
