/*
 * Fills in inbox messages missed while offline, once both the login time and the server's start
 * inbox id are known. setLoginTime and setStartInboxId each feed a BehaviorSubject under mLock,
 * and a zip of the two starts one run. The run compares the start id with the id saved after the
 * last successful run, then builds CompleteRequests from the gaps in the local inbox and queues
 * them into a fresh CompleteRequestProducerConsumer. Each finished request comes back through
 * continueCompleteMessages, which either queues another batch of 100 ids or ends the run.
 * notifyCompleteFinished then waits until dispatcher consumer 3 has drained before switching the
 * status to CONNECT, pruning old rows, notifying listeners and saving the start id.
 */
package com.nd.android.coresdk.message.messageComplete;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.tools.IMSharedPreferenceUtils;
import com.nd.android.coresdk.common.tools.ServiceLoaderUtils;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.constDefine.IMConnectionStatusConst;
import com.nd.android.coresdk.message.consumer.LastEmptyPackage;
import com.nd.android.coresdk.message.consumer.MessageProcessorFactory;
import com.nd.android.coresdk.message.consumer.MessageProducerConsumer;
import com.nd.android.coresdk.message.messageComplete.request.CompleteRequest;
import com.nd.android.coresdk.message.messageComplete.request.CompleteRequestProducerConsumer;
import com.nd.android.coresdk.message.pool.UnknownMessagePool;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.imcore.services.CoreQueryService;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;

/**
 * Single shared instance, so the fields below hold the state of one completion run at a time.
 */
public enum MessageCompleteManager {
    INSTANCE;

    private static final String TAG = "MessageCompleteManager";
    private static final int COUNT_PER_REQUEST = 100;// 每次请求的消息条数
    public static final int MAX_REQUEST_COUNT = 3;// 最大消息补全请求次数, 3 * COUNT_PER_REQUEST = 300 条消息
    /**
     * Value in seconds, like mLoginTime: 6 × 30 × 24 × 3600 = 15,552,000.
     */
    private static final long MAX_DELETE_DURATION = 6 * 30 * 24 * 3600;// 消息记录的保存时间，大于此时间的消息会被删除
    /**
     * 172,800 seconds; used only when no duration has been saved under KEY_COMPLETE_DURATION.
     */
    public static long MIN_COMPLETE_DURATION = 2 * 24 * 3600;// 消息补全的最小时长
    public static long MAX_COMPLETE_DURATION = MAX_DELETE_DURATION;// 消息补全的最长时长，6个月内有效
    public static final String KEY_COMPLETE_DURATION = "COMPLETE_DURATION";
    public static final String KEY_LAST_MAX_INBOX_ID = "maxInboxIdLastTime";// 上次运行时的最大收件箱id, 如果缓存时 ==缓存的收件箱id，不再进行消息补全
    /**
     * Starts true, so isCompleteFinished reports finished before any login.
     */
    private volatile boolean mIsCompleteFinished = true;// 消息补全是否完成
    private CompleteRequestProducerConsumer mRequestProducerConsumer;// 消息补全请求生产者消费者, 一次补全只有一个实例
    /**
     * Login time in seconds (it is multiplied by 1000 for Date); stays 0 until a positive value
     * arrives.
     */
    private long mLoginTime;
    private long mStartInboxId;
    private long mMaxInboxIdLastTime;
    private long mStartTime;
    /**
     * Set by notifyFailed or a subscription error; while true, the start inbox id is not saved at
     * the end of the run.
     */
    private volatile boolean mFailed;
    private long mCompleteDuration;
    private Subscription mAllConsumedSubscription;// 消息分发消费者完成状态的订阅
    private Subscription mSubscription;// 触发消息补全请求动作的订阅
    private BehaviorSubject<Void> mLoginTimeSubject; // 登录时间通知
    private BehaviorSubject<Long> mStartInboxIdSubject; // 收件箱id获取完成时的通知
    private List<MessageCompleteListener> mCompleteListeners = new ArrayList<>(); // 消息补全完成时的监听者
    /**
     * Decremented by COUNT_PER_REQUEST each time continueCompleteMessages uses it; a value of 0 or
     * below means no further backward batches.
     */
    private long mNextStartId = 0;// 没有更早的收件箱消息时，下一次补全请求的起始id
    private StringBuffer mTrace = new StringBuffer(); // 消息补全时需要记录的日志
    /**
     * Guards mSubscription and the two subjects; the synchronized methods lock the enum instance
     * instead.
     */
    private final Object mLock = new Object();

