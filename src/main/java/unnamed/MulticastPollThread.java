package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import ru.quavorio.reflect.MulticastDNSBroadcasterService;

/**
 * Reads the broadcaster's multicast group: each datagram goes to the service's messages, and each
 * sender other than this device to its clients.
 */
public final class MulticastPollThread extends Thread {
    private final MulticastDNSBroadcasterService service;

    public MulticastPollThread(MulticastDNSBroadcasterService service) {
        super("reflect_multicast");
        this.service = service;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        byte[] buffer = new byte[1500];
        while (!isInterrupted()) {
            MulticastSocket socket = service.multicastSocket;
            if (socket == null) {
                return;
            }
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (SocketTimeoutException e) {
                continue;
            } catch (IOException e) {
                return;
            }
            InetAddress sender = packet.getAddress();
            synchronized (service.messages) {
                service.messages.add(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
            }
            synchronized (service.clients) {
                if (!sender.equals(service.localAddress) && !service.clients.contains(sender)) {
                    service.clients.add(sender);
                }
            }
        }
    }
}
