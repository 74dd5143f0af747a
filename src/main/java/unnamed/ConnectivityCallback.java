package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import ru.quavorio.reflect.MulticastDNSBroadcasterService;

/**
 * The broadcaster's network callback: starts the multicast when Wi-Fi or the hotspot comes up and
 * stops it when neither is on.
 */
public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    private final MulticastDNSBroadcasterService service;

    public ConnectivityCallback(int code, MulticastDNSBroadcasterService service) {
        this.service = service;
    }

    @Override
    public void onAvailable(Network network) {
        recheck(service);
    }

    @Override
    public void onLost(Network network) {
        recheck(service);
    }

    static void recheck(MulticastDNSBroadcasterService service) {
        if (service.isWifiOrApActive()) {
            service.startMulticast();
        } else {
            service.stopMulticast();
        }
    }
}
