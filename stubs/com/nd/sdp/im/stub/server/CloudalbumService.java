// Stand-in for the cloud-album REST service, the parts the photo list and the photo praise/comment
// screens use. It keeps in memory the albums and their photos (file bytes travel base64 in JSON),
// per photo the praises (one per user) and the comments, and per group member the album permission
// keys set for them.
//   POST   /albums {"title"}                           creates an album, owned by the signed-in user
//   PUT    /albums/{album} {"title"}                   renames it
//   GET    /albums/{album}/photos?$offset=&$limit=     {"items": [{"photo_id", "name"}]}, oldest first
//   POST   /albums/{album}/photos {"name", "data", "original"}  adds a photo
//   GET    /photos/{photo}/content                     {"name", "data"}
//   GET    /photos/{photo}/praises                     {"items": [{"uid", "nick_name"}]}
//   POST   /photos/{photo}/praises {"nick_name"}       the signed-in user praises the photo
//   GET    /photos/{photo}/comments                    {"items": [comment...]}, oldest first
//   POST   /photos/{photo}/comments {"description"}    adds a comment by the signed-in user
//   DELETE /photos/{photo}/comments/{id}               only its author or the album's owner may delete it (403)
//   GET    /groups/{group}/members/{uid}/permissions   {"permissions": [...]}
//   PUT    /groups/{group}/members/{uid}/permissions {"permissions": [...]}
package com.nd.sdp.im.stub.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Handles each request under one lock, since handle is synchronized, by trying the routes in turn
 * and answering from in-memory maps keyed by album id, photo id, or group id and uid joined with a
 * slash. One counter numbers albums, photos and comments alike, so their ids never collide across
 * the three kinds. A photo's listing entry sits in its album's list, while its name and data sit
 * in a separate content map keyed by photo id. Comment deletion finds the album owner by scanning
 * every album's photo list. A request that matches no route gets nothing written by handle.
 */
final class CloudalbumService implements StubServer.Service {
    private final Map<String, Map<String, Object>> mAlbums = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> mPhotos = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> mContents = new LinkedHashMap<>();
    private final Map<String, Map<String, Map<String, Object>>> mPraises = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> mComments = new LinkedHashMap<>();
    private final Map<String, List<String>> mPermissions = new LinkedHashMap<>();
    private final AtomicLong mNextId = new AtomicLong(1);

