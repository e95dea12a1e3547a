/*
 * Runs the Modbus TCP device against a server on an ephemeral loopback port that handles only
 * function 23. Writes to address 0xFFFF carry file commands. Opening a directory or file stores
 * its listing or contents in m_Open, and later offset reads serve that, so the device must open
 * before it reads. Each check sets m_Info before the device reads it, and the server thread reads
 * it when a file is opened. The other two tests use no server: value naming with the none
 * connection, and the static device description.
 */
package de.telranix.pasw.device.umg511;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.EN61000_4_30Classification;
import de.telranix.pasw.device.core.service.api.services.IDisplayService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation.EConfigItem;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.device.jasic.services.GraphicalDisplayService;
import de.telranix.pasw.device.umg511.modbus.ethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg511.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * UMG511 made by the creator registered under Devices/Modules: over Modbus TCP it reads and checks
 * its /sys/info.txt with the Jasic file commands from a small device on localhost (function 23:
 * command text written at the session id, answer read from 0xFFFF; contents in segments read from
 * 0xFFF0); without a connection it still names its values.
 */
public class UMG511DeviceTest {

    /**
     * Closed after each test, which ends the accept loop.
     */
    private ServerSocket m_Server;
    /**
     * The info.txt contents; written by the test and read by the server thread, hence volatile.
     */
    private volatile String m_Info = "";
    /**
     * The contents last opened, either a directory listing or the info file; offset reads are
     * served from it.
     */
    private byte[] m_Open = new byte[0];

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which connectedDevice passes to the connection.
        m_Server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "umg511-test-server");
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        m_Server.close();
    }

    /**
     * Serves one client at a time until it closes or a read fails, then accepts the next.
     */
    private void serve() {
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // MBAP header: the transaction id is echoed back, the protocol id skipped, and
                    // the length covers the unit id plus the PDU read next.
                    short transaction = in.readShort();
                    in.readShort();
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    req.get();
                    // Function 23 layout: read address and count, then the write address and count
                    // (skipped as one int), then the byte count and the written data.
                    int readAddress = req.getShort() & 0xFFFF;
                    int readCount = req.getShort() & 0xFFFF;
                    req.getInt();
                    byte[] data = new byte[req.get() & 0xFF];
                    req.get(data);
                    // Exactly the requested register count, two bytes each, little-endian unlike
                    // the big-endian frame; bytes left unwritten stay zero.
                    ByteBuffer answer = ByteBuffer.allocate(2 * readCount).order(ByteOrder.LITTLE_ENDIAN);
                    if (readAddress == 0xFFFF) {
                        // The command text ends at the first NUL; the rest of the written
                        // registers is padding.
                        answerCommand(new String(data, StandardCharsets.ISO_8859_1).split("\0")[0], answer);
                    } else {
                        // Echoes the requested offset as the first int and fills the rest with
                        // open contents from that offset: a 200-byte answer carries 4 bytes of
                        // offset and up to 196 of content.
                        int offset = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getInt();
                        answer.putInt(offset).put(m_Open, offset, Math.min(answer.remaining(), m_Open.length - offset));
                    }
                    // Length field = unit + function + byte count + data = 3 + data; the byte
                    // count is cast to a single byte.
                    ByteBuffer frame = ByteBuffer.allocate(9 + answer.capacity());
                    frame.putShort(transaction).putShort((short) 0).putShort((short) (3 + answer.capacity()))
                            .put(unit).put((byte) 23).put((byte) answer.capacity()).put(answer.array());
                    out.write(frame.array());
                    out.flush();
                }
            } catch (IOException ex) {
                // connection closed by the client or the test
            }
        }
    }

    /** user/pass open session 5; /sys/info.txt is the only file; other commands answer OK */
    private void answerCommand(String command, ByteBuffer answer) {
        byte[] info = m_Info.getBytes(StandardCharsets.ISO_8859_1);
        if (command.startsWith("user:")) {
            answer.putShort((short) 0).putInt(0).putShort((short) 5);
        } else if (command.equals("opendir:/sys/info.txt")) {
            m_Open = String.format("-rw-r--r-- 1 root root %d 1600000000 info.txt\n", info.length)
                    .getBytes(StandardCharsets.ISO_8859_1);
            // Status 0 and the length of the newly opened contents; any other command gets a
            // zeroed answer.
            answer.putShort((short) 0).putInt(m_Open.length);
        } else if (command.equals("openfile_r:/sys/info.txt")) {
            m_Open = info;
            answer.putShort((short) 0).putInt(m_Open.length);
        }
    }

    private static IDevice createDevice() {
        // Goes through the creators registered under Devices/Modules, so the test also covers that
        // registration; a missing one fails the test.
        IDeviceCreator creator = Lookups.forPath("Devices/Modules").lookupAll(IDeviceCreator.class).stream()
                .filter(DeviceCreator.class::isInstance).findFirst().orElseThrow();
        return creator.createDevice(Lookups.fixed());
    }

    private static <T extends IConnectionType> T connectionType(IDevice device, Class<T> type) {
        // Asks the device for each offered description in turn and returns the first type of the
        // class.
        for (IConnectionTypeDescr descr : device.getConnectionTypes()) {
            IConnectionType conType = device.getConnectionType(descr);
            if (type.isInstance(conType)) {
                return type.cast(conType);
            }
        }
        throw new AssertionError(type + " is not offered");
    }

    /**
     * Modbus TCP to the server's port with slave address 1; the server echoes whatever unit id
     * arrives.
     */
    private IDevice connectedDevice() {
        IDevice device = createDevice();
        ConnectionTypeModbusEthernet modbus = connectionType(device, ConnectionTypeModbusEthernet.class);
        modbus.getModbusProtocolConfig().setValue(ModbusProtocolType.ModTCP);
        modbus.setHostName("127.0.0.1");
        modbus.setPortNumber(m_Server.getLocalPort());
        modbus.setSlaveAddress((short) 1);
        device.setConnectionType(modbus);
        return device;
    }

    /**
     * A new device for each read; the service is closed even when the check throws.
     */
    private String readSerialNumber() throws IOException {
        ISystemInfoService info = connectedDevice().getService(ISystemInfoService.class);
        try {
            return info.getSerialNumber();
        } finally {
            info.closeService();
        }
    }

    @Test
    public void systemInfoIsReadAndCheckedOverModbus() throws Exception {
        IDevice device = connectedDevice();
        // The device type and a graphical display service are available before any file is read.
        assertEquals("JanitzaUMG511", device.getDeviceInformation().getType());
        assertTrue(device.getService(IDisplayService.class) instanceof GraphicalDisplayService);

        m_Info = "SerialNumber=5110042\nRelease=1.150\nDate=2010-01-01\n";
        ISystemInfoService info = device.getService(ISystemInfoService.class);
        try {
            // Checked with contains, so the services may add text around the values.
            assertTrue(info.getSerialNumber(), info.getSerialNumber().contains("5110042"));
            assertTrue(info.getFirmwareRelease(), info.getFirmwareRelease().contains("1.150"));
        } finally {
            info.closeService();
        }

        // only UMG511 serial numbers (511...) and firmware above 1.1424 are accepted
        m_Info = "SerialNumber=7000042\nRelease=1.150\n";
        try {
            readSerialNumber();
            fail("a serial number of another device is accepted");
        } catch (WrongSerialNumberException ex) {
            // expected
        }
        // 1.142 is refused, and the message names 1.143 as the lowest accepted release.
        m_Info = "SerialNumber=5110042\nRelease=1.142\n";
        try {
            readSerialNumber();
            fail("too old a firmware is accepted");
        } catch (WrongFirmwareException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains(">= 1.143"));
        }
        // The dotted form 1.14.3 passes, so it reads as a release of at least 1.143.
        m_Info = "SerialNumber=5110042\nRelease=1.14.3\n";
        assertTrue(readSerialNumber().contains("5110042"));
    }

    @Test
    public void valuesAreNamedWithoutConnection() {
        IDevice device = createDevice();
        // With the none connection, names are resolved without any server.
        device.setConnectionType(connectionType(device, ConnectionTypeNone.class));
        IValueNameResolverService names = device.getService(IValueNameResolverService.class);
        IValuesService values = device.getService(IValuesService.class);
        try {
            // Index ranges map to consecutive types starting at L1, and the name is matched
            // regardless of case (_uln here, _ULN below).
            assertEquals(List.of(ValueType.valueOf(Values.U_Effective, Types.L1), ValueType.valueOf(Values.U_Effective, Types.L2)),
                    names.parseValues("_uln[0..1]"));
            // a range beyond the last index gives only the values found
            assertEquals(4, names.parseValues("_ULN[0..4]").size());
            // Indices are zero-based: _S0_CNT[2] is the third digital input; the bracketed number
            // of an FFT name is the harmonic order.
            assertEquals(ValueType.valueOf(Values.PowerActive, Types.SUM13), names.findValueType("_P_SUM3"));
            assertEquals(ValueType.valueOf(Values.interHarmonic_U_7, Types.L3L2), names.findValueType("_FFT_ULLZ2[7]"));
            assertEquals(ValueType.valueOf(Values.BinInp_Counter, Types.DigitalIn3), names.findValueType("_S0_CNT[2]"));
            assertEquals("_WH_V[5]", names.getValueName(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM14)));
            // Of the types offered for I_Effective, only those whose names start with L count:
            // four phases.
            assertEquals(Set.of(Types.L1, Types.L2, Types.L3, Types.L4), values.getTypes(Values.I_Effective).stream()
                    .filter(t -> t.name().startsWith("L")).collect(java.util.stream.Collectors.toSet()));
        } finally {
            names.closeService();
            values.closeService();
        }
    }

    @Test
    public void descriptionFollowsTheQualityAnalyser() throws Exception {
        DeviceInformation info = new DeviceInformation();
        // The same object is used directly and through its Jasic interface.
        IJasicDeviceInformation jasic = info;
        assertEquals("_trns_u_abs", jasic.getTransientConfigName(TransientType.Absolute, Values.U_Effective));
        assertEquals("_trns_i_abs", jasic.getTransientConfigName(TransientType.Absolute, Values.I_Effective));
        assertEquals("_trns_envelope", jasic.getTransientConfigName(TransientType.Envelope, Values.U_Effective));
        assertEquals(Set.of(TransientType.Absolute), info.getTransientTypes(Values.I_Effective));
        // QualityCore is supported at version 1.0; Graphical is not, when asked without a version.
        assertTrue(jasic.supportsOption(EDeviceOption.QualityCore, 1.0f));
        assertFalse(jasic.supportsOption(EDeviceOption.Graphical));
        assertEquals(Set.of(Input.Main, Input.Aux), jasic.getConfigInputs(EConfigItem.EVENTCONFIG));
        assertEquals(4, jasic.getConfigInputs(EConfigItem.DIGOUT_EVENT_CONFIG).size());
        // L1..L4, 8 digital inputs, 5 digital outputs and the temperature
        assertEquals(18, info.getIOTypes().size());
        assertEquals(EN61000_4_30Classification.ClassA, info.getDetail(IDeviceNormDetail.class).orElseThrow()
                .getClassification(CommonNorm.EN61000_4_30).orElseThrow());
        // A scan answer gives its serial from the last comma field only when the type field names
        // this device; another device's answer gives an empty result.
        assertEquals(Long.valueOf(5110042L), info.getDiscoveryPortResponseParser().orElseThrow()
                .parseResponseString("Telranix,UMG511,1.150,1,5110042").orElseThrow().serialNumber().orElseThrow());
        assertFalse(info.getDiscoveryPortResponseParser().orElseThrow().parseResponseString("Telranix,UMG512,1,1,5120042").isPresent());
    }
}
