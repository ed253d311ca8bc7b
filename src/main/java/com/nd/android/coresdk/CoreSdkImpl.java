/*
 * Static access point for the chat core SDK services. The connect and message services are single
 * instances created when the class loads and are returned on every call. The conversation,
 * extension and business services are looked up through Instance.get on each call, keyed by their
 * implementation classes.
 */
package com.nd.android.coresdk;

import com.nd.android.coresdk.business.CoreBusinessManager;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.service.BusinessService;
import com.nd.android.coresdk.service.ConnectService;
import com.nd.android.coresdk.service.ConnectServiceImpl;
import com.nd.android.coresdk.service.ConversationService;
import com.nd.android.coresdk.service.ExtensionService;
import com.nd.android.coresdk.service.ExtensionServiceImpl;
import com.nd.android.coresdk.service.MessageService;
import com.nd.android.coresdk.service.MessageServiceImpl;
import com.nd.sdp.imapp.fix.Hack;

/**
 * chatcore sdk 实现类
 */
public class CoreSdkImpl {
    /**
     * Created once when the class is initialised and shared by every getConnectService caller.
     */
    private static ConnectServiceImpl mConnectService = new ConnectServiceImpl();
    private static MessageServiceImpl mMessageService = new MessageServiceImpl();

	public CoreSdkImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 消息服务
	 */
	public static MessageService getMessageService(){
		return mMessageService;
	}

	/**
	 * 会话服务
	 */
	public static ConversationService getConversationService(){
		// ConversationManager is returned as the ConversationService, so that class must implement
		// the interface.
		return Instance.get(ConversationManager.class);
	}

	/**
	 * 链接服务
	 */
	public static ConnectService getConnectService(){
		return mConnectService;
	}

	public static ExtensionService getExtensionService(){
		return Instance.get(ExtensionServiceImpl.class);
	}

	public static BusinessService getBusinessService() {
		return Instance.get(CoreBusinessManager.class);
	}
}
