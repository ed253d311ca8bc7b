/*
 * Static wrappers over one shared HTTP proxy: each call appends a dentry path to the configured
 * base address, sends a parameter or body map and maps the JSON reply onto a dentry or a small
 * holder class. Failures reach the caller as ProxyException.
 */
package com.nd.android.sdp.netdisk.sdk.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.android.proxylayer.httpProxy.IHttpDaoProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网盘 REST 服务:目录项的列出、新建、改名、移动、删除与分享。服务地址取组件配置 NETDISK_URL。
 */
public final class NetdiskApi {
    private static final IHttpDaoProxy HTTP = HttpDaoProxyFactory.createProxy();

    private NetdiskApi() {
    }

    /**
     * The base address is looked up on every call, so each request uses the configuration current
     * at that moment.
     */
    private static String url(String path) {
        return ConfigProxy.getService("com.nd.sdp.component.netdisk", "NETDISK_URL", "") + path;
    }

    /**
     * Reply wrappers that skip unknown fields; items starts as an empty list, so a reply without
     * that key yields an empty list.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static class Items {
        @JsonProperty("items")
        List<NetDiskDentry> items = new ArrayList<>();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    static class Link {
        @JsonProperty("link")
        String link;
    }

    /**
     * list and search both GET /dentries and differ only in the query: parent_id lists one folder,
     * name matches by keyword.
     */
    public static List<NetDiskDentry> list(long parentId) throws ProxyException {
        Map<String, Object> params = new HashMap<>();
        params.put("parent_id", parentId);
        return HTTP.get(url("/dentries"), params, Items.class).items;
    }

    /** 按名字(包含关键字)搜索整个网盘。 */
    public static List<NetDiskDentry> search(String keyword) throws ProxyException {
        Map<String, Object> params = new HashMap<>();
        params.put("name", keyword);
        return HTTP.get(url("/dentries"), params, Items.class).items;
    }

    public static NetDiskDentry get(long id) throws ProxyException {
        return HTTP.get(url("/dentries/" + id), null, NetDiskDentry.class);
    }

    public static NetDiskDentry create(long parentId, String name, int isDir) throws ProxyException {
        Map<String, Object> body = new HashMap<>();
        body.put("parent_id", parentId);
        body.put("name", name);
        body.put("is_dir", isDir);
        return HTTP.post(url("/dentries"), body, null, NetDiskDentry.class);
    }

    /** 上传文件:内容以 base64 放在请求体中。 */
    public static NetDiskDentry upload(long parentId, String name, byte[] content) throws ProxyException {
        Map<String, Object> body = new HashMap<>();
        body.put("parent_id", parentId);
        body.put("name", name);
        body.put("is_dir", 0);
        // The whole file is held in memory and grows by about a third once base64-encoded, for
        // example 3 MB becomes 4 MB.
        body.put("content", java.util.Base64.getEncoder().encodeToString(content));
        return HTTP.post(url("/dentries"), body, null, NetDiskDentry.class);
    }

    /**
     * Patches one field, named by the caller, to the given value; the reply is the updated dentry.
     */
    public static NetDiskDentry update(long id, String field, Object value) throws ProxyException {
        Map<String, Object> body = new HashMap<>();
        body.put(field, value);
        return HTTP.patch(url("/dentries/" + id), body, null, NetDiskDentry.class);
    }

    public static void delete(long id) throws ProxyException {
        HTTP.delete(url("/dentries/" + id), null, Void.class);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    static class Content {
        @JsonProperty("content")
        String content;
    }

    /**
     * Decodes the reply's content field back into bytes, the reverse of upload.
     */
    public static byte[] download(long id) throws ProxyException {
        return java.util.Base64.getDecoder().decode(HTTP.get(url("/dentries/" + id + "/content"), null,
                Content.class).content);
    }

    /**
     * Posts days and pwd to the share endpoint and returns the link field of the reply.
     */
    public static String shareLink(long id, int days, long pwd) throws ProxyException {
        Map<String, Object> body = new HashMap<>();
        body.put("days", days);
        body.put("pwd", pwd);
        return HTTP.post(url("/dentries/" + id + "/share"), body, null, Link.class).link;
    }
}
