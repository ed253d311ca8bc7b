/*
 * Looks up, creates, lists and deletes IM conversations, either by id or by contact and entity
 * group type, and totals unread messages across them.
 */
package com.nd.android.coresdk.service;

import com.nd.android.coresdk.conversation.interfaces.IIMConversation;

import java.util.List;

/**
 * 会话服务
 */
public interface ConversationService {
    /**
     * 按会话id（服务端id或本地id）获取会话，内存中没有时从数据库读取
     */
    IIMConversation getConversation(String conversationId);

    /**
     * Finds a conversation by contact id and entity group type instead of by conversation id.
     */
    IIMConversation getConversationByUri(String contactId, int entityGroupType);

    /**
     * 创建会话；该联系人的会话已存在时返回已有的会话
     */
    IIMConversation createConversation(String conversationId, String contactId, int entityGroupType);

    /**
     * 有消息的会话，按时间倒序，最多limitNum个
     */
    List<IIMConversation> getAllConversations(int limitNum);

    int getAllUnreadMessageCount();

    boolean deleteConversation(String conversationId);
}
