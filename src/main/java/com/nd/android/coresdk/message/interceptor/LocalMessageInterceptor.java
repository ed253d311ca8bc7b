/*
 * Service-loaded interceptor that stops any message with a non-empty KEY_LOCAL_ONLY ext value from
 * being sent, setting status 3 and notifying instead; every other message continues.
 */
package com.nd.android.coresdk.message.interceptor;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

@Keep
@Service(IMessageInterceptor.class)
public class LocalMessageInterceptor implements IMessageInterceptor {
	public LocalMessageInterceptor() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 1073741825 is the highest priority MessageInterceptor accepts without logging a warning, and
	 * higher values run first, so this check comes before every interceptor with a lower priority.
	 */
	@Override
	public int getPriority() {
		return 1073741825;
	}

	/**
	 * For a local-only message, pConversation is cast to IMConversationImpl, so it must be that
	 * type; MessageInterceptor.intercept passes one.
	 */
	@Nullable
	@Override
	public InterceptResult intercept(IIMConversation pConversation, IMMessage pMessage) {
		String localOnly = pMessage.getExtValue("KEY_LOCAL_ONLY");
		if (TextUtils.isEmpty(localOnly)) {
			return new InterceptResult(InterceptStatus.CONTINUE);
		} else {
			// local-only messages are never sent; only their status is updated
			IMSDKMessageUtils.setStatusAndNotify(3,
											  pMessage,
											  (IMConversationImpl) pConversation);
			return new InterceptResult(InterceptStatus.INTERCEPTED);
		}
	}
}
