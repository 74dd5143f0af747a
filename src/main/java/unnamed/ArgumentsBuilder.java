/*
 * Copies Android Pair entries into Kotlin pairs so Java callers can use bundleOf, which throws on
 * value types a Bundle cannot hold.
 */
package unnamed;

import android.os.Bundle;
import android.util.Pair;

import androidx.core.os.BundleKt;

/** A screen's arguments from key and value pairs. */
public final class ArgumentsBuilder {
    public static Bundle build(Pair[] arguments) {
        kotlin.Pair[] pairs = new kotlin.Pair[arguments.length];
        for (int i = 0; i < arguments.length; i++) {
            pairs[i] = new kotlin.Pair<>(arguments[i].first, arguments[i].second);
        }
        return BundleKt.bundleOf(pairs);
    }
}
