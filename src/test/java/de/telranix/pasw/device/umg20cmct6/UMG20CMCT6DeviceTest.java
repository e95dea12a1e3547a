/*
 * Checks that the device built from its module-layer entry reads registers from an in-process
 * Modbus TCP server, works without a connection, and offers its template only while a feature
 * toggle is on. Each test starts a fresh server on a free port. Its daemon thread answers every
 * request as a register read from m_Registers, which the test thread changes between reads;
 * stopServer closes the socket, which ends that thread's loop. creatorEntry finds the layer entry
 * by its Type attribute, and createDevice instantiates that entry's creator reflectively and
 * points the Modbus Ethernet connection type at the server.
 */
package de.telranix.pasw.device.umg20cmct6;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.ICurrentMonitorConfig;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.service.api.services.WrongDeviceTypeException;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.umg20cmct6.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * UMG 20CM-CT6: the creator of the module layer creates the device, which reads its system
 * information and online values through the project's Modbus TCP service from a small register
 * server on localhost; without a connection it offers its values and the default configuration;
 * its "new device" template is offered only while its feature toggle is on.
 */
public class UMG20CMCT6DeviceTest {

    /**
     * Value of the Type attribute that picks the device's entry under Devices/Modules; the device
     * reports the same string as its type in its device information.
     */
    private static final String DEVICE_TYPE = "Telranix20CM-CT6";

    /**
     * Opened in startServer and closed in stopServer for each test; closing it is also what ends
     * the serving thread's outer loop.
     */
    private ServerSocket m_Server;
    /** Holding registers of the device, two bytes each; registers not set read 0. */
    private final ByteBuffer m_Registers = ByteBuffer.allocate(2 * 0x10000);

