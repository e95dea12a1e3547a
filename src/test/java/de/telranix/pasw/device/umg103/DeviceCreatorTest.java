/*
 * Runs a minimal Modbus TCP server on a daemon thread over a 4000-byte register image. The image
 * is preloaded before each test and the server socket is closed after it. The main test builds a
 * UMG 103 device with DeviceCreator, points it at the server, and reads the system info and the
 * configuration. It then changes the first sub-comparator of group 1, saves, and checks both the
 * written register bytes and the logged write ranges. The other tests need no server. They cover
 * the comparator value id mapping, which upgrade packages are accepted, and the configuration of a
 * device whose connection type is None.
 */
package de.telranix.pasw.device.umg103;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.ITransformer;
import de.telranix.pasw.device.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.configuration.comparatorconfig.SubComparator;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.IUpgradeService;
import de.telranix.pasw.device.umg103.configuration.valuemaps.ValueIdMap;
import de.telranix.pasw.device.umg103.configuration.valuemaps.ValueSubTypesMap;
import de.telranix.pasw.device.umg103.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg103.noneconnection.ConnectionTypeNone;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The UMG 103: the creator builds the device, which reads its system information and its
 * configuration through the project's Modbus TCP client from a small register server on localhost
 * and writes a changed configuration back; the value ids of the comparators and the offline
 * connection.
 */
public class DeviceCreatorTest {

    private static final ValueType U_L1 = ValueType.valueOf(Values.U_Effective, Types.L1);
    private static final ValueType I_L1 = ValueType.valueOf(Values.I_Effective, Types.L1);

