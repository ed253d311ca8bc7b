/*
 * Holds one burn message and its countdown in seconds, which starts from the message's default
 * remaining time. startTiming starts a one-second interval that decrements the count under the
 * object lock and publishes each new value. When the count reaches zero or below, it deletes the
 * message from its conversation and unsubscribes. stopTiming clears the burning flag, resets the
 * count to the default and cancels the interval.
 */
package com.nd.android.coresdk.business.burnMessage;

import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * 延时消息的包装类，用于标示延时消息的计时状态及消息
 */
class BurningMessage {

    private static final String TAG = "BurningMessage";

    //默认需要burn
    private volatile boolean mIsBurning = true;
    @NonNull
    private IMMessage mMessage;

    private transient Subscription mSubscription;
    /**
     * Hot subject: a subscriber sees only the ticks published after it subscribes.
     */
    private transient PublishSubject<Integer> mBurnTimeSubject = PublishSubject.create();
    private int mRemainTime;
    private boolean mIsRead = false;

    BurningMessage(@NonNull IMMessage message) {
        mMessage = message;
        mRemainTime = message.getDefaultRemainTime();
    }

    /**
     * 返回剩余时间的Observable，值表示、剩余时间，秒
     */
    Observable<Integer> getRemainTimeObservable() {
        // Prepends the remaining time at the moment of the call. For example, a subscriber joining
        // at 7 gets 7, then 6, 5 and so on from later ticks.
        return Observable.merge(Observable.just(mRemainTime), mBurnTimeSubject.asObservable());
    }

    /**
     * 开始计时所消息，会启动消息定时器
     */
    void startTiming() {
        mIsBurning = true;
        mIsRead = true;
        // The guard stops a second call from starting another interval, which would double the
        // rate of decrement. After stopTiming has cancelled the interval, a new one is created.
        if (mSubscription == null || mSubscription.isUnsubscribed()) {
            mSubscription = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            synchronized (BurningMessage.this) {
                                // Checked under the same lock that stopTiming uses, so a tick
                                // racing a stop cannot decrement the freshly reset value.
                                if (mIsBurning) {
                                    --mRemainTime;
                                    mBurnTimeSubject.onNext(mRemainTime);
                                }
                            }

                            // With a default of 10, the tenth tick publishes 0 and triggers the
                            // deletion.
                            if (mRemainTime <= 0) {
                                //1.删除消息
                                IIMConversation conversation = Instance.get(ConversationManager.class)
                                        .getConversation(mMessage.getConversationId());
                                if (conversation != null) {
                                    conversation.deleteMessage(mMessage);
                                }

                                //2.取消延时
                                Log.d(TAG, "do unSubscribe on finish");
                                RxJavaUtils.doUnsubscribe(mSubscription);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            Log.d(TAG, "do unSubscribe on error");
                            RxJavaUtils.doUnsubscribe(mSubscription);
                        }
                    });

        }

    }

    /**
     * 暂定消息
     */
    void stopTiming() {
        synchronized (this) {
            // mIsRead stays true, so the message still counts as read after a pause.
            mIsBurning = false;
            mRemainTime = mMessage.getDefaultRemainTime();
        }
        //取消延时
        Log.d(TAG, "do unSubscribe on stop");
        RxJavaUtils.doUnsubscribe(mSubscription);
    }

    int getRemainTime() {
        return mRemainTime;
    }

    public IMMessage getMessage() {
        return mMessage;
    }

    /**
     * 该消息是否已经阅读过
     */
    public boolean isRead() {
        return mIsRead;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof BurningMessage)) {
            return false;
        }
        BurningMessage other = ((BurningMessage) object);
        // Equality and hash depend only on the wrapped message, not on the timer state.
        return mMessage.equals(other.mMessage);
    }

    @Override
    public int hashCode() {
        return mMessage.hashCode();
    }
}
