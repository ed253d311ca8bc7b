// Stand-in for the content server (the "content_service" setting) that uploads go to:
// PUT /files?name=&biz=[&conv=] with the file's bytes keeps them under a new dentry id
// ({"dentry_id": ...}); a file uploaded for a conversation joins that conversation's files.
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
            mContents.put(dentryId, bytes);
            String conversationId = request.query.get("conv");
            if (conversationId != null && ConversationStore.get(conversationId) != null) {
                ConversationFileService.add(conversationId, dentryId, name, request.user, bytes.length);
            }
            request.ok(Collections.singletonMap("dentry_id", dentryId));
        }
    }
}
