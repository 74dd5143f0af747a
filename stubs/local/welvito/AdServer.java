/*
 * Stand-in for the ad SDK's own server (co.welvito), for runs and tests on this machine only: a
 * small HTTP server on 127.0.0.1 that answers /sdk/v4/credentials (Basic auth, status, the app's
 * waterfall for the formats asked), /sdk/v4/ad (RTB ads as HTML or VAST, picked by format and
 * size), /sdk/v4/inhouse, /sdk/v4/stat, /sdk/v4/log (batched log upload) and the tracking and
 * click URLs its ads carry, computing every answer from the request and the data file
 * stubs/data/welvito-ads.json. The SDK reaches it through the system property "welvito.server".
 */
package local.welvito;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdServer {
    public static final String DATA_FILE = "stubs/data/welvito-ads.json";

    private final HttpServer server;
    private final JSONObject data;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<JSONObject> logEntries = Collections.synchronizedList(new ArrayList<JSONObject>());

    /** Starts the server on 127.0.0.1 at a free port, with the data of [dataFile]. */
    public AdServer(File dataFile) throws IOException {
        try {
            data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("bad data file " + dataFile, e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public AdServer() throws IOException {
        this(new File(DATA_FILE));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Method and path of every request so far, e.g. "GET /track/start". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Every log entry uploaded so far. */
    public List<JSONObject> logEntries() {
        synchronized (logEntries) {
            return new ArrayList<>(logEntries);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        Query q = new Query(exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        try {
            if (path.equals("/sdk/v4/credentials")) {
                reply(exchange, 200, credentials(exchange, q).toString());
            } else if (path.equals("/sdk/v4/ad")) {
                JSONObject ad = ad(q);
                reply(exchange, ad == null ? 204 : 200, ad == null ? "" : ad.toString());
            } else if (path.equals("/sdk/v4/inhouse")) {
                JSONObject app = appFor(exchange);
                reply(exchange, app == null ? 401 : 200, app == null ? "" : inhouse(app, q).toString());
            } else if (path.equals("/sdk/v4/stat")) {
                boolean ok = q.first("s.androidid") != null && q.first("bundle") != null;
                reply(exchange, ok ? 200 : 400, "");
            } else if (path.equals("/sdk/v4/log")) {
                JSONArray entries = new JSONArray(body);
                for (int i = 0; i < entries.length(); i++) {
                    logEntries.add(entries.getJSONObject(i));
                }
                reply(exchange, 200, new JSONObject().put("stored", entries.length()).toString());
            } else if (path.startsWith("/track/") || path.startsWith("/click/")) {
                reply(exchange, 200, "");
            } else {
                reply(exchange, 404, "");
            }
        } catch (JSONException e) {
            reply(exchange, 400, e.getMessage());
        }
    }

    /** The app of the request's Basic auth "id:secret", null if unknown or the secret differs. */
    private JSONObject appFor(HttpExchange exchange) throws JSONException {
        String[] credentials = basicAuth(exchange);
        JSONObject app = credentials == null ? null : app(credentials[0]);
        return app != null && app.getString("secret").equals(credentials[1]) ? app : null;
    }

    private JSONObject credentials(HttpExchange exchange, Query q) throws JSONException {
        String[] credentials = basicAuth(exchange);
        JSONObject app = credentials == null ? null : app(credentials[0]);
        JSONObject reply = new JSONObject();
        if (app == null) {
            return reply.put("status", "missing app_id");
        }
        if (!app.getString("secret").equals(credentials[1])) {
            return reply.put("status", "secret mismatch");
        }
        if (app.optBoolean("banned")) {
            return reply.put("status", "banned");
        }
        if (!"android".equals(q.first("platform"))) {
            return reply.put("status", "platform (android) mismatch");
        }
        if (!app.getString("bundle").equals(q.first("bundle"))) {
            return reply.put("status", "bundle (test) mismatch");
        }
        reply.put("status", "ok");
        reply.put("moderate", String.valueOf(app.optBoolean("moderate")));
        reply.put("use_inhouse", String.valueOf(app.optBoolean("use_inhouse")));
        reply.put("isGDPR_applicable", app.optBoolean("isGDPR_applicable"));
        reply.put("mute", app.optBoolean("mute"));
        JSONObject waterfall = app.getJSONObject("waterfall");
        for (String format : q.all("format")) {
            if (waterfall.has(format)) {
                reply.put(format, waterfall.getJSONObject(format));
            }
        }
        return reply;
    }

    /** The first RTB ad of the publisher's app for the format (banners: one that fits w x h). */
    private JSONObject ad(Query q) throws JSONException {
        JSONObject app = app(q.first("publisher"));
        String format = q.first("format");
        if (app == null || format == null) {
            return null;
        }
        int w = parse(q.first("w")), h = parse(q.first("h"));
        JSONArray ads = app.optJSONArray("rtb_ads");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            JSONObject ad = ads.getJSONObject(i);
            if (!ad.getString("format").equals(format)) {
                continue;
            }
            if (w > 0 && h > 0 && (ad.optInt("w", 0) > w || ad.optInt("h", 0) > h)) {
                continue;
            }
            return withServer(ad).put("rtb_provider", app.optInt("rtb_provider", 40));
        }
        return null;
    }

    private JSONObject inhouse(JSONObject app, Query q) throws JSONException {
        JSONObject campaigns = app.optJSONObject("inhouse_ads");
        JSONObject ads = new JSONObject();
        for (String format : q.all("format")) {
            if (campaigns != null && campaigns.has(format)) {
                ads.put(format, withServer(campaigns.getJSONObject(format)));
            }
        }
        return new JSONObject().put("ads", ads);
    }

    /** The ad with "{server}" in its texts replaced by this server's base URL. */
    private JSONObject withServer(JSONObject ad) throws JSONException {
        return new JSONObject(ad.toString().replace("{server}", baseUrl().replace("/", "\\/")));
    }

    private JSONObject app(String id) throws JSONException {
        JSONArray apps = data.getJSONArray("apps");
        for (int i = 0; id != null && i < apps.length(); i++) {
            if (apps.getJSONObject(i).getString("id").equals(id)) {
                return apps.getJSONObject(i);
            }
        }
        return null;
    }

    private static String[] basicAuth(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String decoded = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8);
        int colon = decoded.indexOf(':');
        return colon < 0 ? null : new String[]{decoded.substring(0, colon), decoded.substring(colon + 1)};
    }

    private static int parse(String number) {
        try {
            return number == null ? 0 : Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The query string's parameters; a name may come more than once ("format"). */
    private static final class Query {
        private final List<String[]> pairs = new ArrayList<>();

        Query(String raw) {
            if (raw == null) {
                return;
            }
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                String name = eq < 0 ? part : part.substring(0, eq);
                String value = eq < 0 ? "" : part.substring(eq + 1);
                pairs.add(new String[]{decode(name), decode(value)});
            }
        }

        String first(String name) {
            for (String[] pair : pairs) {
                if (pair[0].equals(name)) {
                    return pair[1];
                }
            }
            return null;
        }

        List<String> all(String name) {
            List<String> values = new ArrayList<>();
            for (String[] pair : pairs) {
                if (pair[0].equals(name)) {
                    values.add(pair[1]);
                }
            }
            return values;
        }

        private static String decode(String text) {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        }
    }
}
