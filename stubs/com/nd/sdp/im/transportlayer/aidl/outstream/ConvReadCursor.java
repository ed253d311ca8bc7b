// Stand-in for the IM transport's read cursor: the last message id read in a conversation.
package com.nd.sdp.im.transportlayer.aidl.outstream;

public class ConvReadCursor {
    public final String conversationId;
    public final long lastReadMsgId;

    public ConvReadCursor(String conversationId, long lastReadMsgId) {
        this.conversationId = conversationId;
        this.lastReadMsgId = lastReadMsgId;
    }
}
