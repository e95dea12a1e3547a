/*
 * Runs a minimal FTP server on the loopback interface for each test and checks an HMG600 device
 * against it. The server thread accepts control connections and gives each one its own daemon
 * session thread. Sessions log every command line into m_Commands and answer from m_Info, which
 * the test sets before each read. readSerialNumber builds a device from the Devices/Modules
 * creator, sets up its TCP host connection and maps the device to the server's port through a
 * FileService subclass, then reads the serial number and firmware through the system info service.
 * The second test uses the none connection type and checks value names, value types and the
 * measured-value file list with no network at all.
 */
package de.telranix.pasw.device.hmg600;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.service.api.services.IDisplayService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.hmg600.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.hmg600.tcpip.ConnectionTypeTCPHost;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.ftp.FileService;
import de.telranix.pasw.device.jasic.onlinevalues.api.OnlineDataFileValueParam;
import de.telranix.pasw.device.jasic.services.DisplayService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * HMG600 (UMG604) made by the creator registered under Devices/Modules: over its TCP host
 * connection it reads and checks /sys/info.txt by FTP from a small server on localhost (reached
 * through the file service's per-device port mapping); without a connection it still names its
 * values.
 */
public class HMG600DeviceTest {

    /**
     * Bound to port 0, so the system picks a free port, which readSerialNumber hands to the port
     * mapping.
     */
    private ServerSocket m_Server;
    /**
     * volatile because the test thread writes it while session threads read it. Each command reads
     * it again, so a new value applies to the next transfer.
     */
    private volatile String m_Info = "";
    /**
     * Guarded by its own monitor, because session threads add to it while the test thread reads
     * it.
     */
    private final List<String> m_Commands = new ArrayList<>();

    /** reaches the per-device FTP port mapping of the Jasic file service */
    private static final class PortMapping extends FileService {
        /**
         * The constructor is never called; the class only gives this package access to the
         * inherited static PORTMAPPING.
         */
        private PortMapping() {
            super(null);
        }

        /**
         * Sends the file service's FTP connection for this device to the given port.
         */
        static void map(IDevice device, int port) {
            PORTMAPPING.put(device, port);
        }
    }

    @Before
    public void startServer() throws IOException {
        // Backlog of 5, bound to the loopback address only.
        m_Server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "hmg600-test-ftp");
        // Daemon, so a thread still blocked in accept cannot keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        // Closing makes the pending accept throw, and serve's loop then ends because isClosed is
        // true.
        m_Server.close();
    }

    private void serve() {
        while (!m_Server.isClosed()) {
            try {
                Socket socket = m_Server.accept();
                // One thread per connection, so the repeated reads in one test are served even
                // when an earlier session has not ended yet.
                Thread session = new Thread(() -> session(socket), "hmg600-test-ftp-session");
                session.setDaemon(true);
                session.start();
            } catch (IOException ex) {
                // server closed by the test
            }
        }
    }

    /** USER/PASS log in; LIST and RETR of /sys/info.txt go over a passive data connection */
    private void session(Socket control) {
        // Each session binds its own passive data socket and reuses it for every LIST and RETR.
        // Both sockets close when the client ends the session.
        try (Socket socket = control;
                ServerSocket data = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
            // The FTP server speaks first; the client waits for this 220 greeting before it sends
            // USER.
            out.print("220 ready\r\n");
            out.flush();
            // readLine strips the CRLF, and null means the client closed the control connection.
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                synchronized (m_Commands) {
                    m_Commands.add(line);
                }
                // The verb is the text before the first space, upper-cased, so "RETR
                // /sys/info.txt" selects the RETR case.
                String cmd = line.split(" ")[0].toUpperCase();
                // Taken once per command, so the size in a LIST line and the bytes of the RETR
                // that follows come from the same m_Info.
                byte[] info = m_Info.getBytes(StandardCharsets.ISO_8859_1);
                switch (cmd) {
                    case "USER":
                        out.print("331 password\r\n");
                        break;
                    case "PASS":
                        out.print("230 logged in\r\n");
                        break;
                    case "SYST":
                        out.print("215 UNIX Type: L8\r\n");
                        break;
                    case "PASV":
                        int port = data.getLocalPort();
                        // PASV gives the port as high and low byte. For example, port 50123 is
                        // sent as 195,203, since 195 * 256 + 203 = 50123.
                        out.print(String.format("227 Entering Passive Mode (127,0,0,1,%d,%d)\r\n", port / 256, port % 256));
                        break;
                    case "MDTM":
                        out.print("213 20200913123000\r\n");
                        break;
                    case "LIST":
                    case "RETR":
                        // The preliminary reply is flushed before the server blocks in accept, so
                        // the client gets it before the data arrives.
                        out.print("150 opening\r\n");
                        out.flush();
                        // Closing the transfer socket marks the end of the data, and only after
                        // that is 226 sent.
                        try (Socket transfer = data.accept(); OutputStream dataOut = transfer.getOutputStream()) {
                            // LIST sends one Unix-style line whose size field is the byte length
                            // of m_Info; RETR sends those bytes.
                            dataOut.write("LIST".equals(cmd)
                                    ? String.format("-rw-r--r-- 1 root root %d Sep 13 12:30 info.txt\r\n", info.length)
                                            .getBytes(StandardCharsets.ISO_8859_1)
                                    : info);
                        }
                        out.print("226 done\r\n");
                        break;
                    case "QUIT":
                        out.print("221 bye\r\n");
                        break;
                    // Any command not handled above gets a generic success reply.
                    default:
                        out.print("200 ok\r\n");
                        break;
                }
                out.flush();
            }
        } catch (IOException ex) {
            // connection closed by the client or the test
        }
    }

    /**
     * Takes the first creator under Devices/Modules that is this package's DeviceCreator, or
     * throws if there is none. The device type must equal TypeNameHelper's internal name.
     */
    private static IDevice createDevice() {
        IDeviceCreator creator = Lookups.forPath("Devices/Modules").lookupAll(IDeviceCreator.class).stream()
                .filter(DeviceCreator.class::isInstance).findFirst().orElseThrow();
        IDevice device = creator.createDevice(Lookups.fixed());
        assertEquals(TypeNameHelper.getInstance().getNameInternal(), device.getDeviceInformation().getType());
        return device;
    }

    /**
     * Asks the device for the connection type behind each description it offers and returns the
     * first one of the wanted class. Throws an AssertionError if none matches.
     */
    private static <T extends IConnectionType> T connectionType(IDevice device, Class<T> type) {
        for (IConnectionTypeDescr descr : device.getConnectionTypes()) {
            IConnectionType conType = device.getConnectionType(descr);
            if (type.isInstance(conType)) {
                return type.cast(conType);
            }
        }
        throw new AssertionError(type + " is not offered");
    }

    /**
     * Builds a new device on every call, so each read opens a new FTP session against the current
     * m_Info.
     */
    private String readSerialNumber() throws IOException {
        IDevice device = createDevice();
        ConnectionTypeTCPHost tcp = connectionType(device, ConnectionTypeTCPHost.class);
        tcp.setHostName("127.0.0.1");
        tcp.setTimeout(5000);
        device.setConnectionType(tcp);
        // The port is mapped before any service is fetched, so the services' FTP traffic already
        // goes to the test server.
        PortMapping.map(device, m_Server.getLocalPort());
        assertTrue(device.getService(IDisplayService.class) instanceof DisplayService);
        ISystemInfoService info = device.getService(ISystemInfoService.class);
        try {
            return info.getSerialNumber() + "|" + info.getFirmwareRelease();
        } finally {
            // In finally, so the service is closed even when the serial number or firmware check
            // throws.
            info.closeService();
        }
    }

    @Test
    public void systemInfoIsReadAndCheckedOverFtp() throws Exception {
        // The test below checks only that the serial number and release come back through the
        // service.
        m_Info = "SerialNumber=7012345\nRelease=4.010\nDate=2020-09-13\n";
        String serialAndRelease = readSerialNumber();
        assertTrue(serialAndRelease, serialAndRelease.contains("7012345") && serialAndRelease.contains("4.010"));
        synchronized (m_Commands) {
            // The login is the first command the server logged.
            assertEquals("USER admin", m_Commands.get(0));
            assertTrue(m_Commands.toString(), m_Commands.contains("RETR /sys/info.txt"));
        }

        // serial numbers of the UMG604 begin with 70 or 71, the firmware must be 4.004 or newer
        m_Info = "SerialNumber=7212345\nRelease=4.010\n";
        try {
            // 7212345 begins with 72, so the serial number check must reject it.
            readSerialNumber();
            fail("a serial number of another device is accepted");
        } catch (WrongSerialNumberException ex) {
            // expected
        }
        m_Info = "SerialNumber=7112345\nRelease=4.003\n";
        try {
            // 7112345 passes the prefix rule, so here the failure must come from release 4.003
            // being below the minimum.
            readSerialNumber();
            fail("too old a firmware is accepted");
        } catch (WrongFirmwareException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains(">= 4.004"));
        }
    }

    @Test
    public void valuesAndMeasuredValueFileFollowTheTwoDigitalInputsAndOutputs() {
        IDevice device = createDevice();
        // With no connection, the name resolver and values service still answer from the device's
        // own definitions.
        device.setConnectionType(connectionType(device, ConnectionTypeNone.class));
        IValueNameResolverService names = device.getService(IValueNameResolverService.class);
        IValuesService values = device.getService(IValuesService.class);
        try {
            assertEquals(ValueType.valueOf(Values.Temperature, Types.Temp_Extern1), names.findValueType("_EXT_TEMPERATUR"));
            assertEquals(ValueType.valueOf(Values.ReactiveEnergyInd_Tariff4, Types.SUM14), names.findValueType("_IQH_T4[5]"));
            assertEquals(ValueType.valueOf(Values.BinInp_S0Rate, Types.DigitalIn2), names.findValueType("_S0_POWER[1]"));
            // Index 1 maps to DigitalIn2, and index 2 has no mapping, because the device has only
            // two inputs.
            assertEquals(null, names.findValueType("_S0_POWER[2]"));
            assertEquals(Set.of(Types.DigitalOut1, Types.DigitalOut2), values.getTypes(Values.BinOutput_State));
        } finally {
            // Both services are closed in finally, even when an assertion fails.
            names.closeService();
            values.closeService();
        }

        IJasicDeviceInformation info = (IJasicDeviceInformation) device.getDeviceInformation();
        List<ValueType> file = info.getMesswerteDateiValueTypes().stream().map(OnlineDataFileValueParam::getValueType)
                .collect(Collectors.toList());
        assertEquals(ValueType.valueOf(Values.U_Effective, Types.L1), file.get(0));
        // Only the binary input state entries are kept, in file order; there must be exactly
        // inputs 1 and 2.
        assertEquals(List.of(Types.DigitalIn1, Types.DigitalIn2), file.stream()
                .filter(vt -> vt.getValue() == Values.BinInp_State).map(ValueType::getType).collect(Collectors.toList()));
        assertTrue(file.contains(ValueType.valueOf(Values.Temperature, Types.Temp_Extern1)));
        assertEquals(ValueType.valueOf(Values.NegativePhaseSeq_I, Types.Overall), info.getMinMaxMesswerteStopType());
    }
}