    /**
     * Registers are written with absolute ByteBuffer puts at byte index 2 × register, big-endian,
     * so putInt at 2 × 911 fills registers 911 and 912, and 0x0103 puts 0x01 in the high byte and
     * 0x03 in the low byte of register 913.
     */
    @Before
    public void startServer() throws IOException {
        m_Registers.putInt(2 * 911, 7654321);           // serial number
        m_Registers.putShort(2 * 913, (short) 0x0103);  // firmware 1.3
        m_Registers.putShort(2 * 914, (short) 2);       // hardware release
        m_Registers.putShort(2 * 915, (short) 50);      // device type UMG20CM-CT6
        // Port 0 lets the system pick a free port, which createDevice reads back with
        // getLocalPort.
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "umg20cmct6-test-server");
        // As a daemon, a serving thread still blocked in accept does not keep the JVM alive after
        // the tests.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        // Closing the socket makes a blocked accept throw; serve catches that, then its loop
        // condition sees the closed socket and returns.
        m_Server.close();
    }

    /** Modbus TCP: answers FC 3 from m_Registers. */
    private void serve() {
        // Clients are served one at a time: the inner loop answers requests on one connection
        // until a read fails, for example at end of stream when the device closes the connection,
        // and then the next client is accepted.
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // MBAP header: the transaction id is kept to be echoed, the protocol id is
                    // discarded, and the length gives the bytes of unit id plus PDU that follow.
                    short transaction = in.readShort();
                    in.readShort();
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    // The function code is skipped, so any request is answered as a read of count
                    // holding registers from address on.
                    req.get();
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    // 260 bytes hold the largest Modbus read response: 3 header bytes plus 125
                    // registers of 2 bytes each is 253.
                    ByteBuffer resp = ByteBuffer.allocate(260).put(unit).put((byte) 3).put((byte) (2 * count));
                    for (int i = 0; i < count; i++) {
                        // Register n comes from bytes 2n and 2n+1; for example, a read of 2
                        // registers at 911 returns the four bytes of the serial number put there
                        // in startServer.
                        resp.putShort(m_Registers.getShort(2 * (address + i)));
                    }
                    resp.flip();
                    ByteBuffer frame = ByteBuffer.allocate(6 + resp.remaining());
                    // The echoed transaction id lets the client match the answer; the length
                    // counts unit id, function code, byte count and data.
                    frame.putShort(transaction).putShort((short) 0).putShort((short) resp.remaining()).put(resp);
                    out.write(frame.array());
                    out.flush();
                }
            } catch (IOException ex) {
                // connection closed by the client or the test
            }
        }
    }

    private static FileObject creatorEntry() throws Exception {
        // Reads only the module's own layer.xml from the test classpath as an XML file system, not
        // a merged set of layers.
        XMLFileSystem layer = new XMLFileSystem(UMG20CMCT6DeviceTest.class.getResource("/de/telranix/pasw/module/layer.xml"));
        for (FileObject fo : layer.findResource("Devices/Modules").getChildren()) {
            if (DEVICE_TYPE.equals(fo.getAttribute("Type"))) {
                return fo;
            }
        }
        // null when no entry under Devices/Modules has this Type.
        return null;
    }

    /** The device as the program creates it from its Devices/Modules entry, connected to the server. */
    private IDevice createDevice() throws Exception {
        // The creator class is named by the entry's instanceClass attribute and created through
        // its no-argument constructor.
        IDeviceCreator creator = (IDeviceCreator) Class.forName((String) creatorEntry().getAttribute("instanceClass"))
                .getDeclaredConstructor().newInstance();
        IDevice device = creator.createDevice(Lookup.EMPTY);
        AbstractBaseConnTypeModbusEthernet ethernet = null;
        // Of the device's connection types, the last one that is a Modbus Ethernet type is kept
        // and configured.
        for (IConnectionTypeDescr descr : device.getConnectionTypes()) {
            if (device.getConnectionType(descr) instanceof AbstractBaseConnTypeModbusEthernet) {
                ethernet = device.getConnectionType(descr);
            }
        }
        // TCP framing matches what serve parses; slave address 1 is echoed back by the server but
        // not otherwise checked.
        ethernet.getModbusProtocolConfig().setValue(ModbusProtocolType.ModTCP);
        ethernet.setHostName("127.0.0.1");
        ethernet.setPortNumber(m_Server.getLocalPort());
        ethernet.setSlaveAddress((short) 1);
        device.setConnectionType(ethernet);
        return device;
    }

    @Test
    public void deviceReadsItsSystemInformationAndOnlineValues() throws Exception {
        IDevice device = createDevice();
        // The system-info getters below read registers 911–915 over the connection; 0x0103 in
        // register 913 comes back as "1.3".
        assertEquals(DEVICE_TYPE, device.getDeviceInformation().getType());
        ISystemInfoService sysInfo = device.getService(ISystemInfoService.class);
        assertEquals("7654321", sysInfo.getSerialNumber());
        assertEquals("1.3", sysInfo.getFirmwareRelease());
        assertEquals("2", sysInfo.getHardwareRelease());

        // The float is written only after the system information was read, so it is present for
        // the following updateValues; it spans registers 1022 and 1023.
        m_Registers.putFloat(2 * 1022, 3.5f);           // I of input 6, the last one
        ValueType iInput6 = ValueType.valueOf(Values.I_Effective, Types.Input06);
        IOnlineDataService online = device.getService(IOnlineDataService.class);
        // The value type is registered before updateValues so that it is among the values fetched;
        // getValue then returns the fetched value.
        online.addValueType(iInput6);
        online.updateValues();
        assertEquals(3.5f, online.getValue(iInput6), 0.0f);

        // a UMG20CM answering is refused
        m_Registers.putShort(2 * 915, (short) 46);
        try {
            // A new device with a new connection reads the changed type register instead of
            // reusing the first device's information.
            createDevice().getService(ISystemInfoService.class).getSerialNumber();
            fail("a UMG20CM was accepted as UMG20CM-CT6");
        } catch (IOException ex) {
            // the cached system information hands on the wrong device type as an IOException
            assertTrue(ex.getMessage(), ex.getMessage().contains(WrongDeviceTypeException.class.getName()));
        }
    }

    @Test
    public void deviceWithoutConnectionHasItsValuesAndDefaultConfiguration() throws Exception {
        // Same creator lookup as in createDevice, but the device is then switched to the
        // connection type that has no device behind it.
        IDeviceCreator creator = (IDeviceCreator) Class.forName((String) creatorEntry().getAttribute("instanceClass"))
                .getDeclaredConstructor().newInstance();
        IDevice device = creator.createDevice(Lookup.EMPTY);
        for (IConnectionTypeDescr descr : device.getConnectionTypes()) {
            if (device.getConnectionType(descr) instanceof ConnectionTypeNone) {
                device.setConnectionType(device.getConnectionType(descr));
            }
        }
        IValuesService values = device.getService(IValuesService.class);
        // Input06 present and Input07 absent show that the current values for I_Effective end at
        // input 6.
        assertTrue(values.getTypes(Values.I_Effective).contains(Types.Input06));
        assertFalse(values.getTypes(Values.I_Effective).contains(Types.Input07));

        IConfigurationService configService = device.getService(IConfigurationService.class);
        IConfiguration config = configService.getConfiguration();
        // Without a connection the configuration holds its defaults, for example a response delay
        // of 1000 for input 6.
        assertEquals(Integer.valueOf(1000), config.getConfigurationItem(ICurrentMonitorConfig.class).getResponseDelay(Types.Input06).getValue());
        List<MessageType> messages = new ArrayList<>();
        ((IService) configService).addMessageListener(msg -> messages.add(msg.getType()));
        configService.saveConfiguration(config);
        // Saving with no device behind the connection ends without an exception and yields exactly
        // one message, a warning.
        assertEquals(List.of(MessageType.Warning), messages);
    }

    @Test
    public void templateIsOfferedOnlyWithTheFeatureToggle() throws Exception {
        String template = "Templates/Telranix DIN Rail/UMG20CM-CT6";
        // Set before any LayerFileSystem is built in this test.
        LayerFileSystem.setTestMode();
        try {
            System.setProperty("pasw-feature-device-20cmct6", "true");
            // The template is looked up in a LayerFileSystem built while the toggle property is
            // "true".
            FileObject entry = new LayerFileSystem().findResource(template);
            assertNotNull(entry);
            // The template's DeviceType attribute must equal the path of the creator entry; that
            // path is what ties the template to the device it creates.
            assertEquals(creatorEntry().getPath(), entry.getAttribute("DeviceType"));
            System.setProperty("pasw-feature-device-20cmct6", "false");
            // A LayerFileSystem built after the toggle is switched to "false" no longer contains
            // the template.
            assertNull(new LayerFileSystem().findResource(template));
        } finally {
            // Cleared in finally, so the property does not carry over into later tests in the same
            // JVM even when an assertion fails.
            System.clearProperty("pasw-feature-device-20cmct6");
        }
    }
}
