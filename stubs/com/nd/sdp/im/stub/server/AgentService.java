// Stand-in for the IM agent service: agent users (service accounts) and the multi-language
// resources and templates of agent messages. What is PUT is kept and answered by GET; texts are
// kept per language and answered in the request's Accept-Language (or its primary language).
package com.nd.sdp.im.stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class AgentService implements StubServer.Service {
    private final Map<String, ObjectNode> mUsers = new ConcurrentHashMap<>();
    /** Kind ("resources", "templates") → id → language → text. */
    private final Map<String, Map<String, JsonNode>> mTexts = new ConcurrentHashMap<>();

    public void handle(StubServer.Request request) throws IOException {
        if (request.is("PUT", "/agents/users/([^/]+)")) {
            ObjectNode user = (ObjectNode) request.body();
            user.put("uri", request.group(1));
            mUsers.put(request.group(1), user);
            request.ok(user);
        } else if (request.is("GET", "/agents/users/([^/]+)")) {
            ObjectNode user = mUsers.get(request.group(1));
            if (user == null) {
                request.error(404, "IM/AGENT_USER_NOT_EXIST", "no agent user " + request.group(1));
            } else {
                request.ok(user);
            }
        } else if (request.is("PUT", "/agents/langs/(resources|templates)/([^/]+)")) {
            JsonNode byLanguage = request.body();
            texts(request.group(1)).put(request.group(2), byLanguage);
            request.ok(byLanguage);
        } else if (request.is("GET", "/agents/langs/(resources|templates)")) {
            List<Object> items = new ArrayList<>();
            Map<String, JsonNode> texts = texts(request.group(1));
            for (String id : request.query.getOrDefault("ids", "").split(",")) {
                String text = inLanguage(texts.get(id), request.language);
                if (text != null) {
                    items.add(Collections.singletonMap(id, text));
                }
            }
            request.ok(Collections.singletonMap("items", items));
        }
    }

    private Map<String, JsonNode> texts(String kind) {
        Map<String, JsonNode> texts = mTexts.get(kind);
        if (texts == null) {
            texts = new ConcurrentHashMap<>();
            mTexts.put(kind, texts);
        }
        return texts;
    }

    private static String inLanguage(JsonNode byLanguage, String language) {
        if (byLanguage == null || language == null) {
            return null;
        }
        if (byLanguage.hasNonNull(language)) {
            return byLanguage.get(language).asText();
        }
        String primary = language.split("-")[0];
        for (Iterator<String> names = byLanguage.fieldNames(); names.hasNext(); ) {
            String name = names.next();
            if (name.split("-")[0].equalsIgnoreCase(primary)) {
                return byLanguage.get(name).asText();
            }
        }
        return null;
    }
}
