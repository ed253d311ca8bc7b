/*
 * Sends a conversation's messages one at a time when their config asks for ordered sending, and
 * sends other messages at once. mOrderedMessage is the head of a linked OrderedMessage queue; the
 * head is the message in flight. The head is sent at once and later arrivals are queued with
 * status 1. sendNext and deleteMessage advance the head and send the new one. All queue changes
 * happen under mLock.
 */
package com.nd.android.coresdk.message.messageOrderControl;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.impl.BaseBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.body.interfaces.IUploadBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interceptor.InterceptStatus;
import com.nd.android.coresdk.message.interceptor.MessageInterceptor;
import com.nd.android.coresdk.message.messageSender.IMessageSender;
import com.nd.android.coresdk.message.messageSender.impl.DefaultMessageSender;
import com.nd.android.coresdk.message.messageSender.impl.TransmitMessageSender;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 消息有序发送控制器
 */

public class MessageSendOrderController {
    private final Object mLock = new Object();
    private final IMConversationImpl mConversation;
    /**
     * Null means nothing is queued; the next ordered message becomes the head and is sent right
     * away.
     */
    private OrderedMessage mOrderedMessage;

    public MessageSendOrderController(@NonNull IMConversationImpl pConversation) {
        mConversation = pConversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void sendMessage(@NonNull IMMessage msg) {
        if(null == msg) {
            return;
        }
        if (msg.getConfig().isSendInOrder()) {
            sendInOrder(msg);
        } else {
            sendUnordered(msg);
        }
    }

    public void sendNext(IMMessage message) {
        if (null == message) {
            return;
        }
        if (!message.getConfig().isSendInOrder())
        {
            return;
        }
        // The passed message is not compared with the head; the head is always moved one step
        // forward.
        synchronized (mLock)
        {
            if (null != mOrderedMessage)
            {
                mOrderedMessage = mOrderedMessage.getNext();
                if (null != mOrderedMessage)
                {
                    // On status 3 the rest of the queue is re-timed after the finished message: a
                    // finished time of 1000 gives the next message 1001, the one after 1002.
                    if (message.getStatus() == 3)
                    {
                        long lngNewTime = message.getTime();
                        mOrderedMessage.plusTime(lngNewTime);
                    }
                    // Sending happens while mLock is held; Java monitors are reentrant, so a
                    // sender that calls back into this controller on the same thread does not
                    // deadlock.
                    sendUnordered(mOrderedMessage.getMessage());
                }
            }
        }
    }

    public void deleteMessage(IMMessage message) {
        if (message == null) {
            return;
        }
        if (!message.getConfig().isSendInOrder())
        {
            return;
        }
        synchronized (mLock)
        {
            if (null != mOrderedMessage)
            {
                // Removing the head also starts the next message, otherwise the queue would stall
                // with no message in flight.
                if (message.equals(mOrderedMessage.getMessage()))
                {
                    mOrderedMessage = mOrderedMessage.getNext();
                    if (null != mOrderedMessage)
                    {
                        sendUnordered(mOrderedMessage.getMessage());
                    }
                }
                else
                {
                    // A message that is not the head is only unlinked; nothing new is sent.
                    mOrderedMessage.delete(message);
                }
            }
        }
    }

    public void clear() {
        synchronized (mLock) {
            // Drops the whole queue; queued messages get no status change or notification.
            mOrderedMessage = null;
        }
    }

    private void sendInOrder(@NonNull IMMessage msg) {
        synchronized (mLock) {
            OrderedMessage orderedMessage = new OrderedMessage(msg);
            if (mOrderedMessage == null) {
                mOrderedMessage = orderedMessage;
                sendUnordered(mOrderedMessage.getMessage());
            } else {
                // The message is marked status 1 and notified while it waits behind the head.
                IMSDKMessageUtils.setStatusAndNotify(1, msg, mConversation);
                mOrderedMessage.addNext(orderedMessage);
            }
        }
    }

    private void sendUnordered(@NonNull IMMessage message){
        IMessageBody body = message.getBody();
        IMessageSender sender = null;
        // The body's own sender wins; otherwise upload bodies use TransmitMessageSender and the
        // rest use DefaultMessageSender.
        if(body instanceof BaseBody) {
            sender = ((BaseBody) body).getSender();
        }
        if(null == sender) {
            sender = body instanceof IUploadBody ? new TransmitMessageSender() : new DefaultMessageSender();
        }

        // Status 1 is set before interception, so a message the interceptor stops keeps that
        // status as far as this method goes.
        IMSDKMessageUtils.setStatusAndNotify(1, message, mConversation);
        InterceptStatus interceptStatus = MessageInterceptor.intercept(mConversation, message);
        if (interceptStatus == InterceptStatus.CONTINUE) {
            sender.sendMessage(message, mConversation);
        }
    }
}
