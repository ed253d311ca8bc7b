/*
 * One conversation in search results with its match count, last time and origin; chatter URI and
 * entity group type can be set afterwards, and matched messages arrive through an Observable.
 */
package com.nd.android.coresdk.message.search.interfaces;

import com.nd.android.coresdk.message.interfaces.IMessage;

import rx.Observable;

/**
 * 一条搜索结果：命中的会话及其中命中的消息
 */
public interface ISoughtMessage {
    String getConversationId();

    String getChatterUri();

    void setChatterUri(String chatterUri);

    int getEntityGroupType();

    void setEntityGroupType(int type);

    int getMatchCount();

    long getLastTime();

    boolean isFromServer();

    Observable<IMessage> getMessage();
}
