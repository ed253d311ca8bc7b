// Stand-in for the IM transport's outgoing message: what the transport reads of a message it sends,
// acks, marks read, burns or recalls.
package com.nd.sdp.im.imcore.message;

public interface ISendMessage {
    String getConversationId();

    int getConversationType();

    /** Headers, an empty line, then the body. */
    String getSendContent();

    long getMsgSeq();

    int getFlag();

    int getQosFlag();

    /** Whether the sender wants the send result. */
    boolean isNeedFeedback();

    long getMsgId();

    long getInboxMsgId();
}
