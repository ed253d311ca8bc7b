package com.nd.android.coresdk.message.messageReceiver;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.p2PEntityGroup.ConversationInfo;
import com.nd.android.coresdk.p2PEntityGroup.IMCoreApiCom;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Receiver of group conversation (type 1) messages. A conversation id not known locally is asked
 * of the IM core API, whose gid is the group's; a conversation it does not know drops the message.
 */
public class GroupMessageReceiver extends AbstractMessageReceiver {

    public GroupMessageReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected IIMConversation getConversation(IMMessage message) {
        ConversationManager cm = Instance.get(ConversationManager.class);
        IIMConversation result = cm.getConversation(message.getConversationId());
        if (result == null) {
            ConversationInfo info = IMCoreApiCom.getConversationInfo(message.getConversationId());
            if (info != null && info.getGid() > 0) {
                result = cm.createConversation(message.getConversationId(), String.valueOf(info.getGid()), 1);
            }
        }
        return result;
    }

    @Override
    public boolean isValid(IMMessage message) {
        return true;
    }

    @Override
    public int getConversationType() {
        return 1;
    }
}
