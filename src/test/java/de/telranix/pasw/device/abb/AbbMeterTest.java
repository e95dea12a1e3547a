/*
 * Each test starts a minimal Modbus TCP server on a free local port. The server reads from a
 * register image that the test fills before it creates the device. Devices are built the way the
 * program builds them: the creator class named by the module layer's Devices/Modules entry is
 * instantiated and asked for a device. For online tests, every Modbus Ethernet connection type is
 * pointed at the local server, so the device's services poll m_Registers over a real socket. The
 * image is written by the test thread and read by the server thread, and every test writes it
 * before the device is created.
 */
package de.telranix.pasw.device.abb;

import de.telranix.pasw.device.abb.services.TypeMappingServiceOverallToL1;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The A44/B21/B23/B24 energy meters (ABB base): each is registered with its creator and its
 * "new device" template; a meter created from its Devices/Modules entry reads its system
 * information and online values through the project's Modbus TCP service from a small register
 * server on localhost; without a connection the single-phase meter offers its template values,
 * maps L1 to Overall and stores its configuration.
 */
public class AbbMeterTest {

    /**
     * A new server for each test; closing it in stopServer is what ends the serving thread's
     * accept loop.
     */
    private ServerSocket m_Server;
    /** Holding registers of the meter, two bytes each; registers not set read 0. */
    private final ByteBuffer m_Registers = ByteBuffer.allocate(2 * 0x10000);

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which createConnectedDevice reads back through
        // getLocalPort.
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "abb-test-server");
        // Daemon, so a thread still blocked in accept or read cannot keep the JVM alive after the
        // tests.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        // A pending accept then throws, the catch swallows it, and the loop condition sees the
        // closed server and stops.
        m_Server.close();
    }

    /** Modbus TCP: answers FC 3 from m_Registers. */
    private void serve() {
        // Clients are served one at a time: the next accept happens only after the current
        // connection ends.
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                // Requests on one connection are answered until a read fails, e.g. with
                // EOFException when the device closes the socket.
                while (true) {
                    // MBAP header: the transaction id is echoed back, the protocol id is read and
                    // ignored, and the length counts the unit id plus the PDU bytes that follow.
                    short transaction = in.readShort();
                    in.readShort();
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    // The function code is skipped, so every request is answered as a read of
                    // holding registers (FC 3) using the given start address and count.
                    req.get();
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    // Response PDU: unit, function 3, byte count, then the words; e.g. a count of
                    // 2 gives 3 + 4 = 7 bytes.
                    ByteBuffer resp = ByteBuffer.allocate(260).put(unit).put((byte) 3).put((byte) (2 * count));
                    for (int i = 0; i < count; i++) {
                        // Absolute reads, like the absolute writes in the tests, leave the
                        // buffer's position untouched.
                        resp.putShort(m_Registers.getShort(2 * (address + i)));
                    }
                    // flip sets the limit to the written length, so remaining() is the PDU size, 7
                    // in the count-2 example.
                    resp.flip();
                    ByteBuffer frame = ByteBuffer.allocate(6 + resp.remaining());
                    // Frame = 6 header bytes + PDU: the transaction is echoed, the protocol is 0
                    // and the length is the PDU size, so the count-2 example sends 13 bytes.
                    frame.putShort(transaction).putShort((short) 0).putShort((short) resp.remaining()).put(resp);
                    out.write(frame.array());
                    out.flush();
                }
            } catch (IOException ex) {
                // connection closed by the client or the test
            }
        }
    }

    /**
     * Reads the module layer.xml from the test classpath and returns the first Devices/Modules
     * child whose Type attribute equals type, or null if none matches.
     */
    private static FileObject creatorEntry(String type) throws Exception {
        XMLFileSystem layer = new XMLFileSystem(AbbMeterTest.class.getResource("/de/telranix/pasw/module/layer.xml"));
        for (FileObject fo : layer.findResource("Devices/Modules").getChildren()) {
            if (type.equals(fo.getAttribute("Type"))) {
                return fo;
            }
        }
        return null;
    }

    /** The meter as the program creates it from its Devices/Modules entry. */
    private static IDevice createDevice(String type) throws Exception {
        // The entry's instanceClass attribute names the creator class, which is instantiated
        // through its no-argument constructor; a type with no entry fails here with a
        // NullPointerException.
        IDeviceCreator creator = (IDeviceCreator) Class.forName((String) creatorEntry(type).getAttribute("instanceClass"))
                .getDeclaredConstructor().newInstance();
        return creator.createDevice(Lookup.EMPTY);
    }

    private IDevice createConnectedDevice(String type) throws Exception {
        IDevice device = createDevice(type);
        for (IConnectionTypeDescr descr : device.getConnectionTypes()) {
            if (device.getConnectionType(descr) instanceof AbstractBaseConnTypeModbusEthernet) {
                AbstractBaseConnTypeModbusEthernet ethernet = device.getConnectionType(descr);
                ethernet.getModbusProtocolConfig().setValue(ModbusProtocolType.ModTCP);
                ethernet.setHostName("127.0.0.1");
                ethernet.setPortNumber(m_Server.getLocalPort());
                ethernet.setSlaveAddress((short) 1);
                device.setConnectionType(ethernet);
            }
        }
        return device;
    }

    /**
     * Writes text as ISO-8859-1 bytes starting at the register's first byte, exactly length bytes
     * rather than registers: shorter text is padded with 0 and longer text is cut, e.g.
     * putText(0x8908, 16, "B1.03 ") writes 6 characters and 10 zero bytes over 8 registers.
     */
    private void putText(int register, int length, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        for (int i = 0; i < length; i++) {
            m_Registers.put(2 * register + i, i < bytes.length ? bytes[i] : 0);
        }
    }

    /**
     * Registers all types before a single updateValues, so one update fetches them together;
     * returns the first type's value and leaves the rest to getValue, and needs at least one type
     * because types[0] throws on an empty array.
     */
    private static float read(IOnlineDataService online, ValueType... types) throws IOException {
        for (ValueType type : types) {
            online.addValueType(type);
        }
        online.updateValues();
        return online.getValue(types[0]);
    }

    @Test
    public void everyMeterIsRegisteredWithCreatorAndTemplate() throws Exception {
        String[][] meters = {{"a44", "A44"}, {"b21", "B21"}, {"b23", "B23"}, {"b24", "B24"}};
        for (String[] meter : meters) {
            IDeviceInformation info = (IDeviceInformation) Class.forName("de.telranix.pasw.device." + meter[0]
                    + ".deviceimpl.DeviceInformation").getMethod("getInstance").invoke(null);
            FileObject entry = creatorEntry(info.getType());
            assertNotNull(meter[1], entry);
            assertEquals(info.getUniqueName(), entry.getAttribute("CSV_Export_Type"));
            assertEquals(info.getType(), createDevice(info.getType()).getDeviceInformation().getType());

            Class<?> layerClass = Class.forName("de.telranix.pasw.device." + meter[0] + ".LayerFileSystem");
            // setTestMode is called before the layer file system is constructed.
            layerClass.getMethod("setTestMode").invoke(null);
            MultiFileSystem layer = (MultiFileSystem) layerClass.getDeclaredConstructor().newInstance();
            FileObject template = layer.findResource("Templates/" + info.getGroup() + "/" + meter[1]);
            assertEquals(entry.getPath(), template.getAttribute("DeviceType"));
            assertEquals(info.getDisplayName(), template.getAttribute("displayName"));
        }
    }

    @Test
    public void threePhaseMeterReadsSystemInfoAndOnlineValues() throws Exception {
        // The serial number is a 32-bit big-endian number over 0x8900 and 0x8901 and is expected
        // back as its decimal text.
        m_Registers.putInt(2 * 0x8900, 12345678);
        putText(0x8908, 16, "B1.03 ");
        // Register 0x8910 holds two bytes, 1 and 10, which appear as "1.10" in the expected
        // firmware release.
        m_Registers.put(2 * 0x8910, (byte) 1).put(2 * 0x8910 + 1, (byte) 10);
        putText(0x8960, 12, "HW 2");
        m_Registers.putLong(2 * 0x5004, 123456L);       // active energy export, 0.01 kWh
        m_Registers.putInt(2 * 0x5B02, 2315);           // U L2-N, 0.1 V
        m_Registers.putInt(2 * 0x5B10, 512);            // I L3, 0.01 A
        m_Registers.putInt(2 * 0x5B14, -150000);        // P total, 0.01 W
        m_Registers.putShort(2 * 0x5B2C, (short) 4998); // f, 0.01 Hz
        m_Registers.putShort(2 * 0x5B3C, (short) -950); // PF L2, 0.001

        IDevice device = createConnectedDevice("TelranixB23_312_10J");
        ISystemInfoService sysInfo = device.getService(ISystemInfoService.class);
        assertEquals("12345678", sysInfo.getSerialNumber());
        assertEquals("B1.03 (Modbus version : 1.10)", sysInfo.getFirmwareRelease());
        assertEquals("HW 2", sysInfo.getHardwareRelease());

        IOnlineDataService online = device.getService(IOnlineDataService.class);
        ValueType u = ValueType.valueOf(Values.U_Effective, Types.L2);
        ValueType i = ValueType.valueOf(Values.I_Effective, Types.L3);
        ValueType p = ValueType.valueOf(Values.PowerActive, Types.SUM13);
        ValueType f = ValueType.valueOf(Values.Frequency, Types.Overall);
        ValueType pf = ValueType.valueOf(Values.Powerfactor, Types.L2);
        ValueType e = ValueType.valueOf(Values.ActiveEnergySupplied, Types.SUM13);
        // read returns the first type, U L2: 2315 × 0.1 = 231.5 V. The others come from the same
        // update: 512 × 0.01 = 5.12 A, -150000 × 0.01 = -1500 W, 4998 × 0.01 = 49.98 Hz, -950 ×
        // 0.001 = -0.95, and 123456 × 0.01 kWh = 1234.56 kWh, expected as 1234560.
        assertEquals(231.5f, read(online, u, i, p, f, pf, e), 0.001f);
        assertEquals(5.12f, online.getValue(i), 0.0001f);
        assertEquals(-1500f, online.getValue(p), 0.01f);
        assertEquals(49.98f, online.getValue(f), 0.001f);
        assertEquals(-0.95f, online.getValue(pf), 0.0001f);
        assertEquals(1234560f, online.getValue(e), 0.5f);
    }

    @Test
    public void singlePhaseMeterReadsItsValuesAsOverall() throws Exception {
        m_Registers.putInt(2 * 0x5B00, 2298);           // U L1-N
        m_Registers.putInt(2 * 0x5B02, 1111);           // U L2-N: not measured by a single-phase meter
        m_Registers.putInt(2 * 0x5B0C, 1234);           // I L1
        m_Registers.putShort(2 * 0x5B3A, (short) 990);  // PF total

        IOnlineDataService online = createConnectedDevice("TelranixB21_312_10J").getService(IOnlineDataService.class);
        ValueType i = ValueType.valueOf(Values.I_Effective, Types.Overall);
        ValueType u = ValueType.valueOf(Values.U_Effective, Types.Overall);
        ValueType pf = ValueType.valueOf(Values.Powerfactor, Types.Overall);
        assertEquals(12.34f, read(online, i, u, pf), 0.0001f);
        assertEquals(229.8f, online.getValue(u), 0.001f);
        assertEquals(0.99f, online.getValue(pf), 0.0001f);
    }

    @Test
    public void singlePhaseMeterWithoutConnectionOffersItsValuesAndStoresItsConfiguration() throws Exception {
        // No server connection is set up; instead the device is given its IConnectionTypeNone
        // connection type.
        IDevice device = createDevice("TelranixB21_312_10J");
        for (IConnectionTypeDescr descr : device.getConnectionTypes()) {
            if (device.getConnectionType(descr) instanceof IConnectionTypeNone) {
                device.setConnectionType(device.getConnectionType(descr));
            }
        }
        IValuesService values = device.getService(IValuesService.class);
        // Voltage is offered only as Overall, and a value the meter lacks yields an empty set
        // rather than null.
        assertEquals(EnumSet.of(Types.Overall), values.getTypes(Values.U_Effective));
        assertTrue(values.getTypes(Values.Unknown).isEmpty());

        // L1 values are the meter's Overall values, frequency and other types stay as they are
        ITypeMappingService mapping = device.getService(ITypeMappingService.class);
        assertTrue(mapping instanceof TypeMappingServiceOverallToL1);
        assertEquals(ValueType.valueOf(Values.PowerActive, Types.Overall),
                mapping.mapToAvailableType(ValueType.valueOf(Values.PowerActive, Types.L1)));
        assertEquals(ValueType.valueOf(Values.Frequency, Types.L1),
                mapping.mapToAvailableType(ValueType.valueOf(Values.Frequency, Types.L1)));
        assertEquals(ValueType.valueOf(Values.PowerActive, Types.L2),
                mapping.mapToAvailableType(ValueType.valueOf(Values.PowerActive, Types.L2)));

        IConfigurationService configService = device.getService(IConfigurationService.class);
        List<Message> messages = new ArrayList<>();
        ((IService) configService).addMessageListener(messages::add);
        // The listener is added before the save, and saving the unchanged configuration must emit
        // exactly one informational message.
        configService.saveConfiguration(configService.getConfiguration());
        assertEquals(1, messages.size());
        assertEquals(MessageType.Informational, messages.get(0).getType());
        assertEquals("The configuration has been stored.", messages.get(0).getMessage());
    }
}
