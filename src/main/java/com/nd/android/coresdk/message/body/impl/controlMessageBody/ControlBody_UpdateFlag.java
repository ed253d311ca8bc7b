/*
 * Applies a message flag change. Unlike the recall and burn bodies, it takes the conversation id
 * from the content's conv_id field, not from the control message. The message found by conv_id and
 * msg_time gets updated_msg_flag as its flag and is saved directly. Then input_msg_flag and the
 * new flag go to the conversation and to MessageDispatcher listeners. A missing message or
 * conversation is reported through ErrorUtils.uploadError, and processing ends.
 */
package com.nd.android.coresdk.message.body.impl.controlMessageBody;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlBody_UpdateFlag extends ControlBody {
    private static final long serialVersionUID = 7530437070972121646L;

    {
        mControlType = UPDATE_MSG_FLAG;
    }

    @Override
    public ProcessorResult processBusiness(@NonNull IMMessage msg) {
        try {
            JSONObject jsObj = new JSONObject(mContent);
            long msgtime = jsObj.optLong("msg_time");
            String convid = jsObj.optString("conv_id");
            IMMessage message = MessageDbOperator.getMessageByTime(convid, msgtime);
            if (message == null) {
                ErrorUtils.uploadError("update flag", 0, "can't find message when update flag:convid=" + convid + ",flag=" + msgtime);
                return ProcessorResult.FINISH;
            }

            IMConversationImpl conversation = (IMConversationImpl) Instance.get(ConversationManager.class).getConversation(convid);
            if (conversation == null) {
                ErrorUtils.uploadError("update flag", 0, "can't find conversation when update flag:convid=" + convid + ",flag=" + msgtime);
                return ProcessorResult.FINISH;
            }
            // Absent fields read as 0, e.g. content holding only updated_msg_flag 3 passes input 0
            // and updated 3.
            int updatedFlag = jsObj.optInt("updated_msg_flag");
            int inputFlag = jsObj.optInt("input_msg_flag");
            message.setFlag(updatedFlag);
            // The message is saved before any listener is called, so listeners that read the
            // database see the new flag.
            MessageDbOperator.saveOrUpdate(message);
            // The conversation is updated first, then dispatcher listeners get the same flag
            // values.
            conversation.onMessageFlagUpdate(message, inputFlag, updatedFlag, null);
            MessageDispatcher.instance.onMessageFlagUpdate(message, inputFlag, updatedFlag, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ProcessorResult.FINISH;
    }
}
