package com.nd.android.coresdk.conversation.interfaces;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;

import java.util.List;

/**
 * 会话
 */
public interface IIMConversation extends nd.sdp.android.im.sdk.im.conversation.IConversation {
    /**
     * 服务端会话id，未获取到时为本地会话id
     */
    String getConversationId();

    /**
     * 会话对方的uri
     */
    String getChatterURI();

    int getEntityGroupTypeValue();

    /**
     * 最后一条消息的时间，没有消息时为0
     */
    long getLastMsgTime();

    int getUnreadMessageCount();

    void sendMessage(IMMessage message);

    boolean deleteMessage(IMessage message);

    boolean deleteAllMessages();

    void recallMessage(IMessage message);

    /**
     * 把会话的消息全部置为已读
     */
    void markAllMessagesRead();

    IMessage getConversationLastMessage();

    /**
     * 比fromTime早的消息，按时间倒序；fromTime为0时从最新的消息开始
     */
    List<IMessage> getMessages(long fromTime, int limitCount);
}