    public synchronized void handle(StubServer.Request request) throws IOException {
        if (request.is("POST", "/albums") || request.is("PUT", "/albums/([^/]+)")) {
            String title = request.body().path("title").asText("").trim();
            if (title.isEmpty()) {
                request.error(400, "CLOUDALBUM/INVALID_ARGUMENT", "title is empty");
                return;
            }
            Map<String, Object> album = request.method.equals("POST") ? new LinkedHashMap<>() : mAlbums.get(request.group(1));
            if (album == null) {
                request.error(404, "CLOUDALBUM/ALBUM_NOT_FOUND", "no album " + request.group(1));
                return;
            }
            if (request.method.equals("POST")) {
                album.put("album_id", String.valueOf(mNextId.getAndIncrement()));
                album.put("owner", request.user);
                mAlbums.put((String) album.get("album_id"), album);
            }
            album.put("title", title);
            request.ok(album);
        } else if (request.is("GET", "/albums/([^/]+)/photos")) {
            List<Map<String, Object>> photos = mPhotos.getOrDefault(request.group(1), Collections.emptyList());
            int offset = Math.min(Integer.parseInt(request.query.getOrDefault("$offset", "0")), photos.size());
            int limit = Integer.parseInt(request.query.getOrDefault("$limit", "20"));
            request.ok(items(photos.subList(offset, Math.min(photos.size(), offset + limit))));
        } else if (request.is("POST", "/albums/([^/]+)/photos")) {
            if (!mAlbums.containsKey(request.group(1))) {
                request.error(404, "CLOUDALBUM/ALBUM_NOT_FOUND", "no album " + request.group(1));
                return;
            }
            JsonNode body = request.body();
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("photo_id", String.valueOf(mNextId.getAndIncrement()));
            photo.put("album_id", request.group(1));
            photo.put("name", body.path("name").asText());
            photo.put("original", body.path("original").asBoolean());
            mPhotos.computeIfAbsent(request.group(1), k -> new ArrayList<>()).add(photo);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("name", photo.get("name"));
            content.put("data", body.path("data").asText());
            mContents.put((String) photo.get("photo_id"), content);
            request.ok(photo);
        } else if (request.is("GET", "/photos/([^/]+)/content")) {
            Map<String, Object> content = mContents.get(request.group(1));
            if (content == null) {
                request.error(404, "CLOUDALBUM/PHOTO_NOT_FOUND", "no photo " + request.group(1));
                return;
            }
            request.ok(content);
        } else if (request.is("GET", "/photos/([^/]+)/praises")) {
            Map<String, Map<String, Object>> praises = mPraises.get(request.group(1));
            request.ok(items(praises == null ? Collections.emptyList() : praises.values()));
        } else if (request.is("POST", "/photos/([^/]+)/praises")) {
            if (signedOut(request)) {
                return;
            }
            Map<String, Object> praise = new LinkedHashMap<>();
            praise.put("uid", request.user);
            praise.put("nick_name", request.body().path("nick_name").asText(request.user));
            mPraises.computeIfAbsent(request.group(1), k -> new LinkedHashMap<>()).put(request.user, praise);
            request.ok(praise);
        } else if (request.is("GET", "/photos/([^/]+)/comments")) {
            request.ok(items(mComments.getOrDefault(request.group(1), Collections.emptyList())));
        } else if (request.is("POST", "/photos/([^/]+)/comments")) {
            if (signedOut(request)) {
                return;
            }
            String description = request.body().path("description").asText("").trim();
            if (description.isEmpty()) {
                request.error(400, "CLOUDALBUM/INVALID_ARGUMENT", "description is empty");
                return;
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("comment_id", String.valueOf(mNextId.getAndIncrement()));
            comment.put("photo_id", request.group(1));
            comment.put("author", request.user);
            comment.put("description", description);
            comment.put("create_time", System.currentTimeMillis());
            mComments.computeIfAbsent(request.group(1), k -> new ArrayList<>()).add(comment);
            request.ok(comment);
        } else if (request.is("DELETE", "/photos/([^/]+)/comments/([^/]+)")) {
            List<Map<String, Object>> comments = mComments.getOrDefault(request.group(1), Collections.emptyList());
            for (Map<String, Object> comment : comments) {
                if (comment.get("comment_id").equals(request.group(2))) {
                    if (!comment.get("author").equals(request.user) && (request.user == null || !request.user.equals(albumOwner(request.group(1))))) {
                        request.error(403, "CLOUDALBUM/FORBIDDEN", "neither the author of the comment nor the album's owner");
                        return;
                    }
                    comments.remove(comment);
                    request.ok(comment);
                    return;
                }
            }
            request.error(404, "CLOUDALBUM/COMMENT_NOT_FOUND", "no comment " + request.group(2));
        } else if (request.is("GET", "/groups/([^/]+)/members/([^/]+)/permissions")) {
            List<String> permissions = mPermissions.get(request.group(1) + "/" + request.group(2));
            request.ok(Collections.singletonMap("permissions", permissions == null ? Collections.emptyList() : permissions));
        } else if (request.is("PUT", "/groups/([^/]+)/members/([^/]+)/permissions")) {
            List<String> permissions = new ArrayList<>();
            for (JsonNode key : request.body().path("permissions")) {
                permissions.add(key.asText());
            }
            mPermissions.put(request.group(1) + "/" + request.group(2), permissions);
            request.ok(Collections.singletonMap("permissions", permissions));
        }
    }

    /** The owner of the album holding the photo, or null when no album holds it. */
    private Object albumOwner(String photoId) {
        for (Map.Entry<String, List<Map<String, Object>>> album : mPhotos.entrySet()) {
            for (Map<String, Object> photo : album.getValue()) {
                if (photo.get("photo_id").equals(photoId)) {
                    return mAlbums.get(album.getKey()).get("owner");
                }
            }
        }
        return null;
    }

    private static boolean signedOut(StubServer.Request request) throws IOException {
        if (request.user == null) {
            request.error(401, "CLOUDALBUM/UNAUTHORIZED", "no signed-in user");
            return true;
        }
        return false;
    }

    private static Map<String, Object> items(java.util.Collection<?> items) {
        return Collections.singletonMap("items", new ArrayList<>(items));
    }
}
