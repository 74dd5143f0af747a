/*
 * Stand-in for the Last.fm API host, for runs and tests on this machine only: a small HTTP server on
 * 127.0.0.1 that answers auth.getMobileSession (a POSTed form of method, username and password) from
 * the accounts of the data file stubs/data/lastfm.json. The user name matches without regard to case
 * and the session carries the name as the data has it; the session key is derived from the name and
 * the password. A wrong password gets error 4, a missing field error 6, any other method error 3.
 * The app reaches it through the pref lastfm_host.
 */
package local.lastfm;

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
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LastFmServer {
    public static final String DATA_FILE = "stubs/data/lastfm.json";

    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);

    private final HttpServer server;
    private final Map<String, Object> data;

    public LastFmServer() throws IOException {
        this(new File(DATA_FILE));
    }

    @SuppressWarnings("unchecked")
    public LastFmServer(File dataFile) throws IOException {
        data = (Map<String, Object>) JSON.fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/2.0/", this::call);
        server.start();
    }

    /** The host to put in the pref lastfm_host, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/2.0/";
    }

    public void stop() {
        server.stop(0);
    }

    private void call(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        int status = 200;
        String username = form.get("username");
        String password = form.get("password");
        if (!"auth.getMobileSession".equals(form.get("method"))) {
            status = 400;
            body.put("error", 3);
            body.put("message", "Invalid Method - No method with that name in this package");
        } else if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            status = 400;
            body.put("error", 6);
            body.put("message", "Invalid parameters - Your request is missing a required parameter");
        } else {
            Map<String, Object> account = account(username);
            if (account == null || !password.equals(account.get("password"))) {
                status = 403;
                body.put("error", 4);
                body.put("message", "Authentication Failed - You do not have permissions to access the service");
            } else {
                Map<String, Object> session = new LinkedHashMap<>();
                session.put("name", account.get("name"));
                session.put("key", key(account.get("name") + "\n" + password));
                session.put("subscriber", 0);
                body.put("session", session);
            }
        }
        byte[] bytes = JSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> account(String username) {
        for (Object entry : (List<Object>) data.get("users")) {
            Map<String, Object> user = (Map<String, Object>) entry;
            if (username.equalsIgnoreCase((String) user.get("name"))) {
                return user;
            }
        }
        return null;
    }

    /** 32 hex digits of the SHA-256 of [text]. */
    private static String key(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                out.append(String.format("%02x", hash[i]));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
