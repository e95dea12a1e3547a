/*
 * Runs a fake Modbus TCP server and a fake Telnet server on free localhost ports, each accepting
 * connections on daemon threads. createDevice points a device built by DeviceCreator at both
 * servers through one connection string. The Modbus server answers reads from a byte array of
 * 20000 registers filled in setup, and it logs every write. The Telnet server logs every command
 * and answers from a fixed script. The server threads fill these logs, so the tests read them
 * under each log's own lock. The remaining tests exercise the configuration, display and
 * record-reading classes directly, with no server.
 */
package de.telranix.pasw.device.umg507;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.ITransformer;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IResetValuesService;
import de.telranix.pasw.device.services.IResetValuesService.ResetItems;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.WrongSerialNumberException;
import de.telranix.pasw.device.umg507.configuration.EmailConfiguration;
import de.telranix.pasw.device.umg507.configuration.displayconfiguration.DisplaySettings;
import de.telranix.pasw.device.umg507.configuration.displayconfiguration.DisplayValue;
import de.telranix.pasw.device.umg507.storage.BufferData;
import de.telranix.pasw.device.umg507.storage.WorkValueReader;
import de.telranix.pasw.device.umg507.tcpip.ConnectionType;
import de.telranix.pasw.device.umg507.tcpip.telnet.ITelnetService;
import de.telranix.pasw.device.values.SingleValueFactory;
import de.telranix.pasw.tasks.Task;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The UMG 507 over its "Modbus TCP + Telnet" connection: the creator builds the device, which
 * reads its system information through the project's Modbus TCP client and the Telnet service,
 * reads and writes its configuration over Modbus, and resets values by a Modbus write and by
 * deleting the record files over Telnet. Both hosts are small servers on localhost.
 */
public class UMG507DeviceTest {

    /**
     * Closed in stopServers; the reconnect test replaces the Telnet socket so that its new socket
     * is the one closed.
     */
    private ServerSocket m_Modbus;
    private ServerSocket m_Telnet;
    /**
     * Kept only so a test can wait for the Telnet accept loop to end after its socket is closed.
     */
    private Thread m_TelnetAcceptor;
    /**
     * Register n sits at bytes 2n and 2n+1, big-endian in ByteBuffer's default order, so 40000
     * bytes cover registers 0 to 19999.
     */
    private final ByteBuffer m_Registers = ByteBuffer.allocate(40000);
    /**
     * One entry per Modbus write, in the form "address: v1 v2 ...", with each register printed as
     * a signed short.
     */
    private final List<String> m_Writes = new ArrayList<>();
    /**
     * Each Telnet command, trimmed, in order of arrival.
     */
    private final List<String> m_Commands = new ArrayList<>();

    @Before
    public void startServers() throws IOException {
        // Four floats fill registers 6000 to 6007; the configuration test expects this same block
        // to be written back at 6000.
        m_Registers.putFloat(2 * 6000, 150f);                     // current transformer 150 / 5 A
        m_Registers.putFloat(2 * 6002, 5f);
        m_Registers.putFloat(2 * 6004, 400f);                     // voltage transformer 400 / 400 V
        m_Registers.putFloat(2 * 6006, 400f);
        m_Registers.putShort(2 * 0x4690, (short) 2100);           // firmware 2.100
        // The high word 5912 and the low word 34 fill registers 0x4691 and 0x4692 and come back as
        // the serial "5912-0034"; the first test later overwrites the high word.
        m_Registers.putInt(2 * 0x4690 + 2, 5912 * 65536 + 34);    // serial number 5912-0034
        // Single bytes inside later registers; with these two set, the hardware release lists
        // Ethernet and Profibus.
        m_Registers.put(2 * 0x4690 + 6, (byte) 1);                // Ethernet
        m_Registers.put(2 * 0x4690 + 9, (byte) 1);                // Profibus
        // Port 0 lets the system pick free ports; createDevice reads them back with getLocalPort.
        m_Modbus = new ServerSocket(0);
        m_Telnet = new ServerSocket(0);
        start(() -> accept(m_Modbus, this::serveModbus));
        m_TelnetAcceptor = start(() -> accept(m_Telnet, this::serveTelnet));
    }

