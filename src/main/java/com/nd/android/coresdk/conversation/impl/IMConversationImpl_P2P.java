/*
 * Single-chat conversation that holds back outgoing messages until a server-side conversation id
 * exists. While the id is empty, subClassProcessMessageSend queues each message in
 * mPendingMessage, asks ConversationRequester for an id, and marks the message with status 1. When
 * notifyGetConversationIdResult later delivers the id, an empty result marks the queued messages
 * with status 2. A real id instead moves stored messages and search entries from the old or local
 * id to the new one, saves the conversation, resends the queue and emits the ids on getConvIdObs.
 * History and last-message lookups also merge in the messages held by the BurnMessageImpl
 * business, and access to mPendingMessage is guarded by synchronizing on the list itself.
 */
package com.nd.android.coresdk.conversation.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.coresdk.business.CoreBusinessManager;
import com.nd.android.coresdk.business.burnMessage.BurnMessage;
import com.nd.android.coresdk.business.burnMessage.BurnMessageImpl;
import com.nd.android.coresdk.business.ip.MultiLogin;
import com.nd.android.coresdk.business.ip.MultiLoginImpl;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.conversation.impl.creator.ConversationRequester;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody_ForceOffline;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.db.MessageSearchDb;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.interfaces.INoNeedCache;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

public class IMConversationImpl_P2P extends IMConversationImpl {
    /**
     * A PublishSubject does not replay, so only observers subscribed before the id arrives receive
     * the result map.
     */
    private PublishSubject<Map<String, String>> mGetConvIdObs = PublishSubject.create();
    /**
     * Messages waiting for a conversation id; the list also serves as its own lock.
     */
    private final ArrayList<IMMessage> mPendingMessage = new ArrayList<>();

