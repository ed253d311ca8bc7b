/*
 * Sends a message in one step: it sets status 1, notifies the conversation, and hands the message
 * to the IMCore message service.
 */
package com.nd.android.coresdk.message.messageSender.impl;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageSender.IMessageSender;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 消息发送器，用于发送消息，包括各种类型的消息、群会话、讨论组的消息,大部分消息发送的过程一样
 */
public class DefaultMessageSender implements IMessageSender {

    public DefaultMessageSender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendMessage(@NonNull IMMessage message, @NonNull IMConversationImpl conversation) {

        // The status is set before the hand-off, so listeners see the change before any result of
        // the send.
        IMSDKMessageUtils.setStatusAndNotify(1, message, conversation);
        IMCore.instance.getMessageService().sendMessage(message);
    }
}
