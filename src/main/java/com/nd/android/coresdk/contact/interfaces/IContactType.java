package com.nd.android.coresdk.contact.interfaces;

import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;

/**
 * 联系人类型，按uri判断；优先级高的先匹配
 */
public interface IContactType extends Comparable<IContactType> {
    boolean isValid(String uri);

    int getType();

    String getDesc();

    int getPriority();

    IMConversationImpl createConversation(ConversationBean bean);
}
