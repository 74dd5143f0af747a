/*
 * Shared by the ad-network stand-ins in stubs/ (plain stand-ins of ad SDKs that are not to be had
 * here): a network "loads" an ad for any unit id it is given and fails for a missing one, and
 * answers its listener later on the main thread, as the real SDKs do. No real ads are shown.
 */
package local.adnetworks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class StandIn {
    private static final List<String> impressions = new ArrayList<>();

    private StandIn() {
    }

    /** Runs [action] on the main thread after the current call. */
    public static void later(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /** True when the network was given a unit (id, zone, placement) to fill. */
    public static boolean fills(String unit) {
        return unit != null && !unit.trim().isEmpty() && !unit.equals("null");
    }

    public static boolean fills(long unit) {
        return unit > 0;
    }

    /** Marks a stand-in ad view with its network and unit, so a run can print what filled it. */
    public static void label(View view, String network, Object unit) {
        view.setContentDescription(network + " stand-in ad, unit " + unit);
    }

    /** Counts an impression the way a network does when an ad's view is registered as shown. */
    public static synchronized void impression(String network, Object unit) {
        impressions.add(network + " " + unit);
    }

    /** The impressions counted so far, as "network unit". */
    public static synchronized List<String> impressions() {
        return new ArrayList<>(impressions);
    }
}
