/*
 * Builds the body of a forwarded-message bundle in one of two ways. It can take a list of forward
 * items with a time range, title and summary, or parse a serialized string with the associate/xml
 * parser. Each method sets the shared body and returns this builder, so the base build can then
 * create the message.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.AssociateMessageBody;
import com.nd.android.coresdk.message.forward.ForwardMessageItem;
import com.nd.android.coresdk.message.messageCreator.interfaces.IAssociateMessageBuilder;
import com.nd.android.coresdk.message.parser.MessageBodyParserFactory;

import java.util.List;

class AssociateMessageBuilder extends BaseMessageBuilder implements IAssociateMessageBuilder {

    AssociateMessageBuilder() {

    }

    @Override
    public IMessageBuilder fromForwardMessages(List<ForwardMessageItem> messages, long fromTime, long toTime, String title, String summary, int entityType) throws IMCoreException {
        // These checks throw IMCoreException instead of recording mException, so a rejected call
        // leaves mBody unchanged. Example: a list of one item is rejected, as is fromTime 200 with
        // toTime 100.
        if (messages == null || messages.size() < 2) throw new IMCoreException("the size of forward message list must more than 1");
        if (title == null) throw new IMCoreException("the title of forward message can't be null");
        if (summary == null) throw new IMCoreException("the summary of forward message can't be null");
        // Equal from and to times pass, because only a fromTime greater than toTime is rejected.
        if (fromTime < 1 || toTime < 1 || fromTime > toTime) throw new IMCoreException("time less than 1 or startTime bigger than endTime");
        mBody = AssociateMessageBody.newInstance(messages, fromTime, toTime, title, summary, entityType);
        return this;
    }

    @Override
    public IMessageBuilder fromSerializedString(String str) throws IMCoreException {
        if (str == null) throw new IMCoreException("decode associate message fail:src can't be null");
        // The parser result becomes the body as it is. If that result is null, the base build
        // returns null.
        mBody = Instance.get(MessageBodyParserFactory.class).parse("associate/xml", str);
        return this;
    }
}
