/*
 * Stand-in for the ad SDK's own server (co.welvito), for runs and tests on this machine only: a
 * small HTTP server on 127.0.0.1 that answers /sdk/v4/credentials (Basic auth, status, the app's
 * waterfall for the formats asked), /sdk/v4/ad (RTB ads as HTML or VAST, picked by format and
 * size), /sdk/v4/inhouse, /sdk/v4/stat, /sdk/v4/log (batched log upload) and the tracking and
 * click URLs its ads carry, computing every answer from the request and the data file
 * stubs/data/welvito-ads.json. It serves the media files the data names ("{server}/media/<name>"),
 * each generated from the ad that names it: an MP4 header (ftyp, moov/mvhd, no frames) with the
 * duration of the ad's VAST, a PNG/JPEG/GIF of the ad's w x h in a colour taken from the name, and
 * for "<id>.xml" the VAST of the ad with that id. The SDK reaches it through the system property
 * "welvito.server".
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
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import local.musicapi.MediaFiles;

public final class AdServer {
    public static final String DATA_FILE = "stubs/data/welvito-ads.json";
    private static final Map<String, String> MEDIA_TYPES = Map.of("mp4", "video/mp4",
            "png", "image/png", "jpg", "image/jpeg", "gif", "image/gif", "xml", "application/xml");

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
            } else if (path.startsWith("/media/") && data.toString().replace("\\/", "/").contains("{server}" + path)) {
                String name = path.substring("/media/".length());
                byte[] file = media(name);
                if (file == null) {
                    reply(exchange, 404, "");
                } else {
                    reply(exchange, 200, MEDIA_TYPES.get(extension(name)), file);
                }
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

    /** The media file [name] generated from the ad that names it, null for a type not generated. */
    private byte[] media(String name) throws JSONException, IOException {
        String type = extension(name);
        JSONObject ad = null;
        for (JSONObject each : ads()) {
            if (each.toString().replace("\\/", "/").contains("{server}/media/" + name)) {
                ad = each;
                break;
            }
        }
        String vast = ad == null ? "" : ad.optString("vast");
        if (type.equals("mp4")) {
            Matcher d = Pattern.compile("<Duration>(\\d+):(\\d+):(\\d+)").matcher(vast);
            return mp4(d.find() ? Integer.parseInt(d.group(1)) * 3600 + Integer.parseInt(d.group(2)) * 60 + Integer.parseInt(d.group(3)) : 0);
        }
        if (type.equals("xml")) {
            String id = "<Ad id=\"" + name.substring(0, name.length() - 4) + "\"";
            for (JSONObject each : ads()) {
                if (each.optString("vast").contains(id)) {
                    return each.getString("vast").replace("{server}", baseUrl()).getBytes(StandardCharsets.UTF_8);
                }
            }
            return null;
        }
        if (!MEDIA_TYPES.containsKey(type)) {
            return null;
        }
        int w = ad == null ? 0 : ad.optInt("w"), h = ad == null ? 0 : ad.optInt("h");
        return MediaFiles.image(w > 0 ? w : 320, h > 0 ? h : 50, name.hashCode() & 0xFFFFFF, type.equals("jpg") ? "jpeg" : type);
    }

    /** Every RTB and in-house ad of every app. */
    private List<JSONObject> ads() throws JSONException {
        List<JSONObject> ads = new ArrayList<>();
        JSONArray apps = data.getJSONArray("apps");
        for (int i = 0; i < apps.length(); i++) {
            JSONArray rtb = apps.getJSONObject(i).optJSONArray("rtb_ads");
            for (int j = 0; rtb != null && j < rtb.length(); j++) {
                ads.add(rtb.getJSONObject(j));
            }
            JSONObject inhouse = apps.getJSONObject(i).optJSONObject("inhouse_ads");
            Iterator<String> formats = inhouse == null ? Collections.<String>emptyIterator() : inhouse.keys();
            while (formats.hasNext()) {
                ads.add(inhouse.getJSONObject(formats.next()));
            }
        }
        return ads;
    }

    /** An MP4 of [seconds]: the file type box and a movie box holding only its header. */
    private static byte[] mp4(int seconds) {
        ByteBuffer b = ByteBuffer.allocate(24 + 116);
        b.putInt(24).put("ftypisom".getBytes()).putInt(0).put("isommp41".getBytes());
        b.putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(seconds * 1000).putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]);
        for (int m : new int[]{0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) {
            b.putInt(m);
        }
        return b.put(new byte[24]).putInt(1).array();
    }

    private static String extension(String name) {
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase();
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
        reply(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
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
