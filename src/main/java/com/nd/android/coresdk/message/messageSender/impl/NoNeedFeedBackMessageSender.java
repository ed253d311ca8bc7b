/*
 * Sends a message without touching its status or notifying the conversation; it only packs the
 * message and hands it to the IMCore message service.
 */
package com.nd.android.coresdk.message.messageSender.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageSender.IMessageSender;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.imapp.fix.Hack;

public class NoNeedFeedBackMessageSender implements IMessageSender {

    public NoNeedFeedBackMessageSender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendMessage(@NonNull IMMessage message, @NonNull IMConversationImpl conversation) {
        // If the conversation has no id yet, whether null or empty, the message is neither packed
        // nor sent, and nothing is queued or reported.
        if (!TextUtils.isEmpty(conversation.getBean().getConversationId())){
            message.pack();

            IMCore.instance.getMessageService().sendMessage(message);
        }
    }
}
