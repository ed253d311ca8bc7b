/*
 * Checks that a message's conversation is known to the ConversationManager obtained through
 * Instance. It answers CONTINUE when the lookup finds the conversation and UNKNOWN when the lookup
 * returns null.
 */
package com.nd.android.coresdk.message.impl.complete;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessageInfoComplete;
import com.nd.sdp.imapp.fix.Hack;

public class P2pMessageInfoComplete implements IMessageInfoComplete {
	public P2pMessageInfoComplete() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The message must not be null; when this is reached through MessageInfoComplete.completeInfo,
	 * that null check has already been made. A failed lookup creates and changes nothing, and the
	 * caller decides what UNKNOWN means.
	 */
	@Override
	public ProcessorResult toComplete(IMMessage message) {
		ProcessorResult result = ProcessorResult.CONTINUE;
		ConversationManager conversationManager = Instance.get(ConversationManager.class);
		IIMConversation conversation = conversationManager.getConversation(message.getConversationId());
		if(conversation == null){
			result = ProcessorResult.UNKNOWN;
		}
		return result;
	}
}
