/*
 * Singleton that holds messages not yet handled, grouped by conversation ID and also indexed by
 * conversation type. processMessage sorts a conversation's messages, can move them to a new
 * conversation ID, splits them into packages by origin and hands each package to its consumer.
 * abandonMessage instead acknowledges the messages and drops the group. When the last group is
 * removed, the count subject emits 0, while clear errors that subject and replaces it.
 */
package com.nd.android.coresdk.message.pool;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.consumer.MessagePackage;
import com.nd.android.coresdk.message.consumer.MessagePackageOnline;
import com.nd.android.coresdk.message.consumer.MessageProcessorFactory;
import com.nd.android.coresdk.message.consumer.MessageProducerConsumer;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 未知的消息池，以conversationID为键值暂时缓存消息
 */
public class UnknownMessagePool implements Clearable {
    private final static String TAG = "_UnknownMessagePool";
    /**
     * Lists are CopyOnWriteArrayList, so they can be copied or iterated without the lock while
     * adders append.
     */
    private final ConcurrentHashMap<String, List<IMMessage>> mUnknownMessages = new ConcurrentHashMap<>();
    /**
     * This subject emits only 0, when the pool becomes empty, or an error on clear; after an error
     * it is replaced so later observers get a live subject.
     */
    private PublishSubject<Integer> mUnknownMessageCountSubject = PublishSubject.create();
    //按照会话类型存储
    private ConcurrentHashMap<Integer, Set<String>> mConversationTypeMap = new ConcurrentHashMap<>();

    private UnknownMessagePool() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UnknownMessagePool getInstance() {
        return Instance.get(UnknownMessagePool.class);
    }

    /**
     * 添加消息到池子中，以conversationId作为key
     *
     * @param pMessage msg
     */
    public void addMessage(IMMessage pMessage) {
        // Messages without a conversation ID are dropped without notice.
        if (pMessage != null && pMessage.getConversationId() != null) {
            String key = pMessage.getConversationId();
            addConversationType(pMessage);
            Log.d(TAG, "addToMap:key=" + key + ",inboxId=" + pMessage.getInboxMsgId());
            //存在--添加
            synchronized (mUnknownMessages) {
                // Locking makes check-and-create one step, so two first adds for the same key
                // cannot each create a list and lose one; equal messages are not added twice.
                if (mUnknownMessages.containsKey(key)) {
                    List<IMMessage> messages = mUnknownMessages.get(key);
                    if (messages != null && !messages.contains(pMessage)) {
                        messages.add(pMessage);
                    }
                } else {
                    //否则--新增
                    List<IMMessage> messages = new CopyOnWriteArrayList<>();
                    messages.add(pMessage);
                    mUnknownMessages.put(key, messages);
                }
            }
        }
    }

    private void addConversationType(@NonNull IMMessage pMessage) {
        int type = pMessage.getConversationType();
        // Type 0 is never indexed, so abandonAll cannot reach those conversations.
        if (type != 0) {
            Set<String> set = mConversationTypeMap.get(type);
            if (set == null) {
                set = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
                // If another thread stored a set first, putIfAbsent returns it and that set is
                // used, so no ID is lost.
                Set<String> existing = mConversationTypeMap.putIfAbsent(type, set);
                if (existing != null) {
                    set = existing;
                }
            }
            set.add(pMessage.getConversationId());
        }

    }

