// Stand-in for the IM core services: the IM core API's conversations (a user's P2P conversation
// with another, found or created; a conversation's info) and, on the entity-group service, the
// P2P entity groups and the multi-message bundles that forwarding creates, copies and reads.
package com.nd.sdp.im.stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class ImCoreService {
    private ImCoreService() {
    }

    /** IM core API: /conversations. */
    static final class Api implements StubServer.Service {
        public void handle(StubServer.Request request) throws IOException {
            if (request.is("GET", "/conversations") && request.query.containsKey("uid")) {
                ConversationStore.Conversation conversation = request.user == null ? null
                        : ConversationStore.findP2p(request.user, request.query.get("uid"));
                if (conversation == null) {
                    request.error(404, "IMCORE/CONVERSATION_NOT_FOUND", "no conversation with " + request.query.get("uid"));
                } else {
                    request.ok(info(conversation));
                }
            } else if (request.is("POST", "/conversations") && request.query.containsKey("uid")) {
                if (request.user == null) {
                    request.error(401, "IMCORE/UNAUTHORIZED", "not signed in");
                } else {
                    request.ok(info(ConversationStore.p2p(request.user, request.query.get("uid"))));
                }
            } else if (request.is("GET", "/conversations/([^/]+)")) {
                ConversationStore.Conversation conversation = ConversationStore.get(request.group(1));
                if (conversation == null) {
                    request.error(404, "IMCORE/CONVERSATION_NOT_FOUND", "no conversation " + request.group(1));
                } else {
                    request.ok(info(conversation));
                }
            }
        }

        private static Map<String, Object> info(ConversationStore.Conversation conversation) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("gid", conversation.gid);
            info.put("conv_id", conversation.id);
            info.put("conv_type", conversation.type);
            info.put("members", conversation.members);
            return info;
        }
    }

    /** Entity-group service: /group_p2p and /conversations/.../multi_messages. */
    static final class EntityGroup implements StubServer.Service {
        /** Bundles by resource id: the messages and the conversation they belong to. */
        private final Map<String, ObjectNode> mBundles = new ConcurrentHashMap<>();

        public void handle(StubServer.Request request) throws IOException {
            if (request.is("GET", "/group_p2p")) {
                ConversationStore.Conversation conversation = request.query.containsKey("convid")
                        ? ConversationStore.get(request.query.get("convid"))
                        : request.user == null ? null : ConversationStore.findP2p(request.user, request.query.get("to_uri"));
                List<Object> items = new ArrayList<>();
                if (conversation != null && conversation.type == ConversationStore.TYPE_P2P) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("gid", conversation.gid);
                    item.put("convid", conversation.id);
                    item.put("member1", conversation.members.get(0));
                    item.put("member2", conversation.members.get(1));
                    item.put("ctime", conversation.createTime);
                    items.add(item);
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("total", items.size());
                answer.put("items", items);
                request.ok(answer);
            } else if (request.is("POST", "/conversations/multi_messages")) {
                JsonNode messages = request.body().path("messages");
                if (!messages.isArray() || messages.size() == 0) {
                    request.error(400, "IMCORE/INVALID_ARGUMENT", "no messages");
                } else {
                    request.ok(store(messages, messages.get(0).path("conv_id").asText()));
                }
            } else if (request.is("GET", "/conversations/multi_messages/([^/]+)")) {
                ObjectNode bundle = mBundles.get(request.group(1));
                if (bundle == null) {
                    request.error(404, "IMCORE/RESOURCE_NOT_FOUND", "no multi-message " + request.group(1));
                } else {
                    request.ok(bundle.deepCopy().without("conv_id"));
                }
            } else if (request.is("POST", "/conversations/([^/]+)/multi_messages/([^/]+)/actions/copy")) {
                ObjectNode bundle = mBundles.get(request.group(2));
                String to = request.body().path("to_convid").asText("");
                if (bundle == null || !bundle.path("conv_id").asText().equals(request.group(1))) {
                    request.error(404, "IMCORE/RESOURCE_NOT_FOUND", "no multi-message " + request.group(2)
                            + " in " + request.group(1));
                } else if (to.isEmpty()) {
                    request.error(400, "IMCORE/INVALID_ARGUMENT", "no to_convid");
                } else {
                    request.ok(store(bundle.get("messages"), to));
                }
            }
        }

        private Map<String, Object> store(JsonNode messages, String conversationId) {
            String rid = UUID.randomUUID().toString();
            ObjectNode bundle = StubServer.JSON.createObjectNode();
            bundle.set("messages", messages);
            bundle.put("conv_id", conversationId);
            mBundles.put(rid, bundle);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("rid", rid);
            return answer;
        }
    }
}
