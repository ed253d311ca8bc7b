/*
 * Parses stream XML messages into a StreamMessageBody. It builds a body only when the stream
 * action is sender_close and close_reason is "1", recording whether a file or a folder was sent.
 * Any other action or close reason, or a stream tag without both session and action attributes,
 * returns null.
 */
package com.nd.android.coresdk.message.parser.impl;

import android.text.TextUtils;

import com.nd.android.coresdk.message.body.impl.StreamMessageBody;
import com.nd.android.coresdk.message.messageCodec.ChatXmlUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 流消息的解析器.
 * 
 */
public class StreamBodyParser extends BaseBodyParser<StreamMessageBody> {

	private static final String STREAM = "stream";
	private static final String SESSION = "session";
	private static final String ACTION = "action";
	
	private static final String SENDER_CLOSE = "sender_close";
	private static final String CLOSE_REASON = "close_reason";
	
	private static final String FINISH = "1";
	
	private static final String FILE = "file";
	private static final String FOLDER = "folder";
	
	private static final String NAME = "name";
	private static final String MD5 = "md5";
	
	/**
	 * Value stored in the body's type field: 0 for a file, 1 for a folder, as set below.
	 */
	private static final int TYPE_FILE = 0;
	
	private static final int TYPE_FOLDER = 1;
	
	public StreamBodyParser() {
		super("stream/xml");
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public StreamMessageBody parseBody(String stream) {
		if (TextUtils.isEmpty(stream)) {
			return null;
		}
		StreamMessageBody body = null;
		String[] attributes = { SESSION, ACTION };
		String[] res = null;

		// Reads the session and action attributes of the stream tag, in the order listed in
		// attributes.
		res = ChatXmlUtils.getAttributeValueByTag(stream, STREAM, attributes);
		// Both attributes must be present; a short or missing result means the XML cannot be
		// handled.
		if (res == null || attributes.length != res.length ||
				null == res[0] || null == res[1]) {
			return null;
		}

		String session = res[0];
		String action = res[1];
		
		String closeReason = ChatXmlUtils.getValueByTag(stream, CLOSE_REASON);
		
		// Only a finished sender close produces a body. The action comparison ignores case, but
		// close_reason must be exactly "1".
		if (FINISH.equals(closeReason) && SENDER_CLOSE.equalsIgnoreCase(action)) {
			body = new StreamMessageBody();
			String name = "";
			String md5 = "";
			int type = TYPE_FILE;
			String[] tags = { NAME, MD5 };
			// The file tag is tried first and the folder tag only if that yields nothing. If
			// neither tag is found, the body keeps TYPE_FILE with an empty name and md5.
			res = ChatXmlUtils.getAttributeValueByTag(stream, FILE, tags);
			if (res != null && res.length > 0) {
				type = TYPE_FILE;
				name = res[0];
				md5 = res[1];
			} else {
				res = ChatXmlUtils.getAttributeValueByTag(stream, FOLDER, tags);
				if (res != null && res.length > 0) {
					type = TYPE_FOLDER;
					name = res[0];
					md5 = res[1];
				}
			}

			body.setType(type);
			body.setMd5(md5);
			body.setFileName(name);
			body.setSession(session);
			body.setContentType(mContentType);
			// The raw XML is kept as content next to the extracted fields.
			body.setContent(stream);
			return body;
		}

		return null;
	}
}
