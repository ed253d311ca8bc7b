// Stand-in for the IM customer-service server. An app's service is put by a run or test
// (PUT /apps/{appKey}: the group it talks in, group_id and its IM conversation_id, service_uri,
// human_service_exist, ai_enabled, human_enabled, online, the agents' uris and its businesses
// [{biz_id, name}], which GET /apps/{appKey}/businesses lists).
// POST /apps/{appKey}/conversations opens the signed-in user's conversation with it and answers its
// status (it starts with the AI when the AI is enabled); an agent of the app is refused
// (IMCUSTOM/USER_IS_KF), as is everyone while no agent is online (IMCUSTOM/KF_NOT_ONLINE).
// GET /conversations/{id} answers the status (the same with or without ?silent=true);
// POST /conversations/{id}/transfer hands it to a person (refused with IMCUSTOM/KF_NOT_ENABLE or
// IMCUSTOM/KF_NOT_ONLINE). POST /questions keeps a question put to the AI in an open conversation;
// GET /conversations/{id}/questions lists them.
package com.nd.sdp.im.stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class CustomerServiceService implements StubServer.Service {
    private final Map<String, JsonNode> mApps = new ConcurrentHashMap<>();
    /** Conversation id → status. */
    private final Map<String, ObjectNode> mConversations = new ConcurrentHashMap<>();
    /** Conversation id → questions. */
    private final Map<String, List<JsonNode>> mQuestions = new ConcurrentHashMap<>();

    public void handle(StubServer.Request request) throws IOException {
        if (request.is("PUT", "/apps/([^/]+)")) {
            mApps.put(request.group(1), request.body());
            request.ok(mApps.get(request.group(1)));
        } else if (request.is("GET", "/apps/([^/]+)/businesses")) {
            JsonNode app = mApps.get(request.group(1));
            if (app == null) {
                request.error(404, "IMCUSTOM/APP_NOT_FOUND", "no service for app " + request.group(1));
                return;
            }
            request.ok(app.path("businesses"));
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
            String id = app.path("conversation_id").asText();
            ObjectNode conversation = mConversations.get(id);
            if (conversation == null) {
                conversation = StubServer.JSON.createObjectNode();
                conversation.put("app_key", appKey);
                conversation.put("conversation_id", id);
                for (String field : new String[]{"group_id", "human_service_exist", "service_uri", "ai_enabled",
                        "human_enabled"}) {
                    conversation.set(field, app.path(field));
                }
                conversation.put("cur_service_type", app.path("ai_enabled").asBoolean() ? 0 : 1);
                mConversations.put(id, conversation);
            }
            request.ok(conversation);
        } else if (request.is("GET", "/conversations/([^/]+)")) {
            ObjectNode conversation = mConversations.get(request.group(1));
            if (conversation == null) {
                request.error(404, "IMCUSTOM/CONVERSATION_NOT_FOUND", "no conversation " + request.group(1));
                return;
            }
            request.ok(conversation);
        } else if (request.is("POST", "/conversations/([^/]+)/transfer")) {
            ObjectNode conversation = mConversations.get(request.group(1));
            JsonNode app = conversation == null ? null : mApps.get(conversation.path("app_key").asText());
            if (app == null) {
                request.error(404, "IMCUSTOM/CONVERSATION_NOT_FOUND", "no conversation " + request.group(1));
            } else if (!app.path("human_service_exist").asBoolean() || !app.path("human_enabled").asBoolean()) {
                request.error(403, "IMCUSTOM/KF_NOT_ENABLE", "no human service for " + request.group(1));
            } else if (!app.path("online").asBoolean()) {
                request.error(403, "IMCUSTOM/KF_NOT_ONLINE", "no agent is online for " + request.group(1));
            } else {
                conversation.put("cur_service_type", 1);
                request.ok(conversation);
            }
        } else if (request.is("POST", "/questions")) {
            JsonNode question = request.body();
            ObjectNode conversation = mConversations.get(question.path("conversation_id").asText());
            if (conversation == null || !conversation.path("app_key").asText().equals(question.path("app_key").asText())) {
                request.error(404, "IMCUSTOM/CONVERSATION_NOT_FOUND", "no conversation " + question.path("conversation_id"));
                return;
            }
            mQuestions.computeIfAbsent(question.path("conversation_id").asText(), id -> new CopyOnWriteArrayList<>())
                    .add(question);
            request.ok(question);
        } else if (request.is("GET", "/conversations/([^/]+)/questions")) {
            request.ok(mQuestions.getOrDefault(request.group(1), new ArrayList<>()));
        }
    }
}