    // 单聊会话，注册阅后即焚业务
    public IMConversationImpl_P2P(ConversationBean conversationBean) {
        super(conversationBean);
        // The superclass constructor has already run by the time an entity group value other than
        // 0 is rejected.
        if (conversationBean.getEntityGroupValue() != 0) {
            throw new IllegalArgumentException("ConversationBean is null or EntityGroupType is not EntityGroupTypeConst.P2P");
        }
        // Registers BurnMessageImpl as the implementation for BurnMessage, which the history,
        // last-message and delete paths below cast to.
        mBusinessMap.put(BurnMessage.class, BurnMessageImpl.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getConversationId() {
        String cvsId;
        // Until the server id is set, the local id is returned, so callers see a usable id from
        // the start.
        if (TextUtils.isEmpty(mBean.getConversationId())) {
            cvsId = mBean.getLocalConversationId();
        } else {
            cvsId = mBean.getConversationId();
        }
        return cvsId;
    }

    public void notifyGetConversationIdResult(String conversationId) {

        // A null or empty id counts as a failure.
        if (TextUtils.isEmpty(conversationId)) {
            // 获取conversationId失败，通知该会话挂起的消息失败
            onGetConversationIdFail();
        } else {
            // 获取conversationId成功，更新数据库相关记录，发送该会话挂起的消息
            onGetConversationIdSuccess(conversationId);
        }
    }

    private void onGetConversationIdFail() {
        // The queue is copied under the lock and notified outside it. The messages stay queued, so
        // a later successful id result still sends them.
        if (!mPendingMessage.isEmpty()) {
            final List<IMMessage> pending;
            synchronized (mPendingMessage) {
                pending = new ArrayList<>(mPendingMessage);
            }
            for (IMMessage message : pending) {
                IMSDKMessageUtils.setStatusAndNotify(2, message, this);
            }
        }
    }

    private void onGetConversationIdSuccess(@NonNull String conversationId) {
        // The previous id is captured before it is overwritten, because it decides which stored
        // rows get rewritten.
        String oldCvsId = mBean.getConversationId();
        mBean.setConversationId(conversationId);

        String localCvsid = mBean.getLocalConversationId();
        String cvsId = mBean.getConversationId();

        // With no earlier server id, messages were stored under the local id and are moved from
        // that id. Otherwise they are moved from the old server id, and their message ids are
        // reset as well.
        if (TextUtils.isEmpty(oldCvsId)) {
            MessageDbOperator.resetMessageConversationId(localCvsid, cvsId);
        } else {
            MessageDbOperator.resetMessageConversationIdAndMsgId(oldCvsId, cvsId);
        }
        //快速搜索相关，移动会话id
        MessageSearchDb.replaceConversationId(localCvsid, cvsId);
        // Saving happens before resending, and the id is already set on the bean, so the empty-id
        // check in subClassProcessMessageSend no longer holds for the resent messages.
        ConversationDbOperator.saveOrUpdateConversation(IMConversationImpl_P2P.this);

        sendPendingMessages(cvsId);
        final IMMessage lastMsg = mLastMessage.get();
        if (lastMsg != null) {
            lastMsg.setConversationId(cvsId);
        }
        // Observers read the two values under the keys RESULT_CONVERSATION_ID and
        // RESULT_CONTACT_ID.
        Map<String, String> map = new HashMap<>();
        map.put("RESULT_CONVERSATION_ID", cvsId);
        map.put("RESULT_CONTACT_ID", mBean.getContactId());
        mGetConvIdObs.onNext(map);
    }

    public Observable<Map<String, String>> getConvIdObs() {
        return mGetConvIdObs.asObservable();
    }

    /**
     * Each message gets the new id and is sent while the lock is held, and the queue is cleared
     * only after all of them have been sent.
     */
    private void sendPendingMessages(String cvsId) {
        if (!mPendingMessage.isEmpty()) {
            synchronized (mPendingMessage) {
                for (IMMessage message : mPendingMessage) {
                    message.setConversationId(cvsId);
                    sendMessage(message);
                }
                mPendingMessage.clear();
            }
        }
    }

    @Override
    protected boolean subClassProcessMessageSend(IMMessage message) {
        //中断发送的标志
        boolean isPending = false;
        //当前消息无会话id时，获取会话id
        if (TextUtils.isEmpty(mBean.getConversationId()) && !(message.getBody() instanceof INoNeedCache)) {
            final ConversationRequester conversationRequester = Instance.get(ConversationRequester.class);
            conversationRequester.doRequest(getChatterURI());
            synchronized (mPendingMessage) {
                // The contains check keeps a message that is sent again from being queued twice.
                if (!mPendingMessage.contains(message)) {
                    mPendingMessage.add(message);
                }
            }
            IMSDKMessageUtils.setStatusAndNotify(1, message, this);
            resetLastMsg(message);
            if (message.isSaveDb()) {
                ConversationDbOperator.saveOrUpdateConversation(this);
            }

            // Returning true tells the caller that the send was held back.
            isPending = true;
        }
        return isPending;
    }

    /**
     * 在查询结果中合并阅后即焚中的消息
     */
    @Override
    protected List<IMMessage> getEarlierMessages(long fromTime, int limitCount) {
        // When fromTime is 0, every burning message is added without a duplicate check; otherwise
        // only messages earlier than fromTime and not already present are added. The list is then
        // sorted, trimmed to the last limitCount entries and reversed. For example, 5 merged
        // messages with limitCount 3 keep sorted positions 2 to 4, last first. With no burning
        // messages, the superclass order is left untouched.
        List<IMMessage> messages = super.getEarlierMessages(fromTime, limitCount);
        BurnMessageImpl burnMessage = (BurnMessageImpl) getBusiness(BurnMessage.class);
        List<IMMessage> burningMessage = burnMessage.getBurningMessage();
        if (!burningMessage.isEmpty()) {
            long temp;
            if (fromTime == 0) {
                messages.addAll(burningMessage);
            } else {
                for (IMMessage message : burningMessage) {
                    temp = message.getTime();
                    if (temp < fromTime && !messages.contains(message)) {
                        messages.add(message);
                    }
                }
            }

            //修改状态
            if (!mPendingMessage.isEmpty()) {
                for (IMMessage message : messages) {
                    if (mPendingMessage.contains(message)) {
                        message.setStatus(1);
                    }
                }
            }

            //排序
            Collections.sort(messages);
            // 截取所需的消息数量
            if (messages.size() > limitCount) {
                messages = messages.subList(messages.size() - limitCount, messages.size());
            }
            //逆序
            Collections.reverse(messages);
        }
        return messages;
    }

    @Override
    public IMMessage getConversationLastMessage() {
        IMMessage lastMessage;
        // On a cache miss, the latest stored message is replaced by any burning message with a
        // later time, and a missing stored message compares as time 0. The result is then cached
        // through resetLastMsg.
        if (mLastMessage.get() == null) {
            lastMessage = MessageDbOperator.getLatestMessage(getConversationId());
            final BurnMessageImpl business = (BurnMessageImpl) getBusiness(BurnMessage.class);
            List<IMMessage> burningMsgList = business.getBurningMessage();
            for (IMMessage message : burningMsgList) {
                long msgTime = message.getTime();
                if (msgTime > (lastMessage == null ? 0 : lastMessage.getTime())) {
                    lastMessage = message;
                }
            }
            if (!mPendingMessage.isEmpty() && lastMessage != null && mPendingMessage.contains(lastMessage)) {
                lastMessage.setStatus(1);
            }
            resetLastMsg(lastMessage);
        } else {
            lastMessage = mLastMessage.get();
        }
        return lastMessage;
    }

    @Override
    public boolean deleteMessage(IMessage pMessage) {
        if (pMessage == null) {
            return false;
        }
        final IMMessage message = (IMMessage) pMessage;
        // Removing the message from the queue keeps it from being resent once an id arrives, and
        // burning messages are also dropped from the business by their local id.
        if (!mPendingMessage.isEmpty()) {
            synchronized (mPendingMessage) {
                mPendingMessage.remove(message);
            }
        }
        if (message.isBurn()) {
            final BurnMessageImpl burnMessage = (BurnMessageImpl) getBusiness(BurnMessage.class);
            burnMessage.remove(message.getLocalMsgID());
        }
        return commonProcessOnDeleteMessage(pMessage);
    }

    @Override
    public boolean deleteAllMessages() {
        // The pending queue is cleared even when the delete fails, while the burning messages are
        // cleared only on success.
        boolean deleted = commonProcessOnDeleteAllMessages();
        synchronized (mPendingMessage) {
            mPendingMessage.clear();
        }
        if (deleted) {
            BurnMessageImpl business = (BurnMessageImpl) getBusiness(BurnMessage.class);
            business.clear();
        }
        return deleted;
    }

    @Override
    protected void initMessageParam(@NonNull IMMessage message) {
        super.initMessageParam(message);
        // Messages that are saved to the database ask for the RECEIPT QoS flag.
        if (message.isSaveDb()) {
            message.setQosFlag(IMMessage.RECEIPT);
        }
    }

    @Override
    public void onMessageSend(IMMessage message) {
        final IMessageBody body = message.getBody();
        // For a force-offline control message, status 3 removes the login entry for the platform
        // header and point id, and status 2 calls removeLoginInfo with null and 0. Any other
        // status does nothing, and super.onMessageSend is skipped for this body type.
        if (body instanceof ControlBody_ForceOffline) {
            final String platform = message.getHeader("Support-Platform");
            final MultiLoginImpl business = (MultiLoginImpl) Instance.get(CoreBusinessManager.class).getBusiness(MultiLogin.class);
            if (message.getStatus() == 3) {
                final long pointID = ((ControlBody_ForceOffline) body).getPointId();
                business.removeLoginInfo(platform, pointID);
            } else if (message.getStatus() == 2) {
                business.removeLoginInfo(null, 0L);
            }
        } else {
            super.onMessageSend(message);
        }
    }

}
