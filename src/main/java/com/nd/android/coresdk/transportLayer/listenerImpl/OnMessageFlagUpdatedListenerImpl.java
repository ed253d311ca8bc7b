/*
 * Applies send-state flag changes reported by the IM core to the SDK's message objects. Only
 * IMMessage instances whose conversation ConversationManager can find are handled. The new flag is
 * stored and saved to the database only when no error text comes with it. Either way, the
 * conversation and the dispatcher are then notified with the old and new flags.
 */
package com.nd.android.coresdk.transportLayer.listenerImpl;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.imcore.callback.OnMessageFlagUpdatedListener;
import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 消息状态更新回调
 */
@Keep
@Service(OnMessageFlagUpdatedListener.class)
public class OnMessageFlagUpdatedListenerImpl implements OnMessageFlagUpdatedListener {

    public OnMessageFlagUpdatedListenerImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onMessageFlagUpdated(ISendMessage pMessage, int newFlag, String errorMsg) {
        // Null and other ISendMessage types are dropped without any notice.
        if (pMessage != null && pMessage instanceof IMMessage) {
            IIMConversation conversation = Instance.get(ConversationManager.class).getConversation(pMessage.getConversationId());
            if (conversation != null) {
                IMMessage msg = (IMMessage) pMessage;
                // Read before setFlag, so listeners receive the value the message had before this
                // update.
                int oldFlag = pMessage.getFlag();
                // When error text is present the message keeps its old flag and is not saved, yet
                // listeners still receive newFlag together with the error.
                if (TextUtils.isEmpty(errorMsg)) {
                    msg.setFlag(newFlag);
                    MessageDbOperator.saveOrUpdate(msg);
                }
                ((IMConversationImpl) conversation).onMessageFlagUpdate(msg, oldFlag, newFlag, errorMsg);
                // The dispatcher receives null in place of errorMsg.
                MessageDispatcher.instance.onMessageFlagUpdate(msg, oldFlag, newFlag, null);
            }
        }
    }
}
