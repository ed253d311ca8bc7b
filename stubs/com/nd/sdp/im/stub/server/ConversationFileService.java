// Stand-in for the IM conversation-file service: the files uploaded into a conversation (the
// content stand-in adds them), listed, renamed (PATCH {"name"}) and deleted by its members, and
// the upload/download tokens it issues to them.
package com.nd.sdp.im.stub.server;

import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps files in a static map shared by every instance, kept per conversation in insertion order
 * and numbered by one static counter as add is called on upload. Each route first checks that the
 * conversation exists in ConversationStore and that the signed-in user is a member of it, and
 * answers 404 or 403 itself when not. Tokens are random UUIDs stamped to expire an hour later, and
 * this class does not keep or check them afterwards.
 */
final class ConversationFileService implements StubServer.Service {
    private static final long TOKEN_LIFETIME = 3600 * 1000L;
    /** Conversation id → file id → file. */
    private static final Map<String, Map<String, Map<String, Object>>> FILES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    /** A file uploaded into a conversation. */
    static void add(String conversationId, String dentryId, String name, String uid, long size) {
        Map<String, Object> file = new LinkedHashMap<>();
        String id = String.valueOf(NEXT_ID.getAndIncrement());
        String now = Instant.now().toString();
        file.put("id", id);
        file.put("dentry_id", dentryId);
        file.put("name", name);
        file.put("uid", uid);
        file.put("size", size);
        file.put("create_time", now);
        file.put("update_time", now);
        files(conversationId).put(id, file);
    }

    public void handle(StubServer.Request request) throws IOException {
        if (request.is("GET", "/conv/([^/]+)/files")) {
            if (member(request, request.group(1))) {
                request.ok(Collections.singletonMap("items", new ArrayList<>(files(request.group(1)).values())));
            }
        } else if (request.is("POST", "/conv/([^/]+)/files/actions/get_token")) {
            if (member(request, request.group(1))) {
                Map<String, Object> token = new LinkedHashMap<>();
                token.put("token", UUID.randomUUID().toString());
                token.put("expire_at", System.currentTimeMillis() + TOKEN_LIFETIME);
                request.ok(token);
            }
        } else if (request.is("PATCH", "/conv/([^/]+)/files/([^/]+)")) {
            Map<String, Object> file = file(request);
            String name = file == null ? null : request.body().path("name").asText("");
            if (name != null && name.isEmpty()) {
                request.error(400, "IMFILE/INVALID_ARGUMENT", "no name");
            } else if (file != null) {
                file.put("name", name);
                file.put("update_time", Instant.now().toString());
                request.ok(file);
            }
        } else if (request.is("DELETE", "/conv/([^/]+)/files/([^/]+)")) {
            if (file(request) != null) {
                files(request.group(1)).remove(request.group(2));
                request.ok(Collections.emptyMap());
            }
        }
    }

    private static Map<String, Map<String, Object>> files(String conversationId) {
        Map<String, Map<String, Object>> files = FILES.get(conversationId);
        if (files == null) {
            FILES.putIfAbsent(conversationId, Collections.synchronizedMap(new LinkedHashMap<String, Map<String, Object>>()));
            files = FILES.get(conversationId);
        }
        return files;
    }

    /** The file the request names, when the user may use it; else answers the error and gives null. */
    private static Map<String, Object> file(StubServer.Request request) throws IOException {
        if (!member(request, request.group(1))) {
            return null;
        }
        Map<String, Object> file = files(request.group(1)).get(request.group(2));
        if (file == null) {
            request.error(404, "IMFILE/FILE_NOT_FOUND", "no file " + request.group(2));
        }
        return file;
    }

    private static boolean member(StubServer.Request request, String conversationId) throws IOException {
        ConversationStore.Conversation conversation = ConversationStore.get(conversationId);
        if (conversation == null) {
            request.error(404, "IMFILE/CONVERSATION_NOT_FOUND", "no conversation " + conversationId);
            return false;
        }
        if (request.user == null || !conversation.isMember(request.user)) {
            request.error(403, "IMFILE/FORBIDDEN", "not a member of " + conversationId);
            return false;
        }
        return true;
    }
}
