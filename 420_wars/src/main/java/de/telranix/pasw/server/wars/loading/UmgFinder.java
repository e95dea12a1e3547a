/*
 * Scans a /24 IPv4 network for devices that answer a UDP query and collects them as
 * DiscoveredDevice values. scan builds the 254 host addresses with ipsToBeScanned, runs one
 * ScanTask per address on five threads and blocks until all tasks end. Each task parses a reply
 * into a device and adds it to the shared static list.
 */
package de.telranix.pasw.server.wars.loading;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class UmgFinder {
    /**
     * Static, so all UmgFinder instances and scans share one list; synchronized because pool
     * threads add to it concurrently. No method here clears it.
     */
    static final List<DiscoveredDevice>  m_DiscoveredDevices  = Collections.synchronizedList(new ArrayList<>()) ;

    /**
     * Returns the live list, so iterate it while synchronized on it if a scan is running.
     */
    public List<DiscoveredDevice> getDiscoveredDevices() { return m_DiscoveredDevices;
    }

    public void scan(String firstIpInTheNetwork) throws InterruptedException {
        ExecutorService executorService = Executors.newFixedThreadPool(5);
        ipsToBeScanned(firstIpInTheNetwork).forEach((ip) -> {
            executorService.submit(new ScanTask(ip));
        });
        executorService.shutdown();
        // Waits until all tasks have finished. 254 addresses over 5 threads with a 5 s timeout can
        // take about 51 × 5 = 255 s.
        while (!executorService.awaitTermination(1, TimeUnit.MINUTES)) {
            // keep waiting for the remaining tasks
        }

    }

    public List<String> ipsToBeScanned(String firstIpInTheNetwork) {
        List<String> ipsToScan = new ArrayList<>();
        try {
            byte[] ip = InetAddress.getByName(firstIpInTheNetwork).getAddress();
            // vary the last octet over all host addresses of the network
            for (int i = 1; i <= 254; i++) {
                int j = i;
                ip[3] = (byte) j;
                InetAddress address = InetAddress.getByAddress(ip);
                String output = address.toString().substring(1);
                ipsToScan.add(output);
            }
            return ipsToScan;
        } catch (UnknownHostException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Task for parallel execution to search for connected devices in the local network
     */
    class ScanTask implements Runnable {
        private final String m_ipToScan;

        public ScanTask(String m_ipToScan) {
            this.m_ipToScan = m_ipToScan;
        }

        @Override
        public void run() {
            // One buffer serves both packets: the query is 256 zero bytes, and a reply overwrites
            // it and is truncated at 256 bytes.
            byte[] buf = new byte[256];

            try {
                InetAddress inAddress = InetAddress.getByName(m_ipToScan);
                DatagramPacket packet = new DatagramPacket(buf, buf.length, inAddress, 1111);
                DatagramPacket packetReceive = new DatagramPacket(buf, buf.length);
                try (DatagramSocket socket = new DatagramSocket()) {
                    socket.setSoTimeout(5000);   //time to wait for a packet, in ms
                    socket.send(packet);
                    // A timeout throws SocketTimeoutException, which is an IOException, so that
                    // address adds no device.
                    socket.receive(packetReceive);

                    String[] receivedDeviceData;

                    byte[] data = packetReceive.getData();
                    int offset = packetReceive.getOffset();
                    int length = packetReceive.getLength();
                    // the reply is a comma-separated list of device fields
                    receivedDeviceData = new String(data, offset, length).split(",");

                    // Fields 3 and 5 are skipped, and a reply with fewer than seven fields throws
                    // before anything is added.
                    DiscoveredDevice discoveredDevice = DiscoveredDevice.builder()
                            .manufacturer(receivedDeviceData[0])
                            .deviceType(receivedDeviceData[1])
                            .firmwareVersion(receivedDeviceData[2])
                            .serialNumber(receivedDeviceData[4])
                            .deviceName(receivedDeviceData[6])
                            .ipAddress(m_ipToScan)
                            .build();
                    m_DiscoveredDevices.add(discoveredDevice);
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
