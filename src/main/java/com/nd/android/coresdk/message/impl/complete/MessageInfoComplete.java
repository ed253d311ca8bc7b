/*
 * Dispatches a message to the completer registered for its conversation type. The eager
 * singleton's private constructor registers only type 0, which maps to P2pMessageInfoComplete.
 */
package com.nd.android.coresdk.message.impl.complete;

import com.nd.android.coresdk.common.AbstractFactory;
import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessageInfoComplete;
import com.nd.sdp.imapp.fix.Hack;

public class MessageInfoComplete extends AbstractFactory<Integer, IMessageInfoComplete> {
	
	private static final MessageInfoComplete mInstance = new MessageInfoComplete();
	
	public static MessageInfoComplete getInstance(){
		return mInstance;
	}
	
	private MessageInfoComplete(){
		register(0, new P2pMessageInfoComplete());
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Returns FINISH for a null message or for a conversation type with no registered completer.
	 * Otherwise it returns what the completer reports; for example, a type-0 message gets the
	 * answer from P2pMessageInfoComplete.
	 */
	public ProcessorResult completeInfo(IMMessage imMessage){
		ProcessorResult result = ProcessorResult.FINISH;
		if(imMessage != null){
			IMessageInfoComplete messageComplete = get(imMessage.getConversationType());
			if(messageComplete != null){
				result = messageComplete.toComplete(imMessage);
			}
		}
		return result;
	}
}
