/*
 * Builds the device through the creator found in the module lookup and tests it against a
 * single-threaded fake Modbus TCP server on loopback. Setup fills an in-memory file table with a
 * measured value file and an info file holding the release and serial. In the measured value file,
 * entry n holds n, little-endian, as a float or as a 16-bit number according to SHORT_VALUES. The
 * server answers every request as function 23. A read at 0xFFFF runs the command text through
 * answerCommand, which sets m_Open to a directory listing or a file; any other read returns a
 * segment of m_Open at the offset the request sends. The remaining tests check value naming,
 * device information and scan parsing without a server.
 */
package de.telranix.pasw.device.umg509;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.onlinevalues.api.OnlineDataFileValueParam;
import de.telranix.pasw.device.umg509.modbus.ethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg509.noneconnection.ConnectionTypeNone;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * UMG509 made by the creator registered under Devices/Modules: over Modbus TCP it reads its
 * firmware release and the measured value file (the UMG508's layout) with the Jasic file commands
 * from a small device on localhost (function 23: command text written at the session id, answer
 * read from 0xFFFF; contents in segments read from 0xFFF0); without a connection it names its
 * values with the UMG508's catalogue.
 */
public class UMG509DeviceTest {

    /** values that the measured value file holds as 16-bit numbers, all others are floats */
    private static final Set<Values> SHORT_VALUES = Set.of(Values.BinInp_State, Values.BinOutput_State, Values.Tariff_W, Values.Tariff_Q);

    /**
     * Bound to loopback only, on a free port; stopServer closes it, which ends the serve loop.
     */
    private ServerSocket m_Server;
    /**
     * File contents by path; opendir and openfile_r look up their paths here.
     */
    private final Map<String, byte[]> m_Files = new HashMap<>();
    /**
     * Paths opened with openfile_r, in order; appended under this object's lock in answerCommand
     * and read under the same lock in the test.
     */
    private final List<String> m_Reads = new ArrayList<>();
    /**
     * Bytes of the last opened listing or file; every segment read copies from it.
     */
    private byte[] m_Open = new byte[0];

    @Before
    public void startServer() throws IOException {
        // the n-th value of the measured value file is n
        List<OnlineDataFileValueParam> layout = new JasicDeviceInformation().getMesswerteDateiValueTypes();
        // Four bytes per entry is enough for floats; 16-bit entries take two, so the array is
        // trimmed to the buffer's position below.
        ByteBuffer data = ByteBuffer.allocate(4 * layout.size()).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < layout.size(); i++) {
            // This is why the online test reads 105 for a binary input state: the entry at index
            // 105 is written as the short 105.
            if (SHORT_VALUES.contains(layout.get(i).getValueType().getValue())) {
                data.putShort((short) i);
            } else {
                data.putFloat(i);
            }
        }
        // copyOf cuts off the unused tail left by the 2-byte entries.
        m_Files.put("/data/online/messwerte.dat", Arrays.copyOf(data.array(), data.position()));
        // The release and serial are read from here; the online test expects this file to be
        // opened before the value file.
        m_Files.put("/sys/info.txt", "Release=1.304\nSerialNumber=5090042\n".getBytes(StandardCharsets.ISO_8859_1));
        m_Server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "umg509-test-server");
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        m_Server.close();
    }

    private void serve() {
        // Serves one connection at a time; after a client disconnects, the loop accepts the next
        // until the socket is closed.
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // MBAP header: the transaction id is echoed, the protocol id is ignored, then
                    // comes the PDU length.
                    short transaction = in.readShort();
                    in.readShort();
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    // The function code is skipped; every request is answered as function 23.
                    req.get();
                    int readAddress = req.getShort() & 0xFFFF;
                    int readCount = req.getShort() & 0xFFFF;
                    // Skips the write start address and quantity; the byte count that follows
                    // sizes the written data.
                    req.getInt();
                    // The written data is either NUL-padded command text or a little-endian offset
                    // into m_Open.
                    byte[] data = new byte[req.get() & 0xFF];
                    req.get(data);
                    // The answer has the requested register count; any bytes the handler leaves
                    // unwritten stay zero.
                    ByteBuffer answer = ByteBuffer.allocate(2 * readCount).order(ByteOrder.LITTLE_ENDIAN);
                    if (readAddress == 0xFFFF) {
                        // The text up to the first NUL is the command.
                        answerCommand(new String(data, StandardCharsets.ISO_8859_1).split("\0")[0], answer);
                    } else {
                        int offset = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getInt();
                        // Echoes the offset, then as many file bytes as fit; for example, 20
                        // registers give 40 bytes, 36 of them data from the offset, and fewer at
                        // the end of the file.
                        answer.putInt(offset).put(m_Open, offset, Math.min(answer.remaining(), m_Open.length - offset));
                    }
                    ByteBuffer frame = ByteBuffer.allocate(9 + answer.capacity());
                    // The length 3 plus the answer covers the unit id, the function 23 byte and
                    // the byte count.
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

    /** user/pass open session 7; a listing of a file names its size; other commands answer OK */
    private synchronized void answerCommand(String command, ByteBuffer answer) {
        // Everything after the first ':' is taken as the path; user: commands do not use it.
        String path = command.substring(command.indexOf(':') + 1);
        if (command.startsWith("user:")) {
            // Status 0, four zero bytes, then session 7.
            answer.putShort((short) 0).putInt(0).putShort((short) 7);
        } else if (command.startsWith("opendir:")) {
            // The file name is the part after the last '/'.
            String name = path.substring(path.lastIndexOf('/') + 1);
            // One listing line whose fifth field is the file's size from m_Files.
            m_Open = String.format("-rw-r--r-- 1 root root %d 1600000000 %s\n", m_Files.get(path).length, name)
                    .getBytes(StandardCharsets.ISO_8859_1);
            // Status 0 and the listing's length; the client then reads the listing in segments.
            answer.putShort((short) 0).putInt(m_Open.length);
        } else if (command.startsWith("openfile_r:")) {
            m_Reads.add(path);
            m_Open = m_Files.get(path);
            // Status 0 and the file's length; segment reads then copy from this file.
            answer.putShort((short) 0).putInt(m_Open.length);
        }
    }

    private static IDevice createDevice() {
        // Takes the first creator under Devices/Modules that is this package's DeviceCreator;
        // orElseThrow fails the test if none is registered.
        IDeviceCreator creator = Lookups.forPath("Devices/Modules").lookupAll(IDeviceCreator.class).stream()
                .filter(DeviceCreator.class::isInstance).findFirst().orElseThrow();
        IDevice device = creator.createDevice(Lookups.fixed());
        // The created device's type must equal the internal name, and the export name must be the
        // model name.
        assertEquals(TypeNameHelper.getInstance().getNameInternal(), device.getDeviceInformation().getType());
        assertEquals("UMG509", TypeNameHelper.getInstance().getNameForCsvExport());
        return device;
    }

    /**
     * Walks the offered descriptors and returns the first connection type that is an instance of
     * type; fails the test if none is.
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

    @Test
    public void onlineValuesAreReadOverModbusInTheOrderOfTheMeasuredValueFile() throws Exception {
        IDevice device = createDevice();
        ConnectionTypeModbusEthernet modbus = connectionType(device, ConnectionTypeModbusEthernet.class);
        // Modbus TCP framing to the loopback server, slave 1.
        modbus.getModbusProtocolConfig().setValue(ModbusProtocolType.ModTCP);
        modbus.setHostName("127.0.0.1");
        modbus.setPortNumber(m_Server.getLocalPort());
        modbus.setSlaveAddress((short) 1);
        device.setConnectionType(modbus);

        IOnlineDataService online = device.getService(IOnlineDataService.class);
        List<ValueType> requested = List.of(ValueType.valueOf(Values.U_Effective, Types.L1),
                ValueType.valueOf(Values.Frequency, Types.Overall), ValueType.valueOf(Values.BinInp_State, Types.DigitalIn9),
                ValueType.valueOf(Values.Tariff_Q, Types.Overall), ValueType.valueOf(Values.Powerfactor, Types.L4));
        try {
            // Each requested type is added before one update reads the file.
            requested.forEach(online::addValueType);
            online.updateValues();
            // 7 voltages before the frequency; the 16-bit states and tariffs keep the later positions
            assertEquals(0f, online.getValue(requested.get(0)), 0f);
            // Entry n holds n, so each expected number is the type's index in the file layout: the
            // frequency at 7, the state of binary input 9 at 105, the reactive tariff at 126, the
            // power factor of L4 at 132.
            assertEquals(7f, online.getValue(requested.get(1)), 0f);
            assertEquals(105f, online.getValue(requested.get(2)), 0f);
            assertEquals(126f, online.getValue(requested.get(3)), 0f);
            assertEquals(132f, online.getValue(requested.get(4)), 0f);
            synchronized (this) {
                // The info file is opened before the value file, and each is opened exactly once.
                assertEquals(List.of("/sys/info.txt", "/data/online/messwerte.dat"), m_Reads);
            }
        } finally {
            // Closes the service even when an assertion fails.
            online.closeService();
        }
    }

    @Test
    public void valuesAreNamedWithTheUMG508CatalogueWithoutConnection() {
        IDevice device = createDevice();
        // With no connection, the names come from the fixed catalogue.
        device.setConnectionType(connectionType(device, ConnectionTypeNone.class));
        IValueNameResolverService names = device.getService(IValueNameResolverService.class);
        IValuesService values = device.getService(IValuesService.class);
        try {
            // Index 2 of _ULL maps to L1L3; _FFT_QL4[39] maps to harmonic 39 of Q on L4.
            assertEquals(ValueType.valueOf(Values.U_Effective, Types.L1L3), names.findValueType("_ULL[2]"));
            assertEquals(ValueType.valueOf(Values.Harmonic_Q_39, Types.L4), names.findValueType("_FFT_QL4[39]"));
            // A range index expands to one type per element, here L1 and L2.
            assertEquals(List.of(ValueType.valueOf(Values.I_Effective, Types.L1), ValueType.valueOf(Values.I_Effective, Types.L2)),
                    names.parseValues("_iln[0..1]"));
            // each reactive energy tariff has its own variable
            assertEquals("_IQH_T3[0]", names.getValueName(ValueType.valueOf(Values.ReactiveEnergyInd_Tariff3, Types.L1)));
            // Index 5 of the tariff-4 variable maps to SUM14.
            assertEquals(ValueType.valueOf(Values.ReactiveEnergyInd_Tariff4, Types.SUM14), names.findValueType("_IQH_T4[5]"));
            // The output states include at least outputs 1 and 5.
            assertTrue(values.getTypes(Values.BinOutput_State).containsAll(List.of(Types.DigitalOut1, Types.DigitalOut5)));
        } finally {
            names.closeService();
            values.closeService();
        }
    }

    @Test
    public void firmwareImageNormsAndScanResponses() throws Exception {
        DeviceInformation info = new DeviceInformation();
        IJasicDeviceInformation jasic = info;
        assertEquals("image509.bin", jasic.getUpdateFileName());
        // Voltage has absolute and slope transients; current has none.
        assertEquals(Set.of(TransientType.Absolute, TransientType.Slope), info.getTransientTypes(Values.U_Effective));
        assertTrue(info.getTransientTypes(Values.I_Effective).isEmpty());
        // The norm detail marks EN 61000-4-30 as not supported.
        assertEquals(CommonNormClassification.NotSupported,
                info.getDetail(IDeviceNormDetail.class).orElseThrow().getClassification(CommonNorm.EN61000_4_30).orElseThrow());
        // the UMG508 needs firmware 1.293 or later
        IJasicDeviceInformation umg508 = new de.telranix.pasw.device.umg508.JasicDeviceInformation();
        // 1.293 is the lowest firmware the other type's check accepts; the second argument is
        // empty in both calls.
        assertTrue(umg508.checkFirmware("1.293", ""));
        assertFalse(umg508.checkFirmware("1.292", ""));
        assertEquals("image508.bin", umg508.getUpdateFileName());

        IDiscoveryPortResponseParser scan = info.getDiscoveryPortResponseParser().orElseThrow();
        // The serial is the fifth comma-separated field of a response that names this type.
        assertEquals(Long.valueOf(5090042L),
                scan.parseResponseString("Telranix,UMG509,1.304,1,5090042").orElseThrow().serialNumber().orElseThrow());
        // A response naming another type and serial yields no result.
        assertFalse(scan.parseResponseString("Telranix,UMG508,1.304,1,5080042").isPresent());
    }
}
