/*
 * Fetches the server-side conversation id for a one-to-one chat with a given contact, then hands
 * it to the matching local conversation. The inherited SimpleRequester passes each request string,
 * a contact id, to request, which calls the core API. The resulting P2PConversationInfo is then
 * passed to doOnNext.
 */
package com.nd.android.coresdk.conversation.impl.creator;

import android.util.Log;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.SimpleRequester;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl_P2P;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.p2PEntityGroup.IMCoreApiCom;
import com.nd.android.coresdk.p2PEntityGroup.P2PConversationInfo;
import com.nd.sdp.imapp.fix.Hack;

public class ConversationRequester extends SimpleRequester<String, P2PConversationInfo> {
    private ConversationRequester() {
        // This enables the base class's caching of requests that could not be sent, so a request
        // made too early is kept.
        mIsNeedCacheUnSendRequest = true;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected P2PConversationInfo request(String request) {
        Log.d(TAG, "request: " + request);
        return IMCoreApiCom.createP2pConversation(request);
    }

    @Override
    protected void doOnNext(P2PConversationInfo info) {
        if (info == null) {
            return;
        }
        // The member is the contact id, and type 0 is the one-to-one type that
        // P2PConversationCreator reports.
        String contactId = info.getMember();

        ConversationManager conversationManager = Instance.get(ConversationManager.class);
        IIMConversation conversation = conversationManager.getConversationByUriFromCache(contactId, 0);
        String conversationId = info.getConvid();
        // If nothing is cached, a conversation is created with the server id already set;
        // createConversation may still return null.
        if (conversation == null) {
            conversation = conversationManager.createConversation(conversationId, contactId, 0);

        }
        // The instanceof check also rules out null, and only one-to-one implementations are given
        // the id.
        if(conversation != null && conversation instanceof IMConversationImpl_P2P){
            ((IMConversationImpl_P2P)conversation).notifyGetConversationIdResult(conversationId);
        }

    }
}
