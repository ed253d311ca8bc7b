// Stand-in for the netdisk REST service: an in-memory dentry tree (folders and files, root id 0).
//   GET    /dentries?parent_id=N        children of a folder      GET /dentries?name=K  name search
//   GET    /dentries/{id}               one dentry                GET /dentries/{id}/content  file bytes
//   POST   /dentries {parent_id, name, is_dir[, content base64]}  new folder or uploaded file
//   PATCH  /dentries/{id} {name | parent_id}                      rename or move
//   DELETE /dentries/{id}               the dentry and all below it
//   POST   /dentries/{id}/share {days, pwd}  a share link for days (0: for good), with its password
// Names are unique among a folder's children of the same kind (409 otherwise).
package com.nd.sdp.im.stub.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class NetdiskService implements StubServer.Service {
    private final Map<Long, Map<String, Object>> dentries = new LinkedHashMap<>();
    private final Map<Long, String> contents = new LinkedHashMap<>();
    private long nextId = 1;

    public synchronized void handle(StubServer.Request request) throws IOException {
        if (request.is("GET", "/dentries")) {
            String name = request.query.get("name");
            String parent = request.query.get("parent_id");
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> dentry : dentries.values()) {
                if (name != null ? ((String) dentry.get("name")).contains(name)
                        : dentry.get("parent_id").equals(parent == null ? 0L : Long.parseLong(parent))) {
                    items.add(dentry);
                }
            }
            request.ok(Collections.singletonMap("items", items));
        } else if (request.is("GET", "/dentries/(\\d+)")) {
            Map<String, Object> dentry = dentries.get(Long.parseLong(request.group(1)));
            if (dentry == null) {
                notFound(request);
            } else {
                request.ok(dentry);
            }
        } else if (request.is("GET", "/dentries/(\\d+)/content")) {
            String content = contents.get(Long.parseLong(request.group(1)));
            if (content == null) {
                notFound(request);
            } else {
                request.ok(Collections.singletonMap("content", content));
            }
        } else if (request.is("POST", "/dentries")) {
            JsonNode body = request.body();
            long parentId = body.path("parent_id").asLong();
            int isDir = body.path("is_dir").asInt();
            String name = body.path("name").asText("").trim();
            if (name.isEmpty() || (parentId != 0 && !isFolder(parentId))) {
                request.error(400, "NETDISK/INVALID_ARGUMENT", "bad name or parent");
            } else if (taken(parentId, name, isDir, -1)) {
                request.error(409, "NETDISK/NAME_EXISTS", "name exists: " + name);
            } else {
                Map<String, Object> dentry = new LinkedHashMap<>();
                long id = nextId++;
                dentry.put("id", id);
                dentry.put("dentry_id", UUID.randomUUID().toString());
                dentry.put("parent_id", parentId);
                dentry.put("name", name);
                dentry.put("is_dir", isDir);
                String content = body.path("content").asText("");
                dentry.put("size", (long) java.util.Base64.getDecoder().decode(content).length);
                dentry.put("update_time", System.currentTimeMillis());
                dentries.put(id, dentry);
                if (isDir == 0) {
                    contents.put(id, content);
                }
                request.ok(dentry);
            }
        } else if (request.is("PATCH", "/dentries/(\\d+)")) {
            long id = Long.parseLong(request.group(1));
            Map<String, Object> dentry = dentries.get(id);
            JsonNode body = request.body();
            if (dentry == null) {
                notFound(request);
                return;
            }
            long parentId = body.has("parent_id") ? body.get("parent_id").asLong() : (Long) dentry.get("parent_id");
            String name = body.has("name") ? body.get("name").asText().trim() : (String) dentry.get("name");
            if (name.isEmpty() || (parentId != 0 && !isFolder(parentId)) || isBelow(parentId, id)) {
                request.error(400, "NETDISK/INVALID_ARGUMENT", "bad name or target");
            } else if (taken(parentId, name, (Integer) dentry.get("is_dir"), id)) {
                request.error(409, "NETDISK/NAME_EXISTS", "name exists: " + name);
            } else {
                dentry.put("parent_id", parentId);
                dentry.put("name", name);
                dentry.put("update_time", System.currentTimeMillis());
                request.ok(dentry);
            }
        } else if (request.is("DELETE", "/dentries/(\\d+)")) {
            long id = Long.parseLong(request.group(1));
            if (!dentries.containsKey(id)) {
                notFound(request);
                return;
            }
            List<Long> removed = new ArrayList<>();
            for (Long each : dentries.keySet()) {
                if (isBelow(each, id)) {
                    removed.add(each);
                }
            }
            dentries.keySet().removeAll(removed);
            contents.keySet().removeAll(removed);
            request.ok(Collections.singletonMap("deleted", removed.size()));
        } else if (request.is("POST", "/dentries/(\\d+)/share")) {
            long id = Long.parseLong(request.group(1));
            if (!dentries.containsKey(id)) {
                notFound(request);
                return;
            }
            JsonNode body = request.body();
            long pwd = body.path("pwd").asLong();
            request.ok(Collections.singletonMap("link", "http://127.0.0.1:" + StubServer.PORT + "/netdisk/s/"
                    + dentries.get(id).get("dentry_id") + "?days=" + body.path("days").asInt()
                    + (pwd > 0 ? "&pwd=" + pwd : "")));
        }
    }

    private static void notFound(StubServer.Request request) throws IOException {
        request.error(404, "NETDISK/DENTRY_NOT_FOUND", "no such dentry");
    }

    private boolean isFolder(long id) {
        Map<String, Object> dentry = dentries.get(id);
        return dentry != null && ((Integer) dentry.get("is_dir")) == 1;
    }

    /** True when id is ancestor itself or lies below it. */
    private boolean isBelow(long id, long ancestor) {
        for (long at = id; at != 0; at = (Long) dentries.get(at).get("parent_id")) {
            if (at == ancestor) {
                return true;
            }
        }
        return false;
    }

    private boolean taken(long parentId, String name, int isDir, long except) {
        for (Map<String, Object> dentry : dentries.values()) {
            if (dentry.get("parent_id").equals(parentId) && dentry.get("name").equals(name)
                    && dentry.get("is_dir").equals(isDir) && !dentry.get("id").equals(except)) {
                return true;
            }
        }
        return false;
    }
}
