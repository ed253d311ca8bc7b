// Stand-in for the UC account server: orgs and their org users (PUT by a run or test), the public
// info of an account, the binding of an org account to the signed-in user (the password is
// checked), and joining an org (an application when the org asks for approval, a membership when
// it does not, refused when it forbids joining). Bindings and joins are kept and answered by GET.
package com.nd.sdp.im.stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class UcService implements StubServer.Service {
    /** Org code → org ({org_id, org_code, org_name, person_join_type, real, auth_infos}). */
    private final Map<String, ObjectNode> mOrgs = new ConcurrentHashMap<>();
    /** Org code → org user code → user ({password, account}). */
    private final Map<String, Map<String, JsonNode>> mUsers = new ConcurrentHashMap<>();
    /** User uri → bound org accounts. */
    private final Map<String, List<Object>> mBindings = new ConcurrentHashMap<>();
    /** Org id → joins ({user, auth_info, apply_status}). */
    private final Map<Long, List<Object>> mJoins = new ConcurrentHashMap<>();

    public void handle(StubServer.Request request) throws IOException {
        if (request.is("PUT", "/orgs/([^/]+)")) {
            ObjectNode org = (ObjectNode) request.body();
            org.put("org_code", request.group(1));
            mOrgs.put(request.group(1), org);
            request.ok(org);
        } else if (request.is("PUT", "/orgs/([^/]+)/users/([^/]+)")) {
            JsonNode user = request.body();
            users(request.group(1)).put(request.group(2), user);
            request.ok(user);
        } else if (request.is("GET", "/orgs")) {
            boolean realOnly = Boolean.parseBoolean(request.query.get("real"));
            List<Object> orgs = new ArrayList<>();
            for (ObjectNode org : mOrgs.values()) {
                if (!realOnly || org.path("real").asBoolean()) {
                    orgs.add(org);
                }
            }
            request.ok(orgs);
        } else if (request.is("GET", "/orgs/(\\d+)/auth_infos")) {
            ObjectNode org = orgById(Long.parseLong(request.group(1)));
            if (org == null) {
                request.error(404, "UC/ORG_NOT_EXIST", "no org " + request.group(1));
            } else {
                request.ok(org.path("auth_infos").isObject() ? org.path("auth_infos") : Collections.emptyMap());
            }
        } else if (request.is("GET", "/users/public_info")) {
            String account = request.query.get("account");
            for (Map.Entry<String, Map<String, JsonNode>> org : mUsers.entrySet()) {
                for (Map.Entry<String, JsonNode> user : org.getValue().entrySet()) {
                    if (user.getValue().path("account").asText().equals(account)) {
                        Map<String, Object> info = new LinkedHashMap<>();
                        info.put("org_user_code", user.getKey());
                        info.put("org_code", org.getKey());
                        request.ok(info);
                        return;
                    }
                }
            }
            request.error(404, "UC/ACCOUNT_NOT_EXIST", "no account " + account);
        } else if (request.is("POST", "/users/me/org_accounts")) {
            JsonNode body = request.body();
            String orgCode = body.path("org_code").asText();
            JsonNode user = users(orgCode).get(body.path("org_user_code").asText());
            if (!mOrgs.containsKey(orgCode)) {
                request.error(404, "UC/ORG_NOT_EXIST", "no org " + orgCode);
            } else if (user == null) {
                request.error(404, "UC/ACCOUNT_NOT_EXIST", "no org user " + body.path("org_user_code").asText());
            } else if (!user.path("password").asText().equals(body.path("password").asText())) {
                request.error(400, "UC/PASSWORD_NOT_CORRECT", "wrong password");
            } else {
                Map<String, Object> binding = new LinkedHashMap<>();
                binding.put("org_code", orgCode);
                binding.put("org_user_code", body.path("org_user_code").asText());
                list(mBindings, request.user).add(binding);
                request.ok(binding);
            }
        } else if (request.is("GET", "/users/([^/]+)/org_accounts")) {
            request.ok(list(mBindings, request.group(1)));
        } else if (request.is("POST", "/orgs/(\\d+)/joins")) {
            long orgId = Long.parseLong(request.group(1));
            ObjectNode org = orgById(orgId);
            if (org == null) {
                request.error(404, "UC/ORG_NOT_EXIST", "no org " + orgId);
            } else if (org.path("person_join_type").asInt() == 2) {
                request.error(403, "UC/ORG_FORBID_JOIN", "org " + orgId + " can't be joined");
            } else {
                // person_join_type 0 asks for approval (applying, status 1); 1 joins at once (status 2)
                int joinedType = org.path("person_join_type").asInt();
                Map<String, Object> join = new LinkedHashMap<>();
                join.put("user", request.user);
                join.put("auth_info", request.body().path("auth_info"));
                join.put("apply_status", joinedType == 0 ? 1 : 2);
                list(mJoins, orgId).add(join);
                request.ok(Collections.singletonMap("joined_type", joinedType));
            }
        } else if (request.is("GET", "/orgs/(\\d+)/joins")) {
            request.ok(list(mJoins, Long.parseLong(request.group(1))));
        }
    }

    private ObjectNode orgById(long orgId) {
        for (ObjectNode org : mOrgs.values()) {
            if (org.path("org_id").asLong() == orgId) {
                return org;
            }
        }
        return null;
    }

    private Map<String, JsonNode> users(String orgCode) {
        Map<String, JsonNode> users = mUsers.get(orgCode);
        if (users == null) {
            users = new ConcurrentHashMap<>();
            mUsers.put(orgCode, users);
        }
        return users;
    }

    private static <K> List<Object> list(Map<K, List<Object>> map, K key) {
        List<Object> list = map.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            map.put(key, list);
        }
        return list;
    }
}
