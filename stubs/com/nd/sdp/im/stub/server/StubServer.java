// Stand-in servers of this app's REST services, on 127.0.0.1:PORT (the settings in
// src/main/assets/settings.json point the base URLs here). Each service keeps what it is sent in
// memory and answers from it. This file is the shared part: the HTTP server, the request and the
// JSON (or raw) answers; each service registers its own path prefix. Start it with StubServer.start()
// (tests and the start command do). It tells the stand-in IM server the members of group
// conversations.
package com.nd.sdp.im.stub.server;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.im.imcore.services.IMServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    public static final int PORT = 47310;

    static final ObjectMapper JSON = new ObjectMapper();

    /**
     * The HTTP server is kept in the JVM's system properties: Robolectric loads this class once per
     * sandbox, and each load puts its own handlers (and so its own data) on the one server.
     */
    private static final String SERVER_KEY = "com.nd.sdp.im.stub.server";
    private static boolean sStarted;

    private StubServer() {
    }

    /** Starts the servers (once per class loader); their data starts empty. */
    public static synchronized void start() {
        if (sStarted) {
            return;
        }
        HttpServer server = (HttpServer) System.getProperties().get(SERVER_KEY);
        boolean bound = server == null;
        if (bound) {
            server = bind();
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "stub-server");
                thread.setDaemon(true);
                return thread;
            }));
            System.getProperties().put(SERVER_KEY, server);
        }
        register(server, "/imcoreapi", new ImCoreService.Api());
        register(server, "/entitygroup", new ImCoreService.EntityGroup());
        register(server, "/agent", new AgentService());
        register(server, "/tools", new ToolsService());
        register(server, "/history", new HistoryService());
        register(server, "/convfile", new ConversationFileService());
        register(server, "/cs", new ContentService());
        register(server, "/cloudalbum", new CloudalbumService());
        register(server, "/uc", new UcService());
        register(server, "/imcustomservice", new CustomerServiceService());
        register(server, "/group", new GroupService());
        register(server, "/netdisk", new NetdiskService());
        register(server, "/groupban", new GroupBanService());
        IMServer.get().setGroupMembers(convId -> {
            ConversationStore.Conversation conversation = ConversationStore.get(convId);
            return conversation == null || conversation.type != ConversationStore.TYPE_GROUP ? null : conversation.members;
        });
        if (bound) {
            server.start(); // once every service answers
        }
        sStarted = true;
    }

    /** Another JVM (a test run in another checkout) may hold the port for a while: wait for it. */
    private static HttpServer bind() {
        for (int attempt = 0; ; attempt++) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            } catch (BindException e) {
                if (attempt == 60) {
                    throw new IllegalStateException("port " + PORT + " stays busy", e);
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interrupted) {
                    throw new IllegalStateException(interrupted);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void register(HttpServer server, String prefix, final Service service) {
        try {
            server.removeContext(prefix);
        } catch (IllegalArgumentException e) {
            // not registered yet
        }
        server.createContext(prefix, new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Request request = new Request(exchange, prefix);
                try {
                    service.handle(request);
                    if (!request.mAnswered) {
                        request.error(404, "STUB/NOT_FOUND", "no " + request.method + " " + request.path);
                    }
                } catch (JsonProcessingException e) {
                    request.error(400, "STUB/INVALID_JSON", String.valueOf(e));
                } catch (RuntimeException e) {
                    request.error(500, "STUB/INTERNAL_ERROR", String.valueOf(e));
                } finally {
                    exchange.close();
                }
            }
        });
    }

    /** A service behind one path prefix. */
    interface Service {
        /** Answers the request (a request left unanswered gets a 404). */
        void handle(Request request) throws IOException;
    }

    /** One request: method (X-HTTP-Method-Override honoured), path below the prefix, query, user. */
    static final class Request {
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        /** The signed-in user the client sends (X-User-Uri), or null. */
        final String user;
        final String language;
        private final HttpExchange mExchange;
        private boolean mAnswered;
        private Matcher mMatcher;

        Request(HttpExchange exchange, String prefix) throws IOException {
            mExchange = exchange;
            String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            method = override != null ? override : exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath().substring(prefix.length());
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int equals = pair.indexOf('=');
                    query.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
                            equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
            user = exchange.getRequestHeaders().getFirst("X-User-Uri");
            language = exchange.getRequestHeaders().getFirst("Accept-Language");
        }

        /** True when the method is this one and the path matches; group(i) then reads the match. */
        boolean is(String method, String pathPattern) {
            if (mAnswered || !this.method.equals(method)) {
                return false;
            }
            Matcher matcher = Pattern.compile(pathPattern).matcher(path);
            if (matcher.matches()) {
                mMatcher = matcher;
                return true;
            }
            return false;
        }

        String group(int i) {
            try {
                return URLDecoder.decode(mMatcher.group(i), "UTF-8");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        byte[] bytes() throws IOException {
            try (InputStream in = mExchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        }

        /** The JSON body (an empty object when there is none). */
        JsonNode body() throws IOException {
            byte[] bytes = bytes();
            return bytes.length == 0 ? JSON.createObjectNode() : JSON.readTree(bytes);
        }

        void answer(int status, Object json) throws IOException {
            send(status, "application/json; charset=utf-8", JSON.writeValueAsBytes(json));
        }

        /** Answers with the bytes as they are. */
        void send(int status, String type, byte[] bytes) throws IOException {
            mExchange.getResponseHeaders().set("Content-Type", type);
            mExchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = mExchange.getResponseBody()) {
                out.write(bytes);
            }
            mAnswered = true;
        }

        void ok(Object json) throws IOException {
            answer(200, json);
        }

        void error(int status, String code, String message) throws IOException {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", code);
            error.put("message", message);
            answer(status, error);
        }
    }
}