    MessageCompleteManager() {
        // Listeners are loaded once here and called on every finished run in onCompleteFinished.
        mCompleteListeners.addAll(ServiceLoaderUtils.getFromServiceLoader(MessageCompleteListener.class));
    }

    public void setLoginTime(long pLoginTime) {
        TransportLogUtils.UploadLogI(TAG, "setLoginTime:" + pLoginTime);
        // Non-positive times are ignored, so the RECEIVING status is reported only for a real
        // login.
        if (pLoginTime > 0) {
            pendingComplete();
            synchronized (mLock) {
                if (mSubscription == null) {
                    initSubscription();
                }
                // Assigned before onNext, so startNew reads the new login time once the zip fires.
                mLoginTime = pLoginTime;
                mLoginTimeSubject.onNext(null);
            }
        }
    }

    /**
     * No range check here: a start id below 1 reaches startCompleteMessages and ends the run as
     * "no need complete".
     */
    public void setStartInboxId(long pStartInboxId) {
        TransportLogUtils.UploadLogI(TAG, "setStartInboxId: " + pStartInboxId);

        synchronized (mLock) {
            if (mSubscription == null) {
                initSubscription();
            }
            mStartInboxId = pStartInboxId;
            initTrace();
            appendTrace(",setStartInboxId:" + pStartInboxId);
            // Start of the wall-clock span (ms) that notifyCompleteFinished logs as total used.
            mStartTime = System.currentTimeMillis();
            mStartInboxIdSubject.onNext(pStartInboxId);
        }
    }

    /**
     * 新建日志
     */
    private void initTrace() {
        // A zero login time means the start id arrived first; any unsaved earlier trace is
        // replaced.
        if (mLoginTime == 0) {
            mTrace = new StringBuffer("init complete on " + System.currentTimeMillis() + ",set start inbox id before set login time.");
        } else {
            Date date = new Date(mLoginTime * 1000);
            // saveTrace empties the buffer, so leftover text means the previous run never saved
            // its trace.
            if (mTrace.length() > 0) {// 如果前一条消息日志未经保存，进行补充
                String lastTrace = mTrace.toString();
                mTrace = new StringBuffer("init complete on " + date.toLocaleString() + ".last trace not finished 【").append(lastTrace).append("】");
            } else {
                mTrace = new StringBuffer("init complete on " + date.toLocaleString() + ".");
            }
        }
    }

    /**
     * Called under mLock by both setters whenever mSubscription is null, for example after
     * onCompleteFinished or onError has cleared it.
     */
    private void initSubscription() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        TransportLogUtils.UploadLogI(TAG, "initSubscription");

        // Fresh subjects keep values from a previous run from pairing with the new ones.
        mLoginTimeSubject = BehaviorSubject.create();
        mStartInboxIdSubject = BehaviorSubject.create();

