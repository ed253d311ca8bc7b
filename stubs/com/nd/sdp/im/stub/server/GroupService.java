// Stand-in for the IM group REST service (and its recommend part, on the same base URL). It keeps
// in memory the groups, their members (nick "note", none until set; role), notices, join requests, invitations,
// each user's settings, and a revision per change for the sync calls.
// A group's conversation (its convid) is kept in ConversationStore with the group's members. The signed-in user is the
// X-User-Uri header. Roles: 1 owner, 2 admin, 3 member; join policy (request_policy, or
// join_policy.policy_type): 0 anyone joins, 1 the owner or an admin approves, 2 nobody may ask.
//   POST   /groups[?uuid=] {gname, introduction, members, request_policy|join_policy, tag, msg_policy}
//   GET|PATCH|DELETE /groups/{gid}                   GET ?gno= | ?keyword=   GET /api/groups?key=|cateid=
//   GET|POST /groups/{gid}/notices, PATCH|DELETE /groups/{gid}/notices/{nid}
//   GET /groups/{gid}/members, GET|PATCH|DELETE /groups/{gid}/members/{uri},
//   PATCH /groups/{gid}/members/actions/batch_update {notes: {uri: nick}}
//   PUT /groups/{gid}/owner {uri}; POST /groups/{gid}/admins {uris}; DELETE /groups/{gid}/admins/{uri}
//   POST /groups/{gid}/invitees {uris} (invites), PATCH /groups/{gid}/invitees {accept} (the invitee)
//   POST /groups/{gid}/requests {note}, GET /groups/{gid}/requests, PATCH /groups/{gid}/requests/{uri} {accept}
//   GET|PATCH /entities/{uri}/configs; GET /entities/{uri}/groups; GET|DELETE /entities/{uri}/groups/{gid}
//   GET /entities/{uri}; GET /sync/entities/{uri}[/groups?rev=]; GET /sync/groups/{gid}[/members?rev=]
//   GET /recom/groups, GET /groups/interest, POST /groups/{gid}/actions/join {refer}
//   POST /groups/{gid}/sessions/{gshare|avatar}; GET /groups/{gid}/roles/{id}; GET /policy_templates
// Errors: 404 IMG/GROUP_NOT_EXIST, IMG/MEMBER_NOT_EXIST; 403 IMG/NO_PERMISSION, IMG/REFUSE_ALL;
// 400 IMG/MEMBER_DUPLICATE.
package com.nd.sdp.im.stub.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class GroupService implements StubServer.Service {
    private static final long OWNER = 1;
    private static final long ADMIN = 2;
    private static final long MEMBER = 3;

    private final Map<Long, Map<String, Object>> mGroups = new LinkedHashMap<>();
    /** gid -> uri -> member {uri, note, role_id, rev}. */
    private final Map<Long, Map<String, Map<String, Object>>> mMembers = new LinkedHashMap<>();
    private final Map<Long, List<Map<String, Object>>> mNotices = new LinkedHashMap<>();
    private final Map<Long, Map<String, String>> mRequests = new LinkedHashMap<>();
    private final Map<Long, List<String>> mInvitees = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> mConfigs = new LinkedHashMap<>();
    private final Map<String, Long> mCreatedByUuid = new LinkedHashMap<>();
    /** gid -> user uri -> revision at which the user left the group. */
    private final Map<Long, Map<String, Long>> mLeft = new LinkedHashMap<>();
    private long mNextGid = 100001;
    private long mNextNid = 1;
    private long mRev = 0;

    public synchronized void handle(StubServer.Request request) throws IOException {
        String me = request.user;
        if (request.is("GET", "/policy_templates")) {
            List<Object> templates = new ArrayList<>();
            String[] names = {"anyone", "approval", "nobody"};
            for (int i = 0; i < names.length; i++) {
                Map<String, Object> template = new LinkedHashMap<>();
                template.put("policy_type", i);
                template.put("name", names[i]);
                templates.add(template);
            }
            request.ok(templates);
        } else if (request.is("POST", "/groups")) {
            create(request, me);
        } else if (request.is("GET", "/groups")) {
            List<Object> items = new ArrayList<>();
            String gno = request.query.get("gno");
            String keyword = request.query.get("keyword");
            for (Map<String, Object> group : mGroups.values()) {
                if (gno != null ? String.valueOf(group.get("gid")).equals(gno)
                        : keyword != null && String.valueOf(group.get("gname")).contains(keyword)) {
                    items.add(node(group, me));
                }
            }
            request.ok(items(page(items, request.query, "$offset", "$limit")));
        } else if (request.is("GET", "/api/groups")) {
            List<Object> items = new ArrayList<>();
            String key = request.query.get("key");
            for (Map<String, Object> group : mGroups.values()) {
                if (key != null ? String.valueOf(group.get("gname")).contains(key)
                        : String.valueOf(group.get("tag")).equals(request.query.get("cateid"))) {
                    items.add(node(group, me));
                }
            }
            request.ok(items(page(items, request.query, "start", "size")));
        } else if (request.is("GET", "/recom/groups") || request.is("GET", "/groups/interest")) {
            recommend(request, me);
        } else if (request.is("GET", "/entities/([^/]+)/configs")) {
            request.ok(Collections.singletonMap("configs", mConfigs.getOrDefault(request.group(1), new LinkedHashMap<>())));
        } else if (request.is("PATCH", "/entities/([^/]+)/configs")) {
            Map<String, Object> configs = mConfigs.computeIfAbsent(request.group(1), k -> new LinkedHashMap<>());
            Iterator<Map.Entry<String, JsonNode>> fields = request.body().path("configs").fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> field = fields.next();
                configs.put(field.getKey(), StubServer.JSON.convertValue(field.getValue(), Object.class));
            }
            request.ok(Collections.singletonMap("configs", configs));
        } else if (request.is("GET", "/entities/([^/]+)")) {
            request.ok(Collections.singletonMap("update_time", listRev(request.group(1))));
        } else if (request.is("GET", "/sync/entities/([^/]+)")) {
            request.ok(Collections.singletonMap("rev", listRev(request.group(1))));
        } else if (request.is("GET", "/entities/([^/]+)/groups") || request.is("GET", "/sync/entities/([^/]+)/groups")) {
            String uri = request.group(1);
            boolean sync = request.path.startsWith("/sync");
            long rev = Long.parseLong(request.query.getOrDefault("rev", "0"));
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> group : mGroups.values()) {
                if (member(group, uri) != null && (!sync || (long) group.get("rev") > rev)) {
                    items.add(sync ? Collections.singletonMap("info", node(group, uri)) : node(group, uri));
                }
            }
            items = page(items, request.query, "$offset", "$limit");
            request.ok(sync ? Collections.singletonMap("groupSyns", items) : items(items));
        } else if (request.is("GET", "/entities/([^/]+)/groups/(\\d+)")) {
            Map<String, Object> group = group(request, request.group(2));
            if (group != null && isMember(request, group, request.group(1))) {
                request.ok(node(group, request.group(1)));
            }
        } else if (request.is("DELETE", "/entities/([^/]+)/groups/(\\d+)")) {
            Map<String, Object> group = group(request, request.group(2));
            if (group != null && isMember(request, group, request.group(1))) {
                removeMember(group, request.group(1));
                request.ok(Collections.emptyMap());
            }
        } else if (request.is("GET", "/sync/groups/(\\d+)")) {
            Map<String, Object> group = group(request, request.group(1));
            if (group != null) {
                long memberRev = 0;
                for (Map<String, Object> member : members(group).values()) {
                    memberRev = Math.max(memberRev, (long) member.get("rev"));
                }
                Map<String, Object> revs = new LinkedHashMap<>();
                revs.put("info_rev", group.get("rev"));
                revs.put("member_rev", memberRev);
                request.ok(revs);
            }
        } else if (request.is("GET", "/sync/groups/(\\d+)/members")) {
            Map<String, Object> group = group(request, request.group(1));
            if (group != null) {
                long rev = Long.parseLong(request.query.getOrDefault("rev", "0"));
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> member : members(group).values()) {
                    if ((long) member.get("rev") > rev) {
                        items.add(Collections.singletonMap("info", member));
                    }
                }
                request.ok(Collections.singletonMap("groupMemberSyns", page(items, request.query, "$offset", "$limit")));
            }
        } else if (request.is("GET", "/groups/(\\d+)/roles/(\\d+)")) {
            long id = Long.parseLong(request.group(2));
            if (group(request, request.group(1)) != null && id >= OWNER && id <= MEMBER) {
                Map<String, Object> role = new LinkedHashMap<>();
                role.put("id", id);
                role.put("name", id == OWNER ? "owner" : id == ADMIN ? "admin" : "member");
                role.put("allow_banned_speak", id != MEMBER);
                request.ok(role);
            }
        } else if (request.path.matches("/groups/\\d+(/.*)?")) {
            long gid = Long.parseLong(request.path.split("/")[2]);
            Map<String, Object> group = group(request, String.valueOf(gid));
            if (group != null) {
                inGroup(request, me, gid, group);
            }
        }
    }

    /** The calls on one existing group. */
    private void inGroup(StubServer.Request request, String me, long gid, Map<String, Object> group) throws IOException {
        Map<String, Map<String, Object>> members = members(group);
        if (request.is("GET", "/groups/\\d+")) {
            request.ok(group);
        } else if (request.is("PATCH", "/groups/\\d+")) {
            if (isManager(request, group, me)) {
                JsonNode body = request.body();
                for (String field : new String[]{"gname", "introduction"}) {
                    if (body.has(field)) {
                        group.put(field, body.get(field).asText());
                    }
                }
                changed(group);
                request.ok(group);
            }
        } else if (request.is("DELETE", "/groups/\\d+")) {
            if (role(group, me) != OWNER) {
                request.error(403, "IMG/NO_PERMISSION", me + " does not own group " + gid);
                return;
            }
            for (String uri : new ArrayList<>(members.keySet())) {
                removeMember(group, uri);
            }
            mGroups.remove(gid);
            request.ok(Collections.emptyMap());
        } else if (request.is("GET", "/groups/\\d+/notices")) {
            request.ok(items(page(new ArrayList<>(mNotices.get(gid)), request.query, "$offset", "$limit")));
        } else if (request.is("POST", "/groups/\\d+/notices")) {
            if (isManager(request, group, me)) {
                Map<String, Object> notice = new LinkedHashMap<>();
                notice.put("nid", mNextNid++);
                notice.put("content", request.body().path("notice").asText());
                mNotices.get(gid).add(notice);
                request.ok(notice);
            }
        } else if (request.is("PATCH", "/groups/\\d+/notices/(\\d+)") || request.is("DELETE", "/groups/\\d+/notices/(\\d+)")) {
            Map<String, Object> notice = null;
            for (Map<String, Object> each : mNotices.get(gid)) {
                if (String.valueOf(each.get("nid")).equals(request.group(1))) {
                    notice = each;
                }
            }
            if (notice == null) {
                request.error(404, "IMG/NOTICE_NOT_EXIST", "no notice " + request.group(1));
            } else if (isManager(request, group, me)) {
                if (request.method.equals("PATCH")) {
                    notice.put("content", request.body().path("notice").asText());
                    request.ok(notice);
                } else {
                    mNotices.get(gid).remove(notice);
                    request.ok(Collections.singletonMap("notice", notice.get("content")));
                }
            }
        } else if (request.is("GET", "/groups/\\d+/members")) {
            request.ok(items(page(new ArrayList<Object>(members.values()), request.query, "$offset", "$limit")));
        } else if (request.is("PATCH", "/groups/\\d+/members/actions/batch_update")) {
            if (isManager(request, group, me)) {
                Iterator<Map.Entry<String, JsonNode>> notes = request.body().path("notes").fields();
                while (notes.hasNext()) {
                    Map.Entry<String, JsonNode> note = notes.next();
                    setNote(group, note.getKey(), note.getValue().asText());
                }
                request.ok(Collections.emptyMap());
            }
        } else if (request.is("GET", "/groups/\\d+/members/([^/]+)")) {
            if (isMember(request, group, request.group(1))) {
                request.ok(members.get(request.group(1)));
            }
        } else if (request.is("PATCH", "/groups/\\d+/members/([^/]+)")) {
            String uri = request.group(1);
            // members set their own nick; the owner and admins set anyone's
            if (isMember(request, group, uri) && (uri.equals(me) || isManager(request, group, me))) {
                setNote(group, uri, request.body().path("note").asText());
                request.ok(members.get(uri));
            }
        } else if (request.is("DELETE", "/groups/\\d+/members/([^/]+)")) {
            String uri = request.group(1);
            if (isMember(request, group, uri) && isManager(request, group, me)) {
                if (role(group, uri) <= role(group, me)) {
                    request.error(403, "IMG/NO_PERMISSION", me + " may not remove " + uri);
                    return;
                }
                removeMember(group, uri);
                request.ok(Collections.emptyMap());
            }
        } else if (request.is("PUT", "/groups/\\d+/owner")) {
            String uri = request.body().path("uri").asText();
            if (role(group, me) != OWNER) {
                request.error(403, "IMG/NO_PERMISSION", me + " does not own group " + gid);
            } else if (isMember(request, group, uri)) {
                setRole(group, me, MEMBER);
                setRole(group, uri, OWNER);
                group.put("owner_uri", uri);
                request.ok(Collections.emptyMap());
            }
        } else if (request.is("POST", "/groups/\\d+/admins")) {
            if (role(group, me) != OWNER) {
                request.error(403, "IMG/NO_PERMISSION", me + " does not own group " + gid);
                return;
            }
            for (JsonNode uri : request.body().path("uris")) {
                if (!isMember(request, group, uri.asText())) {
                    return;
                }
                setRole(group, uri.asText(), ADMIN);
            }
            request.ok(Collections.emptyMap());
        } else if (request.is("DELETE", "/groups/\\d+/admins/([^/]+)")) {
            if (role(group, me) != OWNER) {
                request.error(403, "IMG/NO_PERMISSION", me + " does not own group " + gid);
            } else if (isMember(request, group, request.group(1))) {
                setRole(group, request.group(1), MEMBER);
                request.ok(Collections.emptyMap());
            }
        } else if (request.is("POST", "/groups/\\d+/invitees")) {
            if (isMember(request, group, me)) {
                List<String> invited = new ArrayList<>();
                for (JsonNode uri : request.body().path("uris")) {
                    if (!members.containsKey(uri.asText()) && !mInvitees.get(gid).contains(uri.asText())) {
                        mInvitees.get(gid).add(uri.asText());
                        invited.add(uri.asText());
                    }
                }
                if (invited.isEmpty()) {
                    request.error(400, "IMG/MEMBER_DUPLICATE", "all are members or invited already");
                    return;
                }
                request.ok(Collections.singletonMap("uris", invited));
            }
        } else if (request.is("PATCH", "/groups/\\d+/invitees")) {
            if (members.containsKey(me)) {
                request.error(400, "IMG/MEMBER_DUPLICATE", me + " is in group " + gid + " already");
            } else if (!mInvitees.get(gid).remove(me)) {
                request.error(403, "IMG/NO_PERMISSION", me + " is not invited to group " + gid);
            } else {
                if (request.body().path("accept").asBoolean()) {
                    addMember(group, me, MEMBER);
                }
                request.ok(Collections.emptyMap());
            }
        } else if (request.is("POST", "/groups/\\d+/requests") || request.is("POST", "/groups/\\d+/actions/join")) {
            if (members.containsKey(me)) {
                request.error(400, "IMG/MEMBER_DUPLICATE", me + " is in group " + gid + " already");
                return;
            }
            // a referred join into a recommended group needs no approval
            int policy = request.path.endsWith("/join") ? 0 : (int) group.get("policy");
            if (policy == 2) {
                request.error(403, "IMG/REFUSE_ALL", "group " + gid + " takes no requests");
                return;
            }
            if (policy == 0) {
                addMember(group, me, MEMBER);
            } else {
                mRequests.get(gid).put(me, request.body().path("note").asText(""));
            }
            request.ok(Collections.singletonMap("status", policy == 0 ? 1 : 0));
        } else if (request.is("GET", "/groups/\\d+/requests")) {
            if (isManager(request, group, me)) {
                List<Object> items = new ArrayList<>();
                for (Map.Entry<String, String> entry : mRequests.get(gid).entrySet()) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("uri", entry.getKey());
                    item.put("note", entry.getValue());
                    items.add(item);
                }
                request.ok(items(page(items, request.query, "offset", "limit")));
            }
        } else if (request.is("PATCH", "/groups/\\d+/requests/([^/]+)")) {
            if (isManager(request, group, me)) {
                if (mRequests.get(gid).remove(request.group(1)) == null) {
                    request.error(404, "IMG/REQUEST_NOT_EXIST", "no request of " + request.group(1));
                    return;
                }
                if (request.body().path("accept").asBoolean()) {
                    addMember(group, request.group(1), MEMBER);
                }
                request.ok(Collections.emptyMap());
            }
        } else if (request.is("POST", "/groups/\\d+/sessions/(gshare|avatar)")) {
            if (isMember(request, group, me)) {
                Map<String, Object> session = new LinkedHashMap<>();
                session.put("session", UUID.randomUUID().toString());
                session.put("path", "/groups/" + gid + "/" + request.group(1));
                session.put("service_name", "im_group");
                request.ok(session);
            }
        }
    }

    private void create(StubServer.Request request, String me) throws IOException {
        String uuid = request.query.get("uuid");
        if (uuid != null && mCreatedByUuid.containsKey(uuid)) {
            request.ok(node(mGroups.get(mCreatedByUuid.get(uuid)), me));
            return;
        }
        JsonNode body = request.body();
        String name = body.path("gname").asText("").trim();
        if (name.isEmpty() || me == null) {
            request.error(400, "IMG/INVALID_ARGUMENT", "no group name or no user");
            return;
        }
        long gid = mNextGid++;
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("gid", gid);
        group.put("gname", name);
        group.put("introduction", body.path("introduction").asText(""));
        group.put("convid", "group_conv_" + gid);
        group.put("owner_uri", me);
        group.put("tag", body.path("tag").asInt());
        group.put("msg_policy", body.path("msg_policy").asInt());
        group.put("policy", body.hasNonNull("request_policy") ? body.path("request_policy").asInt()
                : body.path("join_policy").path("policy_type").asInt());
        mGroups.put(gid, group);
        mMembers.put(gid, new LinkedHashMap<>());
        mNotices.put(gid, new ArrayList<>());
        mRequests.put(gid, new LinkedHashMap<>());
        mInvitees.put(gid, new ArrayList<>());
        addMember(group, me, OWNER);
        for (JsonNode uri : body.path("members")) {
            if (!uri.asText().equals(me)) {
                addMember(group, uri.asText(), MEMBER);
            }
        }
        if (uuid != null) {
            mCreatedByUuid.put(uuid, gid);
        }
        request.ok(node(group, me));
    }

    /** Groups the user is not in, most members first; /groups/interest only those tagged like the user's. */
    private void recommend(StubServer.Request request, String me) throws IOException {
        List<Object> tags = new ArrayList<>();
        for (Map<String, Object> group : mGroups.values()) {
            if (member(group, me) != null) {
                tags.add(group.get("tag"));
            }
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> group : mGroups.values()) {
            if (member(group, me) == null && (request.path.startsWith("/recom") || tags.contains(group.get("tag")))) {
                found.add(group);
            }
        }
        found.sort((a, b) -> members(b).size() - members(a).size());
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> group : found) {
            items.add(node(group, me));
        }
        request.ok(items(page(items, request.query, "$offset", "$limit")));
    }

    private Map<String, Object> group(StubServer.Request request, String gid) throws IOException {
        Map<String, Object> group = mGroups.get(Long.parseLong(gid));
        if (group == null) {
            request.error(404, "IMG/GROUP_NOT_EXIST", "no group " + gid);
        }
        return group;
    }

    private Map<String, Map<String, Object>> members(Map<String, Object> group) {
        return mMembers.get((Long) group.get("gid"));
    }

    private Map<String, Object> member(Map<String, Object> group, String uri) {
        return members(group).get(uri);
    }

    private boolean isMember(StubServer.Request request, Map<String, Object> group, String uri) throws IOException {
        if (member(group, uri) == null) {
            request.error(404, "IMG/MEMBER_NOT_EXIST", uri + " is not in group " + group.get("gid"));
            return false;
        }
        return true;
    }

    private boolean isManager(StubServer.Request request, Map<String, Object> group, String uri) throws IOException {
        if (role(group, uri) > ADMIN) {
            request.error(403, "IMG/NO_PERMISSION", uri + " may not manage group " + group.get("gid"));
            return false;
        }
        return true;
    }

    /** The user's role in the group (MEMBER + 1 when not in it). */
    private long role(Map<String, Object> group, String uri) {
        Map<String, Object> member = member(group, uri);
        return member == null ? MEMBER + 1 : (long) member.get("role_id");
    }

    /** The group as the user sees it. */
    private Map<String, Object> node(Map<String, Object> group, String uri) {
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("group_info", group);
        node.put("member_grade", 0);
        node.put("member_role_id", member(group, uri) == null ? 0 : role(group, uri));
        node.put("msg_config", 0);
        return node;
    }

    private void addMember(Map<String, Object> group, String uri, long role) {
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("uri", uri);
        member.put("role_id", role);
        member.put("rev", ++mRev);
        members(group).put(uri, member);
        ConversationStore.joinGroup((String) group.get("convid"), (Long) group.get("gid"), uri);
        mLeft.computeIfAbsent((Long) group.get("gid"), k -> new LinkedHashMap<>()).remove(uri);
        changed(group);
    }

    private void removeMember(Map<String, Object> group, String uri) {
        members(group).remove(uri);
        ConversationStore.leaveGroup((String) group.get("convid"), uri);
        mInvitees.get((Long) group.get("gid")).remove(uri);
        changed(group);
        mLeft.computeIfAbsent((Long) group.get("gid"), k -> new LinkedHashMap<>()).put(uri, mRev);
    }

    private void setNote(Map<String, Object> group, String uri, String note) {
        Map<String, Object> member = member(group, uri);
        if (member != null) {
            member.put("note", note);
            member.put("rev", ++mRev);
        }
    }

    private void setRole(Map<String, Object> group, String uri, long role) {
        member(group, uri).put("role_id", role);
        member(group, uri).put("rev", ++mRev);
        changed(group);
    }

    private void changed(Map<String, Object> group) {
        group.put("rev", ++mRev);
    }

    /** The revision of the user's group list: its groups' last change, or when it last left one. */
    private long listRev(String uri) {
        long rev = 0;
        for (Map<String, Object> group : mGroups.values()) {
            if (member(group, uri) != null) {
                rev = Math.max(rev, (long) group.get("rev"));
            }
        }
        for (Map<String, Long> left : mLeft.values()) {
            rev = Math.max(rev, left.getOrDefault(uri, 0L));
        }
        return rev;
    }

    private static List<Object> page(List<Object> items, Map<String, String> query, String offsetKey, String limitKey) {
        int offset = Math.min(Integer.parseInt(query.getOrDefault(offsetKey, "0")), items.size());
        int limit = Integer.parseInt(query.getOrDefault(limitKey, "0"));
        return items.subList(offset, limit > 0 ? Math.min(items.size(), offset + limit) : items.size());
    }

    private static Map<String, Object> items(List<Object> items) {
        return Collections.singletonMap("items", items);
    }
}
