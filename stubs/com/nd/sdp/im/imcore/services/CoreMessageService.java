// Stand-in for the IM transport's message service.
package com.nd.sdp.im.imcore.services;

import com.nd.sdp.im.imcore.message.ISendMessage;

public interface CoreMessageService {
    /** The result comes through OnMessageSendListener when the message wants feedback. */
    void sendMessage(ISendMessage message);

    /** Acks the receiver's inbox up to the message's inbox id. */
    void ackMessage(ISendMessage message);

    /** Moves the receiver's read cursor of the message's conversation up to the message. */
    void markMessageRead(ISendMessage message);

    /** The message was read: it leaves the server and its sender is told. */
    void burnMessage(ISendMessage message);

    /** The result comes through OnMessageRecallListener. */
    void recallMessage(ISendMessage message);
}
