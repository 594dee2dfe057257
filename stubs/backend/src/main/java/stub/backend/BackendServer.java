/*
 * Stand-in for the app's backend: a small REST server on 127.0.0.1 that serves the calls of
 * app.api.ApiService (verbs and paths listed in README) from its own catalogue file and in-memory
 * per-user state. It replaces the real backend, which can't be had here; it is not that backend.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** HTTP side of the stand-in backend: starts the JDK server and hands each request to {@link Api}. */
public final class BackendServer {
    public static final String PREFIX = "/api/v3/";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Api api;

    private BackendServer(HttpServer http, ExecutorService executor, Api api) {
        this.http = http;
        this.executor = executor;
        this.api = api;
    }

    /** Starts on the given port (0 = a free one) with a random payment key secret. */
    public static BackendServer start(int port) throws IOException {
        byte[] secret = new byte[24];
        new SecureRandom().nextBytes(secret);
        return start(port, HexFormat.of().formatHex(secret));
    }

    /** Starts with the given payment key secret; only a holder of it can sign a payment. */
    public static BackendServer start(int port, String keySecret) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newCachedThreadPool();
        Api api = new Api(Catalogue.load(), keySecret);
        BackendServer server = new BackendServer(http, executor, api);
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** For tests: the pairing code the TV with this id shows now, or null. */
    public String pairingCode(String tvId) {
        return api.pairingCode(tvId);
    }

    /** For tests: the pending OTP ("otp") and Firebase token ("firebase_token") of the account with this mobile number. */
    public Map<String, String> account(String mobile) {
        return api.accountState(mobile);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer server = start(port);
        System.out.println("Stand-in backend listening on http://127.0.0.1:" + server.port() + PREFIX);
        System.out.println("port " + server.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getRawPath();
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            if (path.startsWith("/images/") && path.endsWith(".png")) {
                byte[] png = api.image(path.substring(8, path.length() - 4));
                reply = png == null ? Reply.error(404, "Not found", null) : new Reply(200, png, "image/png");
            } else if (path.startsWith("/media/") && path.endsWith(".m3u8")) {
                String[] parts = path.split("/");
                String playlist = api.playlist(parts[2], path.endsWith("/index.m3u8"), path.contains("/trailer/"));
                reply = new Reply(200, playlist.getBytes(StandardCharsets.UTF_8), "application/vnd.apple.mpegurl");
            } else if (path.startsWith("/media/") && path.endsWith(".ts")) {
                String[] parts = path.split("/");
                byte[] segment = api.segment(parts[2], parts[parts.length - 1]);
                reply = segment == null ? Reply.error(404, "Not found", null) : new Reply(200, segment, "video/mp2t");
            } else if (path.startsWith(PREFIX)) {
                Request request = new Request(exchange.getRequestMethod(), path.substring(PREFIX.length()),
                        query(exchange.getRequestURI().getRawQuery()), body(exchange),
                        exchange.getRequestHeaders().getFirst("Authorization"), base);
                reply = api.handle(request);
            } else {
                reply = Reply.error(404, "Not found", null);
            }
        } catch (ApiError e) {
            reply = Reply.error(e.status, e.getMessage(), e.code);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, "Server error", null);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (text.isBlank()) {
            return new JsonObject();
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            if (!element.isJsonObject()) {
                throw new ApiError(400, "Expected a JSON object");
            }
            return element.getAsJsonObject();
        } catch (com.google.gson.JsonParseException e) {
            throw new ApiError(400, "Malformed JSON");
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** One API request: method, path below the prefix, query, JSON body, auth header, public base URL. */
    record Request(String method, String path, Map<String, String> query, JsonObject body, String authorization,
                   String base) {
    }

    /** One answer: status, bytes and content type. */
    static final class Reply {
        final int status;
        final byte[] body;
        final String contentType;

        Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        static Reply json(int status, JsonElement element) {
            return new Reply(status, element.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        /** An error in the app's BaseResponse shape. */
        static Reply error(int status, String detail, String code) {
            JsonObject o = new JsonObject();
            o.addProperty("detail", detail);
            o.addProperty("status", false);
            o.addProperty("statusCode", status);
            o.addProperty("code", code);
            return json(status, o);
        }
    }

    /** Thrown by a route to answer with an error status and detail. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String detail) {
            this(status, detail, null);
        }

        ApiError(int status, String detail, String code) {
            super(detail);
            this.status = status;
            this.code = code;
        }
    }
}
