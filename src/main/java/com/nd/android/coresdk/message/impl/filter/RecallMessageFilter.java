/*
 * Screens received messages: a message without recall flag 5 passes untouched, while a recalled
 * copy is matched to a stored message. On a match, the stored copy is updated, its save is queued,
 * it leaves the search index, and both its conversation and the global dispatcher are told. The
 * incoming copy is then dropped by returning false.
 */
package com.nd.android.coresdk.message.impl.filter;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.dbAction.impl.SaveMessageAction;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.consumer.MessageProcessorFactory;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.db.MessageSearchDb;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessageFilter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 收到已撤回的消息（撤回标志5）时，若本地已有该消息，则把本地消息标为撤回并通知，收到的这条不再处理
 */
public class RecallMessageFilter implements IMessageFilter {

    public RecallMessageFilter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A recalled copy with no local message goes on and is stored as recalled. A local message
     * already recalled (2 or 5) is left as it is.
     */
    @Override
    public boolean isValid(@NonNull IMMessage message) {
        if (message.getRecallFlag() != 5) {
            return true;
        }
        // The match key is conversation id plus time, not a message id.
        IMMessage local = MessageDbOperator.getMessageByTime(message.getConversationId(), message.getTime());
        if (local == null) {
            return true;
        }
        if (local.getRecallFlag() != 2 && local.getRecallFlag() != 5) {
            local.setRecallFlag(5);
            // The save of the updated local copy is queued through the processor factory, keyed to
            // the incoming message.
            MessageProcessorFactory.getInstance().addAction(message, new SaveMessageAction(local));
            // Removal from the search index uses the local message id.
            MessageSearchDb.delete(local.getLocalMsgID());
            IMConversationImpl conversation = (IMConversationImpl) Instance.get(ConversationManager.class)
                    .getConversation(local.getConversationId());
            // A conversation the manager does not hold only skips its own callback; the dispatcher
            // below is still notified.
            if (conversation != null) {
                conversation.onMessageRecalled(local);
            }
            MessageDispatcher.instance.onMessageRecalled(local);
        }
        // False whenever a local copy exists, even one already recalled, so the incoming copy goes
        // no further.
        return false;
    }
}
