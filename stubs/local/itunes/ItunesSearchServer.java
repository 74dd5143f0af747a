/*
 * Stand-in for the iTunes search host, for runs and tests on this machine only: a small HTTP server
 * on 127.0.0.1 that answers "search?term=..&entity=album|song&limit=.." from the albums and songs of
 * the data file stubs/data/itunes.json. An entry matches when every word of the term occurs in its
 * artist, album or song name; artwork paths in the data are answered as URLs on this server, which
 * serves each as a generated single-colour JPEG of the size its name gives. The app
 * reaches it through the pref itunes_host.
 */
package local.itunes;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import local.musicapi.MediaFiles;

public final class ItunesSearchServer {
    public static final String DATA_FILE = "stubs/data/itunes.json";

    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);

    private final HttpServer server;
    private final Map<String, Object> data;

    public ItunesSearchServer() throws IOException {
        this(new File(DATA_FILE));
    }

    @SuppressWarnings("unchecked")
    public ItunesSearchServer(File dataFile) throws IOException {
        data = (Map<String, Object>) JSON.fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/search", this::search);
        server.createContext("/artwork/", this::artwork);
        server.start();
    }

    /** The host to put in the pref itunes_host, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** A JPEG of the size in the path's name, in a colour taken from the path, for a path the data names. */
    @SuppressWarnings("unchecked")
    private void artwork(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean named = false;
        for (String list : new String[]{"albums", "songs"}) {
            for (Object entry : (List<Object>) data.get(list)) {
                named |= path.equals(((Map<String, Object>) entry).get("artworkUrl100"));
            }
        }
        if (!named) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String[] size = path.substring(path.lastIndexOf('/') + 1).split("\\D+");
        byte[] bytes = MediaFiles.image(Integer.parseInt(size[0]), Integer.parseInt(size[1]), path.hashCode() & 0xffffff, "jpeg");
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @SuppressWarnings("unchecked")
    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String entity = query.getOrDefault("entity", "song");
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 50;
        String[] words = query.getOrDefault("term", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<Object> results = new ArrayList<>();
        for (Object entry : (List<Object>) data.get("album".equals(entity) ? "albums" : "songs")) {
            Map<String, Object> item = (Map<String, Object>) entry;
            String text = (item.get("artistName") + " " + item.get("collectionName") + " "
                    + item.getOrDefault("trackName", "")).toLowerCase(Locale.ROOT);
            boolean all = words.length > 0 && !words[0].isEmpty();
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all && results.size() < limit) {
                Map<String, Object> answer = new LinkedHashMap<>(item);
                answer.put("artworkUrl100", baseUrl() + ((String) item.get("artworkUrl100")).substring(1));
                results.add(answer);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("resultCount", results.size());
        body.put("results", results);
        byte[] bytes = JSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/javascript; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
