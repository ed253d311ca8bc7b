/*
 * Common receive pipeline for incoming messages. A subclass resolves the conversation, then the
 * message is marked read if it is the user's own, queued for the inbox, checked against the
 * database, stored, passed to the conversation and the dispatcher, and acknowledged.
 * processMessageDb returns true when the message was already handled, either dropped as a
 * duplicate or merged into an existing local copy, and the remaining steps are then skipped. Only
 * messages flagged to be saved go through the database check.
 */
package com.nd.android.coresdk.message.messageReceiver;

import android.support.annotation.Keep;

import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.dbAction.impl.SaveInboxItemAction;
import com.nd.android.coresdk.dbAction.impl.SaveMessageAction;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.consumer.MessageProcessorFactory;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.db.MessageSearchDb;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.transportLayer.request.IMAckPoster;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.imapp.fix.Hack;

@Keep
public abstract class AbstractMessageReceiver implements IMessageReceiver {

    public AbstractMessageReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceiveMessage(IMMessage message) {
        if (message != null) {
            // A null conversation stops all processing; the P2P subclass returns null for unknown
            // conversations after parking the message itself.
            IIMConversation conversation = getConversation(message);

            if (conversation != null) {
                // Marking read happens first, so the abandon query built later omits the msgId
                // clause for own messages that were just marked read.
                setRead(message, conversation);

                // Captured here and passed to saveMessageOnReceived, which subclasses may
                // override.
                String localMsgID = message.getLocalMsgID();

                // The inbox save is queued for every message that has a conversation, including
                // ones later abandoned or merged.
                processInbox(message);
                if (!processMessageDb(message, (IMConversationImpl) conversation, localMsgID)){
                    ((IMConversationImpl)conversation).onMessageReceived(message);

                    // Only messages flagged for saving reach the dispatcher, while the
                    // acknowledgement is sent for every message that was not abandoned or merged.
                    if (message.isSaveDb()){
                        MessageDispatcher.instance.onMessageReceived(message);
                    }
                    IMAckPoster.INSTANCE.ackMessage(message);
                }
            }
        }
    }

    private boolean processMessageDb(IMMessage message, IMConversationImpl conversation, String localMsgID) {

        if (message.isSaveDb()){

            String abandonCondition = AbandonConditionBuilder.getAbandonString(message);

            // A matching stored row means the message is already covered: it is acknowledged and
            // added to the inbox, but not saved or delivered again.
            if (MessageDbOperator.isAbandon(abandonCondition)) {
                LogProxy.w("abandon message", "[" + "message msgId =" + message.getMsgId()+",replaceId = " +
                        message.getReplaceId()+",time ="+message.getTime()+"]");

                IMSDKMessageUtils.ackAndAddToInbox(message, "exist local message on " + getClass().getSimpleName());

                return true;
            } else {
                // An own message with platform type 3 and a positive sequence can match a locally
                // sent copy by conversation and msgSeq. If that copy's status is 1 or 2, it takes
                // the server time and msgId and gets status 3. In either case the incoming message
                // is not stored separately.
                if (message.isFromSelf() && message.getPlatformType() == 3 && message.getMsgSeq() > 0){
                    IMMessage msgExist = MessageDbOperator.getMessageByMsgSeq(message.getConversationId(), message.getMsgSeq());

                    if (msgExist != null) {
                        int status = msgExist.getStatus();
                        if (status == 1 || status == 2) {
                            msgExist.setTime(message.getTime());
                            msgExist.setMsgId(message.getMsgId());
                            IMSDKMessageUtils.setStatusAndNotify(3, msgExist, conversation);
                        }

                        IMSDKMessageUtils.ackAndAddToInbox(message, "exist local message on " + getClass().getSimpleName());

                        return true;
                    }
                }

                // Reached for every message flagged for saving that was neither abandoned nor
                // matched to a local copy.
                saveMessageOnReceived(message, localMsgID);
            }
        }

        return false;
    }

    /**
     * The default implementation queues a save action and indexes the message for search; it does
     * not use localMsgID.
     */
    protected void saveMessageOnReceived(IMMessage message, String localMsgID) {
        MessageProcessorFactory.getInstance().addAction(message, new SaveMessageAction(message));
        MessageSearchDb.saveMessage(message);
    }

    private void processInbox(IMMessage message) {
        SaveInboxItemAction saveInboxItemAction = new SaveInboxItemAction(message);
        MessageProcessorFactory.getInstance().addAction(message, saveInboxItemAction);
    }

    /**
     * Only own messages are marked read: always when the platform type is 3, and otherwise unless
     * the conversation's chatter URI equals the fixed value below. Messages from others keep the
     * read flag they arrived with.
     */
    private void setRead(IMMessage message, IIMConversation conversation) {
        if (message.isFromSelf()){
            if (message.getPlatformType() == 3){
                message.setRead(true);
            }else if (!"281474976720003".equals(conversation.getChatterURI())){
                message.setRead(true);
            }
        }
    }

    /**
     * 各个接收器的实现类
     */
    protected abstract IIMConversation getConversation(IMMessage message);
}
