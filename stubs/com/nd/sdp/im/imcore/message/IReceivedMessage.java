// Stand-in for the IM transport's received message: a message of a conversation as the server
// hands it to one of the recipients (its owner), with that owner's inbox id and read state.
package com.nd.sdp.im.imcore.message;

public interface IReceivedMessage {
    String getConversationId();

    int getConversationType();

    long getMsgId();

    /** Seconds in the high 32 bits, a sequence in the low ones. */
    long getTime();

    long getInboxMsgId();

    long getOwnerUid();

    String getSender();

    /** Headers, an empty line, then the body. */
    String getSendContent();

    long getMsgSeq();

    int getFlag();

    int getQosFlag();

    int getPlatformType();

    boolean isRead();

    boolean isRecall();

    boolean isListen();
}
