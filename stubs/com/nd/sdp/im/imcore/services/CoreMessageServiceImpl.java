// Stand-in for the IM transport's message service: reads what it needs of the message on the
// caller's thread (as a transport packs it), then hands it to the in-process IM server on the
// transport thread.
package com.nd.sdp.im.imcore.services;

import android.content.Context;

import com.nd.sdp.im.imcore.message.ISendMessage;

/**
 * Only sendMessage (when feedback is wanted) and recallMessage get an answer, through listeners;
 * acks, read marks and burns report nothing back, and the constructor ignores its Context.
 */
public class CoreMessageServiceImpl implements CoreMessageService {

    public CoreMessageServiceImpl(Context context) {
    }

    @Override
    public void sendMessage(ISendMessage message) {
        String convId = message.getConversationId();
        int convType = message.getConversationType();
        String content = message.getSendContent();
        long msgSeq = message.getMsgSeq();
        int flag = message.getFlag();
        int qosFlag = message.getQosFlag();
        boolean feedback = message.isNeedFeedback();
        post(() -> IMServer.get().send(message, convId, convType, content, msgSeq, flag, qosFlag, feedback));
    }

    @Override
    public void ackMessage(ISendMessage message) {
        long inboxId = message.getInboxMsgId();
        post(() -> IMServer.get().ack(inboxId));
    }

    @Override
    public void markMessageRead(ISendMessage message) {
        String convId = message.getConversationId();
        long msgId = message.getMsgId();
        post(() -> IMServer.get().markReadByApp(convId, msgId));
    }

    @Override
    public void burnMessage(ISendMessage message) {
        String convId = message.getConversationId();
        long msgId = message.getMsgId();
        post(() -> IMServer.get().burnByApp(convId, msgId));
    }

    @Override
    public void recallMessage(ISendMessage message) {
        String convId = message.getConversationId();
        long msgId = message.getMsgId();
        post(() -> IMServer.get().recallByApp(message, convId, msgId));
    }

    private static void post(Runnable task) {
        CoreCallbackServiceImpl.getInstance().post(task);
    }
}
