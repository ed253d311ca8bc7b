// Stand-in for the maker's platform proxy layer: a real REST client over HttpURLConnection with
// Jackson, as the signed-in user (X-User-Uri) in the app's language (Accept-Language). PATCH,
// which HttpURLConnection lacks, goes as POST with X-HTTP-Method-Override. An
// answer of 400 or more becomes a ProxyException with the status and the server's error body
// ({"code": ..., "message": ...}).
package com.nd.sdp.android.proxylayer.httpProxy;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.environment.EnvironmentProxy;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class HttpDaoProxyFactory {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private HttpDaoProxyFactory() {
    }

    public static IHttpDaoProxy createProxy() {
        return new IHttpDaoProxy() {
            public <T> T get(String url, Map<String, Object> params, Class<T> cls) throws ProxyException {
                return request("GET", url, null, params, null, cls);
            }

            public <T> T get(String url, Map<String, Object> params, Map<String, String> headers, Class<T> cls)
                    throws ProxyException {
                return request("GET", url, null, params, headers, cls);
            }

            public <T> T post(String url, Object body, Map<String, Object> params, Class<T> cls) throws ProxyException {
                return request("POST", url, body, params, null, cls);
            }

            public <T> T post(String url, Object body, Map<String, Object> params, Map<String, String> headers,
                              Class<T> cls) throws ProxyException {
                return request("POST", url, body, params, headers, cls);
            }

            public <T> T put(String url, Object body, Map<String, Object> params, Class<T> cls) throws ProxyException {
                return request("PUT", url, body, params, null, cls);
            }

            public <T> T patch(String url, Object body, Map<String, Object> params, Class<T> cls) throws ProxyException {
                return request("PATCH", url, body, params, null, cls);
            }

            public <T> T delete(String url, Map<String, Object> params, Class<T> cls) throws ProxyException {
                return request("DELETE", url, null, params, null, cls);
            }
        };
    }

    private static <T> T request(String method, String url, Object body, Map<String, Object> params,
                                 Map<String, String> headers, Class<T> cls) throws ProxyException {
        HttpURLConnection connection = null;
        try {
            StringBuilder full = new StringBuilder(url);
            if (params != null) {
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    full.append(full.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(param.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                }
            }
            connection = (HttpURLConnection) new URL(full.toString()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            if ("PATCH".equals(method)) {
                connection.setRequestMethod("POST");
                connection.setRequestProperty("X-HTTP-Method-Override", "PATCH");
            } else {
                connection.setRequestMethod(method);
            }
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Accept-Language", EnvironmentProxy.getLocaleLanguage());
            if (UCProxy.getCurrentUser() != null) {
                connection.setRequestProperty("X-User-Uri", UCProxy.getCurrentUser().getUri());
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null || "POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method)) {
                byte[] bytes = body == null ? new byte[0] : MAPPER.writeValueAsBytes(body);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                String error = read(connection.getErrorStream());
                JsonNode node = error.isEmpty() ? null : MAPPER.readTree(error);
                throw new ProxyException(status, node == null ? null : node.path("code").asText(null),
                        node == null ? connection.getResponseMessage() : node.path("message").asText(error), null);
            }
            String answer = read(connection.getInputStream());
            if (cls == null || cls == Void.class || answer.isEmpty()) {
                return null;
            }
            if (cls == String.class) {
                return cls.cast(answer);
            }
            return MAPPER.readValue(answer, cls);
        } catch (IOException e) {
            throw new ProxyException(0, null, method + " " + url + ": " + e, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
