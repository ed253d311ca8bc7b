/*
 * Tracks the burn-after-reading messages of one conversation, keyed by local message id. The
 * private getBurningMessage loads an eligible message from the database on first use and caches
 * one BurningMessage wrapper per id, which owns the countdown. startTiming marks the wrapper read,
 * starts its timer and removes the message from storage and from the message service. It also
 * drops the cache entry once the countdown reaches zero, while stopTiming pauses the countdown and
 * resets it.
 */
package com.nd.android.coresdk.business.burnMessage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.android.coresdk.business.AbstractConversationBusiness;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.im.imcore.IMCore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;

public class BurnMessageImpl extends AbstractConversationBusiness implements BurnMessage {

    /**
     * Cache shared by all methods. Entries are added only by getBurningMessage and removed by
     * remove, clear or a finished countdown.
     */
    private final ConcurrentHashMap<String, BurningMessage> mBurningMessage = new ConcurrentHashMap<>();

    public BurnMessageImpl(@NonNull IIMConversation conversation) {
        super(conversation);
    }

    /**
     * 获得被阅读过的延时消息
     */
    @NonNull
    public List<IMMessage> getBurningMessage() {
        // Copies the values first, so the loop works on a snapshot while timers may remove entries
        // from the map.
        List<BurningMessage> messages = new ArrayList<>(mBurningMessage.values());
        List<IMMessage> imMessages = new ArrayList<>();
        for (BurningMessage message : messages) {
            // Only wrappers on which startTiming has run count as read; cached wrappers that were
            // never started are skipped.
            if (message.isRead()) {
                imMessages.add(message.getMessage());
            }
        }
        return imMessages;
    }

    /**
     * 把管理的延时类型在内存中移除
     */
    public void remove(String localMsgId) {
        if (localMsgId == null) {
            return;
        }
        mBurningMessage.remove(localMsgId);
    }

    /**
     * 清空
     */
    public void clear() {
        mBurningMessage.clear();
    }

    /**
     * 获得当前延迟消息的剩余时间
     */
    @Override
    public int getRemainTime(String localMsgId) {
        BurningMessage message = getBurningMessage(localMsgId);
        // Zero also covers ids that are null, unknown or not eligible.
        return message == null ? 0 : message.getRemainTime();
    }

    /**
     * 获取延时消息
     */
    @Override
    public IMessage getMessage(String localMsgId) {
        // Reads only the cache, unlike getRemainTime, so an id that was never loaded gives null.
        BurningMessage burningMessage = mBurningMessage.get(localMsgId);
        return burningMessage != null ? burningMessage.getMessage() : null;
    }

    /**
     * 获得当前延迟消息剩余时间Observable
     */
    @Override
    public Observable<Integer> getRemainTimeObservable(String localMsgId) {
        BurningMessage burningMessage = getBurningMessage(localMsgId);
        return burningMessage == null ? null : burningMessage.getRemainTimeObservable();
    }

    @Nullable
    private BurningMessage getBurningMessage(String localMsgId) {
        if (localMsgId == null) {
            return null;
        }

        BurningMessage burningMessage = mBurningMessage.get(localMsgId);
        if (burningMessage == null) {
            // On a cache miss the message is loaded and checked against the eligibility rules
            // below.
            IMMessage message = MessageDbOperator.getMessageByLocalMsgId(getConversationId(), localMsgId);
            // Only burn messages received from others qualify, and recall flags 2 and 5 exclude
            // the message. Ineligible messages are not cached, so each later call queries the
            // database again.
            if (message == null ||
                    !message.isBurn() ||
                    message.isFromSelf() ||
                    message.getRecallFlag() == 2 ||
                    message.getRecallFlag() == 5) {
                return null;
            }
            burningMessage = new BurningMessage(message);
            // If another thread cached a wrapper for the same id first, that instance is used, so
            // both callers share one timer and one remaining time.
            BurningMessage mayValue = mBurningMessage.putIfAbsent(localMsgId, burningMessage);
            if (mayValue != null) {
                burningMessage = mayValue;
            }
        }
        return burningMessage;
    }

    /**
     * 停止计时
     *
     * @return 是否真的停止了计时
     */
    @Override
    public boolean stopTiming(String localMsgId) {
        BurningMessage burningMessage = getBurningMessage(localMsgId);
        if (burningMessage != null) {
            burningMessage.stopTiming();
            return true;
        }
        return false;
    }

    /**
     * message开始计时
     */
    @Override
    public void startTiming(final String localMsgId) {
        BurningMessage burningMessage = getBurningMessage(localMsgId);
        if (burningMessage != null) {
            // The timer starts before the deletions, so the countdown continues in memory after
            // the message is gone from the database.
            burningMessage.startTiming();

            //从db中把自己删除
            MessageDbOperator.deleteMessage(burningMessage.getMessage());
            //从数据里也把自己删除
            IMCore.instance.getMessageService().burnMessage(burningMessage.getMessage());

            // The stream first emits the current remaining time, so a wrapper that has already
            // expired is dropped from the cache at once; otherwise it is dropped when a tick
            // reaches zero.
            burningMessage.getRemainTimeObservable().subscribe(new Subscriber<Integer>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Integer pInteger) {
                    if (pInteger <= 0) {
                        mBurningMessage.remove(localMsgId);
                    }
                }
            });

        }

    }

    /**
     * 是否是已阅读且正在计时的延时消息
     */
    @Override
    public boolean isBurning(String localMsgId) {
        // Looks only at the cache, so an eligible message that was never loaded counts as not
        // burning.
        if (localMsgId != null) {
            BurningMessage burningMessage = mBurningMessage.get(localMsgId);
            if (burningMessage != null && burningMessage.isRead()) {
                return true;
            }
        }
        return false;
    }

}
