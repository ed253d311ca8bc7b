/*
 * Runs the outgoing-message interceptors found through the service loader, which are loaded and
 * sorted once in the static initializer. intercept asks them in priority order, and the first
 * result whose status is not CONTINUE ends the walk. That status is returned after the message's
 * status or its sending-pool entry is updated. A null result counts as CONTINUE, and if every
 * interceptor continues, intercept returns CONTINUE.
 */
package com.nd.android.coresdk.message.interceptor;

import android.text.TextUtils;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.tools.ServiceLoaderUtils;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.pool.SendingMessagePool;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessageInterceptor {
	private static final String TAG = "MessageInterceptor";
	/**
	 * Filled and sorted only in the static block; the class offers no way to add to the list
	 * afterwards.
	 */
	private static final List<IMessageInterceptor> mInterceptors = new ArrayList<>();
	static {
		List<IMessageInterceptor> fromSL = ServiceLoaderUtils.getFromServiceLoader(IMessageInterceptor.class);
		mInterceptors.addAll(fromSL);
		for (IMessageInterceptor messageInterceptor : mInterceptors) {
			// An interceptor above this priority still loads and runs ahead of the rest; only a
			// warning is logged.
			if (messageInterceptor.getPriority() > 1073741825) {
				LogProxy.e(TAG, messageInterceptor.getClass() + " used a too high priority which may cause come unexpected error");
			}
		}
		// higher priority interceptors run first
		Collections.sort(mInterceptors, new Comparator<IMessageInterceptor>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public int compare(IMessageInterceptor o1, IMessageInterceptor o2) {
				// Sorts in descending order: for priorities 1073741825 and 5, o2 minus o1 is 5 -
				// 1073741825, a negative value, so the 1073741825 interceptor sorts first.
				return o2.getPriority()-o1.getPriority();
			}
		});
	}

	public MessageInterceptor() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static InterceptStatus intercept(IMConversationImpl pConversation, IMMessage pMessage) {
		// A missing conversation or message counts as intercepted, so nothing is sent and no
		// status is changed.
		if (pConversation == null || pMessage == null) {
			return InterceptStatus.INTERCEPTED;
		}
		for (IMessageInterceptor interceptor : mInterceptors) {
			InterceptResult result = interceptor.intercept(pConversation, pMessage);
			if (result == null || result.getStatus() == InterceptStatus.CONTINUE) {
				continue;
			}
			String errorMsg = result.getErrorMsg();
			switch (result.getStatus()) {
				// FORBIDDEN and TERMINATED set status 2 and FINISHED sets status 4, each after
				// storing any non-empty error as send_error. CANCEL only removes the message from
				// the sending pool. Other statuses change nothing here.
				case FORBIDDEN:
				case TERMINATED:
					if (!TextUtils.isEmpty(errorMsg)) {
						pMessage.addExtValue("send_error", errorMsg, false);
					}
					IMSDKMessageUtils.setStatusAndNotify(2, pMessage, pConversation);
					break;
				case FINISHED:
					if (!TextUtils.isEmpty(errorMsg)) {
						pMessage.addExtValue("send_error", errorMsg, false);
					}
					IMSDKMessageUtils.setStatusAndNotify(4, pMessage, pConversation);
					break;
				case CANCEL:
					Instance.get(SendingMessagePool.class).remove(pMessage.getLocalMsgID());
					break;
				default:
					break;
			}
			// The status is returned as is, including statuses the switch ignores, so the caller
			// sees CANCEL or any other stopping status unchanged.
			return result.getStatus();
		}
		return InterceptStatus.CONTINUE;
	}
}
