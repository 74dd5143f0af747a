package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import ua.solmemex.vkapi2.objects.music.AudioTrack;

/**
 * Helpers of the artwork code: the artist searched for a track's cover, the square-corners setting
 * of the player sheet, and an in-place blur of a (small) bitmap.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static String artistOf(AudioTrack track) {
        return track.artist;
    }

    /** The setting "square_corners": the player sheet's backgrounds drawn without rounded corners. */
    public static boolean useSquareCorners(Context context) {
        return AppPrefs.preferences.getBoolean("square_corners", false);
    }

    /** Box blur of the given radius, horizontal then vertical, written back into the bitmap. */
    public static void blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] pass = new int[w * h];
        boxPass(pixels, pass, w, h, 1, w, radius);
        boxPass(pass, pixels, h, w, w, 1, radius);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** Averages each run of 2r+1 pixels along lines of [length] pixels ([step] apart, lines [next] apart). */
    private static void boxPass(int[] in, int[] out, int length, int lines, int step, int next, int r) {
        for (int line = 0; line < lines; line++) {
            int base = line * next;
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
