// Stand-in for the group-ban (mute) REST service: one ban policy per group kept in memory.
// GET /groups/{gid}/ban_policy answers {type, members:[{uid, expire_time}], service_time}; a group
// with no policy is a black list with nobody on it, and black-list members whose time has run out
// are dropped. PUT sets: a white list turns the whole group mute (its list then holds who may
// speak), a black list adds the uids for "duration" ms (-1 forever). POST .../actions/unban
// removes uids from the black list, or turns the white list back into an empty black list.
// POST .../speakable and .../speakable/actions/remove edit the white list.
// Each change is told, as an ntf/json notice from the user who made it, to the members of the
// group's conversation on the stand-in IM server: GROUP_BAN_POLICY_CHANGE_START / _CHANGE_STOP
// (whole group muted or not; value {operator}), GROUP_BAN_POLICY_ADD_MB / _REMOVE_MB (value
// {operator, type, uris[, duration]}: muted or unmuted on the black list, may or may not speak on
// the white list), with the group's "gid".
package com.nd.sdp.im.stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.sdp.im.imcore.services.IMServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GroupBanService implements StubServer.Service {
    private static final String BLACK = "blacklist";
    private static final String WHITE = "whitelist";
    private static final String NOTICE_HEADER = "Content-Type:ntf/json\r\n\r\n";

    private static final class Policy {
        String type = BLACK;
        /** uid → expire time (server ms, -1 forever) */
        final Map<String, Long> members = new LinkedHashMap<>();
    }

    private final Map<String, Policy> mPolicies = new LinkedHashMap<>();
    /** Notices of the change being handled: told once the policies are unlocked, as the app may ask again. */
    private final List<Runnable> mNotices = new ArrayList<>();

    public void handle(StubServer.Request request) throws IOException {
        List<Runnable> notices;
        synchronized (this) {
            change(request);
            notices = new ArrayList<>(mNotices);
            mNotices.clear();
        }
        for (Runnable notice : notices) {
            notice.run();
        }
    }

    private void change(StubServer.Request request) throws IOException {
        String base = "/groups/(\\d+)/ban_policy";
        long now = System.currentTimeMillis();
        if (request.is("GET", base)) {
            request.ok(answer(policy(request.group(1)), now));
        } else if (request.is("PUT", base)) {
            Policy policy = policy(request.group(1));
            JsonNode body = request.body();
            if (WHITE.equals(body.path("type").asText())) {
                policy.type = WHITE;
                policy.members.clear();
                notice(request, "GROUP_BAN_POLICY_CHANGE_START", null, null, null);
            } else {
                long duration = body.path("duration").asLong(-1);
                for (JsonNode uid : body.path("uids")) {
                    policy.members.put(uid.asText(), duration == -1 ? -1 : now + duration);
                }
                notice(request, "GROUP_BAN_POLICY_ADD_MB", BLACK, body.path("uids"), duration);
            }
            request.ok(answer(policy, now));
        } else if (request.is("POST", base + "/actions/unban")) {
            Policy policy = policy(request.group(1));
            JsonNode body = request.body();
            if (WHITE.equals(body.path("type").asText())) {
                policy.type = BLACK;
                policy.members.clear();
                notice(request, "GROUP_BAN_POLICY_CHANGE_STOP", null, null, null);
            } else {
                for (JsonNode uid : body.path("uids")) {
                    policy.members.remove(uid.asText());
                }
                notice(request, "GROUP_BAN_POLICY_REMOVE_MB", BLACK, body.path("uids"), null);
            }
            request.ok(answer(policy, now));
        } else if (request.is("POST", base + "/speakable")) {
            Policy policy = policy(request.group(1));
            if (!WHITE.equals(policy.type)) {
                request.error(400, "GROUP_BAN/NOT_WHITE_LIST", "the group is not muted as a whole");
                return;
            }
            JsonNode uids = request.body().path("uids");
            for (JsonNode uid : uids) {
                policy.members.put(uid.asText(), -1L);
            }
            notice(request, "GROUP_BAN_POLICY_ADD_MB", WHITE, uids, null);
            request.ok(answer(policy, now));
        } else if (request.is("POST", base + "/speakable/actions/remove")) {
            Policy policy = policy(request.group(1));
            JsonNode uids = request.body().path("uids");
            for (JsonNode uid : uids) {
                policy.members.remove(uid.asText());
            }
            notice(request, "GROUP_BAN_POLICY_REMOVE_MB", WHITE, uids, null);
            request.ok(answer(policy, now));
        }
    }

    /** Tells the group's conversation of the change (nothing when the gid has no group or no user asked). */
    private void notice(StubServer.Request request, String cmd, String type, JsonNode uids, Long duration) {
        ConversationStore.Conversation conversation = ConversationStore.ofGroup(Long.parseLong(request.group(1)));
        if (conversation == null || request.user == null) {
            return;
        }
        ObjectNode body = StubServer.JSON.createObjectNode();
        body.put("cmd", cmd);
        body.put("gid", request.group(1));
        ObjectNode value = body.putObject("value");
        value.put("operator", request.user);
        if (type != null) {
            value.put("type", type);
            value.set("uris", uids);
        }
        if (duration != null) {
            value.put("duration", duration);
        }
        mNotices.add(() -> IMServer.get().notice(request.user, conversation.id, ConversationStore.TYPE_GROUP,
                NOTICE_HEADER + body));
    }

    private Policy policy(String gid) {
        Policy policy = mPolicies.get(gid);
        if (policy == null) {
            policy = new Policy();
            mPolicies.put(gid, policy);
        }
        return policy;
    }

    private static Map<String, Object> answer(Policy policy, long now) {
        policy.members.values().removeIf(expire -> expire != -1 && expire <= now);
        List<Object> members = new ArrayList<>();
        for (Map.Entry<String, Long> member : policy.members.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", member.getKey());
            item.put("expire_time", member.getValue());
            members.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("type", policy.type);
        answer.put("members", members);
        answer.put("service_time", now);
        return answer;
    }
}
