/*
 * Runs the device against a command server on loopback port 1234. Each accepted connection gets
 * its own daemon thread, which logs every command line into a shared list and answers from a fixed
 * reply table. The identification reply is built from a firmware field that a test may change
 * before it creates a device. The server is bound before each test and closed after it, and every
 * check creates a fresh device pointed at 127.0.0.1. Other tests pass recording files built in
 * memory to the value file parser, with checksums made by the same word sum, and temporary zip
 * files to the upgrade service.
 */
package de.telranix.pasw.device.umg510;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IEventConfiguration;
import de.telranix.pasw.device.configuration.IEventConfiguration.EventMode;
import de.telranix.pasw.device.configuration.INominalCurrent;
import de.telranix.pasw.device.configuration.INominalVoltage;
import de.telranix.pasw.device.configuration.ITransformer;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.IUpgradeService;
import de.telranix.pasw.device.services.WrongFirmwareException;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.umg510.configuration.EventConfiguration;
import de.telranix.pasw.device.umg510.configuration.Transformer;
import de.telranix.pasw.device.umg510.tcpip.ConnectionType;
import de.telranix.pasw.device.values.EventType;
import de.telranix.pasw.device.values.Sequence;
import de.telranix.pasw.device.values.SequenceType;
import de.telranix.pasw.device.values.SingleValueFactory;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The UMG 510 over its TCP host connection: the creator builds the device, which reads its system
 * information and its transformer settings through its command connection (port 1234 of the host)
 * from a small command server on localhost and sends changed transformer settings back; the
 * firmware and event threshold rules; event thresholds read back, a recording file header and
 * the information of an upgrade file.
 */
public class UMG510DeviceTest {

    /**
     * Ends the multi-line identification reply; only the "idnt all" answer carries it.
     */
    private static final String EOF = "<eof>\r\n";

