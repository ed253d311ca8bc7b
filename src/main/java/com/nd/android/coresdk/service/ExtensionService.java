/*
 * Lets plug-ins extend the SDK: message receivers keyed by message flag, conversation creators by
 * business type and body parsers by body type string, plus a common observer and the callback that
 * creates thumbnails.
 */
package com.nd.android.coresdk.service;

import com.nd.android.coresdk.common.ICommonObserver;
import com.nd.android.coresdk.conversation.interfaces.IConversationCreator;
import com.nd.android.coresdk.message.body.interfaces.ICreateThumbCallback;
import com.nd.android.coresdk.message.messageReceiver.IMessageReceiver;
import com.nd.android.coresdk.message.parser.interfaces.IBodyParser;

/**
 * 扩展服务
 */
public interface ExtensionService {
    void registerMessageReceiver(int pMessageFlag, IMessageReceiver receiver);

    void setCreateThumbCallback(ICreateThumbCallback createThumbCallback);

    void registerConversationCreator(int nBizType, IConversationCreator pCreator);

    void registerCommonObserver(ICommonObserver pObserver);

    void registerMessageBodyParser(String messageBodyType, IBodyParser parser);
}
