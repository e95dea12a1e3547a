/*
 * Tests the UMG605 device against a small Modbus TCP server on the loopback interface, which
 * answers function 23 requests from min/max files kept in memory. startServer fills m_Files and
 * starts serve on a daemon thread. serve decodes each request frame and either passes a text
 * command to answerCommand, which may replace m_Open, or returns a slice of m_Open. A listing or
 * file must therefore be opened before its bytes are read. The tests create the device through the
 * registered creator, pick a connection type with connectionType, and check min/max loading, value
 * naming without a connection, firmware-dependent options and scan parsing.
 */
package de.telranix.pasw.device.umg605;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.service.api.services.IDisplayService;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation.EConfigItem;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.device.umg605.modbus.ethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg605.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * UMG605 made by the creator registered under Devices/Modules: over Modbus TCP it reads its min/max
 * files with the Jasic file commands from a small device on localhost (function 23: command text
 * written at the session id, answer read from 0xFFFF; contents in segments read from 0xFFF0), and
 * without a connection it still names its values.
 */
public class UMG605DeviceTest {

    /** values in the min/max files: the measured value file up to the negative sequence current */
    private static final int MIN_MAX_VALUES = 117;

    /**
     * Bound to a free loopback port in startServer; closing it in stopServer ends the accept loop
     * in serve.
     */
    private ServerSocket m_Server;
    /**
     * Maps a device path such as /data/online/maxwerte.dat to the file's bytes; it is filled
     * before the server thread starts and only read after that.
     */
    private final Map<String, byte[]> m_Files = new HashMap<>();
    /**
     * Holds the bytes of the listing or file opened last, and segment reads slice it by offset. It
     * starts empty, so a segment read at offset 0 before any open returns only the offset.
     */
    private byte[] m_Open = new byte[0];

