/*
 * Applies a recall control to a stored message. The target is found by the content's msg_time in
 * the control message's conversation. It gets recall flag 5, and optionally a delayed extension
 * holding the recaller's uid. The conversation is then updated, a save is queued, the search entry
 * is removed and dispatcher listeners are notified. A missing message or conversation, or a flag
 * that is already 2 or 5, ends processing with no change.
 */
package com.nd.android.coresdk.message.body.impl.controlMessageBody;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.dbAction.impl.SaveMessageAction;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.consumer.MessageProcessorFactory;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.db.MessageSearchDb;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.impl.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlBody_Recall extends ControlBody {
    private static final long serialVersionUID = 7530437070972121646L;

    {
        mControlType = RECALL_MESSAGE;
    }

    @Override
    public ProcessorResult processBusiness(@NonNull IMMessage msg) {
        try {
            JSONObject jsObj = new JSONObject(mContent);
            long msgTime = jsObj.optLong("msg_time");
            String convid = msg.getConversationId();
            IMMessage message = MessageDbOperator.getMessageByTime(convid, msgTime);
            if (message == null) {
                return ProcessorResult.FINISH;
            }
            int flag = message.getRecallFlag();
            // Because flag 5 is checked here, a second recall for the same msg_time returns early
            // instead of repeating the updates.
            if (flag == 2 || flag == 5) {
                return ProcessorResult.FINISH;
            }

            // The cast expects the manager to return an IMConversationImpl, which provides
            // onMessageRecalled.
            IMConversationImpl conversation = (IMConversationImpl) Instance.get(ConversationManager.class).getConversation(convid);
            if (conversation == null) {
                return ProcessorResult.FINISH;
            }
            // The flag is set before the conversation callback and the queued save, so both work
            // with the recalled state.
            message.setRecallFlag(5);
            String uid = jsObj.optString("recaller_uid");
            // optString gives "" when recaller_uid is absent, so no extension is added in that
            // case.
            if (!TextUtils.isEmpty(uid)) {
                message.addExt(new MessageExtDelayed("recaller_uid", uid));
            }
            conversation.onMessageRecalled(message);
            // The save is queued as an action through MessageProcessorFactory and tied to the
            // incoming control message, not written directly here.
            MessageProcessorFactory.getInstance().addAction(msg, new SaveMessageAction(message));
            MessageSearchDb.delete(message.getLocalMsgID());
            MessageDispatcher.instance.onMessageRecalled(message);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ProcessorResult.FINISH;
    }
}