    private ServerSocket m_Server;
    /**
     * Register n occupies bytes 2n and 2n+1, big-endian as ByteBuffer is by default; 4000 bytes
     * cover registers 0 to 1999.
     */
    private final ByteBuffer m_Registers = ByteBuffer.allocate(4000);
    /**
     * Each write request is logged as its start address, the letter x and its register count, so a
     * 4-register write at 600 becomes "600x4". The server thread fills it and the test reads it,
     * and both lock on the list.
     */
    private final List<String> m_Writes = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        m_Registers.putInt(2 * 911, 75_123_456);           // serial number 7512-3456
        m_Registers.putShort(2 * 913, (short) 2100);       // firmware 2.100
        m_Registers.putShort(2 * 600, (short) 150);        // current transformer 150 / 5 A
        m_Registers.putShort(2 * 601, (short) 5);
        // 250 is written as a 32-bit int over registers 13 and 14; registers 15 and 16 receive
        // 0x03e8 and 3.
        m_Registers.putInt(2 * 13, 250);                   // comparator group 1, sub 1: U L1 above 250
        m_Registers.putShort(2 * 13 + 4, (short) 0x03e8);
        m_Registers.putShort(2 * 13 + 6, (short) 3);
        // Port 0 lets the system choose a free port, which the test reads back with getLocalPort.
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "umg103-server");
        // As a daemon the thread cannot keep the JVM alive if a client connection is still being
        // served when the tests end.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        // Closing the server socket makes a blocked accept throw; the exception is caught and the
        // loop sees isClosed and ends.
        m_Server.close();
    }

    /** Modbus TCP, functions 3 and 16 on m_Registers. */
    private void serve() {
        // Serves one client at a time: a connection is answered until its stream ends or fails,
        // then the next one is accepted.
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // Modbus TCP header: the transaction id is echoed in the reply, the protocol
                    // id is skipped, and the length gives the size of the rest, which starts with
                    // the unit id.
                    short transaction = in.readShort();
                    in.readShort();
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    int fc = req.get();
                    // The 0xFFFF mask reads address and count as unsigned 16-bit values.
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    ByteBuffer resp;
                    // Function 16 has a byte count before its data, skipped here, and the data
                    // bytes go straight into the image at the address; any other function code is
                    // answered as a function 3 read.
                    if (fc == 16) {
                        req.get();
                        req.get(m_Registers.array(), 2 * address, 2 * count);
                        synchronized (m_Writes) {
                            m_Writes.add(address + "x" + count);
                        }
                        // A write reply echoes unit, function, address and count in 6 bytes.
                        resp = ByteBuffer.allocate(6).put(unit).put((byte) 16).putShort((short) address).putShort((short) count);
                    } else {
                        // Read reply: unit, function 3, byte count, then the data; reading 4
                        // registers gives 3 + 8 = 11 bytes.
                        resp = ByteBuffer.allocate(3 + 2 * count).put(unit).put((byte) 3).put((byte) (2 * count));
                        resp.put(m_Registers.array(), 2 * address, 2 * count);
                    }
                    // The frame is the 6-byte header followed by the reply, and the length field
                    // equals the reply size.
                    ByteBuffer frame = ByteBuffer.allocate(6 + resp.capacity());
                    frame.putShort(transaction).putShort((short) 0).putShort((short) resp.capacity()).put(resp.array());
                    out.write(frame.array());
                    out.flush();
                }
            } catch (IOException ex) {
                // connection closed by the client or the test
            }
        }
    }

    /**
     * Takes the settings of the first sub-comparator of group 1 in the iteration order of
     * getSubComparators; both the Modbus test and the offline test use it.
     */
    private static IComparatorSettings firstSubComparator(IConfiguration config) {
        IComparatorConfiguration_SubComparators comparators =
                (IComparatorConfiguration_SubComparators) config.getConfigurationItem(IComparatorConfiguration_SubComparators.class);
        SubComparator first = comparators.getSubComparators(Types.ComparatorGroup01).iterator().next();
        return comparators.getSubComparatorSettings(first);
    }

    @Test
    public void deviceReadsAndWritesThroughModbusTcp() throws Exception {
        // Lookups.fixed() with no arguments is an empty lookup.
        Device device = (Device) new DeviceCreator().createDevice(Lookups.fixed());
        ConnectionTypeModbusEthernet modbusTcp = device.getConnectionType(ConnectionTypes.ModbusTCP);
        modbusTcp.setHostName("127.0.0.1");
        modbusTcp.setPortNumber(m_Server.getLocalPort());
        modbusTcp.setTimeout(2000);
        // With a timeout of 2000 and no retries, a missing answer from the server fails the read
        // at once instead of being repeated.
        modbusTcp.setMaxRetryCount(0);
        device.setConnectionType(modbusTcp);

        ISystemInfoService systemInfo = device.getService(ISystemInfoService.class);
        assertEquals("7512-3456", systemInfo.getSerialNumber());
        // The expected text is formatted in the default locale, so the decimal separator matches
        // whatever locale the test runs in.
        assertEquals(String.format("%.3f", 2.1f), systemInfo.getFirmwareRelease());

        IConfigurationService configService = device.getService(IConfigurationService.class);
        List<Message> errors = new ArrayList<>();
        // Collects only error messages; the list must still be empty after reading and after
        // saving.
        configService.addMessageListener(message -> {
            if (message.getType() == MessageType.Error) {
                errors.add(message);
            }
        });
        IConfiguration config = configService.getConfiguration();
        assertEquals(List.of(), errors);
        ITransformer transformer = (ITransformer) config.getConfigurationItem(ITransformer.class);
        // These values come from registers 600 and 601 preloaded above.
        assertEquals(150d, transformer.getCurrentPrimary(Input.Overall).getValue().getValue(), 0d);
        assertEquals(5d, transformer.getCurrentSecondary(Input.Overall).getValue().getValue(), 0d);
        IComparatorSettings comparator = firstSubComparator(config);
        assertEquals(U_L1, comparator.getValueType().getValue());
        assertEquals(ValueSubType.ACTMEASVALUE, comparator.getValueSubType().getValue());
        assertEquals(ComparatorType.ABOVETHRESHOLD, comparator.getComparatorType().getValue());
        assertEquals(250d, (Double) comparator.getThreshold().getValue(), 0d);

        // Only value type and sub type change, so after the save register 15 must hold the id of I
        // L1 average value in place of 0x03e8.
        comparator.getValueType().setValue(I_L1);
        comparator.getValueSubType().setValue(ValueSubType.AVGVALUE);
        configService.saveConfiguration(config);
        assertEquals(List.of(), errors);
        // Register 15 sits at byte 2 * 13 + 4, and the stored id is masked to unsigned before
        // comparing.
        assertEquals(ValueIdMap.getModbusAddress(I_L1, ValueSubType.AVGVALUE).intValue(), m_Registers.getShort(2 * 13 + 4) & 0xFFFF);
        assertEquals(2, m_Registers.getShort(2 * 800));
        synchronized (m_Writes) {
            // Each entry is one write's start and length; containsAll allows other writes in any
            // order, and the log's contents are printed in the failure message.
            assertTrue(m_Writes.toString(), m_Writes.containsAll(List.of("600x4", "13x30", "43x4", "64x6", "800x1")));
        }
    }

    @Test
    public void comparatorValueIdsAndSubTypes() {
        // 0x03e8, the id preloaded in the comparator registers, maps to actual value and U L1; an
        // id of 0, or a missing sub type, gives null.
        assertEquals(ValueSubType.ACTMEASVALUE, ValueIdMap.convertValueId2ValueSubType(0x03e8));
        assertEquals(U_L1, ValueIdMap.convertValueId2ValueType(0x03e8, ValueSubType.ACTMEASVALUE));
        assertNull(ValueIdMap.convertValueId2ValueSubType(0));
        assertNull(ValueIdMap.convertValueId2ValueType(0x03e8, null));
        // Round trip: for every sub type offered for I L1, its Modbus id maps back to the same sub
        // type and the same value type, so the two maps must agree.
        for (ValueSubType subType : ValueSubTypesMap.getValueSubTypes(I_L1)) {
            int id = ValueIdMap.getModbusAddress(I_L1, subType);
            assertEquals(subType, ValueIdMap.convertValueId2ValueSubType(id));
            assertEquals(I_L1, ValueIdMap.convertValueId2ValueType(id, subType));
        }
        Set<ValueSubType> subTypes = ValueSubTypesMap.getValueSubTypes(I_L1);
        // The set's iteration order puts the actual value first.
        assertEquals(ValueSubType.ACTMEASVALUE, subTypes.iterator().next());
        assertTrue(subTypes.containsAll(Set.of(ValueSubType.AVGVALUE, ValueSubType.MAXVALUE)));
        // A value type with no sub types yields an empty set, not null.
        assertEquals(Set.of(), ValueSubTypesMap.getValueSubTypes(ValueType.valueOf(Values.U_Effective, Types.Temp_intern)));
    }

    /**
     * Writes a zip with a single one-byte entry of the given name to a temporary file deleted when
     * the JVM exits.
     */
    private static File upgradePackage(String entryName) throws IOException {
        File file = File.createTempFile("umg103-upgrade", ".zip");
        file.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry(entryName));
            zip.write(1);
        }
        return file;
    }

    /**
     * Only the entry name differs between the two packages, and the same service instance accepts
     * the first and then refuses the second.
     */
    @Test
    public void upgradePackageWithoutFirmwareIsRefusedAfterOneWithFirmware() throws Exception {
        Device device = (Device) new DeviceCreator().createDevice(Lookups.fixed());
        device.setConnectionType(device.getConnectionType(ConnectionTypes.ModbusTCP));
        IUpgradeService upgrade = device.getService(IUpgradeService.class);
        assertTrue(upgrade.acceptsUpgrade(upgradePackage("umg103.bin")));
        assertFalse(upgrade.acceptsUpgrade(upgradePackage("relnotes.en")));
    }

    @Test
    public void deviceWithoutConnectionHasDefaultConfiguration() throws Exception {
        // With the None connection the device has no system info service, and its first
        // sub-comparator is NOTUSED, unlike the values the Modbus test preloads.
        IDevice device = new DeviceCreator().createDevice(Lookups.fixed());
        ConnectionTypeNone none = device.getConnectionType(ConnectionTypes.None);
        device.setConnectionType(none);

        assertFalse(none.isConnectable());
        assertEquals(ConnectionState.NotConnectable, none.getConnectionState());
        assertEquals("<html><b>Connection not configured</b>", none.getDisplayConnectionString());
        IConfiguration config = device.getService(IConfigurationService.class).getConfiguration();
        assertEquals(ComparatorType.NOTUSED, firstSubComparator(config).getComparatorType().getValue());
        assertNull(device.getService(ISystemInfoService.class));
    }
}
