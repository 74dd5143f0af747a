/*
 * Stand-in for the music service's file hosts, part of the local MusicApiServer: serves the track
 * files ("audio/<owner>_<id>.mp3") and album covers ("covers/<owner>_<id>_<size>.png") that the
 * API's urls point at. Each body is generated from the data file's entry: a short 8 kHz WAV tone
 * whose pitch follows the track id, and a square PNG in a colour taken from the album id.
 * Unknown or restricted items answer 404.
 */
package local.musicapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

import javax.imageio.ImageIO;

public final class MediaFiles {
    private static final int RATE = 8000;

    private final MusicApiServer api;

    MediaFiles(MusicApiServer api, HttpServer server) {
        this.api = api;
        server.createContext("/audio/", this::audio);
        server.createContext("/covers/", this::cover);
    }

    private void audio(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/audio/".length()).replace(".mp3", "");
        for (Map<String, Object> t : api.table("tracks")) {
            if (MusicMethods.key(t).equals(name) && !Boolean.TRUE.equals(t.get("restricted"))) {
                send(exchange, 200, "audio/wav", wav(MusicMethods.num(t.get("id")), Math.min(2, MusicMethods.num(t.get("duration")))));
                return;
            }
        }
        send(exchange, 404, "text/plain", new byte[0]);
    }

    @SuppressWarnings("unchecked")
    private void cover(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/covers/".length());
        int sizeAt = name.lastIndexOf('_');
        for (Map<String, Object> t : api.table("tracks")) {
            Map<String, Object> album = (Map<String, Object>) t.get("album");
            if (album != null && sizeAt > 0 && MusicMethods.key(album).equals(name.substring(0, sizeAt))) {
                int size = Integer.parseInt(name.substring(sizeAt + 1).replace(".png", "")) / 50;
                send(exchange, 200, "image/png", png((int) MusicMethods.num(album.get("id")), size));
                return;
            }
        }
        send(exchange, 404, "text/plain", new byte[0]);
    }

    /** 8-bit mono PCM: a square wave of 200 + 20 * id Hz lasting the given seconds. */
    static byte[] wav(long id, long seconds) {
        int samples = (int) (RATE * seconds);
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples);
        long period = Math.max(2, RATE / (200 + 20 * id));
        for (int i = 0; i < samples; i++) {
            b.put((byte) ((i % period) < period / 2 ? 0xA0 : 0x60));
        }
        return b.array();
    }

    static byte[] png(int albumId, int size) throws IOException {
        return image(size, size, (albumId * 0x3F6A1D) & 0xFFFFFF, "png");
    }

    /** A [width] x [height] image of one colour in the ImageIO [format] ("png", "jpeg", "gif"); the other stand-ins' art too. */
    public static byte[] image(int width, int height, int rgb, String format) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
