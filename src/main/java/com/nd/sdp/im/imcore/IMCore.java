/*
 * A single-constant enum that builds the core IM services when first accessed. It sets up logging,
 * creates the message and query services with the environment context, and takes the callback and
 * connect singletons. It then starts the IM connection. Enum construction runs once, during class
 * initialisation, so merely touching IMCore.instance starts the connection. The getters hand out
 * the same instances typed as their service interfaces.
 */
package com.nd.sdp.im.imcore;

import android.content.Context;

import com.nd.sdp.android.proxylayer.environment.EnvironmentProxy;
import com.nd.sdp.im.imcore.processor.INotificationProcessor;
import com.nd.sdp.im.imcore.processor.NotifyProcessorFactory;
import com.nd.sdp.im.imcore.services.CoreCallbackService;
import com.nd.sdp.im.imcore.services.CoreCallbackServiceImpl;
import com.nd.sdp.im.imcore.services.CoreConnectService;
import com.nd.sdp.im.imcore.services.CoreConnectServiceImpl;
import com.nd.sdp.im.imcore.services.CoreMessageService;
import com.nd.sdp.im.imcore.services.CoreMessageServiceImpl;
import com.nd.sdp.im.imcore.services.CoreQueryService;
import com.nd.sdp.im.imcore.services.CoreQueryServiceImpl;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;
import com.nd.sdp.im.transportlayer.Utils.IMLoggerStrategyImp;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;

public enum IMCore {
    instance;

    private CoreMessageServiceImpl messageService;
    private CoreQueryServiceImpl queryService;
    private CoreCallbackServiceImpl callbackService;
    private CoreConnectServiceImpl connectService;

    IMCore() {
        // The context is read once, at construction. It is the one passed to the logger strategy
        // and to both service constructors.
        Context context = EnvironmentProxy.getContext();
        // Replaces the logger strategy only while it is still the default, so a strategy installed
        // earlier is kept.
        if (IMLogger.isDefaultLogger()) {
            IMLogger.setStrategy(new IMLoggerStrategyImp(context));
        }
        TransportLogUtils.UploadLogI("TPL-IMCore", "IMCore NEW INSTANCE");
        messageService = new CoreMessageServiceImpl(context);
        queryService = new CoreQueryServiceImpl(context);
        callbackService = CoreCallbackServiceImpl.getInstance();
        connectService = CoreConnectServiceImpl.getInstance();
        // Starts the connection last, after every service field is assigned.
        connectService.startIM();
    }

    public CoreMessageService getMessageService() {
        return messageService;
    }

    public CoreConnectService getConnectService() {
        return connectService;
    }

    public CoreQueryService getQueryService() {
        return queryService;
    }

    public CoreCallbackService getCallbackService() {
        return callbackService;
    }

    /**
     * Forwards to the NotifyProcessorFactory singleton, which holds the registered processors.
     */
    @Deprecated
    public void registerProcessor(INotificationProcessor processor) {
        NotifyProcessorFactory.getInstance().registerProcessor(processor);
    }
}
