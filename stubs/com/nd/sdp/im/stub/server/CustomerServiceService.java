// Stand-in for the IM customer-service server. An app's service is put by a run or test
// (PUT /apps/{appKey}: its group_id, service_uri, human_service_exist, ai_enabled, human_enabled,
// online and the agents' uris). POST /apps/{appKey}/conversations opens the signed-in user's
// conversation with it for a business (kept, so the same user and business get the same one back;
// it starts with the AI when the AI is enabled); an agent of the app is refused (IMCUSTOM/USER_IS_KF),
// as is everyone while no agent is online (IMCUSTOM/KF_NOT_ONLINE). POST /questions keeps a question
// put to the AI in an open conversation; GET /conversations/{id}/questions lists them.
package com.nd.sdp.im.stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

final class CustomerServiceService implements StubServer.Service {
    private final Map<String, JsonNode> mApps = new ConcurrentHashMap<>();
    /** appKey/user/bizId → conversation status. */
    private final Map<String, ObjectNode> mConversations = new ConcurrentHashMap<>();
    /** Conversation id → questions. */
    private final Map<String, List<JsonNode>> mQuestions = new ConcurrentHashMap<>();
    private final AtomicLong mNextId = new AtomicLong(1);

    public void handle(StubServer.Request request) throws IOException {
        if (request.is("PUT", "/apps/([^/]+)")) {
            mApps.put(request.group(1), request.body());
            request.ok(mApps.get(request.group(1)));
        } else if (request.is("POST", "/apps/([^/]+)/conversations")) {
            String appKey = request.group(1);
            JsonNode app = mApps.get(appKey);
            if (app == null) {
                request.error(404, "IMCUSTOM/APP_NOT_FOUND", "no service for app " + appKey);
                return;
            }
            for (JsonNode agent : app.path("agents")) {
                if (agent.asText().equals(request.user)) {
                    request.error(403, "IMCUSTOM/USER_IS_KF", request.user + " is an agent of " + appKey);
                    return;
                }
            }
            if (!app.path("online").asBoolean()) {
                request.error(403, "IMCUSTOM/KF_NOT_ONLINE", "no agent of " + appKey + " is online");
                return;
            }
            String key = appKey + "/" + request.user + "/" + request.body().path("biz_id").asLong();
            ObjectNode conversation = mConversations.get(key);
            if (conversation == null) {
                conversation = StubServer.JSON.createObjectNode();
                conversation.put("app_key", appKey);
                conversation.put("conversation_id", "cs-" + mNextId.getAndIncrement());
                conversation.put("group_id", app.path("group_id").asLong());
                conversation.put("human_service_exist", app.path("human_service_exist").asBoolean());
                conversation.put("service_uri", app.path("service_uri").asText());
                conversation.put("ai_enabled", app.path("ai_enabled").asBoolean());
                conversation.put("human_enabled", app.path("human_enabled").asBoolean());
                conversation.put("cur_service_type", app.path("ai_enabled").asBoolean() ? 0 : 1);
                mConversations.put(key, conversation);
            }
            request.ok(conversation);
        } else if (request.is("POST", "/questions")) {
            JsonNode question = request.body();
            String conversationId = question.path("conversation_id").asText();
            boolean open = false;
            for (ObjectNode conversation : mConversations.values()) {
                open |= conversation.path("conversation_id").asText().equals(conversationId)
                        && conversation.path("app_key").asText().equals(question.path("app_key").asText());
            }
            if (!open) {
                request.error(404, "IMCUSTOM/CONVERSATION_NOT_FOUND", "no conversation " + conversationId);
                return;
            }
            mQuestions.computeIfAbsent(conversationId, id -> new CopyOnWriteArrayList<>()).add(question);
            request.ok(question);
        } else if (request.is("GET", "/conversations/([^/]+)/questions")) {
            request.ok(mQuestions.getOrDefault(request.group(1), new ArrayList<>()));
        }
    }
}
