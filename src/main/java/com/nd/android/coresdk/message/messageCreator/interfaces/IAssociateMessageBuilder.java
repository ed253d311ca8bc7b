/*
 * Builds an associate message either from forwarded items with a time range, title, summary and
 * entity type, or by restoring one from a serialized string; both may throw IMCoreException.
 */
package com.nd.android.coresdk.message.messageCreator.interfaces;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.forward.ForwardMessageItem;
import com.nd.android.coresdk.message.messageCreator.IMessageBuilder;

import java.util.List;

public interface IAssociateMessageBuilder extends IMessageBuilder {
    IMessageBuilder fromForwardMessages(List<ForwardMessageItem> messages, long fromTime, long toTime, String title, String summary, int entityType) throws IMCoreException;

    IMessageBuilder fromSerializedString(String str) throws IMCoreException;
}
