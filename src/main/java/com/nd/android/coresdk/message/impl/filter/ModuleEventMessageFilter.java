/*
 * Rejects messages that are handled outside the normal flow. Messages of conversation type 2 are
 * broadcast as a receive_customIMMessage event carrying the raw message. Messages with event,
 * event/json or tel/json content are handed to the message's own processBusiness.
 */
package com.nd.android.coresdk.message.impl.filter;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessageFilter;
import com.nd.sdp.android.proxylayer.eventProxy.EventProxy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class ModuleEventMessageFilter implements IMessageFilter {

	public ModuleEventMessageFilter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public boolean isValid(@NonNull IMMessage message) {
		boolean result = true;			
		if(message.getConversationType() == 2){
			String eventName = "receive_customIMMessage";			
			Map<String, String> eventData = new HashMap<String,String>();
			eventData.put("msg", message.getRawMessage());
			
			EventProxy.sendEvent(IMSDKGlobalVariable.getContext(), eventName, eventData);
			// Returning false makes MessageFilter ack the message and return FINISH, so after the
			// event is sent a type 2 message goes no further in the chain.
			result = false;
		}
		else
		{
			// The comparison ignores case, so EVENT/JSON matches too; any other content type,
			// including null, leaves the message valid.
			if("event".equalsIgnoreCase(message.getContentType()) 
					|| "event/json".equalsIgnoreCase(message.getContentType()) 
					|| "tel/json".equalsIgnoreCase(message.getContentType())){
				result = false;
				message.processBusiness();
			}
		}
		
		return result;
	}

}
