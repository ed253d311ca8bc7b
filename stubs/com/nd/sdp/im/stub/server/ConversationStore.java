// Stand-in for the IM servers' conversation records, shared by the stand-in REST servers (a run
// or a test may use their ids with the stand-in IM server): each conversation has an id, an
// entity-group id (gid), a type and its members. One P2P conversation per pair of users; a group's
// conversation has the group's id, gid and members, kept by the group service.
package com.nd.sdp.im.stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

final class ConversationStore {
    /** The type of a conversation between two users. */
    static final int TYPE_P2P = 0;
    /** The type of a group's conversation. */
    static final int TYPE_GROUP = 1;

    private static final Map<String, Conversation> CONVERSATIONS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1000001);

    private ConversationStore() {
    }

    static final class Conversation {
        final String id;
        final long gid;
        final int type;
        final List<String> members;
        final long createTime;

        Conversation(String id, long gid, int type, List<String> members) {
            this.id = id;
            this.gid = gid;
            this.type = type;
            this.members = members;
            this.createTime = System.currentTimeMillis();
        }

        boolean isMember(String uri) {
            return members.contains(uri);
        }
    }

    static Conversation get(String id) {
        return id == null ? null : CONVERSATIONS.get(id);
    }

    /** The conversations the user is a member of. */
    static List<Conversation> ofMember(String uri) {
        List<Conversation> conversations = new ArrayList<>();
        for (Conversation conversation : CONVERSATIONS.values()) {
            if (conversation.isMember(uri)) {
                conversations.add(conversation);
            }
        }
        return conversations;
    }

    /** The P2P conversation of two users, or null when there is none yet. */
    static Conversation findP2p(String uriA, String uriB) {
        for (Conversation conversation : CONVERSATIONS.values()) {
            if (conversation.type == TYPE_P2P && conversation.isMember(uriA) && conversation.isMember(uriB)
                    && (!uriA.equals(uriB) || conversation.members.get(0).equals(conversation.members.get(1)))) {
                return conversation;
            }
        }
        return null;
    }

    /** The P2P conversation of two users, created when there is none. */
    static synchronized Conversation p2p(String uriA, String uriB) {
        Conversation conversation = findP2p(uriA, uriB);
        if (conversation == null) {
            long id = NEXT_ID.getAndIncrement();
            conversation = new Conversation(String.valueOf(id), id, TYPE_P2P,
                    new ArrayList<>(Arrays.asList(uriA, uriB)));
            CONVERSATIONS.put(conversation.id, conversation);
        }
        return conversation;
    }

    /** The conversation of group gid, or null. */
    static Conversation ofGroup(long gid) {
        for (Conversation conversation : CONVERSATIONS.values()) {
            if (conversation.type == TYPE_GROUP && conversation.gid == gid) {
                return conversation;
            }
        }
        return null;
    }

    /** The user joins group gid's conversation, created with its first member. */
    static synchronized void joinGroup(String id, long gid, String uri) {
        Conversation conversation = CONVERSATIONS.get(id);
        if (conversation == null) {
            conversation = new Conversation(id, gid, TYPE_GROUP, new CopyOnWriteArrayList<String>());
            CONVERSATIONS.put(id, conversation);
        }
        if (!conversation.isMember(uri)) {
            conversation.members.add(uri);
        }
    }

    /** The user leaves a group's conversation. */
    static synchronized void leaveGroup(String id, String uri) {
        Conversation conversation = CONVERSATIONS.get(id);
        if (conversation != null) {
            conversation.members.remove(uri);
        }
    }
}