    /**
     * 处理缓存的消息，按消息来源转发到对应的消费者处理
     *
     * @param pKey 会话ID
     */
    public void processMessage(String pKey, String... newConversationId) {
        if (!TextUtils.isEmpty(pKey)) {
            List<IMMessage> temp = mUnknownMessages.get(pKey);
            // A missing or empty group is still removed, which may emit the zero count.
            if (temp == null || temp.isEmpty()) {
                remove(pKey);
                return;
            }
            // Working on a snapshot keeps messages added during processing in temp, because the
            // final removeAll takes out only the snapshot.
            List<IMMessage> messages = new ArrayList<>(temp);
            String newId = null;
            // Only the first extra argument is used; with none, messages keep their conversation
            // ID and message ID.
            if (newConversationId != null && newConversationId.length > 0) {
                newId = newConversationId[0];
            }
            Log.d(TAG, "processMessage:key=" + pKey);
            //重要--排序
            Collections.sort(messages);
            int size = messages.size();
            Map<Integer, MessagePackage> packageMap = new HashMap<>();
            for (int i = 0; i < size; i++) {
                IMMessage message = messages.get(i);
                Log.d(TAG, "removeFromUnknownMessages:key=" + pKey + ",inboxId=" + message.getInboxMsgId());
                // Moving to a new conversation negates the message ID, for example 57 becomes -57.
                if (newId != null) {
                    message.setConversationId(newId);
                    //msgId取反
                    message.setMsgId(message.getMsgId() * -1);
                }
                // There is one package per origin: origin 1 gets a MessagePackageOnline and any
                // other origin a plain MessagePackage, so messages from origins 1 and 2 end up in
                // two packages.
                int origin = message.getMessageOrigin();
                MessagePackage messagePackage = packageMap.get(origin);
                if (messagePackage == null) {
                    // 1: online message
                    if (origin == 1) {
                        messagePackage = new MessagePackageOnline(TAG);
                    } else {
                        messagePackage = new MessagePackage(TAG);
                    }
                    packageMap.put(origin, messagePackage);
                }
                messagePackage.addMessage(message);
            }
            Set<Integer> keySet = packageMap.keySet();
            for (Integer type : keySet) {
                // Each package goes to the consumer that the factory returns for its origin.
                MessageProducerConsumer consumer = MessageProcessorFactory.getInstance().getConsumer(type);
                consumer.put(packageMap.get(type));
            }
            synchronized (mUnknownMessages) {
                // The group key is dropped only if no new message arrived while processing.
                temp.removeAll(messages);
                if (temp.isEmpty()) {
                    remove(pKey);
                }
            }
        }
    }

    /**
     * 丢弃消息（视同收到但不可识别）
     *
     * @param pKey 会话ID
     */
    public void abandonMessage(String pKey, boolean needAck) {
        if (!TextUtils.isEmpty(pKey)) {
            Log.d(TAG, "abandonMessage:key=" + pKey);
            List<IMMessage> messages = mUnknownMessages.get(pKey);
            // When needAck is false, the messages are discarded without acknowledgement.
            if (!ArrayUtils.isEmpty(messages)) {
                int size = messages.size();
                for (int i = 0; i < size; i++) {
                    IMMessage message = messages.get(i);
                    String tag = "abandonMessage:key=" + pKey;
                    Log.d(TAG, tag + ",inboxId=" + message.getInboxMsgId());
                    if (needAck) {
                        IMSDKMessageUtils.ackAndAddToInbox(message, tag);
                    }
                }
                remove(pKey);
            }
        }
    }

    /**
     * Defaults to acknowledging each message.
     */
    public void abandonMessage(String pKey) {
        abandonMessage(pKey, true);
    }

    public void abandonAll(int conversationType) {
        Log.d(TAG, "abandonAll: ");
        // Conversation IDs are never taken out of this index, so it can list conversations whose
        // group is already gone; abandonMessage does nothing for those.
        Set<String> list = mConversationTypeMap.get(conversationType);
        if (list != null) {
            for (String conversationId : list) {
                abandonMessage(conversationId);
            }
        }

    }

    private void remove(String key) {
        mUnknownMessages.remove(key);
        // Emits 0 only when this removal leaves the pool empty.
        if (mUnknownMessages.size() == 0) {
            mUnknownMessageCountSubject.onNext(0);
        }
    }

    @Override
    public void clear() {
        // Observers get an error only if messages were pending, and the fresh subject keeps later
        // observers from subscribing to a terminated one.
        if (mUnknownMessages.size() > 0) {
            mUnknownMessageCountSubject.onError(new IMCoreException());
            mUnknownMessageCountSubject = PublishSubject.create();
        }
        mUnknownMessages.clear();
    }

    public Observable<Integer> getUnknownMessageCountObservable() {
        // An empty pool answers 0 at once; otherwise the caller waits for the subject's next 0 or
        // error.
        return mUnknownMessages.isEmpty() ? Observable.just(0) : mUnknownMessageCountSubject.asObservable();
    }

    /**
     * Sums list sizes across conversations; for example, lists of 2 and 3 give 5.
     */
    public int getUnknownMessageCount() {
        int count = 0;
        if (!mUnknownMessages.isEmpty()) {
            for (List<IMMessage> messages : mUnknownMessages.values()) {
                if (messages != null) {
                    count += messages.size();
                }
            }
        }
        return count;
    }
}
