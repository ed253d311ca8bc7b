/*
 * Parses JSON control messages by reading their "cmd" field, asking ControlBodyFactory for the
 * matching control body, then filling that body with the raw content and the "ctl/json" type.
 */
package com.nd.android.coresdk.message.parser.impl;

import android.text.TextUtils;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody;
import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBodyFactory;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 控制类型消息实体解析器.
 */
public class ControlBodyParser extends BaseBodyParser<ControlBody> {
	
	public ControlBodyParser() {
		super("ctl/json");
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public ControlBody parseBody(String pMessageContent) {
		if (TextUtils.isEmpty(pMessageContent)) {
			return null;
		}
		ControlBody cBody = null;
		try {
			//通过控制cmd找到对应的控制消息块
			String cmd = new JSONObject(pMessageContent).optString("cmd");
			 ControlBodyFactory mControlBodyFactory = Instance.get(ControlBodyFactory.class);
			// A command the factory does not know yields null, and the method then returns null.
			cBody = mControlBodyFactory.getBody(cmd);
			if (cBody != null) {
				//找到后，填充字段
				cBody.setContent(pMessageContent);
				cBody.setContentType(mContentType);
				return cBody;
			}
		} catch (JSONException e) {
			// Content that is not valid JSON is printed as a stack trace and results in null.
			e.printStackTrace();
		}
		return null;
	}


}
