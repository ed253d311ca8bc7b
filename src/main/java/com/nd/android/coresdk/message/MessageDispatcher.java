/*
 * A single enum instance that fans IM events out to ICommonObserver callbacks and to Rx streams.
 * At construction, observers are found from the manifest meta-data key im_common_observer and from
 * ServiceLoader, and kept as the permanent injected set. Runtime registrations sit beside them in
 * a copy-on-write set, so iterating while another thread adds or removes is allowed. Each observer
 * call is wrapped so that one throwing observer is reported through ErrorProxy and the rest still
 * run. Each stream is a BehaviorSubject, so a new subscriber first receives the latest value.
 */
package com.nd.android.coresdk.message;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.coresdk.common.ICommonObserver;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.tools.MetaDataUtils;
import com.nd.android.coresdk.common.tools.ServiceLoaderUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.android.proxylayer.errorProxy.ErrorProxy;
import com.nd.sdp.android.proxylayer.eventProxy.EventProxy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public enum MessageDispatcher {
    instance;

    /**
     * Observers discovered at construction; clear() restores the live set to exactly these,
     * dropping every runtime registration.
     */
    private final Set<ICommonObserver> mInjectedObservers;
    private final CopyOnWriteArraySet<ICommonObserver> mIimObservers;

    private BehaviorSubject<Integer> mIMConnectionStatusPublishSubject;
    private BehaviorSubject<Void> mForceOfflinePublishSubject;
    private BehaviorSubject<IMessage> mReceivedSubject;
    private BehaviorSubject<IMessage> mRecalledSubject;
    private BehaviorSubject<IMessage> mDeleteSubject;
    private BehaviorSubject<String> mDeleteAllSubject;
    private BehaviorSubject<IMessage> mFlagUpdatedSubject;

    MessageDispatcher() {
        mIMConnectionStatusPublishSubject = BehaviorSubject.create();
        mForceOfflinePublishSubject = BehaviorSubject.create();
        mReceivedSubject = BehaviorSubject.create();
        mRecalledSubject = BehaviorSubject.create();
        mDeleteSubject = BehaviorSubject.create();
        mDeleteAllSubject = BehaviorSubject.create();
        mFlagUpdatedSubject = BehaviorSubject.create();

        mInjectedObservers = new HashSet<>();

        // Both sources are merged into one HashSet, so an observer found through both is kept once
        // when the two are equal.
        Set<ICommonObserver> observers = MetaDataUtils.initFromMetaData("im_common_observer", ICommonObserver.class);

        mInjectedObservers.addAll(observers);

        List<ICommonObserver> observersFromSL = ServiceLoaderUtils.getFromServiceLoader
                (ICommonObserver.class);
        mInjectedObservers.addAll
                (observersFromSL);

        mIimObservers = new CopyOnWriteArraySet<>();
        mIimObservers.addAll(mInjectedObservers);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void clear() {
        mIimObservers.clear();
        mIimObservers.addAll(mInjectedObservers);
    }

    /**
     * 注册IIMObserver,不再使用后调用removeIMObserver方法
     *
     * @param iimObserver 回调
     */
    public void addIMObserver(ICommonObserver iimObserver) {
        // Null is ignored, and adding the same observer twice keeps one entry, since the set
        // compares with equals.
        if (iimObserver == null) {
            return;
        }
        mIimObservers.add(iimObserver);
    }

    public void removeIMObserver(ICommonObserver iimObserver) {
        if (iimObserver == null)
            return;
        mIimObservers.remove(iimObserver);
    }

    public void onIMConnectionStatusChanged(int status) {
        for (ICommonObserver observer : mIimObservers) {
            try {
                observer.onIMConnectionStatusChanged(status);
            } catch (Throwable pThrowable) {
                ErrorProxy.onError("im-component", 0, pThrowable);
            }
        }
        // Observers are called before the subject emits, the same order as onMessageReceived.
        mIMConnectionStatusPublishSubject.onNext(status);
    }

    public void onMessageReceived(IMessage msg) {
        if (msg == null)
            return;
        for (ICommonObserver observer : mIimObservers) {
            try {
                observer.onMessageReceived(msg);
            } catch (Throwable pThrowable) {
                ErrorProxy.onError("im-component", 0, pThrowable);
            }
        }
        mReceivedSubject.onNext(msg);

    }

    public void onMessageSend(IMMessage message) {
        // Only observers hear about sends; none of the getters exposes a send stream.
        if (message == null) {
            return;
        }
        for (ICommonObserver observer : mIimObservers) {
            try {
                observer.onMessageSend(message);
            } catch (Throwable pThrowable) {
                ErrorProxy.onError("im-component", 0, pThrowable);
            }
        }
    }

    /**
     * 消息被删除
     *
     * @param msg   被删除的消息
     * @param convId 删除所属的会话,当删除所有消息的时候,传入包含消息的会话
     */
    public void onMessageDeleted(IMMessage msg, String convId) {
        // A null msg means all messages of convId were deleted. Observers still get the call with
        // null, and the event goes to the delete-all stream carrying convId instead of the
        // single-message stream.
        for (ICommonObserver observer : mIimObservers) {
            try {
                observer.onMessageDeleted(msg, convId);
            }  catch (Throwable pThrowable) {
                ErrorProxy.onError("im-component", 0, pThrowable);
            }
        }
        if (msg != null) {
            mDeleteSubject.onNext(msg);
        } else {
            mDeleteAllSubject.onNext(convId);
        }
    }

    public void onForceOffLine() {
        // The synchronous event fires first, then observers and the stream. The uid is reset to 0
        // only at the end, so observers still see the old uid during their callbacks.
        EventProxy.triggerEventSync(IMSDKGlobalVariable.getContext(), "im_notify_force_offline", null);
        for (ICommonObserver observer : mIimObservers) {
            try {
                observer.onForceOffLine();
            } catch (Throwable pThrowable) {
                ThrowableExtension.printStackTrace(pThrowable);
                ErrorProxy.onError("im-component", 0, pThrowable);
            }
        }
        // A Void subject carries null as its only value.
        mForceOfflinePublishSubject.onNext(null);
        IMSDKGlobalVariable.setUid(0L);
    }

    public void onMessageFlagUpdate(IMMessage pMessage, int oldFlag, int newFlag, String errorMsg) {
        if (pMessage == null) {
            return;
        }
        // Here the stream emits before observers run, the reverse of the received and status
        // events.
        mFlagUpdatedSubject.onNext(pMessage);
        for (ICommonObserver observer : mIimObservers) {
            try {
                observer.onMessageFlagChanged(pMessage, oldFlag, newFlag, errorMsg);
            } catch (Throwable pThrowable) {
                ErrorProxy.onError("im-component", 0, pThrowable);
            }
        }
    }

    /**
     * 消息撤回后通知
     *
     * @param imMessage
     */
    public void onMessageRecalled(IMMessage imMessage) {
        if (imMessage == null) {
            return;
        }
        // Only recall flags 5 and 2 are announced; any other value returns without notifying
        // anyone.
        if (imMessage.getRecallFlag() != 5 && imMessage.getRecallFlag() != 2) {
            return;
        }
        mRecalledSubject.onNext(imMessage);
        for (ICommonObserver observer : mIimObservers) {
            try {
                observer.onMessageRecalled(imMessage);
            } catch (Throwable pThrowable) {
                ErrorProxy.onError("im-component", 0, pThrowable);
            }
        }
    }

    public Observable<Integer> getIMConnectionStatus() {
        // asObservable hides the subject, so callers can subscribe but cannot push values.
        return mIMConnectionStatusPublishSubject.asObservable();
    }

    public Observable<Void> getForceOffline() {
        return mForceOfflinePublishSubject.asObservable();
    }

    public Observable<IMessage> getMsgReceived() {
        return mReceivedSubject.asObservable();
    }

    public Observable<IMessage> getMsgRecalled() {
        return mRecalledSubject.asObservable();
    }

    public Observable<IMessage> getMsgFlagUpdated() {
        return mFlagUpdatedSubject.asObservable();
    }

    public Observable<IMessage> getMsgDeleted() {
        return mDeleteSubject.asObservable();
    }

    public Observable<String> getAllMsgDeleted() {
        return mDeleteAllSubject.asObservable();
    }
}
