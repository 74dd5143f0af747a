package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.quavorio.reflect.MulticastDNSBroadcasterService;

/**
 * The broadcaster's hotspot-state receiver: the multicast runs while Wi-Fi or the hotspot is on.
 */
public final class ApStateReceiver extends BroadcastReceiver {
    private final MulticastDNSBroadcasterService service;

    public ApStateReceiver(int code, MulticastDNSBroadcasterService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityCallback.recheck(service);
    }
}
