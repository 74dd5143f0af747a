/*
 * An Android service that, while Wi-Fi is connected or the hotspot is enabled, opens a UDP
 * multicast socket on a fixed port and group and hands it to a polling thread. onCreate registers
 * a network callback and a hotspot-state receiver, and starts multicast right away if a link is
 * already active; onDestroy undoes these steps in reverse. startMulticast and stopMulticast use
 * multicastSocket being non-null as the "running" flag, which keeps each acquire of the
 * reference-counted multicast lock paired with exactly one release. Hotspot state is read by
 * invoking a hidden WifiManager method that is looked up once in the static initializer.
 */
package ru.quavorio.reflect;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.util.Objects;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ApStateReceiver;
import unnamed.ConnectivityCallback;
import unnamed.LocalBinder;
import unnamed.MulticastPollThread;

@SuppressLint("PrivateApi")
public class MulticastDNSBroadcasterService extends Service {
    /**
     * Hidden isWifiApEnabled method, or null when the lookup failed; isApEnabled then always
     * reports false.
     */
    public static final Method IS_WIFI_AP_ENABLED;
    public static final Pattern GATEWAY_PATTERN = Pattern.compile("192\\.168\\.(:[^1]+|\\d{2,})\\.(\\d+)");
    /**
     * Third-octet values that detectApGateway treats as an ordinary network rather than a match.
     */
    public static final List<String> IGNORED_OCTETS = Arrays.asList("1", "10");

    public WifiManager wifiManager;
    public ConnectivityManager connectivityManager;
    public ExecutorService executor;
    public WifiManager.MulticastLock multicastLock;
    /**
     * Non-null exactly while multicast is running; both start and stop check it first.
     */
    public MulticastSocket multicastSocket;
    public MulticastPollThread pollThread;
    public ConnectivityCallback connectivityCallback;

    public final ApStateReceiver apStateReceiver;

    public final ArrayList clients = new ArrayList<>();
    public final ArrayList messages = new ArrayList<>();

    public InetAddress localAddress;
    /**
     * Static, so the cached result is shared across instances even though currentSsid is per
     * instance.
     */
    public static boolean gatewayMatched = false;
    public String currentSsid;

    public MulticastDNSBroadcasterService() {
        new Handler(Looper.getMainLooper());
        apStateReceiver = new ApStateReceiver(4, this);
    }

    // Result is cached per SSID; a gateway matching the pattern marks the network.
    public static boolean detectApGateway(MulticastDNSBroadcasterService service) {
        String newSsid = service.wifiManager.getConnectionInfo() != null ? service.wifiManager.getConnectionInfo().getSSID() : null;
        // Cache hit: an unchanged SSID (including null to null) returns the last result without
        // reading DHCP again.
        if(Objects.equals(service.currentSsid, newSsid)) return gatewayMatched;
        service.currentSsid = service.wifiManager.getConnectionInfo() != null ? service.wifiManager.getConnectionInfo().getSSID() : null;
        try {
            DhcpInfo dhcpInfo = service.wifiManager.getDhcpInfo();
            InetAddress gateway = dhcpInfo != null ? intToInetAddress(dhcpInfo.gateway) : null;
            Matcher matcher = GATEWAY_PATTERN.matcher(gateway != null ? gateway.getHostAddress() : "");
            if (matcher.find()) {
                String octet = matcher.group(1);
                gatewayMatched = !IGNORED_OCTETS.contains(octet);
                return gatewayMatched;
            }
        } catch (UnknownHostException ignored) {
            return false;
        }
        gatewayMatched = false;
        return false;
    }

