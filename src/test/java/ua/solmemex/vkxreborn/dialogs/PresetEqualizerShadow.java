/*
 * A Robolectric shadow for Equalizer that answers parameter queries from fixed tables.
 * getDefaultParameter reads the request in native byte order: the first int selects the parameter,
 * and an optional second int indexes the band or preset table. Replies are native-order buffers
 * built by shorts() and buffer(). Any other parameter falls back to ShadowEqualizer.
 */
package ua.solmemex.vkxreborn.dialogs;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

/** The device's equalizer as a phone reports it: 5 bands of ±15 dB and three presets. */
@Implements(Equalizer.class)
public class PresetEqualizerShadow extends ShadowEqualizer {
    /**
     * Preset names served by parameter 8 and counted by parameter 7; package-visible so tests can
     * match them.
     */
    static final String[] PRESETS = {"Normal", "Rock", "Jazz"};
    /**
     * One value per band, indexed by the request's second int.
     */
    private static final int[] CENTER_MHZ = {60_000, 230_000, 910_000, 3_600_000, 14_000_000};

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        // duplicate() lets the copy's byte order be set, and absolute reads keep the caller's
        // buffer position untouched.
        ByteBuffer p = parameter.duplicate().order(ByteOrder.nativeOrder());
        // A request shorter than 8 bytes carries no index, so arg falls to 0; a request with 2 at
        // offset 4 makes case 3 answer 910_000, and an index past a table's end throws.
        int arg = p.limit() >= 8 ? p.getInt(4) : 0;
        switch (p.getInt(0)) {
            case 1: return Optional.of(shorts((short) -1500, (short) 1500)); // level range
            case 2: return Optional.of(shorts((short) 0));                  // band level
            case 3: return Optional.of(buffer(4).putInt(0, CENTER_MHZ[arg])); // centre frequency
            case 6: return Optional.of(shorts((short) 0));                  // current preset
            case 7: return Optional.of(shorts((short) PRESETS.length));     // number of presets
            // The preset name plus a NUL terminator, as ISO-8859-1 bytes; arg 1 gives "Rock\0", 5
            // bytes.
            case 8: return Optional.of(ByteBuffer.wrap((PRESETS[arg] + "\0").getBytes(StandardCharsets.ISO_8859_1)));
            default: return super.getDefaultParameter(parameter);
        }
    }

    private static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
    }

    private static ByteBuffer shorts(short... values) {
        ByteBuffer b = buffer(values.length * 2);
        // Absolute puts at offset 2*i leave the position at 0, so the reader sees every value;
        // shorts(-1500, 1500) gives a 4-byte buffer.
        for (int i = 0; i < values.length; i++) b.putShort(i * 2, values[i]);
        return b;
    }
}
