/*
 * Resolves a conversation id whose messages are held in UnknownMessagePool. request looks up
 * server-side conversation info for the id. When the member and conversation id are present, it
 * returns that info tagged with the requested id; otherwise it returns a fresh info carrying only
 * that id. doOnNext takes such an info, finds or creates the type 0 conversation for the member
 * and saves it. It then asks UnknownMessagePool to process the held messages, or to abandon them
 * when nothing usable was resolved.
 */
package com.nd.android.coresdk.contact;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.agent.AgentUser;
import com.nd.android.coresdk.agent.AgentUserManager;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.SimpleRequester;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl_P2P;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.pool.UnknownMessagePool;
import com.nd.android.coresdk.p2PEntityGroup.ConversationInfo;
import com.nd.android.coresdk.p2PEntityGroup.IMCoreApiCom;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.imapp.fix.Hack;

public class UnknownContactProcessor extends SimpleRequester<String, ConversationInfo> implements Clearable {

    public UnknownContactProcessor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ConversationInfo request(String requestConversationId) {
        Log.d(TAG, "request: " + requestConversationId);
        // Fallback result, returned on every failure path, that holds only the requested id.
        ConversationInfo info = new ConversationInfo();
        info.setRequestConversationId(requestConversationId);

        ConversationInfo conversationInfo = IMCoreApiCom.getConversationInfo(requestConversationId);
        if (conversationInfo == null) {
            LogProxy.e(TAG, "getP2PConversation：get entity group fail by conversation id:" + requestConversationId);
        } else {
            if (!TextUtils.isEmpty(conversationInfo.getMember()) &&
                    !TextUtils.isEmpty(conversationInfo.getConvid())) {

                String user = conversationInfo.getMember();
                // An agent member is accepted only if the agent can be loaded synchronously; if
                // not, the fallback is returned and the looked-up info is discarded.
                if (IMSDKMessageUtils.isAgentUser(user)) {
                    AgentUser agentUser = AgentUserManager.getAgentUserSync(user);
                    if (agentUser == null) {
                        return info;
                    }
                }

                // Tags the server info with the id that was asked for, because the server's convid
                // may differ from it and doOnNext compares the two.
                conversationInfo.setRequestConversationId(requestConversationId);
                info = conversationInfo;
            } else {
                LogProxy.e(TAG, "getP2PConversation：get entity group fail by conversation id:" + requestConversationId + "," + conversationInfo);
            }
        }

        return info;
    }

    @Override
    public void doOnNext(ConversationInfo info) {
        // A null info is ignored, so the pooled messages are neither processed nor abandoned here.
        if (info != null) {
            if (!TextUtils.isEmpty(info.getMember()) && !TextUtils.isEmpty(info.getConvid())) {

                String requestConversationId = info.getRequestConversationId();
                String user = info.getMember();
                ConversationManager conversationManager = Instance.get(ConversationManager.class);
                // Looks the conversation up by member uri rather than by id, since the requested
                // id need not be the member's actual conversation id.
                IMConversationImpl conversation = (IMConversationImpl) conversationManager.getConversationByUri(user,
                        0);
                String newConversationId = info.getConvid();

                if (conversation == null) {
                    conversation = (IMConversationImpl) conversationManager.createConversation(
                            newConversationId, user, 0);

                } else {
                    String oldConversationId = conversation.getConversationId();
                    // An existing P2P conversation whose id differs from the server's convid is
                    // notified of the new id before it is saved.
                    if (conversation instanceof IMConversationImpl_P2P && !TextUtils.equals(newConversationId,
                            oldConversationId)) {
                        ((IMConversationImpl_P2P) conversation).notifyGetConversationIdResult(newConversationId);
                    }
                }

                if (conversation != null) {
                    // gid is turned into text by string concatenation before it is stored as the
                    // entity group id.
                    conversation.setEntityGroupId(info.getGid() + "");
                    ConversationDbOperator.saveOrUpdateConversation(conversation);
                    // When the ids differ, both are passed to the pool; for example, request c1
                    // resolved to c2 calls processMessage(c1, c2), while c1 resolved to c1 calls
                    // processMessage(c1).
                    if (!requestConversationId.equals(newConversationId)) {
                        Instance.get(UnknownMessagePool.class).processMessage(requestConversationId, newConversationId);

                    } else {
                        Instance.get(UnknownMessagePool.class).processMessage(requestConversationId);
                    }

                } else {
                    //把丢进UnknownMessagePool中的消息放弃掉
                    UnknownMessagePool.getInstance().abandonMessage(info.getRequestConversationId(), false);

                }

            } else {
                //把丢进UnknownMessagePool中的消息放弃掉
                UnknownMessagePool.getInstance().abandonMessage(info.getRequestConversationId(), false);

            }

        }
    }
}
