/*
 * Turns a raw incoming IM protocol string into an IMMessage. The string is split at the first CRLF
 * CRLF into a header block and a body. The header block is parsed into a map by
 * IMSDKMessageUtils.getHeaderMap. The headers then decide whether the message is dropped: a
 * remote/xml content type, a receivers list without the current user, or a platform list without
 * android. They also decide how the body is built: an Event-Dispatch header wraps the raw body in
 * a DispatchMessageBody, and otherwise MessageBodyParserFactory parses it by content type. The
 * resulting message takes burn and timer flags from the headers, plus the caller's ids, times,
 * read state and flag.
 */
package com.nd.android.coresdk.message.messageCodec;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.impl.BaseBody;
import com.nd.android.coresdk.message.body.impl.cnfMessageBody.DispatchMessageBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.config.MessageConfig;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.parser.MessageBodyParserFactory;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class MessageDecoder {
	
	private MessageDecoder() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Header names are looked up with exact-key Map.get on the map built from the header block.
	 */
	public static final String CONTENT_TYPE = "Content-Type";
	public static final String SUPPORT_PLATFORM = "Support-Platform";
	public static final String CONTENT_ENCODING = "Content-Encoding";
	public static final String CONTENT_RECEIVERS = "Content-Receivers";
	public static final String CONTENT_AT = "Content-At";
	public static final String EVENT_DISPATCH = "Event-Dispatch";
	
	/**
	 * 将收到的IM协议的消息体解析为IMMessage对象
	 * 
	 * @param pMsgStr 收到的IM协议的消息体
	 * @param senderId 消息发送者ID
	 * @param pdt 消息ID
	 * @param senderTime 消息发送时间
	 * @param inboxId 消息对应的收件箱ID
	 * @param conversationId 消息所从属的会话ID
	 * @param isRead 标明消息是否已读
	 * @param entityType 消息所从属的会话类型
	 */
	public static IMMessage parseChatContent(String pMsgStr, String senderId, long pdt, long senderTime, long inboxId, String conversationId, boolean isRead, int entityType) {
		// Same decoding with the flag set to 0.
		return parseChatContent(pMsgStr, senderId, pdt, senderTime, inboxId, conversationId, isRead, entityType, 0);
	}

	/**
	 * 将收到的IM协议的消息体解析为IMMessage对象
	 * 
	 * @param pMsgStr 收到的IM协议的消息体
	 * @param senderId 消息发送者ID
	 * @param pdt 消息ID
	 * @param senderTime 消息发送时间
	 * @param inboxId 消息对应的收件箱ID
	 * @param conversationId 消息所从属的会话ID
	 * @param isRead 标明消息是否已读
	 * @param entityType 消息所从属的会话类型
	 * @param pFlag 消息所做的标记
	 */
	public static IMMessage parseChatContent(String pMsgStr, String senderId, long pdt, long senderTime, long inboxId, String conversationId, boolean isRead, int entityType, int pFlag) {
		// Both the raw string and the conversation id are required. Either one empty gives null
		// before any header work.
		if ((TextUtils.isEmpty(pMsgStr)) || (TextUtils.isEmpty(conversationId))) {
			return null;
		}				
		
		// These defaults apply when there is no header block, or when the headers leave the type
		// or encoding empty.
		String contentType = "text/plain";
		String contentEncoding = "identity";
		String headerStr = null;
		String receivers = null;
		String eventDis = null;
		String contentBody = null;
		Map<String, String> headerMap = new HashMap<String, String>();
		// Worked example: "Content-Type: text/plain\r\n\r\nhi" gives pos 24, headers
		// "Content-Type: text/plain" and body "hi". With no blank line at all, the whole string is
		// the body, headerStr stays null and headerMap stays the empty HashMap, so every later
		// header lookup is null.
		int pos = pMsgStr.indexOf("\r\n\r\n");
		contentBody = pMsgStr;
		if (pos >= 0) {
			headerStr = pMsgStr.substring(0, pos);
			contentBody = pMsgStr.substring(pos+4, pMsgStr.length());
			headerMap = IMSDKMessageUtils.getHeaderMap(headerStr);
			contentType = headerMap.get(CONTENT_TYPE);
			if(TextUtils.isEmpty(contentType)) {
				contentType = "text/plain";
			}
			String tmpContentCodec = headerMap.get(CONTENT_ENCODING);
			if(!TextUtils.isEmpty(tmpContentCodec)) {
				contentEncoding = tmpContentCodec;
			}
			receivers = headerMap.get(CONTENT_RECEIVERS);
			eventDis = headerMap.get(EVENT_DISPATCH);
		}
		
		// Only remote/xml, in any letter case, is refused. contentType is never empty here because
		// of the default above.
		if(!isValidContentType(contentType)) {
			IMLogger.w("chatLog", "received a message but contentType is not valid msg:contentType="+contentType+", convid=" + conversationId + ", msgid=" + pdt + ", inboxid=" + inboxId);
			return null;
		}
		
		if (!TextUtils.isEmpty(receivers)) {
			
			// Wrapping both sides in commas makes this a whole-entry match in a comma-separated
			// list. With receivers "10,200" and current uri "20", ",10,200," does not contain
			// ",20,", so the message is dropped. An empty or missing receivers header skips the
			// check.
			receivers = "," + receivers + ",";
			String uri = "," + IMSDKGlobalVariable.getCurrentUri() + ",";
			if (!receivers.contains(uri)) {
				IMLogger.w("chatLog", "received a message but current user is not in the receivers："+"convid=" + conversationId + ", msgid=" + pdt + ", inboxid=" + inboxId);
				return null;
			}
		}
		
		if (headerMap != null) {
			String supportPlatforms = headerMap.get(SUPPORT_PLATFORM);
			if (!TextUtils.isEmpty(supportPlatforms)) {
				// A case-insensitive substring test: "iOS,Android" passes, while "ios,web" drops
				// the message.
				supportPlatforms = supportPlatforms.toLowerCase();
				if (!supportPlatforms.contains("android")) {
					IMLogger.w("chatLog", "received a message but not support android:" + "convid=" + conversationId + ", msgid=" + pdt + ", inboxid=" + inboxId);
					return null;
				}
			}
		}
		
		IMessageBody body = null;
		
		// On the dispatch path the body gets the event value, the raw body and all headers as a
		// JSON string. Neither the content-type parser nor the validity check runs.
		if(!TextUtils.isEmpty(eventDis)) {
			DispatchMessageBody dispatchBody = new DispatchMessageBody();
			dispatchBody.setData(eventDis, contentBody, getHeaderJsonString(headerMap));
			body = dispatchBody;
		} else {
			MessageBodyParserFactory messageBodyParserFac = Instance.get(MessageBodyParserFactory.class);
			// A null body means no parser accepted this content type, so the message is dropped.
			body = messageBodyParserFac.parse(contentType, contentBody);
			if(body == null) {
				IMLogger.w("chatLog", "received a unknown message:" + contentType + ",convid=" + conversationId + ", msgid=" + pdt + ", inboxid=" + inboxId);
				return null;
			}
			// Bodies extending BaseBody must also pass isValid. Other IMessageBody implementations
			// are kept as parsed.
			if(body instanceof BaseBody) {
				boolean isValid = false;
				BaseBody baseBody = (BaseBody)body;
				isValid = baseBody.isValid();
				if(!isValid) {
					IMLogger.w("chatLog", "received a unknown message:" + contentType + ",convid=" + conversationId + ", msgid=" + pdt + ", inboxid=" + inboxId);
					return null;
				}
			}
		}
		
		IMMessage chatEntity = new IMMessage(body);
		MessageConfig config = chatEntity.getConfig();
		// Burn depends only on the content type containing "-burn/".
		boolean isBurn = contentType.contains("-burn/");
		if(isBurn) {
			config.setBurn(true);
		} else {
			config.setBurn(false);
		}
		// Timer depends only on the presence of the Message-Timer header, not on its value.
		if(headerMap.containsKey("Message-Timer")) {
			config.setTimer(true);
		} else {
			config.setTimer(false);
		}
		chatEntity.setHeaderString(headerStr);
		chatEntity.setMessageEncoding(contentEncoding);
		chatEntity.setEntityGroupType(entityType);
		chatEntity.setConversationId(conversationId);
		chatEntity.setSender(senderId);
		chatEntity.setTime(senderTime);
		chatEntity.setInBoxMsgId(inboxId);
		chatEntity.setRead(isRead);
		chatEntity.setMsgId(pdt);
		chatEntity.setStatus(6);
		chatEntity.setFlag(pFlag);
		
		return chatEntity;
	}
	
	/**
	 * Copies every header into a JSON object. An empty map gives "{}". Any exception is printed
	 * and gives null, and that null is what the dispatch body then receives.
	 */
	private static String getHeaderJsonString(Map<String, String> headerMap) {
		String jsonString = null;
		
		try {
			JSONObject headerJO = new JSONObject("{}");  
			for (Map.Entry<String, String> entry : headerMap.entrySet()) {  
				headerJO.put(entry.getKey(), entry.getValue());
			} 
			jsonString = headerJO.toString();
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		
		return jsonString;
	}
	
	private static boolean isValidContentType(String contentType) {
		// A null content type counts as invalid.
		return contentType != null ? !contentType.equalsIgnoreCase("remote/xml") : false;
	}
}
