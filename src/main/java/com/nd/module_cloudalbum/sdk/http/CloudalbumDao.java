/*
 * Builds cloud album REST calls: each method joins the configured base url with a resource path,
 * adds biz_context_id when one was given, and sends the request through the proxy-layer HTTP
 * client, which maps the JSON reply. List endpoints come back through small wrapper classes whose
 * items list is returned. Photo bytes travel as base64 strings in both directions, and failures
 * reach the caller as ProxyException.
 */
package com.nd.module_cloudalbum.sdk.http;

import android.util.Base64;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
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
        // The fallback is an empty string, so when CLOUDALBUM_URL is not configured every url is
        // only the path, such as /albums.
        return ConfigProxy.getService("com.nd.social.cloudalbum", "CLOUDALBUM_URL", "");
    }

    /**
     * A new map on each call, because callers add their own keys to it.
     */
    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        if (mBizContextId != null) {
            params.put("biz_context_id", mBizContextId);
        }
        return params;
    }

    public ArrayList<Praise> getPraiseList(String photoId, String groupId) throws ProxyException {
        Map<String, Object> params = params();
        // group_id is added only when it is non-null and non-empty.
        if (groupId != null && !groupId.isEmpty()) {
            params.put("group_id", groupId);
        }
        // The wrapper starts with an empty list, so a reply without an items field yields an empty
        // list rather than null.
        return HttpDaoProxyFactory.createProxy().get(baseUrl() + "/photos/" + photoId + "/praises", params, PraiseList.class).items;
    }

    public ArrayList<Comment> getCommentList(String photoId) throws ProxyException {
        return HttpDaoProxyFactory.createProxy().get(baseUrl() + "/photos/" + photoId + "/comments", params(), CommentList.class).items;
    }

    public Comment addComment(String photoId, Comment comment) throws ProxyException {
        return HttpDaoProxyFactory.createProxy().post(baseUrl() + "/photos/" + photoId + "/comments", comment, params(), Comment.class);
    }

    public void deleteComment(String photoId, String commentId) throws ProxyException {
        // Void.class because no reply body is used.
        HttpDaoProxyFactory.createProxy().delete(baseUrl() + "/photos/" + photoId + "/comments/" + commentId, params(), Void.class);
    }

    public GroupMemberPermission getGroupMemberPermission(String groupUri, String uid) throws ProxyException {
        return HttpDaoProxyFactory.createProxy().get(baseUrl() + "/groups/" + groupUri + "/members/" + uid + "/permissions", params(), GroupMemberPermission.class);
    }

    public ArrayList<PhotoExt> getPhotoList(String albumId, int offset, int limit) throws ProxyException {
        Map<String, Object> params = params();
        // Paging by offset: offset 20 with limit 20 asks for the second page of 20.
        params.put("$offset", offset);
        params.put("$limit", limit);
        return HttpDaoProxyFactory.createProxy().get(baseUrl() + "/albums/" + albumId + "/photos", params, PhotoList.class).items;
    }

    /** 上传照片（文件内容以 base64 放在请求体中） */
    public PhotoExt uploadPhoto(String albumId, String name, byte[] data, boolean original) throws ProxyException {
        Map<String, Object> body = new HashMap<>();
        body.put("name", name);
        // NO_WRAP keeps the base64 on one line, with no line breaks inside the JSON string.
        body.put("data", Base64.encodeToString(data, Base64.NO_WRAP));
        body.put("original", original);
        return HttpDaoProxyFactory.createProxy().post(baseUrl() + "/albums/" + albumId + "/photos", body, params(), PhotoExt.class);
    }

    public byte[] getPhotoContent(String photoId) throws ProxyException {
        PhotoContent content = HttpDaoProxyFactory.createProxy().get(baseUrl() + "/photos/" + photoId + "/content", params(), PhotoContent.class);
        // DEFAULT decoding accepts base64 with or without line breaks.
        return Base64.decode(content.data, Base64.DEFAULT);
    }

    public Album addAlbum(Album album) throws ProxyException {
        // Album's NON_NULL setting keeps unset fields, such as a missing albumId, out of the
        // posted body.
        return HttpDaoProxyFactory.createProxy().post(baseUrl() + "/albums", album, params(), Album.class);
    }

    public Album editAlbum(Album album) throws ProxyException {
        // The url takes its id from the album itself, so the album must already carry its albumId.
        return HttpDaoProxyFactory.createProxy().put(baseUrl() + "/albums/" + album.getAlbumId(), album, params(), Album.class);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    static class PhotoList {
        @JsonProperty("items")
        ArrayList<PhotoExt> items = new ArrayList<>();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    static class PhotoContent {
        @JsonProperty("data")
        String data;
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
