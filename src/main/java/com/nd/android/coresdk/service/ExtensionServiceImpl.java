/*
 * Lets callers plug custom behaviour into the SDK. Message receivers, conversation creators,
 * common observers and message body parsers are each handed to a shared registry, reached through
 * Instance or the MessageDispatcher singleton. The class also holds the thumbnail callback, which
 * starts as a CompressCallbackImpl and can be replaced but never cleared. The constructor is
 * private, so the class cannot be built with new from outside.
 */
package com.nd.android.coresdk.service;

import com.nd.android.coresdk.common.ICommonObserver;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.android.coresdk.conversation.impl.creator.ConversationCreatorFactory;
import com.nd.android.coresdk.conversation.interfaces.IConversationCreator;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.CompressCallbackImpl;
import com.nd.android.coresdk.message.body.interfaces.ICreateThumbCallback;
import com.nd.android.coresdk.message.messageReceiver.IMessageReceiver;
import com.nd.android.coresdk.message.messageReceiver.MessageReceiverFactory;
import com.nd.android.coresdk.message.parser.MessageBodyParserFactory;
import com.nd.android.coresdk.message.parser.interfaces.IBodyParser;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 扩展功能类实现类
 */
public class ExtensionServiceImpl implements ExtensionService,SingleInstantiatable{

    /**
     * Default thumbnail callback, used until setCreateThumbCallback supplies another one.
     */
    private ICreateThumbCallback mCreateThumbCallback = new CompressCallbackImpl();


    private ExtensionServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void registerMessageReceiver(int pMessageFlag, IMessageReceiver receiver) {
        // Registration goes to the shared MessageReceiverFactory held by Instance, keyed by the
        // receiver's conversation type, which is what messages are looked up by.
        Instance.get(MessageReceiverFactory.class).registerMessageReceiver(receiver.getConversationType(), receiver);
    }

    @Override
    public void setCreateThumbCallback(ICreateThumbCallback createThumbCallback) {
        // A null argument is ignored, so the field is never null and getCreateThumbCallback always
        // returns a callback.
        if(null != createThumbCallback){
            mCreateThumbCallback = createThumbCallback;
        }
    }

    public ICreateThumbCallback getCreateThumbCallback() {
        return mCreateThumbCallback;
    }

    @Override
    public void registerConversationCreator(int nBizType, IConversationCreator pCreator) {
        // Creators are registered in the shared ConversationCreatorFactory under the given
        // business type.
        Instance.get(ConversationCreatorFactory.class).register(nBizType, pCreator);
    }

    @Override
    public void registerCommonObserver(ICommonObserver pObserver) {
        // The observer joins the dispatcher that connection, login, flag-update and recall events
        // are forwarded to.
        MessageDispatcher.instance.addIMObserver(pObserver);
    }

    /**
     * 注册消息解析器 <br />
     * <strong>Note: 注册内容类型为自定义类型</strong>
     *
     * @param messageBodyType 内容类型
     * @param parser 解析器
     */
    @Override
    public void registerMessageBodyParser(String messageBodyType, IBodyParser parser) {
        // Parsers are registered in the shared MessageBodyParserFactory under the body type
        // string.
        Instance.get(MessageBodyParserFactory.class).register(messageBodyType, parser);
    }
}