    /**
     * Stays null when port 1234 could not be bound; stopServer checks for that.
     */
    private ServerSocket m_Server;
    /**
     * The accept loop thread; stopServer joins it so the port is free before the next test binds
     * it.
     */
    private Thread m_Acceptor;
    /**
     * Written by the test thread and read by server threads when they build the identification
     * reply, hence volatile; 1040 passes the firmware check, while a test switches to 1030 to make
     * it fail.
     */
    private volatile String m_Firmware = "Firmware     : 1.0.001040";
    /**
     * Every command line received on any connection, in arrival order; server threads add to it
     * and tests clear or compare it, always under its own lock.
     */
    private final List<String> m_Commands = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        try {
            // Binds only the loopback address, on the fixed port the device's command connection
            // uses, with a backlog of 5.
            m_Server = new ServerSocket(1234, 5, InetAddress.getLoopbackAddress());
        } catch (IOException ex) {
            // A taken port skips the test instead of failing it.
            Assume.assumeNoException("port 1234 of localhost is taken", ex);
        }
        // Each connection is served on its own thread, so several device connections can be open
        // at once; the loop ends when close makes accept throw and isClosed turns true.
        m_Acceptor = start(() -> {
            while (!m_Server.isClosed()) {
                try {
                    Socket socket = m_Server.accept();
                    start(() -> serve(socket));
                } catch (IOException ex) {
                    // server closed by the test
                }
            }
        });
    }

    /**
     * Daemon threads cannot keep the JVM alive when a server thread stays blocked in a read.
     */
    private static Thread start(Runnable server) {
        Thread thread = new Thread(server, "umg510-server");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    @After
    public void stopServer() throws IOException, InterruptedException {
        if (m_Server != null) {
            // Closing makes the blocked accept throw an IOException, after which the loop sees
            // isClosed and ends.
            m_Server.close();
            // the accepting thread releases the port when it leaves accept
            m_Acceptor.join();
        }
    }

    /** The command service: one command a line; a "gerr" after a setting reports no error. */
    private void serve(Socket connection) {
        // Replies are keyed by the exact command line; a line with no entry, such as an sscl or
        // srng setting, is logged but gets no answer. Each gscl reply has a main and an aux scale
        // line with two lines of x between them.
        Map<String, String> replies = Map.of(
                "gscl all u", "main,u,100.000,V,100.000\r\nx\r\nx\r\naux,u,1.000,V,400.000\r\n",
                "gscl all i", "main,i,20.000,A,5.000\r\nx\r\nx\r\naux,i,1.000,A,1.000\r\n",
                "gerr", "0,ok\r\n",
                // 58 % of 230 V as getConfigString sends it, read back as the main under-voltage
                "gevt all", "0 133.39999999999998,off,off,off\r\n1 off\r\n2 off\r\n3 off,off,off,off\r\n",
                "gevt all I", "0 off\r\n1 off\r\n2 off\r\n3 off\r\n");
        // The accepted socket is closed when the client disconnects (readLine gives null) or a
        // read fails.
        try (Socket socket = connection) {
            // ISO-8859-1 maps each byte to one char, so commands and replies pass byte for byte.
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            OutputStream out = socket.getOutputStream();
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                synchronized (m_Commands) {
                    m_Commands.add(line);
                }
                String reply = replies.get(line);
                // Built per request, so a firmware change made by the test shows in the next
                // device created.
                if ("idnt all".equals(line)) {
                    reply = "UMG510\r\n" + m_Firmware + "\r\nModel        : UMG510\r\nx\r\nx\r\n"
                            + "Prog.-Board  : 0815 1.2\r\nSerial       : 51000123\r\n" + EOF;
                }
                // Lines without a reply send nothing, so the client reads only the answers it
                // asked for.
                if (reply != null) {
                    out.write(reply.getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
            }
        } catch (IOException ex) {
            // connection closed by the client or the test
        }
    }

    /**
     * Uses an empty lookup and a 2000 ms timeout; no port is set here, so the connection type's
     * own command port has to be the server's 1234.
     */
    private static IDevice createDevice() {
        IDevice device = new DeviceCreator().createDevice(Lookups.fixed());
        ConnectionType tcp = device.getConnectionType(ConnectionTypes.TCPHost);
        tcp.setHostName("127.0.0.1");
        tcp.setTimeout(2000);
        device.setConnectionType(tcp);
        return device;
    }

    @Test
    public void systemInformationIsReadOverTheCommandConnection() throws Exception {
        // Each value is taken from its line of the idnt reply: "Prog.-Board  : 0815 1.2" yields
        // hardware release 1.2.
        ISystemInfoService systemInfo = createDevice().getService(ISystemInfoService.class);
        assertEquals("51000123", systemInfo.getSerialNumber());
        assertEquals("1.0.001040", systemInfo.getFirmwareRelease());
        assertEquals("1.2", systemInfo.getHardwareRelease());

        // 1030 lies below the required 1037, so the first service call on a new device must throw
        // WrongFirmwareException naming ">= 1037".
        m_Firmware = "Firmware     : 1.0.001030";
        try {
            createDevice().getService(ISystemInfoService.class).getSerialNumber();
            fail("a firmware below 1037 is accepted");
        } catch (WrongFirmwareException ex) {
            assertEquals(">= 1037", ex.getRequiredVersion());
        }
    }

    @Test
    public void transformersAreLoadedAndChangedOnesSent() throws Exception {
        // The asserted values match primary = first field × last field of a gscl line: 100 × 100 =
        // 10000 V, 20 × 5 = 100 A, aux 1 × 1 = 1 A; the main voltage secondary is the last field,
        // 100.
        ICommandExecutor executor = createDevice().getService(ICommandExecutor.class);
        IConfiguration config = new Configuration();
        Transformer.loadTransformer(config, executor);
        ITransformer transformer = (ITransformer) config.getConfigurationItem(ITransformer.class);
        assertEquals(10000d, transformer.getVoltagePrimary(Input.Main).getValue().getValue(), 0d);
        assertEquals(100d, transformer.getVoltageSecondary(Input.Main).getValue().getValue(), 0d);
        assertEquals(100d, transformer.getCurrentPrimary(Input.Main).getValue().getValue(), 0d);
        assertEquals(1d, transformer.getCurrentPrimary(Input.Aux).getValue().getValue(), 0d);

        // Only the main current primary changes, to 150 A, so only that transformer is sent: 150 /
        // 5.000 = 30.000 as ratio. The log is cleared first so that commands from loading do not
        // count.
        transformer.getCurrentPrimary(Input.Main).setValue(SingleValueFactory.createCurrentSV(150d, Input.Main));
        synchronized (m_Commands) {
            m_Commands.clear();
        }
        Transformer.saveTransformer(config, executor);
        synchronized (m_Commands) {
            assertEquals(List.of("sscl main i 30.000 A 5.000", "gerr", "srng main i 270.000", "gerr"), m_Commands);
        }
        // A successful save resets the changed flag.
        assertFalse(transformer.getCurrentPrimary(Input.Main).hasChanged());
    }

    @Test
    public void firmwareAndEventThresholdRules() {
        // 1.0.001037 is the lowest accepted release, 1036 with blanks around it is refused, and a
        // text without a version number is let through.
        DeviceInformation info = new DeviceInformation();
        assertTrue(info.checkFirmware("1.0.001037"));
        assertFalse(info.checkFirmware(" 1.0.001036 "));
        assertTrue(info.checkFirmware("unknown"));

        // In manual mode the threshold is the percent of the nominal passed in: 90 % of 230 V =
        // 207.0. Mode Off sends "off" whatever the percent is.
        EventConfiguration events = new EventConfiguration();
        events.getEventMode(EventType.VoltageUnder, Input.Main).setValue(EventMode.Manual);
        events.getEventPercent(EventType.VoltageUnder, Input.Main).setValue(90d);
        assertEquals("207.0", EventConfiguration.getConfigString(events, EventType.VoltageUnder, Input.Main, 230d));
        events.getEventMode(EventType.VoltageUnder, Input.Main).setValue(EventMode.Off);
        assertEquals("off", EventConfiguration.getConfigString(events, EventType.VoltageUnder, Input.Main, 230d));
    }

    @Test
    public void eventPercentReadBackAsSaved() throws Exception {
        // Nominals of 230 V and 5 A on both inputs are the base that read thresholds are divided
        // by: 133.39999999999998 / 230 must give exactly 58 here, as the zero tolerance demands.
        IConfiguration config = new Configuration();
        INominalVoltage voltage = (INominalVoltage) config.getConfigurationItem(INominalVoltage.class);
        INominalCurrent current = (INominalCurrent) config.getConfigurationItem(INominalCurrent.class);
        for (Input input : List.of(Input.Main, Input.Aux)) {
            voltage.getNominalVoltage(input).setValue(SingleValueFactory.createVoltageSV(230d, input));
            current.getNominalCurrent(input).setValue(SingleValueFactory.createCurrentSV(5d, input));
        }
        EventConfiguration.loadEventConfiguration(config, createDevice().getService(ICommandExecutor.class));
        EventConfiguration events = (EventConfiguration) config.getConfigurationItem(IEventConfiguration.class);
        assertEquals(58d, events.getEventPercent(EventType.VoltageUnder, Input.Main).getValue(), 0d);
    }

    /** A recording file header arriving in pieces, with a name in the device charset. */
    @Test
    public void valueFileHeaderReadInPieces() throws Exception {
        // The ä becomes a single byte in ISO-8859-1.
        byte[] name = "Aufz\u00e4hlung".getBytes(StandardCharsets.ISO_8859_1);
        ByteBuffer header = ByteBuffer.allocate(ValueFile.HEADER_SIZE);
        header.position(16);
        header.put(name);
        // The file type int sits at offset 1096 and the header checksum at 1128.
        header.position(1096);
        header.putInt(2); // histogram file: no reader follows
        // A fixed seed plus the first 282 words (282 × 4 = 1128 bytes), which are all the words
        // before the checksum field.
        int sum = 0x23F481AB + wordSum(header, 0, 282);
        header.putInt(1128, sum);
        IDevice device = createDevice();
        // Each read hands out at most 100 bytes, and available reports nothing, so the parser must
        // keep reading until the whole header has arrived.
        ValueFile file = new ValueFile(new FilterInputStream(new ByteArrayInputStream(header.array())) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return super.read(b, off, Math.min(len, 100));
            }

            @Override
            public int available() {
                return 0;
            }
        }, null, device);
        // A correct checksum and type 2 leave exactly one problem.
        file.parseFile();
        assertEquals(Set.of(ValueFile.Problems.HistogrammFileOnDevice), file.getProblems());
        // The ten words from offset 16 hold the name. checkItem accepts an item whose last int
        // equals this name sum plus the words before it: base + 1 + 2.
        int base = wordSum(header, 16, 10);
        assertTrue(file.checkItem(ByteBuffer.allocate(12).putInt(1).putInt(2).putInt(base + 3)));

        // The checksum is off by one, so only WrongHeaderChecksum is reported.
        header.putInt(1128, sum + 1);
        ValueFile broken = new ValueFile(new ByteArrayInputStream(header.array()), null, device);
        broken.parseFile();
        assertEquals(Set.of(ValueFile.Problems.WrongHeaderChecksum), broken.getProblems());
    }

    /** An event file of two records spans from the first start to the last end. */
    @Test
    public void eventFileSpansAllRecords() throws Exception {
        // Type 4 with two 40-byte event records; the span shows the record times scaled by 1000:
        // start 100 gives 100000 and end 400 gives 400000. Both records reach storage.
        List<Object> stored = new ArrayList<>();
        ValueFile file = new ValueFile(new ByteArrayInputStream(recordingFile(4, event(100, 200), event(300, 400))),
                storage(stored), createDevice());
        file.parseFile();
        assertEquals(100000L, file.getStartTime());
        assertEquals(400000L, file.getEndTime());
        assertEquals(2, stored.size());
    }

    /** A transient of the L1 and L4 voltage slopes is stored as waveforms. */
    @Test
    public void transientOfTheFourthVoltageSlopeIsAWaveform() throws Exception {
        // One 8256-byte record: start 100, end 101, status 0x8200, the float 0.0001 and a zero,
        // then eight floats of 1; the rest stays zero until recordingFile writes the checksum into
        // the last int.
        ByteBuffer record = ByteBuffer.allocate(8256).putLong(100).putLong(101).putInt(0x8200).putFloat(0.0001f).putInt(0);
        for (int i = 0; i < 8; i++) {
            record.putFloat(1f);
        }
        List<Object> stored = new ArrayList<>();
        new ValueFile(new ByteArrayInputStream(recordingFile(3, record)), storage(stored), createDevice()).parseFile();
        // Only Sequence objects are counted; all eight stored must be waveforms.
        List<Object> sequences = stored.stream().filter(Sequence.class::isInstance).collect(java.util.stream.Collectors.toList());
        assertEquals(8, sequences.size());
        for (Object sequence : sequences) {
            assertEquals(SequenceType.Waveform, ((Sequence) sequence).getType());
        }
    }

    /** start, end, unused, status 4 (voltage of L1), unused, max, min and room for the checksum */
    private static ByteBuffer event(long start, long end) {
        // The fields fill 36 bytes, leaving the last 4 for the checksum.
        return ByteBuffer.allocate(40).putLong(start).putLong(end).putInt(0).putInt(4).putInt(0).putFloat(240f).putFloat(230f);
    }

    /** A header without a name and of the given file type, then the records, each with its checksum. */
    private static byte[] recordingFile(int type, ByteBuffer... records) {
        // Every record is assumed to be as long as the first, since the buffer is sized from the
        // first record's capacity.
        ByteBuffer file = ByteBuffer.allocate(ValueFile.HEADER_SIZE + records.length * records[0].capacity());
        file.putInt(1096, type);
        file.putInt(1128, 0x23F481AB + wordSum(file, 0, 282));
        file.position(ValueFile.HEADER_SIZE);
        for (ByteBuffer record : records) {
            // Writes into each record's last int the sum of all its words before it (9 words for a
            // 40-byte event), then copies the record after the header.
            file.put(record.putInt(record.capacity() - 4, wordSum(record, 0, record.capacity() / 4 - 1)).array());
        }
        return file.array();
    }

    /** The wrapping sum of count big-endian words from offset on, as the file's checksums take it. */
    private static int wordSum(ByteBuffer buffer, int offset, int count) {
        // int addition wraps on overflow, so the sum stays a 32-bit value.
        int sum = 0;
        for (int i = 0; i < count; i++) {
            sum += buffer.getInt(offset + 4 * i);
        }
        return sum;
    }

    /** Storage that has never synchronised and keeps what is stored. */
    private static IStorageValues storage(List<Object> stored) {
        // A dynamic proxy: every method whose name starts with "store" records its first argument.
        // Methods returning long give 0, all others null.
        return (IStorageValues) Proxy.newProxyInstance(IStorageValues.class.getClassLoader(), new Class<?>[] {IStorageValues.class},
                (proxy, method, args) -> {
                    if (method.getName().startsWith("store")) {
                        stored.add(args[0]);
                    }
                    return method.getReturnType() == long.class ? 0L : null;
                });
    }

    @Test
    public void upgradeFileInformationFollowsTheChosenFile() throws Exception {
        // The first zip has a flash entry whose first line holds a version and a date, plus
        // release notes per language. The second zip lacks these, and choosing it leaves version
        // and changelog empty.
        IUpgradeService upgrade = createDevice().getService(IUpgradeService.class);
        assertTrue(upgrade.acceptsUpgrade(zip("gc.umg510.flash", "1.0.001040,2012-03-01\n", "relnotes.de", "Neu", "relnotes.en", "New")));
        assertEquals("Neu", upgrade.getChangelog(Locale.GERMAN));
        assertFalse(upgrade.acceptsUpgrade(zip("readme.txt", "x")));
        assertEquals("", upgrade.getVersionInformation());
        assertEquals("", upgrade.getChangelog(Locale.ENGLISH));
    }

    /**
     * Pairs of name and text are taken two at a time, so an odd count fails on the missing text;
     * the file is deleted when the JVM exits.
     */
    private static File zip(String... namesAndTexts) throws IOException {
        File file = File.createTempFile("umg510", ".zip");
        file.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return file;
    }
}