    @Before
    public void startServer() throws IOException {
        // each file holds one more float than the device describes; the last one must not be read
        for (String name : List.of("maxwerte", "minwerte", "mittelwerte", "maxmittelwerte")) {
            // Each value encodes its file and index as name length times 1000 plus i. So maxwerte
            // and minwerte (8 letters) hold 8000 to 8117, and mittelwerte (11 letters) holds 11000
            // to 11117, as 118 little-endian floats in 472 bytes.
            ByteBuffer data = ByteBuffer.allocate(4 * (MIN_MAX_VALUES + 1)).order(ByteOrder.LITTLE_ENDIAN);
            ByteBuffer time = ByteBuffer.allocate(data.capacity()).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i <= MIN_MAX_VALUES; i++) {
                data.putFloat(name.length() * 1000 + i);
                // Times are seconds counting up from 1_600_000_000, one per value, in the same
                // order as the floats.
                time.putInt(1_600_000_000 + i);
            }
            m_Files.put("/data/online/" + name + ".dat", data.array());
            m_Files.put("/data/online/" + name + ".time", time.array());
        }
        // Port 0 lets the system pick a free port, which the test reads later with getLocalPort;
        // only loopback is bound, with a backlog of 5.
        m_Server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "umg605-test-server");
        // A daemon thread does not keep the JVM alive while accept is still blocked.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        // Closing the socket makes a blocked accept throw, and isClosed then ends the outer loop
        // in serve.
        m_Server.close();
    }

    /**
     * Serves one client at a time. Each frame is a Modbus TCP header (transaction id, protocol id,
     * length) followed by the unit id and a read/write multiple registers request. The inner loop
     * runs until a read fails, for example with EOFException when the client closes, and the outer
     * loop then accepts the next client.
     */
    private void serve() {
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // The transaction id is echoed in the reply so the client can match it; the
                    // protocol id after it is ignored.
                    short transaction = in.readShort();
                    in.readShort();
                    // The length field counts the unit id and everything after it, so it sizes the
                    // whole rest of the request.
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    // Skips the function code; the reply always names function 23.
                    req.get();
                    int readAddress = req.getShort() & 0xFFFF;
                    int readCount = req.getShort() & 0xFFFF;
                    // Skips the write start address and the write register count; only the write
                    // byte count and the written bytes are used.
                    req.getInt();
                    byte[] data = new byte[req.get() & 0xFF];
                    req.get(data);
                    // Registers are 16 bits wide, so the answer holds two bytes per requested
                    // register; any bytes not written stay zero.
                    ByteBuffer answer = ByteBuffer.allocate(2 * readCount).order(ByteOrder.LITTLE_ENDIAN);
                    if (readAddress == 0xFFFF) {
                        // Read address 0xFFFF selects the command channel. The written bytes are
                        // text cut at the first NUL, e.g. "openfile_r:/data/online/minwerte.dat"
                        // followed by NUL padding.
                        answerCommand(new String(data, StandardCharsets.ISO_8859_1).split("\0")[0], answer);
                    } else {
                        // Any other read address fetches a segment, and the first four written
                        // bytes give its offset, little-endian.
                        int offset = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getInt();
                        // Echoes the offset, then adds as many bytes of m_Open as fit. For
                        // example, 64 registers give 128 bytes: 4 for the offset and up to 124 of
                        // data. At offset 400 of a 472-byte file only 72 bytes remain, and the
                        // tail stays zero.
                        answer.putInt(offset).put(m_Open, offset, Math.min(answer.remaining(), m_Open.length - offset));
                    }
                    // The frame has nine header bytes: transaction id, protocol id 0, length, unit
                    // id, function code and byte count. The length field is 3 plus the data, since
                    // it counts the unit id, function code and byte count.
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

    /** user/pass open session 7; a listing of a file names its size; other commands answer OK */
    private void answerCommand(String command, ByteBuffer answer) {
        // Everything after the first colon is the path, so "opendir:/data/online/maxwerte.dat"
        // gives /data/online/maxwerte.dat; a command without a colon yields the whole text.
        String path = command.substring(command.indexOf(':') + 1);
        if (command.startsWith("user:")) {
            // Answers status 0, a zero int, then session id 7 as a short.
            answer.putShort((short) 0).putInt(0).putShort((short) 7);
        } else if (command.startsWith("opendir:")) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            // An opendir of a file path answers with an ls-style line whose size field is the
            // file's length. The listing itself becomes m_Open, and its length is returned so the
            // client can read it in segments.
            m_Open = String.format("-rw-r--r-- 1 root root %d 1600000000 %s\n", m_Files.get(path).length, name)
                    .getBytes(StandardCharsets.ISO_8859_1);
            answer.putShort((short) 0).putInt(m_Open.length);
        } else if (command.startsWith("openfile_r:")) {
            // The file's bytes become the source of later segment reads; the answer is status 0
            // and the length.
            m_Open = m_Files.get(path);
            answer.putShort((short) 0).putInt(m_Open.length);
        }
    }

    /**
     * Finds this package's creator among the IDeviceCreator instances registered under
     * Devices/Modules and fails if none is there; the device is built with an empty lookup.
     */
    private static IDevice createDevice() {
        IDeviceCreator creator = Lookups.forPath("Devices/Modules").lookupAll(IDeviceCreator.class).stream()
                .filter(DeviceCreator.class::isInstance).findFirst().orElseThrow();
        IDevice device = creator.createDevice(Lookups.fixed());
        // The device type must be the helper's internal name, and the CSV export name is fixed as
        // UMG605.
        assertEquals(TypeNameHelper.getInstance().getNameInternal(), device.getDeviceInformation().getType());
        assertEquals("UMG605", TypeNameHelper.getInstance().getNameForCsvExport());
        return device;
    }

    /**
     * Returns the first offered connection type that is an instance of type, in the order of
     * getConnectionTypes; if none matches, it fails with an AssertionError.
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
    public void minMaxValuesAreReadOverModbusInTheOrderOfTheMeasuredValueFile() throws Exception {
        IDevice device = createDevice();
        ConnectionTypeModbusEthernet modbus = connectionType(device, ConnectionTypeModbusEthernet.class);
        // Selects plain Modbus TCP framing, which is the header layout serve parses.
        modbus.getModbusProtocolConfig().setValue(ModbusProtocolType.ModTCP);
        modbus.setHostName("127.0.0.1");
        modbus.setPortNumber(m_Server.getLocalPort());
        // serve echoes this unit id back unchanged.
        modbus.setSlaveAddress((short) 1);
        device.setConnectionType(modbus);
        assertTrue(device.hasService(IDisplayService.class));

        IMinMaxService minMax = device.getService(IMinMaxService.class);
        try {
            // load reads all four files through the server. closeService sits in finally so it
            // runs even when an assertion fails.
            minMax.load();
            // The files hold 118 floats, but only the 117 described values are kept.
            assertEquals(MIN_MAX_VALUES, minMax.getValueTypes().size());
            // U_Effective L1 is the first value, so Max comes from index 0 of maxwerte: 8000.
            MinMaxValue first = minMax.getValue(ValueType.valueOf(Values.U_Effective, Types.L1), MinMaxEnum.Max);
            assertEquals(8000f, first.getValue(), 0f);
            // The stored second 1_600_000_000 comes back as nanoseconds, 1.6e18, which still fits
            // in a long.
            assertEquals(Long.valueOf(1_600_000_000L * 1_000_000_000L), first.getTime());
            MinMaxValue last = minMax.getValue(ValueType.valueOf(Values.NegativePhaseSeq_I, Types.Overall), MinMaxEnum.Min);
            // NegativePhaseSeq_I is the last value, at index 116, so Min from minwerte is 8000 +
            // 116 = 8116.
            assertEquals(8000f + MIN_MAX_VALUES - 1, last.getValue(), 0f);
            MinMaxValue mean = minMax.getValue(ValueType.valueOf(Values.Temperature, Types.Temp_Extern1), MinMaxEnum.Avg);
            // Temp_Extern1 sits at index 77, so the average from mittelwerte is 11000 + 77;
            // averages carry no time.
            assertEquals(11077f, mean.getValue(), 0f);
            assertNull(mean.getTime());
            // A value type outside the measured value file has no min/max entry and yields null.
            assertNull(minMax.getValue(ValueType.valueOf(Values.Unbalance_I, Types.Overall), MinMaxEnum.Max));
        } finally {
            minMax.closeService();
        }
    }

    @Test
    public void valuesAreNamedWithoutConnection() {
        IDevice device = createDevice();
        device.setConnectionType(connectionType(device, ConnectionTypeNone.class));
        IValueNameResolverService names = device.getService(IValueNameResolverService.class);
        IValuesService values = device.getService(IValuesService.class);
        try {
            // A bracketed range expands to one value type per index: [0..1] gives L1 and L2.
            assertEquals(List.of(ValueType.valueOf(Values.I_Effective, Types.L1), ValueType.valueOf(Values.I_Effective, Types.L2)),
                    names.parseValues("_iln[0..1]"));
            // The bracket index picks harmonic 5, and ULL2 maps to the line pair L3L2.
            assertEquals(ValueType.valueOf(Values.Harmonic_U_5, Types.L3L2), names.findValueType("_FFT_ULL2[5]"));
            assertEquals("_P_SUM3", names.getValueName(ValueType.valueOf(Values.PowerActive, Types.SUM13)));
            // An unknown name yields a single Unknown entry, not an empty list.
            assertEquals(List.of(ValueType.valueOf(Values.Unknown, Types.Overall)), names.parseValues("_NOT_A_VALUE"));
            assertTrue(values.getTypes(Values.BinInp_S0Rate).containsAll(List.of(Types.DigitalIn1, Types.DigitalIn2)));
        } finally {
            names.closeService();
            values.closeService();
        }
    }

    @Test
    public void optionsFollowTheFirmwareAndScanResponsesAreRecognised() throws Exception {
        IJasicDeviceInformation info = (IJasicDeviceInformation) createDevice().getDeviceInformation();
        // four-quadrant energies from firmware 4.0655 on; an unknown firmware counts as new enough
        assertFalse(info.supportsOption(EDeviceOption.ENERGY_FOURQUADRANT2, 4.06f));
        assertTrue(info.supportsOption(EDeviceOption.ENERGY_FOURQUADRANT2, 4.07f));
        assertTrue(info.supportsOption(EDeviceOption.ENERGY_FOURQUADRANT2, null));
        // A null firmware does not enable an option the device does not have.
        assertFalse(info.supportsOption(EDeviceOption.Graphical, null));
        // 72001234 is accepted as a serial number and 74001234 is not.
        assertTrue(info.checkSerialNumber("72001234"));
        assertFalse(info.checkSerialNumber("74001234"));
        // events are set per measuring input, the digital output events per line
        assertEquals(Set.of(Input.Main, Input.Aux), info.getConfigInputs(EConfigItem.EVENTCONFIG));
        assertEquals(Set.of(Input.L1, Input.L2, Input.L3, Input.L4), info.getConfigInputs(EConfigItem.DIGOUT_EVENT_CONFIG));

        // The parser comes from a newly made DeviceInformation, with no device around it.
        IDiscoveryPortResponseParser scan = new DeviceInformation().getDiscoveryPortResponseParser().orElseThrow();
        // A matching scan response yields the serial number from its last comma-separated field.
        assertEquals(Long.valueOf(72001234L),
                scan.parseResponseString("Telranix,UMG605,4.004,1,72001234").orElseThrow().serialNumber().orElseThrow());
        // A response naming UMG605US is not taken as this device.
        assertFalse(scan.parseResponseString("Telranix,UMG605US,1.218,1,74001234").isPresent());
    }
}
