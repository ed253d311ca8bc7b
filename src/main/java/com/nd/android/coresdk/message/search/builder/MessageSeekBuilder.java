/*
 * Public fluent builder that wraps a BaseSearchRequester. inConversation and fromServer return a
 * new requester, so the builder stores that result. The other setters change the current requester
 * in place. search wraps the current requester's doSearch in an Observable.
 */
package com.nd.android.coresdk.message.search.builder;

import com.nd.android.coresdk.message.search.filter.IMessageSoughtFilter;
import com.nd.android.coresdk.message.search.interfaces.IMessageSeekBuilder;
import com.nd.android.coresdk.message.search.interfaces.ISoughtResult;
import com.nd.sdp.android.proxylayer.ProxyException;

import rx.Observable;
import rx.Subscriber;

/**
 * <p>
 * 消息搜索构建类
 */
public class MessageSeekBuilder implements IMessageSeekBuilder {
    /**
     * A new builder starts as a local search across all conversations.
     */
    private BaseSearchRequester mRequester = new BaseSearchRequester();


    @Override
    public IMessageSeekBuilder inConversation(String conversationId) {
        // The result must be stored back; otherwise the next calls would keep setting up the old
        // requester.
        mRequester = mRequester.inConversation(conversationId);
        return this;
    }

    @Override
    public IMessageSeekBuilder fromServer() {
        mRequester = mRequester.fromServer();
        return this;
    }

    @Override
    public IMessageSeekBuilder before(long time) {
        mRequester.before(time);
        return this;
    }

    @Override
    public IMessageSeekBuilder limit(int limit) {
        mRequester.limit(limit);
        return this;
    }

    @Override
    public IMessageSeekBuilder offset(long offset) {
        mRequester.offset(offset);
        return this;
    }

    @Override
    public IMessageSeekBuilder filter(IMessageSoughtFilter filter) {
        mRequester.filter(filter);
        return this;
    }

    @Override
    public Observable<ISoughtResult> search(final String key) {
        // No work happens until subscription. Each subscription runs the search again and reads
        // mRequester at that moment, so builder calls made after search but before subscribing
        // still take effect.
        return Observable.create(new Observable.OnSubscribe<ISoughtResult>() {
            @Override
            public void call(Subscriber<? super ISoughtResult> subscriber) {
                try {
                    ISoughtResult searchResult = mRequester.doSearch(key);
                    subscriber.onNext(searchResult);
                    subscriber.onCompleted();
                } catch (ProxyException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }
}
