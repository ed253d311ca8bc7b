// Stand-in for the maker's platform proxy layer: a REST client. Bodies are JSON (Jackson); the
// params are added to the query string; any failure is a ProxyException.
package com.nd.sdp.android.proxylayer.httpProxy;

import com.nd.sdp.android.proxylayer.ProxyException;

import java.util.Map;

public interface IHttpDaoProxy {
    <T> T get(String url, Map<String, Object> params, Class<T> cls) throws ProxyException;

    <T> T get(String url, Map<String, Object> params, Map<String, String> headers, Class<T> cls) throws ProxyException;

    <T> T post(String url, Object body, Map<String, Object> params, Class<T> cls) throws ProxyException;

    <T> T post(String url, Object body, Map<String, Object> params, Map<String, String> headers, Class<T> cls)
            throws ProxyException;

    <T> T put(String url, Object body, Map<String, Object> params, Class<T> cls) throws ProxyException;

    <T> T patch(String url, Object body, Map<String, Object> params, Class<T> cls) throws ProxyException;

    <T> T delete(String url, Map<String, Object> params, Class<T> cls) throws ProxyException;
}
