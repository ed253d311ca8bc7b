/*
 * Drops copies of the user's own messages that come back with origin 1 from platform 3. A copy
 * that is not saved to the database is rejected outright. A saved copy is rejected when its
 * sequence number matches a message in SendingMessagePool. If that pending message also has status
 * 1 and a known conversation, the copy takes over its local id and the pool sets status 3.
 */
package com.nd.android.coresdk.message.impl.filter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessageFilter;
import com.nd.android.coresdk.message.pool.SendingMessagePool;
import com.nd.sdp.imapp.fix.Hack;

public class SelfOnlineMessageFilter  implements IMessageFilter {
	public SelfOnlineMessageFilter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean isValid(@NonNull IMMessage message) {
		boolean result = true;
		if(message.isFromSelf() && message.getMessageOrigin() == 1){
			int platform = message.getPlatformType();
			if(platform == 3){
				if(!message.isSaveDb()){
					result = false;
				} else {
					// a copy of a message still waiting in the sending pool updates that message's status
					IMMessage origin = SendingMessagePool.getInstance().getSeq(message.getMsgSeq());
					if(origin != null){
						if(origin.getStatus() == 1){
							IIMConversation conversation = ConversationManager.getInstance().getConversation(origin.getConversationId());
							if(conversation != null){
								Log.d("SendingMessagePool", "notify message status by receive message");
								// The copy takes the pending message's local id before it is
								// passed to changeSendStatus, so the status update is keyed to
								// that id.
								message.setLocalMessageId(origin.getLocalMsgID());
								SendingMessagePool.getInstance().changeSendStatus(message, (IMConversationImpl)conversation, 3);
							}
						}
						// The copy is rejected whenever a pooled match exists, even if the match's
						// status is not 1 or its conversation is missing; with no match, a saved
						// copy stays valid.
						result = false;
					}
				}
			}
		}
		return result;
	}
}
