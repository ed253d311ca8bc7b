/*
 * Exposes one MessageBuilderFactory for building messages and passes message acknowledgements
 * straight to the IMCore message service.
 */
package com.nd.android.coresdk.service;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageCreator.IMessageBuilderFactory;
import com.nd.android.coresdk.message.messageCreator.MessageBuilderFactory;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.imapp.fix.Hack;

public class MessageServiceImpl implements MessageService {

    /**
     * Created once per service instance, so every getMessageFactory call on that instance returns
     * the same factory.
     */
    private final MessageBuilderFactory mFactory = new MessageBuilderFactory();

    public MessageServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获得消息对象工厂MessageFactory<br>
     * 用于创建各种消息类型的消息体
     *
     * @return 消息对象工厂
     */
    @Override
    public IMessageBuilderFactory getMessageFactory() {
        return mFactory;
    }

    @Override
    public void ackMessage(IMMessage message) {
        IMCore.instance.getMessageService().ackMessage(message);
    }
}
