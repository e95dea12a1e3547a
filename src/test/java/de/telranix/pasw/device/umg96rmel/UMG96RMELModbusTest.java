/*
 * Tests the UMG96RM-EL device built by DeviceCreator against a Modbus TCP server running on a
 * thread on localhost. The server holds an image of all 65536 registers, answers function 3 reads
 * and function 16 writes, and logs each write. Each test presets registers, builds a fresh device
 * on the server's port through device(), calls one service, and checks the returned values or the
 * write log. The services covered are online data, min/max, value reset, system information,
 * configuration and upgrade reset. device() needs startServer to have run first, since the port
 * comes from the server socket.
 */
package de.telranix.pasw.device.umg96rmel;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.umg96rmel.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg96rmel.modbus.services.upgrade.reset.ResetUMG96RMEL;
import de.telranix.pasw.device.umg96rmel.modbus.services.upgrade.reset.State;
import de.telranix.pasw.device.umg96rmel.modbus.services.upgrade.reset.Target;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetDeviceStateException;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * UMG96RM-EL over Modbus TCP: the device made by the family's creator reads online values (float
 * and bit registers), maximum values and its system information from a small register server on
 * localhost and resets values there.
 */
public class UMG96RMELModbusTest {

    private ServerSocket m_Server;
    /**
     * Two bytes for each register of the 16-bit address space, so any requested address maps into
     * the buffer.
     */
    private final ByteBuffer m_Registers = ByteBuffer.allocate(2 * 0x10000);
    /**
     * Each function 16 request is logged as "start=" plus the written registers in hex, for
     * example "506=0001".
     */
    private final List<String> m_Writes = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "umg96rmel-test-server");
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        m_Server.close();
    }

    /**
     * Turns a register number into a byte offset; a float or int then spans that register and the
     * next, high word first.
     */
    private void setFloat(int register, float value) {
        m_Registers.putFloat(2 * register, value);
    }

    private void setInt(int register, int value) {
        m_Registers.putInt(2 * register, value);
    }

    /** Modbus TCP: answers FC 3 and FC 16 from m_Registers. */
    private void serve() {
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    short transaction = in.readShort();
                    in.readShort();
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    // Masking keeps the function code unsigned before it is compared with 3 and
                    // 16.
                    int fc = req.get() & 0xFF;
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    // The response PDU, from unit id onwards, is built here and wrapped in the
                    // MBAP header below.
                    ByteBuffer resp = ByteBuffer.allocate(260);
                    if (fc == 3) {
                        resp.put(unit).put((byte) 3).put((byte) (2 * count));
                        for (int i = 0; i < count; i++) {
                            resp.putShort(m_Registers.getShort(2 * (address + i)));
                        }
                    } else if (fc == 16) {
                        // Skips the byte count of the write request; the register count decides
                        // how many shorts are read.
                        req.get();
                        StringBuilder write = new StringBuilder().append(address).append('=');
                        for (int i = 0; i < count; i++) {
                            short value = req.getShort();
                            m_Registers.putShort(2 * (address + i), value);
                            // For a Short argument, %04X formats a negative value as unsigned, so
                            // -1 is logged as FFFF.
                            write.append(String.format("%04X", value));
                        }
                        synchronized (m_Writes) {
                            m_Writes.add(write.toString());
                        }
                        // A function 16 reply echoes the start address and register count.
                        resp.put(unit).put((byte) 16).putShort((short) address).putShort((short) count);
                    } else {
                        // Any other function gets an exception reply: the function code with its
                        // high bit set, and code 1.
                        resp.put(unit).put((byte) (fc | 0x80)).put((byte) 1);
                    }
                    resp.flip();
                    // The length field counts resp.remaining(), which includes the unit id, as the
                    // MBAP header expects.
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

    private IDevice device() {
        // An empty Lookup is passed; each call gives a new device, but all of them talk to the
        // same server and register image.
        IDevice device = new DeviceCreator().createDevice(Lookup.EMPTY);
        ConnectionTypeModbusEthernet connType = new ConnectionTypeModbusEthernet();
        // Modbus TCP framing is selected, so requests carry the MBAP header that serve() parses.
        connType.getModbusProtocolConfig().setValue(ModbusProtocolType.ModTCP);
        connType.setHostName("127.0.0.1");
        connType.setPortNumber(m_Server.getLocalPort());
        connType.setSlaveAddress((short) 1);
        device.setConnectionType(connType);
        return device;
    }

    @Test
    public void onlineValuesAreReadFromFloatAndBitRegisters() throws Exception {
        setFloat(808, 230.5f);                      // U L1-N
        // 5000 + 336 + 2 = register 5338.
        setFloat(5000 + 3 * 0x70 + 2, 1234.5f);     // active energy tariff 1, sum L1..L3
        // Sets bits 16 and 25 of the 32-bit value, so register 600 holds 0x0201 and register 601
        // holds 0x0000.
        setInt(600, 0x00010000 | 0x02000000);       // voltage violation L1, current violation L2
        ValueType uL1 = ValueType.valueOf(Values.U_Effective, Types.L1);
        ValueType energy = ValueType.valueOf(Values.ActiveEnergy_Tariff1, Types.SUM13);
        ValueType uViolL1 = ValueType.valueOf(Values.U_Violation, Types.L1);
        ValueType iViolL1 = ValueType.valueOf(Values.I_Violation, Types.L1);
        ValueType iViolL2 = ValueType.valueOf(Values.I_Violation, Types.L2);
        IOnlineDataService online = device().getService(IOnlineDataService.class);
        for (ValueType vType : List.of(uL1, energy, uViolL1, iViolL1, iViolL2)) {
            online.addValueType(vType);
        }
        // A single update reads every value type added above.
        online.updateValues();
        assertEquals(230.5f, online.getValue(uL1), 0.0f);
        assertEquals(1234.5f, online.getValue(energy), 0.0f);
        assertEquals(1.0f, online.getValue(uViolL1), 0.0f);
        assertEquals(0.0f, online.getValue(iViolL1), 0.0f);
        assertEquals(1.0f, online.getValue(iViolL2), 0.0f);
    }

    @Test
    public void maximumValuesAreLoadedAndValuesReset() throws Exception {
        setFloat(2586, 241.0f);                     // max U L1-N
        setFloat(3358, 5.5f);                       // max I L1
        IMinMaxService minMax = device().getService(IMinMaxService.class);
        minMax.load();
        assertEquals(241.0, minMax.getValue(ValueType.valueOf(Values.U_Effective, Types.L1), MinMaxEnum.Max).getValue(), 0.0);
        assertEquals(5.5, minMax.getValue(ValueType.valueOf(Values.I_Effective, Types.L1), MinMaxEnum.Max).getValue(), 0.0);

        // A second device instance, same server. Resetting minima/maxima and energy must write 1
        // to register 506 and then to 507, in that order, as the list equality requires.
        device().getService(IResetValuesService.class).resetValuesOnDevice(
                Set.of(ResetItems.RESET_MINIMA_MAXIMA, ResetItems.RESET_ENERGY));
        synchronized (m_Writes) {
            assertEquals(List.of("506=0001", "507=0001"), m_Writes);
        }
    }

    @Test
    public void systemInfoAcceptsOnlySerialNumbersOfTheFamily() throws Exception {
        // The raw value 123 is expected back as the text "1.23".
        m_Registers.putShort(2 * 750, (short) 123);  // firmware 1.23
        // 24123456 is expected back split four and four, as "2412-3456".
        setInt(754, 24123456);
        ISystemInfoService systemInfo = device().getService(ISystemInfoService.class);
        assertEquals("2412-3456", systemInfo.getSerialNumber());
        assertEquals("1.23", systemInfo.getFirmwareRelease());

        // A serial number starting with 68 must be refused. The exception is matched by its simple
        // class name.
        setInt(754, 68123456);
        try {
            device().getService(ISystemInfoService.class).getSerialNumber();
            fail("a serial number outside 24xx-xxxx belongs to another device");
        } catch (IOException ex) {
            assertTrue(ex.toString(), ex.getClass().getSimpleName().equals("WrongSerialNumberException"));
        }
    }

    @Test
    public void configurationIsReadFromAndWrittenToTheDevice() throws Exception {
        // Firmware value and a serial number of the family are preset before the configuration is
        // read.
        m_Registers.putShort(2 * 750, (short) 0x16);
        setInt(754, 24123456);
        setFloat(10, 150.0f);                       // current transformer primary L1
        setFloat(5000, 42.0f);                      // active energy L1
        IConfigurationService service = device().getService(IConfigurationService.class);
        IConfiguration config = service.getConfiguration();
        ITransformer transformer = config.getConfigurationItem(ITransformer.class);
        assertEquals(150.0, transformer.getCurrentPrimary(InputHelper.convertInput(Input.L1)).getValue().getValue(), 0.0);
        IValueAdjustment adjustment = config.getConfigurationItem(IValueAdjustment.class);
        assertNotNull(adjustment);
        assertEquals(42.0, adjustment.getMeasValue(Types.L1, Values.ActiveEnergy).getValue(), 0.0);

        // Changing one value and saving must write float 50.0, bits 0x42480000, to register 5338.
        // The check uses contains, so other writes may also appear.
        adjustment.getMeasValue(Types.SUM13, Values.ActiveEnergy_Tariff1).setValue(50.0);
        service.saveConfiguration(config);
        synchronized (m_Writes) {
            // float 50.0 at the register of active energy tariff 1, sum L1..L3
            assertTrue(m_Writes.toString(), m_Writes.contains((5000 + 3 * 0x70 + 2) + "=42480000"));
        }
    }

    @Test
    public void transformerValuesWithTwoDecimalsAreReadUnchanged() throws Exception {
        m_Registers.putShort(2 * 750, (short) 0x16);
        setInt(754, 24123456);
        // Stored as float, 63.51 reads back as about 63.5099983 when merely widened to double. A
        // tolerance of 1e-9 therefore requires the service to give exactly 63.51.
        setFloat(16, 63.51f);                       // voltage transformer secondary L1
        ITransformer transformer = device().getService(IConfigurationService.class).getConfiguration()
                .getConfigurationItem(ITransformer.class);
        // the float nearest to 63.51 lies just below it
        assertEquals(63.51, transformer.getVoltageSecondary(InputHelper.convertInput(Input.L1)).getValue().getValue(), 1e-9);
    }

    @Test
    public void upgradeResetReadsTheStateRegister() throws Exception {
        // Its state is read from register 766 of the server.
        ResetUMG96RMEL reset = new ResetUMG96RMEL(device(), "test");
        // State value 1 must map to BOOTLOADER and 2 to Target.APP's state.
        m_Registers.putShort(2 * 766, (short) 1);
        assertEquals(State.BOOTLOADER, reset.getDeviceState());
        m_Registers.putShort(2 * 766, (short) 2);
        assertEquals(Target.APP.getState(), reset.getDeviceState());
        // already in the requested state: no reset command is written
        reset.resetDeviceAndWaitUp(Target.APP);
        synchronized (m_Writes) {
            assertTrue(m_Writes.toString(), m_Writes.isEmpty());
        }
        // The value 9 is not a known state and must raise ResetDeviceStateException with the
        // message checked below.
        m_Registers.putShort(2 * 766, (short) 9);
        try {
            reset.getDeviceState();
            fail("unknown state value accepted");
        } catch (ResetDeviceStateException ex) {
            assertEquals("The firmware upgrade failed.", ex.getMessage());
        }
    }
}
