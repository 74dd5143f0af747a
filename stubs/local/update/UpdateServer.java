/*
 * Stand-in for the update host, on 127.0.0.1: "/flavor.json" answers the newest version's record
 * read from a data file (stubs/data/update.json), with its apkUrl pointing back here; the
 * package named by apkFileName is a zip built from that record; anything else is 404.
 */
package local.update;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class UpdateServer {
    public static final String DATA_FILE = "stubs/data/update.json";
    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);

    private final HttpServer server;
    private final Map<String, Object> flavor;

    @SuppressWarnings("unchecked")
    public UpdateServer() throws IOException {
        flavor = (Map<String, Object>) JSON.fromJson(new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (path.equals("/flavor.json")) {
            Map<String, Object> reply = new LinkedHashMap<>(flavor);
            reply.put("apkUrl", baseUrl() + flavor.get("apkFileName"));
            body = JSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/" + flavor.get("apkFileName"))) {
            body = apk();
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    /** The package: a zip whose one entry names the version it carries. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((flavor.get("versionName") + " (" + ((Number) flavor.get("versionCode")).intValue() + ")").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