    /**
     * Daemon threads let the test JVM exit while a server is still blocked in accept or read.
     */
    private static Thread start(Runnable server) {
        Thread thread = new Thread(server, "umg507-server");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    /** Serves each connection of the server on a thread of its own. */
    private static void accept(ServerSocket server, Consumer<Socket> connection) {
        // Closing the socket makes accept throw; the loop then sees isClosed and returns, which
        // ends the thread.
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                // Each socket gets its own thread, so the loop can accept the next connection
                // while this one is served.
                start(() -> connection.accept(socket));
            } catch (IOException ex) {
                // server closed by the test
            }
        }
    }

    @After
    public void stopServers() throws IOException {
        m_Modbus.close();
        m_Telnet.close();
    }

    /** Modbus TCP, functions 3 and 16 on m_Registers. */
    private void serveModbus(Socket connection) {
        try (Socket socket = connection) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                // MBAP header: the transaction id is echoed in the answer, the protocol id is
                // ignored, then comes the length of the unit id plus the PDU.
                short transaction = in.readShort();
                in.readShort();
                byte[] pdu = new byte[in.readUnsignedShort()];
                in.readFully(pdu);
                ByteBuffer req = ByteBuffer.wrap(pdu);
                byte unit = req.get();
                // Only 16 is treated as a write; every other function code is answered as a read
                // of holding registers (function 3).
                int fc = req.get();
                int address = req.getShort() & 0xFFFF;
                int count = req.getShort() & 0xFFFF;
                ByteBuffer resp;
                if (fc == 16) {
                    // Skips the byte count; count register values follow.
                    req.get();
                    StringBuilder values = new StringBuilder(address + ":");
                    for (int i = 0; i < count; i++) {
                        values.append(' ').append(req.getShort());
                    }
                    synchronized (m_Writes) {
                        m_Writes.add(values.toString());
                    }
                    // The write answer echoes the start address and the register count.
                    resp = ByteBuffer.allocate(6).put(unit).put((byte) 16).putShort((short) address).putShort((short) count);
                } else {
                    resp = ByteBuffer.allocate(3 + 2 * count).put(unit).put((byte) 3).put((byte) (2 * count));
                    // Copies 2*count bytes from byte 2*address; for example, a read of 2 registers
                    // at 6000 returns bytes 12000 to 12003, the float 150.
                    resp.put(m_Registers.array(), 2 * address, 2 * count);
                }
                // resp holds the unit id plus the PDU, so its capacity is exactly the MBAP length
                // value.
                ByteBuffer frame = ByteBuffer.allocate(6 + resp.capacity());
                frame.putShort(transaction).putShort((short) 0).putShort((short) resp.capacity()).put(resp.array());
                out.write(frame.array());
                out.flush();
            }
        } catch (IOException ex) {
            // connection closed by the client or the test
        }
    }

    /**
     * The Telnet service: each command ends with CR LF NUL; "info" and "rm" get one line, the
     * other commands a list closed by ",0".
     */
    private void serveTelnet(Socket connection) {
        try (Socket socket = connection) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            while (true) {
                ByteArrayOutputStream command = new ByteArrayOutputStream();
                // The bytes up to the NUL form one command; end of stream (-1) ends the
                // connection.
                for (int b = in.read(); b != 0; b = in.read()) {
                    if (b < 0) {
                        return;
                    }
                    command.write(b);
                }
                // trim drops the CR LF before the NUL, so commands compare as plain text.
                String cmd = command.toString(StandardCharsets.ISO_8859_1).trim();
                synchronized (m_Commands) {
                    m_Commands.add(cmd);
                }
                String reply;
                if ("info".equals(cmd) || cmd.startsWith("rm ")) {
                    reply = "UMG507,ok\r\n";
                } else if ("get big".equals(cmd)) {
                    // Announces 99999 bytes after the comma and sends them with no line end; the
                    // large-file test expects exactly this count to be read.
                    reply = "99999," + "x".repeat(99999);
                } else if ("ls".equals(cmd)) {
                    // Lists a directory and two files with different times; the reset test expects
                    // only the files to be removed, the 09:00 one first.
                    reply = "-    2048 2010-05-04 10:00 rb100\r\n"
                            + "d       0 2010-05-04 10:00 old\r\n"
                            + "-     512 2010-05-04 09:00 wb050\r\n,0\r\n";
                } else {
                    // Any other command, for example flush or cd, gets an empty list.
                    reply = ",0\r\n";
                }
                out.write(reply.getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
        } catch (IOException ex) {
            // connection closed by the client or the test
        }
    }

    private IDevice createDevice() {
        IDevice device = new DeviceCreator().createDevice(Lookups.fixed());
        ConnectionType connection = device.getConnectionType(ConnectionTypes.TCPAndModbus);
        // The fields are joined by '|': the host, the Modbus port, then further settings, with the
        // Telnet port as the eighth field.
        connection.setConnectionString(String.format("127.0.0.1|%d|2000|1|TCP|ModTCP|0|%d|2000",
                m_Modbus.getLocalPort(), m_Telnet.getLocalPort()));
        device.setConnectionType(connection);
        return device;
    }

    @Test
    public void systemInformationIsReadOverModbusAndTelnet() throws Exception {
        // Serial, firmware and hardware come from the Modbus registers; the only Telnet traffic
        // expected is one "info" command.
        ISystemInfoService systemInfo = createDevice().getService(ISystemInfoService.class);
        assertEquals("5912-0034", systemInfo.getSerialNumber());
        // The expected text is built with String.format, so its decimal separator follows the
        // default locale; the register value 2100 reads as release 2.100.
        assertEquals(String.format("%.3f", 2.1f), systemInfo.getFirmwareRelease());
        assertEquals("<html>Ethernet<br>Profibus", systemInfo.getHardwareRelease());
        synchronized (m_Commands) {
            assertEquals(List.of("info"), m_Commands);
        }

        // The high word 4712 names another device type, so a newly created device must reject it
        // and report the serial it read.
        m_Registers.putInt(2 * 0x4690 + 2, 4712 * 65536 + 34);
        try {
            createDevice().getService(ISystemInfoService.class).getSerialNumber();
            fail("a serial number of another device type is accepted");
        } catch (WrongSerialNumberException ex) {
            assertEquals("4712-0034", ex.getSerialNumber());
        }
    }

    @Test
    public void configurationIsReadAndWrittenOverModbus() throws Exception {
        IConfigurationService configService = createDevice().getService(IConfigurationService.class);
        List<Message> errors = new ArrayList<>();
        // Collects only error messages; saving must produce none.
        configService.addMessageListener(message -> {
            if (message.getType() == MessageType.Error) {
                errors.add(message);
            }
        });
        IConfiguration config = configService.getConfiguration();
        ITransformer transformer = (ITransformer) config.getConfigurationItem(ITransformer.class);
        assertEquals(150d, transformer.getCurrentPrimary(Input.Overall).getValue().getValue(), 0d);
        assertEquals(400d, transformer.getVoltageSecondary(Input.Overall).getValue().getValue(), 0d);

        // Only the current primary changes, from 150 to 200.
        transformer.getCurrentPrimary(Input.Overall).setValue(SingleValueFactory.createCurrentSV(200d, Input.Overall));
        configService.saveConfiguration(config);
        assertEquals(List.of(), errors);
        // The whole transformer block is written although only one value changed: 200, 5, 400 and
        // 400 as eight big-endian halves, formatted as signed shorts, the way serveModbus logs
        // them.
        ByteBuffer expected = ByteBuffer.allocate(16).putFloat(200f).putFloat(5f).putFloat(400f).putFloat(400f);
        StringBuilder write = new StringBuilder("6000:");
        for (int i = 0; i < 8; i++) {
            write.append(' ').append(expected.getShort(2 * i));
        }
        synchronized (m_Writes) {
            assertTrue(m_Writes.contains(write.toString()));
        }
    }

    @Test
    public void resetWritesTheFlagsAndDeletesTheRecordFilesOldestFirst() throws Exception {
        IResetValuesService reset = createDevice().getService(IResetValuesService.class);
        // The three reset items turn into one four-register write at 3557 and a Telnet sequence
        // that flushes, changes to /Data, lists twice and then deletes files.
        reset.resetValuesOnDevice(EnumSet.of(ResetItems.RESET_MINIMA, ResetItems.RESET_QH,
                ResetItems.RESET_HISTORICALDATA));
        synchronized (m_Writes) {
            // Comparing the whole list also checks that nothing else was written.
            assertEquals(List.of("3557: 1 0 0 1"), m_Writes);
        }
        synchronized (m_Commands) {
            // rm wb050 (09:00) comes before rm rb100 (10:00), and the directory "old" is never
            // removed.
            assertArrayEquals(new String[] {"flush", "cd /Data", "ls", "ls", "rm wb050", "rm rb100"},
                    m_Commands.toArray());
        }
    }

    @Test
    public void telnetConnectsAgainAfterAFailedConnect() throws Exception {
        // With nothing listening on the Telnet port, the first fetch must fail.
        m_Telnet.close();
        // the port listens until the accept thread has left accept()
        m_TelnetAcceptor.join();
        // The service is created before the server comes back, so this same instance must connect
        // again on its next call.
        ITelnetService telnet = createDevice().getService(ITelnetService.class);
        try {
            telnet.fetchLine("info");
            fail("connected without a Telnet server");
        } catch (IOException ex) {
            // nothing listens yet
        }
        // Binds the old port again; it is stored in m_Telnet so that stopServers closes this
        // socket.
        ServerSocket server = new ServerSocket(m_Telnet.getLocalPort());
        m_Telnet = server;
        start(() -> accept(server, this::serveTelnet));
        assertEquals("UMG507,ok\r\n", telnet.fetchLine("info"));
    }

    @Test
    public void aFileLargerThanTheReceiveBufferIsRead() throws Exception {
        ITelnetService telnet = createDevice().getService(ITelnetService.class);
        // The 99999 announced bytes exceed the service's receive buffer; the returned buffer's
        // position counts all of them.
        assertEquals(99999, telnet.fetchData("get big", new Task("read", null)).position());
    }

    @Test
    public void anOverlongAddressOfTheCheckedEmailConfigurationFails() {
        EmailConfiguration edited = new EmailConfiguration();
        // An address of 64 characters makes validate return false when a fresh configuration
        // checks the edited one.
        edited.getEmailAddress(1).setValue("x".repeat(64));
        assertFalse(new EmailConfiguration().validate(edited));
    }

    @Test
    public void anS0RateNextToAnUnknownDisplayEntryFillsAllEntries() {
        DisplaySettings settings = new DisplaySettings(0, 0);
        settings.getEntryB().setInitialValue(new DisplayValue(0x7000));  // id no value map knows
        // Choosing the S0 rate for entry A also sets entry B, whose id 0x7000 has no value
        // mapping, to the same value type.
        settings.setDisplayEntry(settings.getEntryA(), DisplaySettings.createDisplayValue(
                ValueType.valueOf(Values.BinInp_S0Rate, Types.DigitalIn1), ValueSubType.ACTMEASVALUE));
        assertEquals(ValueType.valueOf(Values.BinInp_S0Rate, Types.DigitalIn1),
                settings.getEntryB().getValue().getValueType());
    }

    @Test
    public void energyOfTariffs3And4IsFiledUnderItsOwnTariff() throws Exception {
        List<ValueType> filed = new ArrayList<>();
        // Records every value type the reader files, with or without min and max.
        WorkValueReader reader = new WorkValueReader(new BufferData() {
            @Override
            public void insertvalue(ValueType valuetype, int tau, long time, Float avg) {
                filed.add(valuetype);
            }

            @Override
            public void insertvalue(ValueType valuetype, int tau, long time, Float avg, Float min, Float max) {
                filed.add(valuetype);
            }
        }, 0);
        // Two 10-byte records, each holding the time 1000, the value 1 and a 16-bit field of 13 or
        // 14.
        ByteBuffer records = ByteBuffer.allocate(20);
        records.putInt(1000).putFloat(1f).putShort((short) 13).putInt(1000).putFloat(1f).putShort((short) 14);
        // Together the two calls must file tariff 3 energy and then tariff 4 energy under SUM13,
        // matching the fields 13 and 14.
        reader.getData(records);
        reader.getData(records);
        assertEquals(List.of(ValueType.valueOf(Values.ActiveEnergy_Tariff3, Types.SUM13),
                ValueType.valueOf(Values.ActiveEnergy_Tariff4, Types.SUM13)), filed);
    }
}
