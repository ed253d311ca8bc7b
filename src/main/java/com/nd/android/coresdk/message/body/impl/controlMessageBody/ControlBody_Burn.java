/*
 * Handles a burn-after-read control. The msg_time in the content identifies the target message in
 * the same conversation as the control message, and that message is then deleted through its
 * conversation. Nothing is deleted when the message is missing, has recall flag 2 or 5, or has no
 * conversation. Invalid JSON is only printed, and processing always ends with FINISH.
 */
package com.nd.android.coresdk.message.body.impl.controlMessageBody;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlBody_Burn extends ControlBody {
    private static final long serialVersionUID = -3480864596514460369L;

    {
        mControlType = BURN;
    }

    @Override
    public ProcessorResult processBusiness(@NonNull IMMessage msg) {
        try {
            JSONObject jsObj = new JSONObject(mContent);
            // optLong gives 0 when msg_time is absent, so the lookup then searches for a message
            // at time 0.
            long msgTime = jsObj.optLong("msg_time");
            IMMessage message = MessageDbOperator.getMessageByTime(msg.getConversationId(), msgTime);
            // ControlBody_Recall sets flag 5, so a message that is already recalled is left in
            // place here.
            if (message == null || message.getRecallFlag() == 2 || message.getRecallFlag() == 5) {
                return ProcessorResult.FINISH;
            }

            IIMConversation conv = Instance.get(ConversationManager.class).getConversation(msg.getConversationId());
            if (conv != null) {
                conv.deleteMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ProcessorResult.FINISH;
    }

}
