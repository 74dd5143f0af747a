/*
 * Stand-in for the music service's servers, for runs and tests on this machine only: a small HTTP
 * server on 127.0.0.1 that serves the OAuth direct auth ("token", a plain sign-in stand-in) and the
 * API's "method/<name>" calls, computing every answer from the request and the data file
 * stubs/data/music-api.json. The app reaches it through the prefs auth_proxy_oauth and auth_proxy_api.
 */
package local.musicapi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers every sign-in and API call from in-memory maps filled from the data file, so no request
 * reaches the real service: issued tokens and received uploads live only in this object and are
 * lost after stop or a new start, while the real service keeps them on its side.
 */
public final class MusicApiServer {

    /** One API method: answers the call's parameters for the signed-in user. */
    public interface Method {
        Object call(Map<String, String> params, Map<String, Object> user);
    }

    public static final String DATA_FILE = "stubs/data/music-api.json";

    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);

    private final HttpServer server;
    private final Map<String, Object> data;
    private final Map<String, Method> methods = new HashMap<>();
    private final Map<String, Map<String, Object>> tokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Files received at the upload URLs, by the hash answered for each: kind, target, name, size. */
    final Map<String, Map<String, Object>> uploads = new ConcurrentHashMap<>();

    /** Starts the server on 127.0.0.1 at a free port, with the data of [dataFile]. */
    @SuppressWarnings("unchecked")
    public MusicApiServer(File dataFile) throws IOException {
        data = (Map<String, Object>) JSON.fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        methods.put("users.get", this::usersGet);
        new MusicMethods(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/token", exchange -> reply(exchange, token(query(exchange))));
        server.createContext("/method/", exchange -> reply(exchange, method(exchange)));
        server.createContext("/upload/", exchange -> reply(exchange, upload(exchange)));
        new MediaFiles(this, server);
        server.start();
    }

    public MusicApiServer() throws IOException {
        this(new File(DATA_FILE));
    }

    /** Base of the OAuth and API calls, for auth_proxy_oauth and auth_proxy_api. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds or replaces an API method. */
    public void register(String name, Method method) {
        methods.put(name, method);
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> table(String name) {
        return (List<Map<String, Object>>) data.get(name);
    }

    // ---------------------------------------------------------------- OAuth direct auth

    private Answer token(Map<String, String> q) {
        if (!"password".equals(q.get("grant_type"))) {
            return new Answer(400, error("unsupported_grant_type", "grant_type must be password"));
        }
        Map<String, Object> user = null;
        for (Map<String, Object> u : table("users")) {
            if (u.get("login").equals(q.get("username")) && u.get("password").equals(q.get("password"))) {
                user = u;
            }
        }
        if (user == null) {
            return new Answer(401, error("invalid_client", "Username or password is incorrect"));
        }
        // The second-factor code is a fixed value per user, read from the data file and compared
        // as it stands; unlike the real service, no code is sent by SMS or to an app, and the
        // validation_sid answered here is not checked when the code comes back.
        String code = (String) user.get("two_factor_code");
        if (code != null) {
            if ("1".equals(q.get("force_sms")) || q.get("code") == null) {
                Map<String, Object> need = error("need_validation", "use app code");
                need.put("validation_type", "1".equals(q.get("force_sms")) ? "2fa_sms" : "2fa_app");
                need.put("validation_sid", Long.toHexString(random.nextLong()));
                need.put("phone_mask", user.get("phone_mask"));
                return new Answer(401, need);
            }
            if (!code.equals(q.get("code"))) {
                return new Answer(401, error("invalid_request", "Wrong code"));
            }
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, user);
        Map<String, Object> ok = new LinkedHashMap<>();
        ok.put("access_token", token);
        ok.put("expires_in", 0);
        ok.put("user_id", user.get("id"));
        return new Answer(200, ok);
    }

    private static Map<String, Object> error(String error, String description) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("error", error);
        map.put("error_description", description);
        return map;
    }

    // ---------------------------------------------------------------- API methods

    private Answer method(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        String name = exchange.getRequestURI().getPath().substring("/method/".length());
        Method method = methods.get(name);
        if (method == null) {
            return apiError(3, "Unknown method passed");
        }
        Map<String, Object> user = q.get("access_token") == null ? null : tokens.get(q.get("access_token"));
        if (user == null) {
            return apiError(5, "User authorization failed: invalid access_token");
        }
        Map<String, Object> body = new LinkedHashMap<>();
        try {
            body.put("response", method.call(q, user));
        } catch (IllegalArgumentException e) {
            return apiError(100, "One of the parameters specified was missing or invalid: " + e.getMessage());
        }
        return new Answer(200, body);
    }

    private static Answer apiError(int code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("error_code", code);
        error.put("error_msg", message);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", error);
        return new Answer(200, body);
    }

    /** users.get: the users of user_ids (ids, comma-separated), or the signed-in user. */
    private Object usersGet(Map<String, String> q, Map<String, Object> me) {
        List<Map<String, Object>> out = new ArrayList<>();
        String ids = q.get("user_ids");
        if (ids == null) {
            out.add(profile(me));
            return out;
        }
        for (String id : ids.split(",")) {
            for (Map<String, Object> u : table("users")) {
                if (String.valueOf(((Number) u.get("id")).longValue()).equals(id.trim())) {
                    out.add(profile(u));
                }
            }
        }
        return out;
    }

    /** The public fields of a user. */
    public static Map<String, Object> profile(Map<String, Object> user) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", ((Number) user.get("id")).longValue());
        p.put("first_name", user.get("first_name"));
        p.put("last_name", user.get("last_name"));
        p.put("photo_100", user.get("photo_100"));
        return p;
    }

    // ---------------------------------------------------------------- uploads

    /**
     * POST upload/{kind}/{target} with a multipart part "file": keeps the file's name and size
     * under a new hash, which the save call (audio.setPlaylistCoverPhoto) names.
     */
    private Answer upload(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (!"POST".equals(exchange.getRequestMethod()) || path.length != 4 || type == null || !type.contains("boundary=")) {
            return new Answer(400, error("invalid_request", "multipart POST to upload/{kind}/{target} expected"));
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        int part = text.indexOf("name=\"file\"");
        int start = text.indexOf("\r\n\r\n", part);
        int end = text.indexOf("\r\n" + boundary, start);
        if (part < 0 || start < 0 || end < 0) {
            return new Answer(400, error("invalid_request", "no file part"));
        }
        int nameAt = text.indexOf("filename=\"", part);
        String name = nameAt < 0 || nameAt > start ? "file" : text.substring(nameAt + 10, text.indexOf('"', nameAt + 10));
        // Only the file's name and byte count are kept, never its bytes, so the photo URL answered
        // below names an image this server did not store from the upload, where a real upload
        // server keeps the uploaded image.
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("kind", path[2]);
        file.put("target", path[3]);
        file.put("name", name);
        file.put("size", end - start - 4);
        String hash = Long.toHexString(random.nextLong());
        uploads.put(hash, file);
        Map<String, Object> ok = new LinkedHashMap<>();
        ok.put("hash", hash);
        ok.put("photo", baseUrl() + "covers/uploaded/" + hash + ".png");
        return new Answer(200, ok);
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Answer {
        final int status;
        final Object body;

        Answer(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            raw = raw == null ? body : raw + "&" + body;
        }
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                q.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static void reply(HttpExchange exchange, Answer answer) throws IOException {
        byte[] bytes = JSON.toJson(answer.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
