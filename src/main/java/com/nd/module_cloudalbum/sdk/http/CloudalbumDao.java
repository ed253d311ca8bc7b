package com.nd.module_cloudalbum.sdk.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.Praise;
import com.nd.module_cloudalbum.sdk.group.GroupMemberPermission;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 云相册服务的 REST 请求（服务地址取自组件配置 CLOUDALBUM_URL）
 */
public class CloudalbumDao {

    private final String mBizContextId;

    public CloudalbumDao(String bizContextId) {
        mBizContextId = bizContextId;
    }

    private static String baseUrl() {
        return ConfigProxy.getService("com.nd.social.cloudalbum", "CLOUDALBUM_URL", "");
    }

    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        if (mBizContextId != null) {
            params.put("biz_context_id", mBizContextId);
        }
        return params;
    }

    public ArrayList<Praise> getPraiseList(String photoId, String groupId) throws ProxyException {
        Map<String, Object> params = params();
        if (groupId != null && !groupId.isEmpty()) {
            params.put("group_id", groupId);
        }
        return HttpDaoProxyFactory.createProxy().get(baseUrl() + "/photos/" + photoId + "/praises", params, PraiseList.class).items;
    }

    public ArrayList<Comment> getCommentList(String photoId) throws ProxyException {
        return HttpDaoProxyFactory.createProxy().get(baseUrl() + "/photos/" + photoId + "/comments", params(), CommentList.class).items;
    }

    public Comment addComment(String photoId, Comment comment) throws ProxyException {
        return HttpDaoProxyFactory.createProxy().post(baseUrl() + "/photos/" + photoId + "/comments", comment, params(), Comment.class);
    }

    public void deleteComment(String photoId, String commentId) throws ProxyException {
        HttpDaoProxyFactory.createProxy().delete(baseUrl() + "/photos/" + photoId + "/comments/" + commentId, params(), Void.class);
    }

    public GroupMemberPermission getGroupMemberPermission(String groupUri, String uid) throws ProxyException {
        return HttpDaoProxyFactory.createProxy().get(baseUrl() + "/groups/" + groupUri + "/members/" + uid + "/permissions", params(), GroupMemberPermission.class);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    static class PraiseList {
        @JsonProperty("items")
        ArrayList<Praise> items = new ArrayList<>();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    static class CommentList {
        @JsonProperty("items")
        ArrayList<Comment> items = new ArrayList<>();
    }
}
