// Stand-in for the IM servers' message archive, shared by the stand-in servers: the messages of
// each conversation as the IM server stored them (the stand-in IM transport adds each message it
// takes), read by the history service.
package com.nd.sdp.im.stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageArchive {
    private static final Map<String, List<Message>> MESSAGES = new ConcurrentHashMap<>();

    private MessageArchive() {
    }

    public static final class Message {
        public final long msgId;
        public final long convMsgId;
        public final String sender;
        /** Server time in milliseconds. */
        public final long time;
        public final String content;
        public final int flag;

        Message(long msgId, long convMsgId, String sender, long time, String content, int flag) {
            this.msgId = msgId;
            this.convMsgId = convMsgId;
            this.sender = sender;
            this.time = time;
            this.content = content;
            this.flag = flag;
        }
    }

    public static void add(String conversationId, long msgId, long convMsgId, String sender, long time,
                           String content, int flag) {
        List<Message> messages = MESSAGES.get(conversationId);
        if (messages == null) {
            MESSAGES.putIfAbsent(conversationId, new CopyOnWriteArrayList<Message>());
            messages = MESSAGES.get(conversationId);
        }
        messages.add(new Message(msgId, convMsgId, sender, time, content, flag));
    }

    /** The conversation's messages in the order they were stored. */
    static List<Message> of(String conversationId) {
        List<Message> messages = MESSAGES.get(conversationId);
        return messages == null ? new ArrayList<Message>() : new ArrayList<>(messages);
    }
}