    public static InetAddress intToInetAddress(int hostAddress) throws UnknownHostException {
        // DhcpInfo and WifiInfo store IPv4 addresses with the first octet in the low byte, so
        // 0x0101A8C0 becomes bytes C0 A8 01 01, i.e. 192.168.1.1.
        byte[] addressBytes = {(byte) (0xff & hostAddress),
                (byte) (0xff & (hostAddress >> 8)),
                (byte) (0xff & (hostAddress >> 16)),
                (byte) (0xff & (hostAddress >> 24))};
        return InetAddress.getByAddress(addressBytes);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // A new binder is returned for each bind.
        return new LocalBinder();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        executor = Executors.newCachedThreadPool();
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        connectivityCallback = new ConnectivityCallback(0, this);
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), connectivityCallback);
        registerReceiver(apStateReceiver, new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED"));
        // When no link is active, the socket stays closed until startMulticast is called later.
        if(isWifiOrApActive()) startMulticast();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering before stopMulticast means later network or hotspot events no longer reach
        // this service while the socket is being torn down.
        connectivityManager.unregisterNetworkCallback(connectivityCallback);
        unregisterReceiver(apStateReceiver);
        stopMulticast();
        executor.shutdown();
    }

    public final boolean isApEnabled() {
        if(IS_WIFI_AP_ENABLED == null) return false;
        try {
            // noinspection ConstantConditions
            return (boolean) IS_WIFI_AP_ENABLED.invoke(wifiManager);
        } catch (Throwable ignored) {
            return false;
        }
    }

    public final boolean isWifiOrApActive() {
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A connection that is still being set up also counts as active.
        return (info != null && info.isConnectedOrConnecting()) || isApEnabled();
    }

    public final void startMulticast() {
        // Returning early keeps the reference-counted lock from being acquired twice for a single
        // later release.
        if(multicastSocket != null) return;
        multicastLock = wifiManager.createMulticastLock("reflect_multicast");
        multicastLock.setReferenceCounted(true);
        multicastLock.acquire();
        try {
            WifiInfo info = wifiManager.getConnectionInfo();
            localAddress = intToInetAddress(info.getIpAddress());
            NetworkInterface networkInterface = null;
            if(isApEnabled()) {
                // Pick the first multicast-capable interface whose IPv4 address is not the Wi-Fi client address
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                while(networkInterfaces.hasMoreElements()) {
                    NetworkInterface candidate = networkInterfaces.nextElement();
                    if (candidate.isUp() && candidate.supportsMulticast()) {
                        Enumeration<InetAddress> inetAddresses = candidate.getInetAddresses();
                        InetAddress address = null;
                        while (inetAddresses.hasMoreElements()) {
                            InetAddress next = inetAddresses.nextElement();
                            if (next instanceof Inet4Address) {
                                address = next;
                                break;
                            }
                        }
                        // Interfaces without an IPv4 address are skipped.
                        if (address == null) continue;
                        // With no client IP, the first up, multicast-capable IPv4 interface is
                        // taken; otherwise only an interface whose address differs from the client
                        // address is taken.
                        if(info.getIpAddress() == 0 || !intToInetAddress(info.getIpAddress()).equals(address)) {
                            localAddress = address;
                            networkInterface = candidate;
                            break;
                        }
                    }
                }
            } else {
                networkInterface = NetworkInterface.getByInetAddress(localAddress);
            }
            multicastSocket = new MulticastSocket(25405);
            multicastSocket.setNetworkInterface(networkInterface);
            multicastSocket.joinGroup(InetAddress.getByName("232.200.200.245"));
            // A blocking receive on this socket gives up after one second with
            // SocketTimeoutException instead of waiting forever.
            multicastSocket.setSoTimeout(1000);
            // TTL 2 lets packets travel at most one router beyond the local link.
            multicastSocket.setTimeToLive(2);
        } catch (IOException e) {
            Log.e("reflect_multicast", "Failed to create socket", e);
            // Closing a half-configured socket and releasing the lock restores the stopped state,
            // so a later startMulticast can retry.
            if (multicastSocket != null) {
                multicastSocket.close();
                multicastSocket = null;
            }
            multicastLock.release();
            return;
        }
        // The poll thread starts only after the socket has been fully configured.
        pollThread = new MulticastPollThread(this);
        pollThread.start();
    }

    public final void stopMulticast() {
        if (multicastSocket == null) return;
        if (multicastSocket != null) {
            try {
                // The group is left before closing; a failure here is only logged, and the close
                // still happens.
                multicastSocket.leaveGroup(InetAddress.getByName("232.200.200.245"));
            } catch (IOException e) {
                Log.w("reflect_multicast", "Failed to leave group before close", e);
            }
            // Closing the socket also makes any receive that is blocked on it throw, which
            // unblocks the poll thread.
            multicastSocket.close();
            multicastSocket = null;
        }
        if (pollThread != null) {
            pollThread.interrupt();
            pollThread = null;
        }
        // Matches the single acquire in startMulticast.
        multicastLock.release();
    }

    static {
        // The lookup runs once per class load; setAccessible allows the non-public method to be
        // invoked.
        Method isWifiApEnabledMethod;
        try {
            isWifiApEnabledMethod = WifiManager.class.getDeclaredMethod("isWifiApEnabled");
            isWifiApEnabledMethod.setAccessible(true);
        } catch (NoSuchMethodException e) {
            isWifiApEnabledMethod = null;
            Log.e("reflect_multicast", "Failed to get wifi ap enabled method", e);
        }
        IS_WIFI_AP_ENABLED = isWifiApEnabledMethod;
    }
}