        // 只有登录时间和获取到收件箱id都完成时才会通知消息补全请求
        mSubscription = Observable.zip(mStartInboxIdSubject, mLoginTimeSubject, new Func2<Long, Void, Long>() {
            @Override
            public Long call(Long pInteger, Void pAVoid) {
                TransportLogUtils.UploadLogI(TAG, "observable start:" + pInteger);
                return pInteger;
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        // On error the subscription is cleared so the next setter rebuilds it.
                        // notifyCompleteFinished still runs, so the status can still reach
                        // CONNECT.
                        pThrowable.printStackTrace();
                        appendTrace(pThrowable.getMessage());
                        saveTrace();
                        synchronized (mLock) {
                            mSubscription = null;
                        }
                        mFailed = true;
                        notifyCompleteFinished();
                    }

                    @Override
                    public void onNext(Long aStartInboxId) {
                        startCompleteMessages(aStartInboxId);
                        onCompleted();
                    }
                });
    }

    private void startCompleteMessages(long pStartInboxId) {
        // Reset at the start of each run; pendingComplete has already cleared the finished flag on
        // login.
        mIsCompleteFinished = false;
        mFailed = false;
        TransportLogUtils.UploadLogI(TAG, "pending startCompleteMessages:" + pStartInboxId);
        if (pStartInboxId < 1) {
            appendTrace(",no need complete");
            notifyCompleteFinished();
        } else {
            // Both values are read from preferences on every run; a missing max id is compared as
            // returned.
            mCompleteDuration = IMSharedPreferenceUtils.getLong(KEY_COMPLETE_DURATION, MIN_COMPLETE_DURATION);
            mMaxInboxIdLastTime = IMSharedPreferenceUtils.getLong(KEY_LAST_MAX_INBOX_ID);
            // An equal id means nothing has arrived since the last successful run.
            if (mMaxInboxIdLastTime == pStartInboxId) {
                TransportLogUtils.UploadLogI(TAG, "local max inboxId is " + mMaxInboxIdLastTime + ", all messages are completed");
                appendTrace(",local max inboxId is " + mMaxInboxIdLastTime + ", all messages are completed");
                notifyCompleteFinished();
            } else {
                startNew(pStartInboxId, mCompleteDuration);
            }
        }
    }

    private void startNew(long pStartInboxId, long completeDuration) {
        // Both values are in seconds. Example: login 1,000,000 minus 172,800 gives a window start
        // of 827,200.
        long startTime = mLoginTime - completeDuration;
        // getCompleteRequests walks these items from high to low inbox ids, measuring each gap
        // from the previous one.
        List<InboxItem> inboxItems = InboxDbOperator.getItemsAfter(startTime, pStartInboxId);
        InboxItem beforeOne = InboxDbOperator.getItemBefore(startTime);
        List<CompleteRequest> requests = getCompleteRequests(pStartInboxId, inboxItems, beforeOne);
        // With no gaps there is nothing to wait for, so the run ends straight away.
        if (requests.isEmpty()) { // 没有消息需要补全
            appendTrace(",no missed message");
            notifyCompleteFinished();
        } else {
            // A new queue for each run; continueCompleteMessages and notifyCompleteFinished read
            // it through this field.
            mRequestProducerConsumer = new CompleteRequestProducerConsumer();
            for (CompleteRequest request : requests) {
                mRequestProducerConsumer.put(request);
            }
        }
    }

    /**
     * 根据登录时间和收件箱中已有消息条数、及其startId进行消息补全请求的初始化
     *
     * @return 消息补全请求列表
     */
    private List<CompleteRequest> getCompleteRequests(long pStartInboxId, List<InboxItem> pInboxItems, InboxItem pBeforeOne) {
        // Each request covers count ids going down from its start id.
        List<CompleteRequest> requests = new ArrayList<>();
        // Reset so that only the branches below can arm further backward batches.
        mNextStartId = 0;
        if (pInboxItems.isEmpty()) {// 收件箱中没有本次消息补全的时间内的消息
            // With no local items in the window, up to three blocks are requested from the start
            // id. Example: start 1000 gives (1000,100), (900,100), (800,100), and mNextStartId
            // becomes 700.
            for (int i = 0; i < MAX_REQUEST_COUNT; i++) {
                // Stops before a block would begin below id 1. Example: start 120 gives (120,100)
                // and (20,100), then breaks.
                if (pStartInboxId - i * COUNT_PER_REQUEST < 1) {
                    break;
                }
                CompleteRequest request = new CompleteRequest(pStartInboxId - i * COUNT_PER_REQUEST, COUNT_PER_REQUEST);
                requests.add(request);
            }
            mNextStartId = pStartInboxId - MAX_REQUEST_COUNT * 100L;
        } else {// 收件箱中有本次消息补全的时间内的消息
            // Starts one above the start id, so the start id itself counts as missing when it is
            // not stored locally.
            long next = pStartInboxId + 1;
            for (InboxItem item : pInboxItems) {
                long nextId = item.getInboxId();
                // Adjacent ids leave no gap. Example: start 500 with items 500, 497 and 300 gives
                // (499,2), then (496,100) and (396,96), ending with next = 300.
                if (next - nextId <= 1) {// 没有消息需要补
                    next = nextId;
                } else {
                    next--;
                    // The gap size fits in an int because each piece is capped at
                    // COUNT_PER_REQUEST below.
                    int needDelivered = (int) (next - nextId);
                    while (needDelivered > COUNT_PER_REQUEST) {
                        CompleteRequest request = new CompleteRequest(next, COUNT_PER_REQUEST);
                        requests.add(request);
                        next -= COUNT_PER_REQUEST;
                        needDelivered -= COUNT_PER_REQUEST;
                    }
                    CompleteRequest request = new CompleteRequest(next, needDelivered);
                    requests.add(request);

                    next = nextId;
                }
            }
            if (pBeforeOne == null) {// 表中已无更早的消息，从inboxId较大的开始补全
                // With no older local row, one more block is asked for below the lowest item.
                // Example: next 300 gives (299,100) and mNextStartId 199, so
                // continueCompleteMessages keeps going back.
                next--;
                if (next > 1) {
                    CompleteRequest request = new CompleteRequest(next, COUNT_PER_REQUEST);
                    mNextStartId = next - COUNT_PER_REQUEST;
                    requests.add(request);
                }
            } else {// 收件箱中的数据大于当前的补全时间的起始时间，还需要继续补全，直到接收的inboxId到达起点,
                // Fills down to the newest row before the window. Example: next 300 and an older
                // id of 150 give need 150, so (300,100) and then (200,50).
                long needDelivered = next - pBeforeOne.getInboxId();
                // A need of 1 or less means the older row sits directly below, so nothing is
                // requested.
                if (needDelivered > 1) {
                    while (needDelivered > COUNT_PER_REQUEST) {
                        CompleteRequest request = new CompleteRequest(next, COUNT_PER_REQUEST);
                        requests.add(request);
                        next -= COUNT_PER_REQUEST;
                        needDelivered -= COUNT_PER_REQUEST;
                    }
                    CompleteRequest request = new CompleteRequest(next, (int) needDelivered);
                    requests.add(request);
                }
            }
        }

        return requests;
    }

    /**
     * 判断消息补全是否已经超过消息补全的最大超时时间
     * @param pMsgTime 消息时间，秒
     * @return true 已经超出补全时长
     */
    private boolean isMsgTimeExceeded(long pMsgTime) {
        // Both times are in seconds. Example: login 1,000,000 and a message at 800,000 give
        // 200,000 ≥ 172,800, so the limit is exceeded.
        long timePassed = mLoginTime - pMsgTime;
        TransportLogUtils.UploadLogI(TAG, "timePassed:" + timePassed);
        return timePassed >= mCompleteDuration;
    }

    /**
     * 从请求队列消费者中获取的请求请求完成时被调用
     * 1、如果没有超越补全时长限制，且还有待补全的消息，继续补全
     * 2、否则，消息补全完成
     *
     * @param pStartInboxId 已获取到的起始inboxId
     * @param pTime         获取到的消息的时间
     */
    public void continueCompleteMessages(long pStartInboxId, long pTime) {
        TransportLogUtils.UploadLogI(TAG, "pending continueCompleteMessages:" + pStartInboxId + ",time:" + pTime);
        appendTrace(",complete messages request finished,last =" + pStartInboxId + " time = " + pTime);
        if (mRequestProducerConsumer == null) {
            TransportLogUtils.UploadLogI(TAG, "continueCompleteMessages: stop by mRequestProducerConsumer is null");
        } else {
            // Every returned request lowers the pending count before the stop checks run.
            mRequestProducerConsumer.reduceRequest();

            if (pStartInboxId == Long.MAX_VALUE) {// 服务器返回的是null数据
                String log = "get inbox messages error,im server response a null list,complete finished";
                TransportLogUtils.UploadLogI(TAG, "continueCompleteMessages: " + log);
                appendTrace("," + log);
                mRequestProducerConsumer.skipNow(log);
                notifyCompleteFinished();
            } else if (pStartInboxId <= mMaxInboxIdLastTime) {
                String log = "local max inboxId is " + mMaxInboxIdLastTime + ", all messages are completed";
                TransportLogUtils.UploadLogI(TAG, "continueCompleteMessages: " + log);
                appendTrace("," + log);
                mRequestProducerConsumer.skipNow(log);
                notifyCompleteFinished();
            } else if (isMsgTimeExceeded(IMSDKMessageUtils.translateMsgTime(pTime))) { // 超时
                String log = "time expired";
                appendTrace("," + log);
                TransportLogUtils.UploadLogI(TAG, "continueCompleteMessages: " + log);
                // Records the lowest id reached before the remaining requests are skipped.
                mRequestProducerConsumer.setMinInboxId(pStartInboxId);
                mRequestProducerConsumer.skipNow(log);
                notifyCompleteFinished();
            } else {
                if (mNextStartId > 0) {
                    // Example: mNextStartId 700 queues (700,100) and leaves 600 for the next call.
                    CompleteRequest request = new CompleteRequest(mNextStartId, COUNT_PER_REQUEST);
                    TransportLogUtils.UploadLogI(TAG, "continueCompleteMessages: " + request);
                    mNextStartId -= COUNT_PER_REQUEST;

                    if (mRequestProducerConsumer != null)
                        mRequestProducerConsumer.put(request);
                } else if (mRequestProducerConsumer.isEmpty()) {// 消息补全未超时，但是也没有更多的收件箱消息（则时间顺序和消息顺序相同)
                    TransportLogUtils.UploadLogI(TAG, "notify finish by empty request ");
                    notifyCompleteFinished();
                }
            }
        }
    }

    public boolean isCompleteFinished() {
        // Volatile read; it becomes true only inside onCompleteFinished.
        return mIsCompleteFinished;
    }

    /**
     * Paired with CONNECT, which is reported in onCompleteFinished.
     */
    private void pendingComplete() {
        mIsCompleteFinished = false;
        // Consumers treat RECEIVING as "completing"; onCompleteFinished later reports CONNECT.
        MessageDispatcher.instance.onIMConnectionStatusChanged(IMConnectionStatusConst.RECEIVING);
    }

    /**
     * May be called several times in one run; the all-consumed subscription is created only when
     * none is active.
     */
    public synchronized void notifyCompleteFinished() {
        TransportLogUtils.UploadLogI(TAG, "notifyCompleteFinished thread:" + Thread.currentThread().getId());

        if (mRequestProducerConsumer == null || mRequestProducerConsumer.isEmpty()) { // 消息消费者已无消息要处理，通知消费者停止
            TransportLogUtils.UploadLogI(TAG, "notifyCompleteFinished put last MessageProducerConsumer");
            // The LastEmptyPackage marks the end of completion input for consumer 3, and is put
            // only when no request is pending.
            MessageProcessorFactory.getInstance().getConsumer(3).put(new LastEmptyPackage("onCompleteMessagesReceived"));
        }

        final MessageProducerConsumer consumer = MessageProcessorFactory.getInstance().getConsumer(3);
        if (!RxJavaUtils.isSubscribed(mAllConsumedSubscription)) {
            TransportLogUtils.UploadLogI(TAG, "notifyCompleteFinished: getAllConsumedObservable");
            mAllConsumedSubscription = consumer.getAllConsumedObservable().subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable pThrowable) {
                    pThrowable.printStackTrace();
                    TransportLogUtils.UploadLogI(TAG, "notifyCompleteFinished: onError = " + pThrowable.getMessage());
                    onCompleteFinished();
                }

                @Override
                public void onNext(Boolean pAllConsumed) {// 消息消费完之后才算是补全完成
                    TransportLogUtils.UploadLogI(TAG, "notifyCompleteFinished: received = " + pAllConsumed);
                    // Only a true value counts; completion requires every dispatched message to be
                    // consumed.
                    if (pAllConsumed) {
                        long totalUsed = System.currentTimeMillis() - mStartTime;
                        // Finish runs first, so the status changes before the cleanup and the
                        // read-cursor queries.
                        onCompleteFinished();
                        int unknownCount = UnknownMessagePool.getInstance().getUnknownMessageCount();
                        boolean isRequestEmpty = true;
                        if (mRequestProducerConsumer != null){
                            isRequestEmpty = mRequestProducerConsumer.isEmpty();
                            if (isRequestEmpty) {
                                mRequestProducerConsumer.destroy();
                            }
                            TransportLogUtils.UploadLogI(TAG, "notifyCompleteFinished: total used:" + totalUsed + "," + consumer.isEmpty() + "," + isRequestEmpty + "," + unknownCount);
                        }
                        // Read cursors are fetched only when requests, consumer and
                        // unknown-message pool are all empty.
                        if (isRequestEmpty && consumer.isEmpty() && unknownCount <= 0) {
                            consumer.destroy();
                            List<String> conversations;
                            // A zero saved id means no run has succeeded before, so every
                            // conversation is queried.
                            if (mMaxInboxIdLastTime == 0) {// 如果本地表为空
                                conversations = ConversationDbOperator.getAllConversationId();
                            } else {// 只需要查询有未读消息的会话
                                conversations = ConversationDbOperator.getAllConversationWithUnreadMessage();
                            }
                            if (!conversations.isEmpty()) {
                                getConvReadCursorBatch(conversations);
                            }
                        }
                        // 补全成功之后保存本次的起始收件箱id
                        if (mMaxInboxIdLastTime < mStartInboxId && unknownCount <= 0 &&
                                !mFailed) {
                            // Example: saved 400, this run started at 500, with no unknown
                            // messages and no failure. 500 is stored, so a later start at 500
                            // stops at the equality check.
                            TransportLogUtils.UploadLogI(TAG, "saveMaxInboxIdThisTime: " + mStartInboxId + ",last time:" + mMaxInboxIdLastTime);
                            IMSharedPreferenceUtils.saveLong(KEY_LAST_MAX_INBOX_ID, mStartInboxId);
                            mMaxInboxIdLastTime = mStartInboxId;
                        }
                    }
                }
            });
        } else {
            TransportLogUtils.UploadLogI(TAG, "notifyCompleteFinished: RxJavaUtils.isSubscribed(mAllConsumedSubscription)");
        }
    }

    public void notifyFailed() {
        // Only marks the failure and lowers the pending count; finishing is left to other paths.
        mFailed = true;
        if (mRequestProducerConsumer != null) {
            mRequestProducerConsumer.reduceRequest();
        }
    }

    /**
     * 消息补全完成时的回调
     */
    private synchronized void onCompleteFinished() {
        TransportLogUtils.UploadLogI(TAG, "onCompleteFinished");

        // The flag makes the finish work happen once per run; both synchronized methods share the
        // enum's monitor.
        if (!isCompleteFinished()) {
            TransportLogUtils.UploadLogI(TAG, "onCompleteFinished set finished");
            mIsCompleteFinished = true;
            if (mLoginTime > 0) {
                // Example: login 20,000,000 deletes inbox rows before 4,448,000 seconds.
                InboxDbOperator.deleteInboxBefore(mLoginTime - MAX_DELETE_DURATION);
            }
            MessageDispatcher.instance.onIMConnectionStatusChanged(IMConnectionStatusConst.CONNECT);

            // 消息补全完成之后立即获取已读数据
            Instance.get(ConversationManager.class).getPartnerReadCursorBatch();
            appendTrace(",notifyCompleteFinished");

            synchronized (mLock) {
                // The subjects are torn down and nulled, so the next setter builds a new zip for
                // the next run.
                if (RxJavaUtils.isSubscribed(mSubscription)) {
                    mSubscription.unsubscribe();
                    mLoginTimeSubject.onCompleted();
                    mStartInboxIdSubject.onCompleted();
                    mSubscription = null;
                    mLoginTimeSubject = null;
                    mStartInboxIdSubject = null;
                }
            }

            for (MessageCompleteListener listener : mCompleteListeners) {
                listener.onMessageCompleteFinish();
            }
            // Saving also empties the buffer, which initTrace checks to detect an unsaved trace.
            saveTrace();
        } else {
            TransportLogUtils.UploadLogI(TAG, "onCompleteFinished is already finish");
        }

    }

    private void appendTrace(String pContent) {
        mTrace.append(pContent);
    }

    private void saveTrace() {
        TraceDbOperator.saveTrace(mTrace.toString());
        mTrace.setLength(0);
    }

    /**
     * Stops pending requests and the consumed-state subscription, but leaves the finished flag and
     * the zip subscription unchanged.
     */
    public void onDisconnect() {
        TransportLogUtils.UploadLogI(TAG, "onDisconnect");
        if (mRequestProducerConsumer != null) {
            mRequestProducerConsumer.destroy();
        }
        RxJavaUtils.doUnsubscribe(mAllConsumedSubscription);
        TransportLogUtils.UploadLogI(TAG, "onDisconnect: doUnsubscribe");
    }

    public static final int MAX_GET_READ_CURSOR_COUNT = 150;

    private void getConvReadCursorBatch(List<String> pConvIdList) {
        ArrayList<String> convIds = new ArrayList<String>();
        CoreQueryService queryService = IMCore.instance.getQueryService();
        // Sends in chunks of 150 by recursing on the rest. Example: 320 ids become 150, 150 and
        // 20.
        if (pConvIdList.size() > MAX_GET_READ_CURSOR_COUNT) {
            convIds.addAll(pConvIdList.subList(0, MAX_GET_READ_CURSOR_COUNT));
            queryService.getConvReadCursorBatch(convIds);
            getConvReadCursorBatch(pConvIdList.subList(MAX_GET_READ_CURSOR_COUNT, pConvIdList.size()));
        } else {
            convIds.addAll(pConvIdList);
            queryService.getConvReadCursorBatch(convIds);
        }
    }
}
