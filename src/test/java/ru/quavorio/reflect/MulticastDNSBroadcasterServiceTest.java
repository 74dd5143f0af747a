/*
 * Verifies that MulticastDNSBroadcasterService joins its multicast group when Wi-Fi is up, reads
 * datagrams sent to it, and clears its socket on destroy. Robolectric shadows report a connected
 * Wi-Fi network whose address is loopback. A real MulticastSocket in the test can therefore reach
 * the service on this machine.
 */
package ru.quavorio.reflect;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class MulticastDNSBroadcasterServiceTest {

    @Test
    public void onWifiItJoinsTheGroupAndReadsItsMessages() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Wi-Fi is up; this machine's Wi-Fi address is the loopback one, so the group is joined on loopback
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        // Only onCreate runs, with no start command, and the socket is expected to exist right
        // after it.
        ServiceController<MulticastDNSBroadcasterService> controller =
                Robolectric.buildService(MulticastDNSBroadcasterService.class).create();
        MulticastDNSBroadcasterService service = controller.get();
        assertTrue(service.multicastSocket != null);

        try (MulticastSocket sender = new MulticastSocket()) {
            // Sending on the loopback interface matches the interface the group was joined on, so
            // the datagram can reach the service.
            sender.setNetworkInterface(NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress()));
            byte[] hello = "hello".getBytes(StandardCharsets.UTF_8);
            sender.send(new DatagramPacket(hello, hello.length, InetAddress.getByName("232.200.200.245"), 25405));
        }
        // The service reads on its own schedule, so the test polls its message list for up to five
        // seconds.
        long end = System.currentTimeMillis() + 5000;
        while (service.messages.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(service.messages.contains("hello"));
        // the loopback sender is this device itself: no client
        assertTrue(service.clients.isEmpty());

        // destroy is expected to leave the socket field null.
        controller.destroy();
        assertNull(service.multicastSocket);
    }
}
