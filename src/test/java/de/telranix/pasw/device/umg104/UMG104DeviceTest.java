/*
 * Tests the device services end to end against a Modbus TCP server run inside the test, whose file
 * store is m_Files. That map is shared between the test thread and one server thread per
 * connection. Tests either fill m_Files, create the device through the creator registered in the
 * module layer and check what it reads over the connection, or create the device with no
 * connection and check local configuration rules. Files the device writes appear in m_Files once
 * closed, so tests read the generated scripts back with text. Each test gets a fresh server on a
 * free port from startServer, and stopServer closes it.
 */
package de.telranix.pasw.device.umg104;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ISubComparator;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputType;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.jasic.configuration.ConfigurationText;
import de.telranix.pasw.device.umg104.configuration.DigitalOutputsConfigurationUMG104;
import de.telranix.pasw.device.umg104.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.io.ByteArrayOutputStream;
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
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * UMG 104: the creator of the module layer creates the device, which reaches a small Jasic device
 * on localhost over Modbus TCP. The device serves its files with the Jasic file commands
 * (function 23: command text written at the session id, status and answer read from 0xFFFF;
 * segments read from 0xFFF0 and written to 0xFFF2).
 */
public class UMG104DeviceTest {

    /** The device's files; a written file replaces the entry when it is closed. */
    private final Map<String, byte[]> m_Files = new ConcurrentHashMap<>();
    /**
     * The server socket is also the stop signal: the accept loop runs until it is closed.
     */
    private ServerSocket m_Server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, read later through getLocalPort. Binding to
        // loopback keeps the server local, and 5 is the backlog.
        m_Server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        // The accept loop runs on its own thread so the test can go on. Each connection gets a
        // thread of its own, with its own open-file state, so several connections can be served at
        // once.
        Thread thread = new Thread(() -> {
            while (!m_Server.isClosed()) {
                try {
                    // After stopServer closes the socket, accept throws, the catch swallows it and
                    // the loop condition then ends the thread.
                    Socket socket = m_Server.accept();
                    Thread client = new Thread(() -> serve(socket), "umg104-client");
                    // Daemon threads keep a blocked accept or read from holding the JVM open after
                    // the tests.
                    client.setDaemon(true);
                    client.start();
                } catch (IOException ex) {
                    // server closed by the test
                }
            }
        }, "umg104-server");
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        // Closing the server socket does not close client sockets already accepted. Their threads
        // end when the device closes the connection or the JVM exits.
        m_Server.close();
    }

    /**
     * Handles one connection, one request at a time. It decodes a function 23 frame, builds a
     * little-endian answer of 2 × the requested read count bytes, and writes that back in a
     * function 23 response frame. It returns when a read fails, such as at end of stream when the
     * client closes.
     */
    private void serve(Socket socket) {
        // Per-connection state: the content of the last opened file or listing, the path being
        // written if any, and the bytes written to it so far.
        byte[] open = new byte[0];
        String writing = null;
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                // The MBAP header holds the transaction id (echoed back), the protocol id
                // (ignored) and the byte length of the rest of the frame, which is read in full.
                short transaction = in.readShort();
                in.readShort();
                byte[] pdu = new byte[in.readUnsignedShort()];
                in.readFully(pdu);
                ByteBuffer req = ByteBuffer.wrap(pdu);
                // The unit byte is echoed back. The function code is skipped, since every request
                // is taken to be function 23.
                byte unit = req.get();
                req.get();
                int readAddress = req.getShort() & 0xFFFF;
                int readCount = req.getShort() & 0xFFFF;
                // Skips the write start address and write register count. Requests are told apart
                // by read address alone, and the data length comes from the byte count.
                req.getInt();
                byte[] data = new byte[req.get() & 0xFF];
                req.get(data);
                // The answer size follows the client's read count, so 10 registers give 20 bytes,
                // and anything not filled stays zero. Register contents are little-endian in both
                // directions here.
                ByteBuffer answer = ByteBuffer.allocate(2 * readCount).order(ByteOrder.LITTLE_ENDIAN);
                ByteBuffer request = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (readAddress == 0xFFFF) {
                    // The command text ends at the first NUL, and the path is everything after the
                    // first colon, so "openfile_r:/sys/info.txt" gives "/sys/info.txt".
                    String command = new String(data, StandardCharsets.ISO_8859_1).split("\0")[0];
                    String path = command.substring(command.indexOf(':') + 1);
                    if (command.startsWith("user:")) {
                        // Every command answer starts with status 0; "user:" adds a zero int and
                        // the short 7.
                        answer.putShort((short) 0).putInt(0).putShort((short) 7);
                    } else if (command.startsWith("opendir:")) {
                        // opendir and openfile_r make the listing or the file the connection's
                        // open content, and report its length after the status.
                        open = listing(path).getBytes(StandardCharsets.ISO_8859_1);
                        answer.putShort((short) 0).putInt(open.length);
                    } else if (command.startsWith("openfile_r:")) {
                        open = m_Files.get(path);
                        answer.putShort((short) 0).putInt(open.length);
                    } else if (command.startsWith("openfile_w:")) {
                        // Opening for writing starts a fresh buffer and reports 100000 in the size
                        // field.
                        writing = path;
                        written.reset();
                        answer.putShort((short) 0).putInt(100000);
                    } else if (command.startsWith("closefile:") && writing != null) {
                        // closefile stores the buffer under the written path, replacing any
                        // earlier file. A closefile with no write open changes nothing and, like
                        // an unknown command, gets an all-zero answer.
                        m_Files.put(writing, written.toByteArray());
                        writing = null;
                    }
                } else if (readAddress == 0xFFF0) {
                    // A read segment echoes the requested offset and copies as many bytes of the
                    // open content from that offset as fit. For example, a 20-byte answer at
                    // offset 0 of an 84-byte file carries bytes 0 to 15; near the end fewer bytes
                    // are copied and the rest stays zero.
                    int offset = request.getInt();
                    answer.putInt(offset).put(open, offset, Math.min(answer.remaining(), open.length - offset));
                } else {
                    // Any other read address is a write segment. After the 4-byte offset the data
                    // is appended in arrival order, and the offset is only echoed.
                    int offset = request.getInt();
                    written.write(data, 4, data.length - 4);
                    answer.putInt(offset);
                }
                // The 9 header bytes are transaction, protocol 0 and length (2 each), then unit,
                // function 23 and byte count. The length counts unit, function, byte count and
                // answer, hence 3 + capacity.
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

    /** A Unix listing of a file or of a directory's files; ",-1" for a missing path. */
    private String listing(String path) {
        // Matches the path itself or its direct children only: for "/data/online",
        // "/data/online/x.dat" is listed but "/data/online/sub/x.dat" is not. Line order follows
        // the map's iteration, which ConcurrentHashMap does not fix. Each line holds the size, a
        // fixed time 1600000000 and the base name.
        StringBuilder result = new StringBuilder();
        m_Files.forEach((name, content) -> {
            if (name.equals(path) || name.startsWith(path + "/") && name.indexOf('/', path.length() + 1) < 0) {
                result.append("-rw-r--r-- 1 root root ").append(content.length).append(" 1600000000 ")
                        .append(name.substring(name.lastIndexOf('/') + 1)).append('\n');
            }
        });
        return result.length() == 0 ? ",-1\n" : result.toString();
    }

    private void putText(String path, String text) {
        // ISO-8859-1 maps each char up to U+00FF to one byte, so text such as "Ä" round-trips
        // through text unchanged.
        m_Files.put(path, text.getBytes(StandardCharsets.ISO_8859_1));
    }

    private String text(String path) {
        return new String(m_Files.get(path), StandardCharsets.ISO_8859_1);
    }

    /**
     * Fills a buffer of the given size with the floats in little-endian order, and bytes beyond
     * them stay zero. For example, littleEndian(84) gives 21 zero floats.
     */
    private static byte[] littleEndian(int size, float... floats) {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        for (float f : floats) {
            buffer.putFloat(f);
        }
        return buffer.array();
    }

    /** The device as the program creates it from its Devices/Modules entry, connected to the server. */
    private IDevice createDevice() throws Exception {
        // Reads the module layer from the classpath and takes the Devices/Modules entry whose Type
        // attribute matches; if several matched, the last one would win.
        XMLFileSystem layer = new XMLFileSystem(getClass().getResource("/de/telranix/pasw/module/layer.xml"));
        FileObject entry = null;
        for (FileObject fo : layer.findResource("Devices/Modules").getChildren()) {
            if ("JanitzaUMG104".equals(fo.getAttribute("Type"))) {
                entry = fo;
            }
        }
        // The creator is instantiated from the entry's instanceClass attribute with its
        // no-argument constructor, so the test uses whatever the layer registers.
        IDeviceCreator creator = (IDeviceCreator) Class.forName((String) entry.getAttribute("instanceClass"))
                .getDeclaredConstructor().newInstance();
        IDevice device = creator.createDevice(Lookup.EMPTY);
        AbstractBaseConnTypeModbusEthernet ethernet = null;
        // Picks the connection type that is a Modbus Ethernet one.
        for (IConnectionTypeDescr descr : device.getConnectionTypes()) {
            if (device.getConnectionType(descr) instanceof AbstractBaseConnTypeModbusEthernet) {
                ethernet = device.getConnectionType(descr);
            }
        }
        // Points the connection at the local server using Modbus TCP. The server echoes whatever
        // unit byte arrives, so slave address 1 is not checked there.
        ethernet.getModbusProtocolConfig().setValue(ModbusProtocolType.ModTCP);
        ethernet.setHostName("127.0.0.1");
        ethernet.setPortNumber(m_Server.getLocalPort());
        ethernet.setSlaveAddress((short) 1);
        // The configured connection only takes effect once it is set on the device.
        device.setConnectionType(ethernet);
        return device;
    }

    /**
     * Registers a listener that keeps error messages only. The returned list fills as messages
     * arrive, so it must be read after the service calls.
     */
    private static List<String> errorsOf(IService service) {
        List<String> errors = new ArrayList<>();
        service.addMessageListener(msg -> {
            if (msg.getType() == MessageType.Error) {
                errors.add(msg.getMessage());
            }
        });
        return errors;
    }

    @Test
    public void deviceReadsOnlineAndMinMaxValuesFromItsFiles() throws Exception {
        // messwerte.dat: U L1..L4, U L2L1..L1L3, frequency, 4 sequence values, THD U L1..L4,
        // temperature, then I L1..L4
        ByteBuffer meas = ByteBuffer.wrap(littleEndian(4 * 21)).order(ByteOrder.LITTLE_ENDIAN);
        // Float index 0 is U L1 and index 18 is I L2 by the layout above (17 to 20 are I L1 to
        // L4); all other values stay zero.
        meas.putFloat(0, 230.5f).putFloat(4 * 18, 5.25f);
        m_Files.put("/data/online/messwerte.dat", meas.array());
        m_Files.put("/data/online/maxwerte.dat", littleEndian(4, 241f));
        // The time file holds seconds as a little-endian int, while the min and average-max time
        // files hold 0.
        m_Files.put("/data/online/maxwerte.time", ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(1_600_000_000).array());
        m_Files.put("/data/online/minwerte.dat", littleEndian(4, 220f));
        m_Files.put("/data/online/minwerte.time", new byte[4]);
        // Two floats: index 0 belongs to U L1 and index 1 to U L2.
        m_Files.put("/data/online/mittelwerte.dat", littleEndian(8, 229f, 231f));
        m_Files.put("/data/online/maxmittelwerte.dat", littleEndian(4, 235f));
        m_Files.put("/data/online/maxmittelwerte.time", new byte[4]);

        IDevice device = createDevice();
        assertEquals("UMG104", device.getDeviceInformation().getUniqueName());
        ValueType uL1 = ValueType.valueOf(Values.U_Effective, Types.L1);
        ValueType iL2 = ValueType.valueOf(Values.I_Effective, Types.L2);
        IOnlineDataService online = device.getService(IOnlineDataService.class);
        online.addValueType(uL1);
        online.addValueType(iL2);
        online.updateValues();
        // A delta of 0 works because the floats come back unchanged.
        assertEquals(230.5f, online.getValue(uL1), 0.0f);
        assertEquals(5.25f, online.getValue(iL2), 0.0f);

        IMinMaxService minMax = device.getService(IMinMaxService.class);
        // load reads the min, max and average files before any value is queried.
        minMax.load();
        MinMaxValue max = minMax.getValue(uL1, MinMaxEnum.Max);
        assertEquals(241f, max.getValue(), 0.0f);
        // The stored seconds come back in nanoseconds: 1,600,000,000 × 10^9.
        assertEquals(Long.valueOf(1_600_000_000L * 1_000_000_000L), max.getTime());
        assertEquals(220f, minMax.getValue(uL1, MinMaxEnum.Min).getValue(), 0.0f);
        // the average file has no time file; its second value belongs to U L2
        assertNull(minMax.getValue(uL1, MinMaxEnum.Avg).getTime());
        assertEquals(231f, minMax.getValue(ValueType.valueOf(Values.U_Effective, Types.L2), MinMaxEnum.Avg).getValue(), 0.0f);
        assertEquals(235f, minMax.getValue(uL1, MinMaxEnum.MaxAvg).getValue(), 0.0f);
    }

    @Test
    public void configurationIsReadAndSentWithTheComparatorProgram() throws Exception {
        // These files make up what the configuration read finds. init.jas sets pulse width 5 and
        // inverts output 0, and prg1.jas carries the comparator settings as rem lines.
        putText("/sys/info.txt", "Release=4.010\nSerialNumber=7700001\n");
        putText("/sys/config/system.jas", "");
        putText("/sys/config/init.jas", "_puls_width=5\n_invert_digout[0]=1\n");
        putText("/jasic/prg1.jas", "rem COMP_0_0=\"ABOVETHRESHOLD;U_Effective;L1;250.0;2;0\"\n"
                + "rem RESULTOPERATION_0=\"LOGIC_OR\"\nrem DIGOUT_0=\"1\"\n");
        IDevice device = createDevice();
        IConfigurationService configService = device.getService(IConfigurationService.class);
        List<String> errors = errorsOf((IService) configService);
        // The empty configuration is filled from the device files. Any error reported during the
        // read fails the test and shows its text.
        IConfiguration config = configService.createEmptyConfiguration();
        configService.updateConfiguration(config);
        assertTrue(errors.toString(), errors.isEmpty());

        IDigitalOutputsConfiguration outputs = config.getConfigurationItem(IDigitalOutputsConfiguration.class);
        // The file holds 5, which is read as 50 ms.
        assertEquals(Integer.valueOf(50), outputs.getS0PulseWidth(Types.Overall).getValue());
        // Index 0 in init.jas and in DIGOUT_0 refers to DigitalOut1: the inversion gives
        // LOW_ACTIVE, and the program line assigns comparator group 1.
        assertEquals(DigitalOutputPolarity.LOW_ACTIVE, outputs.getOutputPolarity(Types.DigitalOut1).getValue());
        assertEquals(DigitalOutputType.COMPARATORGROUP1, outputs.getOutputType(Types.DigitalOut1).getValue());
        IComparatorConfiguration_SubComparators comparators = config.getConfigurationItem(IComparatorConfiguration_SubComparators.class);
        IComparatorSettings first = null;
        // COMP_0_0 is group 1, sub-comparator 1. Its fields give type, value, phase, threshold
        // 250.0 and 2 for Vorlaufzeit.
        for (ISubComparator sub : comparators.getSubComparators(Types.ComparatorGroup01)) {
            if (sub.getSubComparator() == 1) {
                first = comparators.getSubComparatorSettings(sub);
            }
        }
        assertEquals(ComparatorType.ABOVETHRESHOLD, first.getComparatorType().getValue());
        assertEquals(ValueType.valueOf(Values.U_Effective, Types.L1), first.getValueType().getValue());
        assertEquals(Integer.valueOf(2), first.getVorlaufzeit().getValue());
        // the program has no line for group 2, which then keeps the default OR
        assertEquals(ResultOperationType.LOGIC_OR, comparators.getResultOperationType(Types.ComparatorGroup02).getValue());

        // After the threshold and pulse width change, saving rewrites the program and init.jas
        // over the connection.
        first.getThreshold().setValue(260.0);
        outputs.getS0PulseWidth(Types.Overall).setValue(120);
        configService.saveConfiguration(config);
        assertTrue(errors.toString(), errors.isEmpty());
        String program = text("/jasic/prg1.jas");
        assertTrue(program, program.contains("rem COMP_0_0=\"ABOVETHRESHOLD;U_Effective;L1;260.0;2;0\"\n"));
        // The generated program compares _ULN[0], the name for U L1, against the new threshold
        // 260.0.
        assertTrue(program, program.contains("  if (_ULN[0] > 260.0) then newstatus = 1; else newstatus = 0; endif\n"));
        assertTrue(program, program.contains("  _DIGOUT_STAT[0]=_comp_out1[4]\n"));
        assertTrue(program, program.endsWith("goto loop\n"));
        String init = text("/sys/config/init.jas");
        // The 120 ms pulse width is written as 12.
        assertTrue(init, init.contains("_puls_width=12\n"));
    }

    @Test
    public void resetsAndTheDeviceIdentityAreRunOnceOnTheDevice() throws Exception {
        IDevice device = createDevice();
        IResetValuesService reset = device.getService(IResetValuesService.class);
        // The offered items include the comparator runtimes reset.
        assertTrue(reset.getResetItems().contains(ResetItems.RESET_RUNTIMESCOMP));
        Set<IResetItem> items = Set.of(ResetItems.RESET_MINIMA_MAXIMA, ResetItems.RESET_RUNTIMESCOMP);
        // The reset is sent as one script written to /ram/direct.jas: _init_max=1 for min/max,
        // then a line per comparator runtime from _comp_runtime1[0] to _comp_runtime2[3].
        reset.resetValuesOnDevice(items);
        String program = text("/ram/direct.jas");
        assertTrue(program, program.startsWith("_init_max=1\n_comp_runtime1[0] = 0\n"));
        assertTrue(program, program.endsWith("_comp_runtime2[3] = 0\n"));

        IStoreDeviceIdentityService identity = device.getService(IStoreDeviceIdentityService.class);
        // The identity overwrites the same file with two quoted assignments, and "Ä" arrives as
        // one ISO-8859-1 byte.
        identity.sendDeviceIdentity("Feeder 1", "Hall \u00c4");
        assertEquals("_dev_name=\"Feeder 1\"\n_dev_desc=\"Hall \u00c4\"\n", text("/ram/direct.jas"));
        try {
            // A name containing a quote is refused with IllegalArgumentException, and the file
            // keeps the previous identity.
            identity.sendDeviceIdentity("a\"; _DEL_WH=1", null);
            fail("a quote would end the script string");
        } catch (IllegalArgumentException ex) {
            assertEquals("_dev_name=\"Feeder 1\"\n_dev_desc=\"Hall \u00c4\"\n", text("/ram/direct.jas"));
        }
    }

    @Test
    public void withoutConnectionTheConfigurationHasDefaultsAndIsOnlyCommitted() throws Exception {
        // Without a connection the device is made by the creator directly, with no module layer or
        // server involved.
        IDevice device = new DeviceCreator().createDevice(Lookup.EMPTY);
        device.setConnectionType(new ConnectionTypeNone());
        IConfigurationService configService = device.getService(IConfigurationService.class);
        // Every message is kept with its type, so the final assertion also proves there was
        // exactly one message.
        List<String> warnings = new ArrayList<>();
        ((IService) configService).addMessageListener(msg -> warnings.add(msg.getType() + ": " + msg.getMessage()));
        // With no connection the configuration comes from defaults: a pulse width of 50 ms and
        // DigitalOut2 without a function.
        IConfiguration config = configService.getConfiguration();
        IDigitalOutputsConfiguration outputs = config.getConfigurationItem(IDigitalOutputsConfiguration.class);
        assertEquals(Integer.valueOf(50), outputs.getS0PulseWidth(Types.Overall).getValue());
        assertEquals(DigitalOutputType.NONE, outputs.getOutputType(Types.DigitalOut2).getValue());
        outputs.getS0PulseWidth(Types.Overall).setValue(70);
        // Saving without a connection commits the change locally, so hasChanged is false
        // afterwards, and reports only a warning.
        configService.saveConfiguration(config);
        assertFalse(config.hasChanged());
        assertEquals(List.of("Warning: The device is not connected. The configuration was only saved locally."), warnings);
    }

    @Test
    public void pulseWidthAndS0OutputsFollowTheDeviceRules() throws Exception {
        IDevice device = new DeviceCreator().createDevice(Lookup.EMPTY);
        device.setConnectionType(new ConnectionTypeNone());
        IValueNameResolverService resolver = device.getService(IValueNameResolverService.class);
        DigitalOutputsConfigurationUMG104 outputs = new DigitalOutputsConfigurationUMG104(new JasicDeviceInformation());
        Element<Integer> pulseWidth = outputs.getS0PulseWidth(Types.Overall);
        // Each row is a value and the text its failure message must contain, or null if the value
        // must pass. 5 is under 10 ms, 320010 is over 320 s (320000 ms), 55 is not a multiple of
        // 10, and null is unset. The same element is reused, so each row overwrites the last.
        for (Object[] rule : new Object[][]{{50, null}, {5, "at least 10 ms"}, {320010, "longer than 320 s"},
                {55, "steps of 10 ms"}, {null, "not set"}}) {
            pulseWidth.setValue((Integer) rule[0]);
            assertEquals(rule[1] == null, outputs.validate());
            assertTrue(pulseWidth.getFailureMessage(), rule[1] == null || pulseWidth.getFailureMessage().contains((String) rule[1]));
        }

        // a positive equivalent sends the power as consumed energy, a negative one as supplied
        // energy; the file holds Wh per pulse * 3600 and the pulse width / 10
        List<String> errors = new ArrayList<>();
        // 7200 / 3600 = 2.0 Wh per pulse of consumed L1 energy on DigitalOut1 (index 0), and -3600
        // / 3600 = 1.0 of supplied L2 energy on DigitalOut2 (index 1). _puls_width=3 means 30 ms.
        outputs.loadDeviceConfig(new ConfigurationText("set_S0(0,_PLN[0],7200)\nset_S0(1,_PLN[1],-3600)\n_puls_width=3\n"),
                null, resolver, errors);
        assertEquals(List.of(), errors);
        assertEquals(DigitalOutputType.S0_OUT, outputs.getOutputType(Types.DigitalOut1).getValue());
        assertEquals(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.L1), outputs.getS0OutValueType(Types.DigitalOut1).getValue());
        assertEquals(2.0, outputs.getS0OutWertigkeit(Types.DigitalOut1).getValue(), 0.0);
        assertEquals(ValueType.valueOf(Values.ActiveEnergySupplied, Types.L2), outputs.getS0OutValueType(Types.DigitalOut2).getValue());
        assertEquals(1.0, outputs.getS0OutWertigkeit(Types.DigitalOut2).getValue(), 0.0);
        assertEquals(Integer.valueOf(30), pulseWidth.getValue());
        ConfigurationText saved = new ConfigurationText("");
        outputs.saveDeviceConfig(saved, null, resolver);
        // The save keeps the negative sign for supplied energy and writes the value with six
        // decimals.
        assertTrue(saved.toString(), saved.toString().contains("Set_S0( 1, _PLN[1], -3600.000000)\n"));
        assertTrue(saved.toString(), saved.toString().contains("_puls_width=3\n"));

        // an unknown value name is reported and leaves the output without S0
        outputs.loadDeviceConfig(new ConfigurationText("set_S0(0,_FOO,7200)\n"), null, resolver, errors);
        // The errors list was still empty after the first load, so it now holds exactly one
        // message: the value name followed by the whole line in parentheses.
        assertEquals(List.of("Unknown S0 output value : _FOO ( set_S0(0,_FOO,7200)\n )"), errors);
        // The reload takes DigitalOut1 back to NONE, replacing the S0 setting from the first load.
        assertEquals(DigitalOutputType.NONE, outputs.getOutputType(Types.DigitalOut1).getValue());
    }

    @Test
    public void aRangeBeyondTheLastIndexGivesOnlyTheValuesFound() throws Exception {
        IDevice device = new DeviceCreator().createDevice(Lookup.EMPTY);
        device.setConnectionType(new ConnectionTypeNone());
        // _ULL has three line-to-line voltages, at indices 0 to 2. Index 3 of the range finds
        // nothing and is left out without being reported.
        assertEquals(List.of(ValueType.valueOf(Values.U_Effective, Types.L2L1), ValueType.valueOf(Values.U_Effective, Types.L3L2),
                ValueType.valueOf(Values.U_Effective, Types.L1L3)), device.getService(IValueNameResolverService.class).parseValues("_ULL[0..3]"));
    }

    @Test
    public void anUnsetPulseWidthIsSavedAsTheDefault50Ms() throws Exception {
        IDevice device = new DeviceCreator().createDevice(Lookup.EMPTY);
        device.setConnectionType(new ConnectionTypeNone());
        // The configuration object is built directly, and the device serves only for its value
        // name resolver.
        DigitalOutputsConfigurationUMG104 outputs = new DigitalOutputsConfigurationUMG104(new JasicDeviceInformation());
        outputs.getS0PulseWidth(Types.Overall).setValue(null);
        ConfigurationText saved = new ConfigurationText("");
        outputs.saveDeviceConfig(saved, null, device.getService(IValueNameResolverService.class));
        // the file holds the pulse width / 10: the default 50 ms is written as 5
        assertTrue(saved.toString(), saved.toString().contains("_puls_width=5\n"));
    }
}
