/*
 * Declares the burn-after-reading operations, each keyed by a message's local id: starting and
 * stopping its countdown, reading the remaining time once or as a stream, and looking up the
 * message.
 */
package com.nd.android.coresdk.business.burnMessage;

import com.nd.android.coresdk.business.IBusiness;
import com.nd.android.coresdk.message.interfaces.IMessage;

import rx.Observable;

/**
 * 阅后即焚业务
 */
public interface BurnMessage extends IBusiness {
    int getRemainTime(String localMsgId);

    IMessage getMessage(String localMsgId);

    Observable<Integer> getRemainTimeObservable(String localMsgId);

    boolean stopTiming(String localMsgId);

    void startTiming(String localMsgId);

    boolean isBurning(String localMsgId);
}
