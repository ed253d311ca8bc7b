// Stand-in for the content server (the "content_service" setting) that uploads go to:
// PUT /files?name=&biz=[&conv=] with the file's bytes keeps them under a new dentry id
// ({"dentry_id": ...}), served at GET /files/{dentry_id}; a file uploaded for a conversation joins
// that conversation's files. A PUT to any other path (e.g. /avatar/{uid}/{uid}.jpg) keeps the bytes
// at that path, and a GET of it serves them.
package com.nd.sdp.im.stub.server;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class ContentService implements StubServer.Service {
    private final Map<String, byte[]> mContents = new ConcurrentHashMap<>();

    public void handle(StubServer.Request request) throws IOException {
        if (request.is("PUT", "/files")) {
            String name = request.query.get("name");
            if (name == null || name.isEmpty()) {
                request.error(400, "CS/INVALID_ARGUMENT", "no name");
                return;
            }
            byte[] bytes = request.bytes();
            String dentryId = UUID.randomUUID().toString();
            mContents.put("/files/" + dentryId, bytes);
            String conversationId = request.query.get("conv");
            if (conversationId != null && ConversationStore.get(conversationId) != null) {
                ConversationFileService.add(conversationId, dentryId, name, request.user, bytes.length);
            }
            request.ok(Collections.singletonMap("dentry_id", dentryId));
        } else if (request.is("PUT", "/.+")) {
            mContents.put(request.path, request.bytes());
            request.ok(Collections.emptyMap());
        } else if (request.is("GET", "/.+") && mContents.containsKey(request.path)) {
            request.send(200, "application/octet-stream", mContents.get(request.path));
        }
    }
}
