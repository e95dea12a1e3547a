/*
 * Probes a single address for a device by sending a one-byte UDP datagram to port 1111 and waiting
 * for a reply of up to 512 bytes. call runs the probe and then sleeps for the delay of the chosen
 * scan speed, so callers running many tasks are slowed down. Each probe opens its own socket with
 * the configured timeout: scanIP sends, receiveResponse waits and trims trailing zero bytes, and
 * the parser turns the bytes into device type and response. The result is an IScannedDeviceInfo
 * when the reply parses, and null on no reply, an unparsable reply or a socket error.
 */
package de.telranix.pasw.device.impl.service.services.impl.devicescan.task;

import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.EScanSpeed;
import de.telranix.pasw.device.core.api.devicescan.response.IParsedDiscoveryPortResponse;
import de.telranix.pasw.device.impl.service.services.impl.devicescan.UniversalDiscoveryPortResponseParser;
import de.telranix.pasw.device.impl.service.services.impl.devicescan.output.IScannedDeviceInfo;
import de.telranix.pasw.device.impl.service.services.impl.devicescan.output.ScannedDeviceInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Pair;

/**
 * Starts a scan for a single IP for devices.
 *
 */
public class ScanIPTask extends AbstractDeviceScanTask {

    private static final Logger LOGGER = Logger.getLogger(ScanIPTask.class.getName());

    private static final byte[] REQUEST_CONTENTS = new byte[] {(byte) 0x0A};
    private static final int UMG_INFO_PORT = 1111;
    /**
     * DatagramSocket.receive discards any part of a longer datagram beyond this size.
     */
    private static final int UMG_RESPONSE_MAX_SIZE = 512;
    private final UniversalDiscoveryPortResponseParser m_responseParser;
    /**
     * Read once at construction, so a later change of log level does not affect this task.
     */
    private final boolean m_logStackTraceOnTimeout;

    public ScanIPTask(final InetAddress ipAddress, final EScanSpeed scanSpeed, final int socketTimeout) {
        super(ipAddress, scanSpeed, socketTimeout);
        m_responseParser = new UniversalDiscoveryPortResponseParser();
        // Stack traces on socket timeouts are only logged when FINEST is enabled.
        m_logStackTraceOnTimeout = LOGGER.isLoggable(Level.FINEST);
    }

    @Override
    public IScannedDeviceInfo call() {
        // The probe runs before the sleep, so the delay follows every probe, including ones that
        // found nothing.
        final IScannedDeviceInfo scannedDevInfo = runTask();
        // Sleep for the preset amount of time to speed down or throttle scanning.
        try {
            Thread.sleep(m_scanSpeed.getDelay());
        } catch (InterruptedException e) {
            LOGGER.log(Level.WARNING, "Task interrupted while delaying to match scan speed.", e);
            // Restores the interrupt flag for code further up the stack; the result already
            // obtained is still returned.
            Thread.currentThread().interrupt();
        }
        return scannedDevInfo;
    }

    private IScannedDeviceInfo runTask() {
        // A fresh socket per task, closed by try-with-resources on every exit, including the early
        // null return.
        try (final DatagramSocket socket = new DatagramSocket();) {
            // A value of 0 would make receive wait indefinitely.
            socket.setSoTimeout(m_socketTimeout);
            final Optional<byte[]> devResponse = scanIP(socket, m_ipAddress);
            if (devResponse.isPresent()) {
                final byte[] rawResponse = devResponse.get();
                LOGGER.fine(() -> "Got a response from IP %s. Raw data: %s"
                        .formatted(m_ipAddress.getHostAddress(), Arrays.toString(rawResponse)));
                final Optional<Pair<IDeviceInformation, IParsedDiscoveryPortResponse>> infoAndResponse =
                        m_responseParser.tryParseResponse(rawResponse, m_ipAddress);
                // A reply the parser does not recognise is treated like no reply at all.
                if (infoAndResponse.isEmpty()) {
                    return null;
                }
                LOGGER.fine(() -> "Successfully parsed response from IP %s, device identified as type '%s'"
                        .formatted(m_ipAddress, infoAndResponse.get().first().getUniqueName()));
                return buildScannedDeviceInfo(infoAndResponse.get().first(), infoAndResponse.get().second());
            }
        } catch (SocketException e) {
            LOGGER.log(Level.WARNING, e,
                    () -> "Failed to open a socket to scan IP address %s with".formatted(m_ipAddress));
        }
        // Reached on no reply or a socket that could not be set up; callers must expect null.
        return null;
    }

    private IScannedDeviceInfo buildScannedDeviceInfo(final IDeviceInformation devInfo,
            final IParsedDiscoveryPortResponse response) {
        return ScannedDeviceInfo.builder()
                .ipAddress(m_ipAddress)
                .deviceTypeInfo(devInfo)
                .deviceResponse(response)
                .build();
    }

    /**
     * Any IOException from sending or receiving, other than a timeout handled in receiveResponse,
     * is logged and turned into an empty result.
     */
    private Optional<byte[]> scanIP(final DatagramSocket socket, final InetAddress ipAddr) {
        try {
            final DatagramPacket request =
                    new DatagramPacket(REQUEST_CONTENTS, REQUEST_CONTENTS.length, ipAddr, UMG_INFO_PORT);
            socket.send(request);
            return receiveResponse(socket, ipAddr);
        } catch (IOException e) {
            LOGGER.log(Level.WARNING, e,
                    () -> "Encountered an unexpected error while scanning IP address %s".formatted(ipAddr));
            return Optional.empty();
        }
    }

    private Optional<byte[]> receiveResponse(final DatagramSocket socket, final InetAddress ipAddr)
            throws IOException {
        final byte[] buf = new byte[UMG_RESPONSE_MAX_SIZE];
        final DatagramPacket response = new DatagramPacket(buf, buf.length);
        try {
            // Blocks for at most the socket timeout before throwing SocketTimeoutException.
            socket.receive(response);
        } catch (SocketTimeoutException e) {
            // This is a somewhat special exception that is expected to happen any time nothing responds from
            // a given IP address.
            if (m_logStackTraceOnTimeout) {
                LOGGER.log(Level.FINEST, e, () -> "Timed out on a socket receive for %s - probably nothing at this IP address."
                        .formatted(ipAddr));
            } else {
                LOGGER.fine(() -> "Timed out on a socket receive for %s - probably nothing at this IP address. Turn on TRACE/FINEST to receive stack trace."
                        .formatted(ipAddr));
            }
            return Optional.empty();
        }
        // getData returns the whole 512-byte buffer, so a 3-byte reply comes with 509 zero bytes
        // that must be trimmed; a reply that itself ends in zero bytes loses those too.
        return Optional.of(trimNulls(response.getData()));
    }

    // Cut off null bytes at the end.
    private static byte[] trimNulls(final byte[] inputBytes) {
        // Walks back from the last byte past zeros: for [5, 7, 0, 0] end stops at 1 and two bytes
        // are kept; an all-zero buffer leaves end at -1 and yields an empty array.
        int end = inputBytes.length - 1;
        while (end >= 0 && inputBytes[end] == 0) {
            --end;
        }
        return Arrays.copyOf(inputBytes, end + 1);
    }

}
