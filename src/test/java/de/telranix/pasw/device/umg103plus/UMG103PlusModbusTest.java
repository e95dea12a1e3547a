/*
 * Tests a device built by DeviceCreator against a Modbus TCP register server that runs on a daemon
 * thread inside the test. Each test seeds the shared register buffer, calls device() to get a
 * device pointed at the server's port, asks it for a service, and checks either what the service
 * read or which writes the server logged. startServer seeds the serial number and firmware release
 * for every test, and stopServer closes the socket so the server loop ends. One test uses a device
 * with no connection and expects the server to log no writes.
 */
package de.telranix.pasw.device.umg103plus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.RotationDirection;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseService;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlinePhasorService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.umg103plus.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg103plus.modbus.services.UpgradeService;
import de.telranix.pasw.device.umg103plus.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.umg103plus.upgrade.files.FiletypeUMG103Plus;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageHeader;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageUMG;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * UMG 103-CBM over Modbus TCP: the device made by the family's creator reads its system
 * information, online values, maximum values and configuration from a small register server on
 * localhost, and sets the time, resets values and sends its configuration there; without a
 * connection the configuration is kept locally.
 */
public class UMG103PlusModbusTest {

    private ServerSocket m_Server;
    /**
     * One 16-bit register per two bytes, 65536 registers in all, so register n starts at byte
     * offset 2n. ByteBuffer is big-endian, so putInt or putFloat at 2*n puts the high word in
     * register n and the low word in n+1.
     */
    private final ByteBuffer m_Registers = ByteBuffer.allocate(2 * 0x10000);
    /**
     * The server appends one entry per function 16 request and holds this list's monitor while it
     * reads or writes m_Registers.
     */
    private final List<String> m_Writes = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and device() reads it back with getLocalPort.
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "umg103plus-test-server");
        // A daemon thread cannot keep the JVM alive while it is blocked in accept or read.
        thread.setDaemon(true);
        thread.start();
        m_Registers.putInt(2 * 911, 75100001);           // serial number 7510-0001
        m_Registers.putShort(2 * 20004, (short) 201);   // firmware 2.01
    }

    @After
    public void stopServer() throws IOException {
        // Closing the socket makes a blocked accept throw, and because isClosed is then true,
        // serve leaves its outer loop.
        m_Server.close();
    }

    /** Modbus TCP: answers FC 3 and FC 16 from m_Registers and notes each write. */
    private void serve() {
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // Reads the MBAP header: transaction id, protocol id (ignored), then a length
                    // that counts the unit id plus the PDU. The reply echoes the transaction id so
                    // the client can match it.
                    short transaction = in.readShort();
                    in.readShort();
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    // The pdu array starts with the unit id because the header length includes it.
                    byte unit = req.get();
                    // Masked so function codes above 127 are not negative.
                    int fc = req.get() & 0xFF;
                    // For both function 3 and function 16 the request carries the start register
                    // and then a register count, read here as unsigned.
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    // 260 bytes is enough for the largest read reply, 3 bytes plus 2 per register.
                    ByteBuffer resp = ByteBuffer.allocate(260);
                    synchronized (m_Writes) {
                        if (fc == 3) {
                            // The byte count is truncated to one byte, so reads of more than 127
                            // registers give a wrong count byte.
                            resp.put(unit).put((byte) 3).put((byte) (2 * count));
                            for (int i = 0; i < count; i++) {
                                resp.putShort(m_Registers.getShort(2 * (address + i)));
                            }
                        } else if (fc == 16) {
                            // Skips the request's byte count, because the values follow directly
                            // after it.
                            req.get();
                            StringBuilder write = new StringBuilder().append(address).append('=');
                            for (int i = 0; i < count; i++) {
                                short value = req.getShort();
                                m_Registers.putShort(2 * (address + i), value);
                                // %04X of a Short prints the 16-bit two's complement, so -1 gives
                                // FFFF and 200 gives 00C8.
                                write.append(String.format("%04X", value));
                            }
                            // A multi-register write is logged as one entry; for example, 200, 5,
                            // 400, 400 at register 600 gives 600=00C8000501900190.
                            m_Writes.add(write.toString());
                            resp.put(unit).put((byte) 16).putShort((short) address).putShort((short) count);
                        } else {
                            // Any other function gets an exception reply: the function code with
                            // its high bit set, then exception code 1.
                            resp.put(unit).put((byte) (fc | 0x80)).put((byte) 1);
                        }
                    }
                    resp.flip();
                    // Six header bytes (transaction, protocol 0, length) followed by the unit id
                    // and the reply PDU.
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
     * Returns a copy taken under the lock, so the test can inspect it while the server thread may
     * still be appending.
     */
    private List<String> writes() {
        synchronized (m_Writes) {
            return new ArrayList<>(m_Writes);
        }
    }

    /**
     * Each call builds a new device over Modbus TCP to the local server with slave address 1, so a
     * test that changes registers and then calls device() again gets a device that reads them
     * afresh.
     */
    private IDevice device() {
        IDevice device = new DeviceCreator().createDevice(Lookup.EMPTY);
        ConnectionTypeModbusEthernet connType = new ConnectionTypeModbusEthernet();
        connType.getModbusProtocolConfig().setValue(ModbusProtocolType.ModTCP);
        connType.setHostName("127.0.0.1");
        connType.setPortNumber(m_Server.getLocalPort());
        connType.setSlaveAddress((short) 1);
        device.setConnectionType(connType);
        return device;
    }

    @Test
    public void systemInfoAcceptsOnlySerialNumbersOfTheFamily() throws Exception {
        m_Registers.putShort(2 * 20037, (short) 3);     // hardware release
        IDevice device = device();
        ISystemInfoService systemInfo = device.getService(ISystemInfoService.class);
        // The 32-bit value 75100001 from registers 911 and 912 is shown with a dash before its
        // last four digits.
        assertEquals("7510-0001", systemInfo.getSerialNumber());
        assertEquals("2.01", systemInfo.getFirmwareRelease());
        assertEquals("3", systemInfo.getHardwareRelease());
        assertEquals(Optional.of(2.01f), device.getService(IFirmwareReleaseService.class).retrieveFirmwareRelease().getFirmwareRelease());

        // 170000000 follows the same formatting, giving 17000-0000, and it is accepted.
        m_Registers.putInt(2 * 911, 170000000);          // serial number of a device in its boot loader
        assertEquals("17000-0000", device().getService(ISystemInfoService.class).getSerialNumber());
        // 12345678 starts with neither prefix, so reading it must throw
        // WrongSerialNumberException.
        m_Registers.putInt(2 * 911, 12345678);
        try {
            device().getService(ISystemInfoService.class).getSerialNumber();
            fail("a serial number outside 751x-xxxx belongs to another device");
        } catch (WrongSerialNumberException expected) {
            // expected
        }
    }

    @Test
    public void onlineValuesAndRotationAreReadFromTheRegisters() throws Exception {
        m_Registers.putFloat(2 * 1000, 230.5f);         // U L1-N
        // The double fills registers 6176 to 6179 and is read back as the float 12345.5, which is
        // exact in both types.
        m_Registers.putDouble(2 * 6176, 12345.5);       // active energy, sum L1..L3
        m_Registers.putFloat(2 * 1248, 1.0f);           // rotation field: right
        // Sets register 438 to 1 and register 439 to 0.
        m_Registers.putInt(2 * 438, 0x10000);           // voltage violation L1
        ValueType uL1 = ValueType.valueOf(Values.U_Effective, Types.L1);
        ValueType energy = ValueType.valueOf(Values.ActiveEnergy, Types.SUM13);
        ValueType uViolL1 = ValueType.valueOf(Values.U_Violation, Types.L1);
        ValueType iViolL1 = ValueType.valueOf(Values.I_Violation, Types.L1);
        IDevice device = device();
        IOnlineDataService online = device.getService(IOnlineDataService.class);
        IOnlinePhasorService phasor = device.getService(IOnlinePhasorService.class);
        // The types are registered first, then one updateValues call fetches all of them, and
        // getValue returns the fetched values.
        for (ValueType vType : List.of(uL1, energy, uViolL1, iViolL1)) {
            online.addValueType(vType);
        }
        online.updateValues();
        assertEquals(230.5f, online.getValue(uL1), 0.0f);
        assertEquals(12345.5f, online.getValue(energy), 0.0f);
        assertEquals(1.0f, online.getValue(uViolL1), 0.0f);
        // With no other register set, the current violation for L1 reads 0.
        assertEquals(0.0f, online.getValue(iViolL1), 0.0f);
        assertEquals(RotationDirection.Right, phasor.getRotationDirection());
    }

    @Test
    public void maximumValuesAreLoadedAndValuesReset() throws Exception {
        m_Registers.putFloat(2 * 3000, 241.0f);         // max U L1-N
        IDevice device = device();
        IMinMaxService minMax = device.getService(IMinMaxService.class);
        minMax.load();
        // 241 is exact as a float, so the delta can be 0.
        assertEquals(241.0, minMax.getValue(ValueType.valueOf(Values.U_Effective, Types.L1), MinMaxEnum.Max).getValue(), 0.0);

        device.getService(IResetValuesService.class).resetValuesOnDevice(Set.of(ResetItems.RESET_MINIMA_MAXIMA, ResetItems.RESET_ENERGY));
        // Each reset item is a separate write of 1: min/max to register 8, energy to register 9.
        // The list comparison also fixes that order, whatever order Set.of iterates in.
        assertEquals(List.of("8=0001", "9=0001"), writes());
    }

    @Test
    public void deviceTimeIsSetToPcTime() throws Exception {
        // PC time in whole seconds before the call; the written value must lie between this and
        // the time after the call plus one second of slack.
        long before = System.currentTimeMillis() / 1000;
        device().getService(ITimeSetService.class).setTimeToPCTime(0L);
        // Registers 100 and 101 hold the time as unsigned 32-bit seconds, so the value is masked
        // to a non-negative long.
        long written = m_Registers.getInt(2 * 100) & 0xFFFFFFFFL;
        assertTrue(written + " not PC time", written >= before && written <= System.currentTimeMillis() / 1000 + 1);
    }

    @Test
    public void configurationIsReadFromAndWrittenToTheDevice() throws Exception {
        // 40000 does not fit a signed short and is stored as -25536, so the read of 40000.0 shows
        // the register is taken as unsigned.
        m_Registers.putShort(2 * 600, (short) 40000);   // current transformer primary, read unsigned
        m_Registers.putShort(2 * 601, (short) 5);       // current transformer secondary
        m_Registers.putShort(2 * 602, (short) 400);     // voltage transformer primary
        m_Registers.putShort(2 * 603, (short) 400);     // voltage transformer secondary
        IConfigurationService service = device().getService(IConfigurationService.class);
        IConfiguration config = service.getConfiguration();
        ITransformer transformer = config.getConfigurationItem(ITransformer.class);
        var overall = InputHelper.convertInput(Input.Overall);
        assertEquals(40000.0, transformer.getCurrentPrimary(overall).getValue().getValue(), 0.0);
        assertEquals(5.0, transformer.getCurrentSecondary(overall).getValue().getValue(), 0.0);

        // Only the primary changes to 200; saving writes all four transformer registers in one
        // request, 00C8, 0005, 0190 and 0190, and contains allows other writes as well.
        transformer.getCurrentPrimary(overall).setValue(transformer.getCurrentPrimary(overall).getValue().cloneWithValue(200.0));
        service.saveConfiguration(config);
        assertTrue(writes().toString(), writes().contains("600=00C8000501900190"));
    }

    @Test
    public void withoutConnectionTheConfigurationIsOnlyKeptLocally() throws Exception {
        // A connection of type none means nothing reaches the server, so the save must leave the
        // write log empty and report only the warning.
        IDevice device = new DeviceCreator().createDevice(Lookup.EMPTY);
        device.setConnectionType(new ConnectionTypeNone());
        IConfigurationService service = device.getService(IConfigurationService.class);
        List<Message> messages = new ArrayList<>();
        service.addMessageListener(messages::add);
        IConfiguration config = service.getConfiguration();
        assertTrue(config.hasConfigurationItem(ITransformer.class));

        service.saveConfiguration(config);
        // The warning must be the last message the listener received during the save.
        assertEquals(MessageType.Warning, messages.get(messages.size() - 1).getType());
        assertEquals("The device is not connected. The configuration was only saved locally.", messages.get(messages.size() - 1).getMessage());
        assertTrue(writes().isEmpty());
    }

    /** Opens the downgrade check of the device's upgrade service to the test. */
    private static final class UpgradeProbe extends UpgradeService {
        UpgradeProbe(IDevice device) {
            super(device);
        }

        /**
         * Runs the downgrade check on the given image map and passes on its IOException.
         */
        void check(ImageMapUMG imageMap) throws IOException {
            checkFirmwareReleaseForDowngrade(imageMap);
        }
    }

    /**
     * Builds a one-image map with the first image type of kind IMAGEFIRMWARE and a header carrying
     * the version in hundredths, so 201 means 2.01, the release seeded in register 20004. get()
     * throws if no firmware type exists.
     */
    private static ImageMapUMG firmwareImage(int version) {
        IImagefileType firmware = FiletypeUMG103Plus.getInstance().getAll().stream()
                .filter(type -> type.getImageType() == EImageType.IMAGEFIRMWARE).findFirst().get();
        return new ImageMapUMG(new File("fw.zip"), Collections.singleton(
                new ImageUMG(firmware, new ImageHeader("UMG103", version, "2021-03-04"), ByteBuffer.allocate(1))));
    }

    @Test
    public void upgradeRefusesFirmwareOlderThanTheDevicesFirmware() throws Exception {
        UpgradeProbe upgrade = new UpgradeProbe(device());
        // Equal to the device's release, so no exception is expected.
        upgrade.check(firmwareImage(201));
        try {
            upgrade.check(firmwareImage(200));
            fail("downgrade from 2.01 to 2.00 accepted");
        } catch (IOException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("downgrade"));
        }
    }
}
