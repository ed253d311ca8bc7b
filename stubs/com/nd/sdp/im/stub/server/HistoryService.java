// Stand-in for the IM history-message service, over the messages the stand-in IM server holds
// (recalled and burnt ones left out), numbered in their conversation: keyword search in a
// conversation or in the user's conversation with an agent (newest first, time range, paging),
// keyword search over all the user's conversations (per conversation: hit count, newest hit and
// the P2P partner; the conversation with the newest hit first),
// an agent conversation's messages around a message (dir 0: older, else newer), and search
// sessions. Only members of a conversation may read it.
package com.nd.sdp.im.stub.server;

import com.nd.sdp.im.imcore.services.IMServer;

import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class HistoryService implements StubServer.Service {
    private static final int DEFAULT_LIMIT = 20;

    public void handle(StubServer.Request request) throws IOException {
        if (request.is("GET", "/api/msg/([^/]+)/actions/search")) {
            ConversationStore.Conversation conversation = readable(request, ConversationStore.get(request.group(1)));
            if (conversation != null) {
                search(request, conversation, "begin_time", "end_time");
            }
        } else if (request.is("GET", "/api/msg/actions/statistic")) {
            if (request.user == null) {
                request.error(403, "IMHISTORY/FORBIDDEN", "no user");
            } else {
                statistic(request);
            }
        } else if (request.is("GET", "/api/agent_message/actions/search")) {
            ConversationStore.Conversation conversation = readable(request, agentConversation(request));
            if (conversation != null) {
                search(request, conversation, "start", "end");
            }
        } else if (request.is("GET", "/api/agent_message/actions/context")) {
            ConversationStore.Conversation conversation = readable(request, agentConversation(request));
            if (conversation != null) {
                long msgId = Long.parseLong(request.query.getOrDefault("msg_id", "0"));
                boolean older = "0".equals(request.query.get("dir"));
                List<Message> found = new ArrayList<>();
                for (Message message : messages(conversation.id)) {
                    if (older ? message.msgId < msgId : message.msgId > msgId) {
                        found.add(message);
                    }
                }
                int limit = limit(request);
                if (found.size() > limit) {
                    found = older ? found.subList(found.size() - limit, found.size()) : found.subList(0, limit);
                }
                request.ok(result(found, found.size()));
            }
        } else if (request.is("GET", "/api/conversations/([^/]+)/sessions")
                || request.is("POST", "/api/conversations/([^/]+)/sessions")) {
            if (readable(request, ConversationStore.get(request.group(1))) != null) {
                Map<String, Object> session = new LinkedHashMap<>();
                session.put("session", UUID.randomUUID().toString());
                session.put("gshare_session", UUID.randomUUID().toString());
                request.ok(session);
            }
        }
    }

    /** A message of a conversation with its number there (from 1); msgId is its server time. */
    private static final class Message {
        final long msgId;
        final long convMsgId;
        final String sender;
        final long time;
        final String content;
        final int flag;

        Message(IMServer.StoredMessage stored, long convMsgId) {
            this.msgId = stored.time;
            this.convMsgId = convMsgId;
            this.sender = stored.sender;
            this.time = (stored.time >>> 32) * 1000;
            this.content = stored.content;
            this.flag = stored.flag;
        }
    }

    private static List<Message> messages(String conversationId) {
        List<Message> messages = new ArrayList<>();
        long number = 0;
        for (IMServer.StoredMessage stored : IMServer.get().messages(conversationId)) {
            number++;
            if (!stored.isRecalled() && !stored.isBurned()) {
                messages.add(new Message(stored, number));
            }
        }
        return messages;
    }

    private static ConversationStore.Conversation agentConversation(StubServer.Request request) {
        String agent = request.query.get("agent_user");
        return request.user == null || agent == null ? null : ConversationStore.findP2p(request.user, agent);
    }

    /** The conversation when the user may read it; else answers the error and gives null. */
    private static ConversationStore.Conversation readable(StubServer.Request request,
                                                           ConversationStore.Conversation conversation)
            throws IOException {
        if (conversation == null) {
            request.error(404, "IMHISTORY/CONVERSATION_NOT_FOUND", "no such conversation");
            return null;
        }
        if (request.user == null || !conversation.isMember(request.user)) {
            request.error(403, "IMHISTORY/FORBIDDEN", "not a member of " + conversation.id);
            return null;
        }
        return conversation;
    }

    private static void search(StubServer.Request request, ConversationStore.Conversation conversation,
                               String beginKey, String endKey) throws IOException {
        List<Message> found = matching(request, conversation, beginKey, endKey);
        Collections.reverse(found);
        int offset = (int) Math.min(found.size(), Long.parseLong(request.query.getOrDefault("$offset", "0")));
        int to = Math.min(found.size(), offset + limit(request));
        request.ok(result(found.subList(offset, to), found.size()));
    }

    /** The conversation's messages holding the keyword within the time range, oldest first. */
    private static List<Message> matching(StubServer.Request request, ConversationStore.Conversation conversation,
                                          String beginKey, String endKey) {
        String keyword = request.query.getOrDefault("keyword", "").toLowerCase();
        long begin = time(request.query.get(beginKey), Long.MIN_VALUE);
        long end = time(request.query.get(endKey), Long.MAX_VALUE);
        List<Message> found = new ArrayList<>();
        for (Message message : messages(conversation.id)) {
            if (message.content.toLowerCase().contains(keyword) && message.time >= begin && message.time <= end) {
                found.add(message);
            }
        }
        return found;
    }

    private static void statistic(StubServer.Request request) throws IOException {
        List<List<Message>> hits = new ArrayList<>();
        List<ConversationStore.Conversation> conversations = new ArrayList<>();
        for (ConversationStore.Conversation conversation : ConversationStore.ofMember(request.user)) {
            List<Message> found = matching(request, conversation, "begin_time", "end_time");
            if (!found.isEmpty()) {
                hits.add(found);
                conversations.add(conversation);
            }
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < hits.size(); i++) {
            order.add(i);
        }
        order.sort((a, b) -> Long.compare(last(hits.get(b)).time, last(hits.get(a)).time));
        int offset = (int) Math.min(order.size(), Long.parseLong(request.query.getOrDefault("$offset", "0")));
        int to = Math.min(order.size(), offset + limit(request));
        List<Object> items = new ArrayList<>();
        for (int i : order.subList(offset, to)) {
            ConversationStore.Conversation conversation = conversations.get(i);
            Map<String, Object> hit = new LinkedHashMap<>();
            hit.put("convid", conversation.id);
            hit.put("doc_count", hits.get(i).size());
            String partner = "";
            if (conversation.type == ConversationStore.TYPE_P2P) {
                partner = conversation.members.get(conversation.members.get(0).equals(request.user) ? 1 : 0);
            }
            hit.put("contact_user", partner);
            hit.put("message", item(last(hits.get(i))));
            items.add(hit);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("offset", to);
        result.put("items", items);
        request.ok(result);
    }

    private static Message last(List<Message> messages) {
        return messages.get(messages.size() - 1);
    }

    private static int limit(StubServer.Request request) {
        return Integer.parseInt(request.query.getOrDefault("$limit", String.valueOf(DEFAULT_LIMIT)));
    }

    private static long time(String iso, long missing) {
        return iso == null || iso.isEmpty() ? missing : Instant.parse(iso).toEpochMilli();
    }

    private static Map<String, Object> result(List<Message> messages, long total) {
        List<Object> items = new ArrayList<>();
        for (Message message : messages) {
            items.add(item(message));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("total", total);
        result.put("items", items);
        return result;
    }

    private static Map<String, Object> item(Message message) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("sender", message.sender);
        item.put("msg_id", String.valueOf(message.msgId));
        item.put("conv_msg_id", String.valueOf(message.convMsgId));
        item.put("time", Instant.ofEpochMilli(message.time).toString());
        item.put("flag", message.flag);
        item.put("content", message.content);
        return item;
    }
}
