package com.nd.android.coresdk.conversation.impl;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.business.IBusiness;
import com.nd.android.coresdk.business.cloudMessage.CloudMessage;
import com.nd.android.coresdk.business.cloudMessage.CloudMessageImpl;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.dbAction.impl.UpdateConversationAction;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.consumer.MessageProcessorFactory;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.messageOrderControl.MessageSendOrderController;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 会话的公共实现。会话对象由ConversationManager缓存，每个会话只有一个实例；
 * 会话业务（mBusinessMap登记的接口与实现）按需以会话为参数反射创建，每个会话一份。
 */
public abstract class IMConversationImpl implements IIMConversation {
    protected final ConversationBean mBean;
    protected final Map<Class<? extends IBusiness>, Class<? extends IBusiness>> mBusinessMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Class<? extends IBusiness>, IBusiness> mBusinesses = new ConcurrentHashMap<>();
    protected final AtomicReference<IMMessage> mLastMessage = new AtomicReference<>();
    private final MessageSendOrderController mSendController = new MessageSendOrderController(this);

    public IMConversationImpl(@NonNull ConversationBean conversationBean) {
        mBean = conversationBean;
        mBusinessMap.put(CloudMessage.class, CloudMessageImpl.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 由数据库中的会话记录得到会话对象：已缓存的直接返回，否则交给该会话类型的创建器
     */
    public static IIMConversation createInstance(ConversationBean bean) {
        return bean == null ? null : Instance.get(ConversationManager.class).obtain(bean);
    }

    public ConversationBean getBean() {
        return mBean;
    }

    @Override
    public String getConversationId() {
        return mBean.getConversationId();
    }

    @Override
    public String getChatterURI() {
        return mBean.getContactId();
    }

    @Override
    public int getEntityGroupTypeValue() {
        return mBean.getEntityGroupValue();
    }

    public String getEntityGroupId() {
        return mBean.getEntityGroupId();
    }

    public void setEntityGroupId(String entityGroupId) {
        mBean.setEntityGroupId(entityGroupId);
    }

    @Override
    public long getLastMsgTime() {
        return mBean.getTime();
    }

    @Override
    public int getUnreadMessageCount() {
        return mBean.getUnreadCount();
    }

    /**
     * 获取会话业务，第一次获取时以本会话为参数创建
     */
    @SuppressWarnings("unchecked")
    public <T extends IBusiness> T getBusiness(Class<T> pClass) {
        IBusiness business = mBusinesses.get(pClass);
        if (business == null) {
            Class<? extends IBusiness> implClass = mBusinessMap.get(pClass);
            if (implClass == null) {
                return null;
            }
            try {
                Constructor<? extends IBusiness> constructor = implClass.getDeclaredConstructor(IIMConversation.class);
                constructor.setAccessible(true);
                business = constructor.newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't create business " + implClass.getName(), e);
            }
            IBusiness exist = mBusinesses.putIfAbsent(pClass, business);
            if (exist != null) {
                business = exist;
            }
        }
        return (T) business;
    }

    @Override
    public void sendMessage(IMMessage message) {
        initMessageParam(message);
        if (!subClassProcessMessageSend(message)) {
            resetLastMsg(message);
            if (message.isSaveDb()) {
                ConversationDbOperator.saveOrUpdateConversation(this);
            }
            mSendController.sendMessage(message);
        }
    }

    /**
     * 发送前填入会话、发送者；只有新消息（时间为0）才取当前的服务器时间，重发的消息保留原时间
     */
    protected void initMessageParam(@NonNull IMMessage message) {
        message.setConversationId(getConversationId());
        message.setEntityGroupType(getEntityGroupTypeValue());
        message.setSender(IMSDKGlobalVariable.getCurrentUri());
        message.setMessageOrigin(4);
        message.setRead(true);
        if (message.getTime() == 0) {
            message.setTime(IMServerTimeUtil.getInstance().computeUniqueTime());
        }
    }

    /**
     * @return 子类已接管该消息（例如挂起等待会话id）时返回true
     */
    protected boolean subClassProcessMessageSend(IMMessage message) {
        return false;
    }

    /**
     * 发送状态变化：结束（2、3、4）时放行有序队列的下一条，并更新会话的最后一条消息
     */
    public void onMessageSend(IMMessage message) {
        if (message.getStatus() != 1) {
            mSendController.sendNext(message);
        }
        if (message.isSaveDb() && resetLastMsg(message)) {
            ConversationDbOperator.saveOrUpdateConversation(this);
        }
    }

    /**
     * 收到消息：更新最后一条消息，并在消息入库的同一事务里保存会话（未读消息时重算未读数）
     */
    public void onMessageReceived(IMMessage message) {
        if (message.isSaveDb()) {
            resetLastMsg(message);
            MessageProcessorFactory.getInstance().addAction(message, new UpdateConversationAction(this, !message.isRead()));
        }
    }

    public void onMessageRecalled(IMMessage message) {
        replaceLastMsg(message);
        // 对方撤回一条未读消息，未读数减一
        if (message.getRecallFlag() == 5 && !message.isFromSelf() && message.getMsgId() > mBean.getReadCursor()
                && mBean.getUnreadCount() > 0) {
            mBean.setUnreadCount(mBean.getUnreadCount() - 1);
            ConversationDbOperator.saveOrUpdateConversation(this);
        }
    }

    public void onMessageFlagUpdate(IMMessage message, int oldFlag, int newFlag, String errorMsg) {
        replaceLastMsg(message);
    }

    public void resetMessageStatus(IMMessage message) {
        replaceLastMsg(message);
    }

    private void replaceLastMsg(IMMessage message) {
        IMMessage last = mLastMessage.get();
        if (last != null && last.equals(message)) {
            mLastMessage.compareAndSet(last, message);
        }
    }

    /**
     * 设置最后一条消息，只接受不早于当前最后一条的消息
     *
     * @return 是否更新了
     */
    protected boolean resetLastMsg(IMMessage message) {
        if (message == null) {
            return false;
        }
        IMMessage last = mLastMessage.get();
        if (last != null && !last.equals(message) && last.getTime() > message.getTime()) {
            return false;
        }
        mLastMessage.set(message);
        mBean.setTime(message.getTime());
        return true;
    }

    @Override
    public IMMessage getConversationLastMessage() {
        IMMessage last = mLastMessage.get();
        if (last == null) {
            last = MessageDbOperator.getLatestMessage(getConversationId());
            resetLastMsg(last);
        }
        return last;
    }

    @Override
    public List<IMessage> getMessages(long fromTime, int limitCount) {
        return new ArrayList<IMessage>(getEarlierMessages(fromTime, limitCount));
    }

    protected List<IMMessage> getEarlierMessages(long fromTime, int limitCount) {
        return new ArrayList<>(MessageDbOperator.getEarlierMessages(getConversationId(), fromTime, limitCount));
    }

    protected boolean commonProcessOnDeleteMessage(IMessage pMessage) {
        IMMessage message = (IMMessage) pMessage;
        IMSDKMessageUtils.removeTransmittingTask(message);
        mSendController.deleteMessage(message);
        boolean deleted = MessageDbOperator.deleteMessage(message);
        if (deleted) {
            IMMessage last = mLastMessage.get();
            if (last != null && last.equals(message)) {
                mLastMessage.compareAndSet(last, null);
            }
            mBean.setUnreadCount(MessageDbOperator.getUnreadMessageCount(getConversationId(), mBean.getReadCursor()));
            ConversationDbOperator.saveOrUpdateConversation(this);
            MessageDispatcher.instance.onMessageDeleted(message, getConversationId());
        }
        return deleted;
    }

    protected boolean commonProcessOnDeleteAllMessages() {
        IMSDKMessageUtils.removeAllTransmittingTask(this);
        mSendController.clear();
        boolean deleted = MessageDbOperator.deleteAllMessage(getConversationId());
        if (deleted) {
            mLastMessage.set(null);
            mBean.setUnreadCount(0);
            ConversationDbOperator.saveOrUpdateConversation(this);
            MessageDispatcher.instance.onMessageDeleted(null, getConversationId());
        }
        return deleted;
    }

    @Override
    public void recallMessage(IMessage message) {
        IMCore.instance.getMessageService().recallMessage((IMMessage) message);
    }

    @Override
    public void markAllMessagesRead() {
        IMMessage latest = MessageDbOperator.getLatestMessage(getConversationId());
        MessageDbOperator.setAllMessageRead(getConversationId());
        if (latest != null && latest.getMsgId() > mBean.getReadCursor()) {
            mBean.setReadCursor(latest.getMsgId());
        }
        mBean.setUnreadCount(0);
        ConversationDbOperator.saveOrUpdateConversation(this);
    }

    /**
     * 其他端已读到lastReadMsgId：本地该消息及之前的消息置为已读
     */
    public void syncReadMessage(long lastReadMsgId) {
        if (lastReadMsgId <= mBean.getReadCursor()) {
            return;
        }
        MessageDbOperator.syncMessageRead(getConversationId(), lastReadMsgId, null);
        mBean.setReadCursor(lastReadMsgId);
        mBean.setUnreadCount(MessageDbOperator.getUnreadMessageCount(getConversationId(), lastReadMsgId));
        ConversationDbOperator.saveOrUpdateConversation(this);
    }
}
