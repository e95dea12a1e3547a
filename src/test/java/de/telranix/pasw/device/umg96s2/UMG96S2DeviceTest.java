/*
 * Tests that a device built by the creator class named in the module layer reads its system
 * information and configuration over Modbus TCP and writes the configuration back. It also checks
 * the code tables of the S0 output and the serial port. The test talks to a register server on
 * localhost. startServer seeds m_Registers and runs serve on a daemon thread. createDevice points
 * the device's Modbus Ethernet connection at that server's port. Each test then compares
 * configuration values with register contents. m_Registers is shared by the server thread and the
 * test thread, which is why it is a ConcurrentHashMap.
 */
package de.telranix.pasw.device.umg96s2;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPort;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.umg96s2.configuration.peripherals.ConnUsageUMG96S2;
import de.telranix.pasw.device.umg96s2.configuration.peripheralsconfigtools.InOutHelper;
import de.telranix.pasw.device.umg96s2.configuration.peripheralsconfigtools.S0OutHelper;
import de.telranix.pasw.device.umg96s2.modbus.deviceversioninfo.DeviceVersionInfo;
import de.telranix.pasw.device.umg96s2.modbus.configuration.item.serialport.SerialPortLoaderHelper;
import de.telranix.pasw.value.core.legacy.api.Input;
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
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * UMG96S2: the creator of the module layer creates the device, which reads its system information
 * and its configuration through the project's Modbus TCP service from a small register server on
 * localhost and writes the configuration back; the S0 output and serial port codes of the device.
 */
public class UMG96S2DeviceTest {

