/*
 * A daemon register server on a free local port answers Modbus TCP function 16 writes as well as
 * reads. Each write is stored in the registers and logged as "ADDRESS=HEXWORDS" so that tests can
 * assert exactly what the device sent. createDevice builds the device the way the program does: it
 * finds the module's layer entry and template, loads the creator class by reflection, and points
 * the device's Modbus Ethernet connection at the server. @Before presets the firmware and hardware
 * version registers, and each test sets further registers before or after creating the device.
 */
package de.telranix.pasw.device.rcm201rogo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmAlarmConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmWarningThresholdConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.RcmMeasRangeValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.RcmWarningReportMode;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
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
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * RCM 201-ROGO: the creator of the module layer creates the device, which reads its versions,
 * online values and configuration through the project's Modbus TCP service from a small register
 * server on localhost and writes the configuration there; the upgrade is offered only with its
 * feature toggle and refused for an old firmware.
 */
public class RCM201RogoDeviceTest {

    /**
     * Opened on port 0 for a free port and closed after each test, which also ends the server
     * loop.
     */
    private ServerSocket m_Server;
    /** Holding registers of the device, two bytes each; registers not set read 0. */
    private final ByteBuffer m_Registers = ByteBuffer.allocate(2 * 0x10000);
    /** Writes received, as "ADDRESS=HEXWORDS". */
    private final List<String> m_Writes = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Register 913 holds the firmware as high byte major and low byte minor, so 0x0205 must
        // read back as "2.5".
        m_Registers.putShort(2 * 913, (short) 0x0205);  // firmware 2.5
        m_Registers.putShort(2 * 914, (short) 0x0100);  // hardware 1.0
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "rcm201rogo-test-server");
        // As a daemon, the server thread cannot keep the JVM alive while it is blocked in accept.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        // Closing the socket makes accept throw; the catch swallows it and the loop exits on
        // isClosed.
        m_Server.close();
    }

    /** Modbus TCP: FC 3 and FC 16 on m_Registers. */
    private void serve() {
        // One client at a time; when the client disconnects, readShort throws EOFException and the
        // next client is accepted.
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // The transaction id is echoed, the protocol id is skipped, and the MBAP
                    // length covers the unit byte plus the PDU read into pdu.
                    short transaction = in.readShort();
                    in.readShort();
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    // Masked to an unsigned value so it can be compared with 16 as an int.
                    int fc = req.get() & 0xFF;
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    // 260 bytes hold the unit byte, the function byte and a byte count with up to
                    // 128 registers of data (3 + 2·128 = 259).
                    ByteBuffer resp = ByteBuffer.allocate(260).put(unit).put((byte) fc);
                    if (fc == 16) {
                        // Skips the byte count of the function 16 request; count already gives the
                        // number of words.
                        req.get();
                        // The address is decimal and each word is four hex digits, so writing 7
                        // and 1 at 109 logs "109=00070001".
                        StringBuilder write = new StringBuilder().append(address).append('=');
                        for (int i = 0; i < count; i++) {
                            short value = req.getShort();
                            // Written words go into m_Registers, so later reads by the device
                            // return them.
                            m_Registers.putShort(2 * (address + i), value);
                            write.append(String.format("%04X", value));
                        }
                        // The server thread adds entries while the test thread copies them in
                        // writes(), so both sides lock the list.
                        synchronized (m_Writes) {
                            m_Writes.add(write.toString());
                        }
                        // The write reply echoes the start address and the register count.
                        resp.putShort((short) address).putShort((short) count);
                    } else {
                        // Every function code other than 16 is answered as a register read with a
                        // byte count of 2·count.
                        resp.put((byte) (2 * count));
                        for (int i = 0; i < count; i++) {
                            resp.putShort(m_Registers.getShort(2 * (address + i)));
                        }
                    }
                    // flip turns the written bytes into the remaining range, so remaining() is the
                    // length of unit + PDU.
                    resp.flip();
                    // 6 bytes for transaction id, protocol id and length, followed by the unit
                    // byte and the PDU.
                    ByteBuffer frame = ByteBuffer.allocate(6 + resp.remaining());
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
     * Returns a copy taken under the lock, so assertions can iterate it while the server keeps
     * adding entries.
     */
    private List<String> writes() {
        synchronized (m_Writes) {
            return new ArrayList<>(m_Writes);
        }
    }

    /** The device as the program creates it from its Devices/Modules entry, connected to the server. */
    private IDevice createDevice() throws Exception {
        // The module layer is read from the test classpath as an XML file system.
        XMLFileSystem layer = new XMLFileSystem(getClass().getResource("/de/telranix/pasw/module/layer.xml"));
        FileObject entry = null;
        // If several children match, the last one wins; if none matches, entry stays null and the
        // getPath call below throws a NullPointerException.
        for (FileObject fo : layer.findResource("Devices/Modules").getChildren()) {
            if ("JanitzaRCM201ROGO".equals(fo.getAttribute("Type"))) {
                entry = fo;
            }
        }
        FileObject template = layer.findResource("Templates/Telranix DIN Rail/RCM201ROGO");
        // The template's DeviceType attribute must name this entry's path, which ties the template
        // to the device entry.
        assertEquals(entry.getPath(), template.getAttribute("DeviceType"));
        // The creator class is named by the entry's instanceClass attribute and built through its
        // no-argument constructor.
        IDeviceCreator creator = (IDeviceCreator) Class.forName((String) entry.getAttribute("instanceClass"))
                .getDeclaredConstructor().newInstance();
        IDevice device = creator.createDevice(Lookup.EMPTY);
        AbstractBaseConnTypeModbusEthernet ethernet = null;
        // The last connection type that is a Modbus Ethernet type is the one used.
        for (IConnectionTypeDescr descr : device.getConnectionTypes()) {
            if (device.getConnectionType(descr) instanceof AbstractBaseConnTypeModbusEthernet) {
                ethernet = device.getConnectionType(descr);
            }
        }
        // Plain Modbus TCP framing matches the MBAP frames the server parses.
        ethernet.getModbusProtocolConfig().setValue(ModbusProtocolType.ModTCP);
        ethernet.setHostName("127.0.0.1");
        ethernet.setPortNumber(m_Server.getLocalPort());
        // The server echoes whatever unit id arrives, so slave address 1 only has to be a valid
        // value.
        ethernet.setSlaveAddress((short) 1);
        device.setConnectionType(ethernet);
        return device;
    }

    @Test
    public void deviceReadsItsVersionsAndOnlineValues() throws Exception {
        IDevice device = createDevice();
        assertEquals("RCM 201-ROGO", device.getDeviceInformation().getDisplayName());
        ISystemInfoService sysInfo = device.getService(ISystemInfoService.class);
        // 0x0205 reads as "2.5" and 0x0100 as "1.0".
        assertEquals("2.5", sysInfo.getFirmwareRelease());
        assertEquals("1.0", sysInfo.getHardwareRelease());

        // putFloat writes the four big-endian bytes of the float across registers 1000 and 1001,
        // high word first; these are set after creation and are still picked up by updateValues.
        m_Registers.putFloat(2 * 1000, 0.125f);         // residual current
        m_Registers.putShort(2 * 1002, (short) 3);      // over-current state
        ValueType current = ValueType.valueOf(Values.I_Effective, Types.Overall);
        ValueType state = ValueType.valueOf(Values.OverCurrentState, Types.Overall);
        IValuesService values = device.getService(IValuesService.class);
        assertTrue(values.getValues().contains(Values.OverCurrentState));
        IOnlineDataService online = device.getService(IOnlineDataService.class);
        online.addValueType(current);
        online.addValueType(state);
        online.updateValues();
        // A delta of 0 expects the float to arrive unchanged.
        assertEquals(0.125f, online.getValue(current), 0.0f);
        assertEquals(3.0f, online.getValue(state), 0.0f);
    }

    @Test
    public void configurationIsReadFromAndWrittenToTheDevice() throws Exception {
        m_Registers.putShort(2 * 101, (short) 2);       // measuring range 25 A
        m_Registers.putShort(2 * 102, (short) 1);       // warning: inverse report mode
        // 61 halves to 30.5 and the read gives 30, so the fraction is dropped.
        m_Registers.putShort(2 * 103, (short) 61);      // warning level 30 %, held doubled
        m_Registers.putShort(2 * 104, (short) 5);       // warning delay 5 s
        m_Registers.putShort(2 * 105, (short) 0);       // alarm: normal report mode
        m_Registers.putShort(2 * 106, (short) 100);     // alarm level 50 %
        m_Registers.putShort(2 * 107, (short) 10);      // alarm delay 10 s
        // 10 halves to a hysteresis of 5.
        m_Registers.putShort(2 * 108, (short) 10);      // alarm hysteresis 5 %
        m_Registers.putShort(2 * 109, (short) 7);       // device id 7
        m_Registers.putShort(2 * 110, (short) 1);       // 19200 baud
        IDevice device = createDevice();
        IConfigurationService configService = device.getService(IConfigurationService.class);
        List<String> errors = new ArrayList<>();
        ((IService) configService).addMessageListener(msg -> {
            if (msg.getType() == MessageType.Error) {
                errors.add(msg.getMessage());
            }
        });
        // updateConfiguration fills the empty configuration from the device registers.
        IConfiguration config = configService.createEmptyConfiguration();
        configService.updateConfiguration(config);
        assertTrue(errors.toString(), errors.isEmpty());

        assertEquals(RcmMeasRangeValues.MEAS_RANGE_25A, config.getConfigurationItem(IRcmMeasConfig.class).getMeasRangeValue().getValue());
        IRcmWarningThresholdConfig warning = config.getConfigurationItem(IRcmWarningThresholdConfig.class);
        assertEquals(RcmWarningReportMode.INVERSE, warning.getRcmWarningReportMode().getValue());
        assertEquals(Integer.valueOf(30), warning.getWarningThresholdLevel().getValue());
        assertEquals(Integer.valueOf(5), warning.getWarningThresholdDelay().getValue());
        IRcmAlarmConfiguration alarm = config.getConfigurationItem(IRcmAlarmConfiguration.class);
        assertEquals(Integer.valueOf(50), alarm.getAlarmLevel().getValue());
        assertEquals(Integer.valueOf(5), alarm.getAlarmHysteresis().getValue());

        // levels and hysteresis go back doubled, the delay as it is
        alarm.getAlarmLevel().setValue(40);
        alarm.getAlarmDelay().setValue(20);
        configService.saveConfiguration(config);
        assertTrue(errors.toString(), errors.isEmpty());
        // Registers 105 to 108 are written as 0000 (normal mode), 0x0050 = 80 = 40·2, 0x0014 = 20
        // s delay and 0x000A = 10 = hysteresis 5·2.
        assertTrue(writes().toString(), writes().contains("105=000000500014000A"));
        // Device id 7 and baud code 1 are written back unchanged in a separate write that starts
        // at register 109.
        assertTrue(writes().toString(), writes().contains("109=00070001"));
    }

    @Test
    public void upgradeIsOfferedWithItsToggleAndRefusedForOldFirmware() throws Exception {
        assertFalse(createDevice().hasService(IUpgradeService.class));
        // The property is cleared in finally so that later tests never see the toggle, even if
        // creation throws; the service is still present after clearing, so the toggle counts when
        // the device is created.
        System.setProperty("pasw-feature-device-rcm201rogo-update", "true");
        IDevice device;
        try {
            device = createDevice();
        } finally {
            System.clearProperty("pasw-feature-device-rcm201rogo-update");
        }
        IUpgradeService upgrade = device.getService(IUpgradeService.class);
        assertNotNull(upgrade);
        // firmware 2.4 runs the application: too old for an upgrade
        m_Registers.putShort(2 * 913, (short) 0x0204);
        try {
            upgrade.upgrade();
            fail("firmware 2.4 was upgraded");
        } catch (IOException ex) {
            assertEquals("The firmware of the device is too old for an upgrade.", ex.getMessage());
        }
        // The refusal comes before any register is written.
        assertTrue(writes().toString(), writes().isEmpty());
    }
}
