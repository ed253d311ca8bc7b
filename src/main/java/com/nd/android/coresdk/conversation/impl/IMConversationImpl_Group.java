package com.nd.android.coresdk.conversation.impl;

import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Group conversation: the chatter uri is the group's gid, and the server conversation id is the
 * group's, known when the conversation is created.
 */
public class IMConversationImpl_Group extends IMConversationImpl {

    public IMConversationImpl_Group(ConversationBean conversationBean) {
        super(conversationBean);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean deleteMessage(IMessage message) {
        return message != null && commonProcessOnDeleteMessage(message);
    }

    @Override
    public boolean deleteAllMessages() {
        return commonProcessOnDeleteAllMessages();
    }
}