    /**
     * Bound to port 0 so the system picks a free port. Closing it in stopServer makes accept fail,
     * and the isClosed check in serve then ends the loop.
     */
    private ServerSocket m_Server;
    /** Holding registers of the device; registers not put here read 0. */
    private final Map<Integer, Short> m_Registers = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws IOException {
        // putInt stores the high word at 0x0397 and the low word at 0x0398. 46001234 becomes
        // 0x02BD and 0xEC52.
        putInt(0x0397, 46001234);                   // serial number
        m_Registers.put(0x4e23, (short) 3);         // boot loader release
        m_Registers.put(0x4e24, (short) 105);       // firmware release 1.05
        m_Registers.put(0x4e45, (short) 2);         // hardware release
        m_Registers.put(1, (short) 1);              // 19200 baud
        m_Registers.put(2, (short) 2);              // one stop bit, even parity
        m_Registers.put(0x0064, (short) 0);         // S0 output counts active energy
        // The float's 32 bits span 0x0066 and 0x0067. The weight 0.002 gives 1 / 0.002 = 500
        // pulses, the value the configuration test expects to read.
        putInt(0x0066, Float.floatToIntBits(-0.002f)); // negative weight: supplied, 500 pulses/kWh
        m_Registers.put(0x006a, (short) 50);        // pulse width 50 ms
        // Seeding comes before the server starts, so the first request already sees every seeded
        // register.
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "umg96s2-server");
        // Daemon, so a thread still blocked in accept cannot keep the JVM alive after the tests.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        m_Server.close();
    }

    /**
     * Big-endian split. The unsigned shift puts the high 16 bits into register, and the cast keeps
     * only the low 16 bits for register + 1.
     */
    private void putInt(int register, int value) {
        m_Registers.put(register, (short) (value >>> 16));
        m_Registers.put(register + 1, (short) value);
    }

    private int getInt(int register) {
        // Missing registers count as 0. The low word is masked with 0xFFFF so a negative short
        // such as 0xEC52 does not fill the upper half with ones. 0x02BD and 0xEC52 rebuild
        // 46001234.
        return (m_Registers.getOrDefault(register, (short) 0) << 16) | (m_Registers.getOrDefault(register + 1, (short) 0) & 0xFFFF);
    }

    /** Modbus TCP: function 3 and function 16 on m_Registers. */
    private void serve() {
        // Serves one client at a time. When the client closes, readShort throws an EOFException,
        // which is an IOException, and the loop goes back to accept the next connection.
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // MBAP header: the transaction id is echoed in the answer, and the protocol id
                    // is read and dropped.
                    short transaction = in.readShort();
                    in.readShort();
                    // The length field counts the unit id plus the PDU, so the array starts with
                    // the unit byte.
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    // Only function 3 is answered as a read; every other code is handled as a
                    // write of multiple registers.
                    int fc = req.get();
                    // Masked so addresses and counts above 0x7FFF stay positive.
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    // 260 bytes hold unit, function and byte count plus at most 128 registers.
                    ByteBuffer resp = ByteBuffer.allocate(260).put(unit).put((byte) fc);
                    if (fc == 3) {
                        resp.put((byte) (2 * count));
                        for (int i = 0; i < count; i++) {
                            resp.putShort(m_Registers.getOrDefault(address + i, (short) 0));
                        }
                    } else {
                        // Skips the byte count of the write request; the register values follow
                        // big-endian.
                        req.get();
                        for (int i = 0; i < count; i++) {
                            m_Registers.put(address + i, req.getShort());
                        }
                        // A write is answered by echoing its start address and register count.
                        resp.putShort((short) address).putShort((short) count);
                    }
                    // After the flip, remaining() is the length of unit plus PDU, which the
                    // header's length field needs.
                    resp.flip();
                    // The 6 bytes are the transaction id, protocol id and length. The frame is
                    // allocated to its exact size, so frame.array() holds nothing extra.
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

    /** The device as the program creates it from its Devices/Modules entry, connected to the server. */
    private IDevice createDevice() throws Exception {
        // Finds the Devices/Modules entry whose Type attribute matches, and the last match wins.
        // If there is no match, entry stays null and the next step throws a NullPointerException.
        XMLFileSystem layer = new XMLFileSystem(getClass().getResource("/de/telranix/pasw/module/layer.xml"));
        FileObject entry = null;
        for (FileObject fo : layer.findResource("Devices/Modules").getChildren()) {
            if ("JanitzaUMG96S2".equals(fo.getAttribute("Type"))) {
                entry = fo;
            }
        }
        // The creator comes from the instanceClass attribute and is built through its no-argument
        // constructor.
        IDeviceCreator creator = (IDeviceCreator) Class.forName((String) entry.getAttribute("instanceClass"))
                .getDeclaredConstructor().newInstance();
        IDevice device = creator.createDevice(Lookup.EMPTY);
        AbstractBaseConnTypeModbusEthernet ethernet = null;
        // Keeps the last connection type that is a Modbus Ethernet one.
        for (IConnectionTypeDescr descr : device.getConnectionTypes()) {
            if (device.getConnectionType(descr) instanceof AbstractBaseConnTypeModbusEthernet) {
                ethernet = device.getConnectionType(descr);
            }
        }
        // The server echoes whatever unit id it receives, so slave address 1 only has to be a
        // valid value.
        ethernet.getModbusProtocolConfig().setValue(ModbusProtocolType.ModTCP);
        ethernet.setHostName("127.0.0.1");
        ethernet.setPortNumber(m_Server.getLocalPort());
        ethernet.setSlaveAddress((short) 1);
        // Set after the host, port and protocol are filled in, so the device uses the configured
        // connection.
        device.setConnectionType(ethernet);
        return device;
    }

    @Test
    public void deviceReadsItsSystemInformation() throws Exception {
        IDevice device = createDevice();
        assertEquals("UMG96S2", device.getDeviceInformation().getUniqueName());
        ISystemInfoService sysInfo = device.getService(ISystemInfoService.class);
        // 46001234 from putInt is expected as its first four and last four digits joined by a
        // dash.
        assertEquals("4600-1234", sysInfo.getSerialNumber());
        assertEquals("1.05", sysInfo.getFirmwareRelease());
        assertEquals("2", sysInfo.getHardwareRelease());

        // a serial number of another device family is refused
        putInt(0x0397, 47001234);
        try {
            new DeviceVersionInfo(device).readDeviceVersionInfo();
            fail("serial number 4700-1234 accepted");
        } catch (WrongSerialNumberException ex) {
            // expected
        }
    }

    @Test
    public void configurationIsReadFromAndWrittenToTheDevice() throws Exception {
        IDevice device = createDevice();
        IConfigurationService configService = device.getService(IConfigurationService.class);
        List<Message> errors = new ArrayList<>();
        ((de.telranix.pasw.device.core.api.IService) configService).addMessageListener(msg -> {
            if (msg.getType() == MessageType.Error) {
                errors.add(msg);
            }
        });
        // The empty configuration is filled from the device by updateConfiguration.
        IConfiguration config = configService.createEmptyConfiguration();
        configService.updateConfiguration(config);
        assertTrue(errors.toString(), errors.isEmpty());

        ISerialPortConfiguration serial = config.getConfigurationItem(ISerialPortConfiguration.class);
        // Seeded register 1 = 1 is expected as 19200 baud, and register 2 = 2 as even parity.
        assertEquals(ComPortBaudRate.BAUD19200, serial.getComPortBaudRate(ComPort.RS485).getValue());
        assertEquals(ComPortParity.PARITY_EVEN, serial.getComPortParitySetting(ComPort.RS485).getValue());
        IPeripheralsConfig peripherals = config.getConfigurationItem(IPeripheralsConfig.class);
        // The same digital output index selects both the channel and its S0 settings.
        IInOut2ConfigChannel digOut = peripherals.getIOConfig(InOutHelper.getIndexDigitalOut());
        IS0OutSettings s0Out = digOut.getS0OutSettings(InOutHelper.getIndexDigitalOut());
        assertEquals(ConnUsage.S0_OUT, digOut.getConnUsage().getValue());
        // Function 0 with the negative weight from 0x0066 is expected as supplied active energy.
        assertEquals(ValueType.valueOf(Values.ActiveEnergySupplied, Types.SUM13), s0Out.getS0OutValueType().getValue());
        assertEquals(500d, s0Out.getS0OutPulseWeight().getValue(), 1e-4);
        assertEquals(Integer.valueOf(50), peripherals.getS0PulseWidth(InOutHelper.getIndexS0OutPulseWidth()).getValue());

        // Per serialPortCodes, 38400 baud is code 2 and two stop bits without parity is code 1.
        // Reactive capacitive energy is function 1 with a negative weight, and 1000 pulses is
        // written as -(1 / 1000) = -0.001.
        serial.getComPortBaudRate(ComPort.RS485).setValue(ComPortBaudRate.BAUD38400);
        serial.getComPortStopBits(ComPort.RS485).setValue(ComPortStopBits.STOPBIT_TWO);
        serial.getComPortParitySetting(ComPort.RS485).setValue(ComPortParity.PARITY_NONE);
        s0Out.getS0OutValueType().setValue(ValueType.valueOf(Values.ReactiveEnergyCap, Types.SUM13));
        s0Out.getS0OutPulseWeight().setValue(1000d);
        configService.saveConfiguration(config);
        assertTrue(errors.toString(), errors.isEmpty());
        assertEquals(2, (int) m_Registers.get(1));
        assertEquals(1, (int) m_Registers.get(2));
        assertEquals(1, (int) m_Registers.get(0x0064));
        // Compared with a tolerance because the weight travels as a float.
        assertEquals(-0.001f, Float.intBitsToFloat(getInt(0x0066)), 1e-9f);

        // an output without usage is written as function 3 and read back as such
        digOut.getConnUsage().setValue(ConnUsageUMG96S2.DIGOUT_NONE);
        // An output without usage is expected as function code 3 in register 0x0064.
        configService.saveConfiguration(config);
        assertEquals(3, (int) m_Registers.get(0x0064));
        // A new configuration, so the usage comes from the device and not from the edited object.
        IConfiguration reread = configService.createEmptyConfiguration();
        configService.updateConfiguration(reread);
        assertEquals(ConnUsageUMG96S2.DIGOUT_NONE, reread.getConfigurationItem(IPeripheralsConfig.class)
                .getIOConfig(InOutHelper.getIndexDigitalOut()).getConnUsage().getValue());
    }

    @Test
    public void transformerWithoutCurrentPrimaryIsNotWrittenShifted() throws Exception {
        // JUnit creates a new test instance per method and startServer does not seed 0x000a, so
        // the key exists only if saving writes to it.
        IConfigurationService configService = createDevice().getService(IConfigurationService.class);
        IConfiguration config = configService.createEmptyConfiguration();
        configService.updateConfiguration(config);
        // The current primary of the overall input is cleared before saving.
        config.getConfigurationItem(ITransformer.class).getCurrentPrimary(InputHelper.convertInput(Input.Overall)).setValue(null);
        configService.saveConfiguration(config);
        assertFalse("current secondary written to the current primary register", m_Registers.containsKey(0x000a));
    }

    @Test
    public void s0OutputCodesOfTheEnergies() {
        // function code and pulse weight sign select the energy, and back
        assertEquals(Optional.of(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13)), S0OutHelper.findEnergyType(0, 1));
        assertEquals(Optional.of(ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13)), S0OutHelper.findEnergyType(1, 1));
        assertEquals(Optional.of(ValueType.valueOf(Values.ReactiveEnergyCap, Types.SUM13)), S0OutHelper.findEnergyType(1, -1));
        // apparent energy has no sign
        assertEquals(Optional.of(ValueType.valueOf(Values.ApparentEnergy, Types.SUM13)), S0OutHelper.findEnergyType(2, -1));
        // Function 4 has no energy, so the lookup is empty.
        assertEquals(Optional.empty(), S0OutHelper.findEnergyType(4, 1));
        // findIndicator is the reverse lookup. For apparent energy it gives function 2 and no
        // weight sign.
        assertEquals(Integer.valueOf(2), S0OutHelper.findIndicator(ValueType.valueOf(Values.ApparentEnergy, Types.SUM13)).get().getDigOutFunction());
        assertEquals(Optional.empty(), S0OutHelper.findIndicator(ValueType.valueOf(Values.ApparentEnergy, Types.SUM13)).get().getPulseWeightSign());
        // an energy of one phase cannot be counted
        assertFalse(S0OutHelper.findIndicator(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.L1)).isPresent());
        assertTrue(S0OutHelper.getVTypeS0OutSelectables().contains(S0OutHelper.getVTypeEnergyDefault()));
        assertTrue(S0OutHelper.isReactiveEnergy(ValueType.valueOf(Values.ReactiveEnergyCap, Types.SUM13)));
        // A null value type is not taken as active energy.
        assertFalse(S0OutHelper.isActiveEnergy(null));
    }

    @Test
    public void serialPortCodes() {
        // A single shared instance.
        SerialPortLoaderHelper helper = SerialPortLoaderHelper.getInstance();
        // Code 2 maps to 38400, and code 3 has no baud rate.
        assertEquals(Optional.of(ComPortBaudRate.BAUD38400), helper.getBaudrateSetting(2));
        assertEquals(Optional.empty(), helper.getBaudrateSetting(3));
        // 115200 baud has no code on this device.
        assertEquals(Optional.empty(), helper.getBaudrateCode(ComPortBaudRate.BAUD115200));
        // One stop bit with odd parity gives code 3.
        assertEquals(Optional.of(3), helper.getStopBitParityCode(ComPortStopBits.STOPBIT_ONE, ComPortParity.PARITY_ODD));
        // two stop bits go only without parity
        assertEquals(Optional.empty(), helper.getStopBitParityCode(ComPortStopBits.STOPBIT_TWO, ComPortParity.PARITY_EVEN));
        // Code 1 decodes to two stop bits and no parity.
        assertEquals(Optional.of(ComPortStopBits.STOPBIT_TWO), helper.getStopBitSetting(1));
        assertEquals(Optional.of(ComPortParity.PARITY_NONE), helper.getParitySetting(1));
        // Code 4 gives no parity setting.
        assertEquals(Optional.empty(), helper.getParitySetting(4));
    }
}
