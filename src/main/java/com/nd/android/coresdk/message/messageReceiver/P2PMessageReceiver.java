/*
 * Receiver for conversation type 0. isValid decides whether this receiver takes a message, and
 * getConversation resolves its conversation. When the conversation is unknown and its id is
 * composite, getConversation retries by peer URI. If that fails, it starts an unknown-contact
 * request, parks the message and returns null, so the base pipeline stops.
 */
package com.nd.android.coresdk.message.messageReceiver;

import com.nd.android.coresdk.agent.AgentUser;
import com.nd.android.coresdk.agent.AgentUserManager;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.contact.UnknownContactProcessor;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl_P2P;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.pool.UnknownMessagePool;
import com.nd.sdp.imapp.fix.Hack;

public class P2PMessageReceiver extends AbstractMessageReceiver {

    public P2PMessageReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected IIMConversation getConversation(IMMessage message){
        IIMConversation result = null;
        if (message != null) {
            String conversationId = message.getConversationId();
            ConversationManager cm = Instance.get(ConversationManager.class);
            result = cm.getConversation(conversationId);
            if (result == null) {
                // Example: id me_peer with current URI me splits into me and peer, so the type 0
                // conversation for peer is looked up and told its id. An id with more underscores,
                // or whose first part differs from the current URI, skips this fallback.
                if (conversationId.contains("_")) {
                    String[] split = conversationId.split("_");
                    if (split.length == 2) {
                        String currentUri = IMSDKGlobalVariable.getCurrentUri();
                        if (currentUri.equals(split[0])) {
                            result = cm.getConversationByUri(split[1], 0);
                            if (result != null) {
                                ((IMConversationImpl_P2P)result).notifyGetConversationIdResult(conversationId);
                                return result;
                            }
                        }
                    }
                }

                // Reached when no conversation was found. The message is not processed now but
                // held in UnknownMessagePool while the contact is requested.
                Instance.get(UnknownContactProcessor.class).doRequest(conversationId);
                Instance.get(UnknownMessagePool.class).addMessage(message);//加入待处理队列
            }

        }
        return result;
    }

    @Override
    public boolean isValid(IMMessage message) {
        // Accepts by default, so an unknown conversation or a personal chatter is taken. A
        // non-personal chatter is accepted only if an agent user exists for it and its agent is
        // not PSP. Rejecting lets later type 0 receivers in the factory's list try the message.
        boolean flag = true;
        ConversationManager conversationManager = Instance.get(ConversationManager.class);
        IIMConversation conversation = conversationManager.getConversation(message.getConversationId());
        if (conversation != null){
            String chatterUri = conversation.getChatterURI();
            if (!IMSDKMessageUtils.isPersonalUser(chatterUri)){
                AgentUser apiUser = AgentUserManager.getAgentUser(chatterUri);
                flag = apiUser != null && !"PSP".equals(apiUser.getAgent());
            }
        }

        return flag;
    }

    @Override
    public int getConversationType() {
        return 0;
    }
}
