package com.nd.android.coresdk.conversation.interfaces;

import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;

/**
 * 按会话类型创建会话对象
 */
public interface IConversationCreator {
    IMConversationImpl createConversation(ConversationBean pConversationBean);

    int getConversationType();
}
