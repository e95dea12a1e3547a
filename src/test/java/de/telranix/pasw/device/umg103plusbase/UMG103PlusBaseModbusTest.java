/*
 * Runs the device-information, clock, recording and nominal-value jobs of the base package through
 * the project's Modbus TCP service against an in-test register server. device() assembles an
 * IDevice from dynamic proxies, so only the connection settings and the Modbus service are real.
 * Tests seed a register map through m_Registers, putInt or putFloat, run one job, and check either
 * the object it returns or the registers it wrote. The recording test saves a configuration and
 * then loads it back from the same registers, so it checks both directions at once.
 */
package de.telranix.pasw.device.umg103plusbase;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.modbus.modbusethernet.ModbusEthernetModbusService;
import de.telranix.pasw.device.umg103plusbase.configuration.RecordingConfiguration;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleSelectables;
import de.telranix.pasw.device.umg103plusbase.deviceversioninfo.DeviceTypeCheckCriteria;
import de.telranix.pasw.device.umg103plusbase.deviceversioninfo.DeviceTypeCheckSpecification;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.recordings.RecordingSettingsLoader;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.recordings.RecordingSettingsSaver;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.recordings.RecordingTools;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.nominalvalues.NominalValuesLoader;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.BaseDeviceVersionInfoReader;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.FirmwareReleaseContainerFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.SoftwareVariant;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.WrongDeviceTypeException;
import de.telranix.pasw.device.umg103plusbase.modbus.services.ClockCheckService;
import de.telranix.pasw.device.umg103plusbase.modbus.timesetting.TimeReader;
import de.telranix.pasw.device.umg103plusbase.modbus.timesetting.TimeSetter;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParamFactory;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The jobs of the UMG103plus base through the project's Modbus TCP service against a small register
 * server on localhost: device information, device time, recording configuration, nominal values.
 */
public class UMG103PlusBaseModbusTest {

    private static final ValueType U_L1 = ValueType.valueOf(Values.U_Effective, Types.L1);
    private static final ValueType I_L1 = ValueType.valueOf(Values.I_Effective, Types.L1);

    private ServerSocket m_Server;
    /** register → value; registers never written read as 0 */
    private final Map<Integer, Short> m_Registers = new HashMap<>();

    @Before
    public void startServer() throws IOException {
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "umg103plusbase-server");
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        m_Server.close();
    }

    /**
     * Stores the high word first; for example, 12345678 = 0x00BC614E puts 0x00BC in the register
     * and 0x614E in the next one.
     */
    private void putInt(int register, int value) {
        m_Registers.put(register, (short) (value >>> 16));
        m_Registers.put(register + 1, (short) value);
    }

    private void putFloat(int register, float value) {
        // Stores the raw IEEE 754 bits of the float in the same word order.
        putInt(register, Float.floatToIntBits(value));
    }

    private int getInt(int register) {
        // The low word is masked so its sign does not spread into the high half; callers that need
        // an unsigned value mask the result with 0xFFFFFFFFL.
        return (m_Registers.getOrDefault(register, (short) 0) << 16) | (m_Registers.getOrDefault(register + 1, (short) 0) & 0xFFFF);
    }

    /** Modbus TCP, functions 3 (read) and 16 (write), answered from m_Registers. */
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
                    // Not masked; only the value 3 is tested, and every other function code goes
                    // to the write branch.
                    int fc = req.get();
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    ByteBuffer resp = ByteBuffer.allocate(260);
                    synchronized (m_Registers) {
                        if (fc == 3) {
                            resp.put(unit).put((byte) 3).put((byte) (2 * count));
                            for (int i = 0; i < count; i++) {
                                resp.putShort(m_Registers.getOrDefault(address + i, (short) 0));
                            }
                        } else {
                            // Skips the byte count of a function 16 request.
                            req.get();
                            for (int i = 0; i < count; i++) {
                                // Each register is stored as its own map entry, so getInt and the
                                // assertions can read it back.
                                m_Registers.put(address + i, req.getShort());
                            }
                            resp.put(unit).put((byte) 16).putShort((short) address).putShort((short) count);
                        }
                    }
                    resp.flip();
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
        int port = m_Server.getLocalPort();
        // The handler answers only the connection settings the Modbus service asks for: localhost,
        // the server port, a 2000 timeout, slave 1, no retries and plain TCP. Every other method
        // returns null.
        IConnectionTypeModbusBaseTCP conType = (IConnectionTypeModbusBaseTCP) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IConnectionTypeModbusBaseTCP.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getHostName": return "127.0.0.1";
                        case "getPortNumber": return port;
                        case "getTimeout": return 2000;
                        case "getSlaveAddress": return (short) 1;
                        case "getMaxRetryCount": return 0;
                        case "isUDP": return false;
                        case "isModTCP": return true;
                        case "getSocketFactoryType": return Optional.empty();
                        case "getConnectionString": return "127.0.0.1:" + port;
                        // Identity hashCode and equals let the proxy serve as a key or be compared
                        // without going to a real implementation.
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == args[0];
                        default: return null;
                    }
                });
        IDeviceInformation info = (IDeviceInformation) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDeviceInformation.class}, (proxy, method, args) -> "Device");
        // The service needs the finished device proxy in its constructor, while the proxy handler
        // must return that service, so the handler reads it from this array, which is filled once
        // the proxy exists.
        IModbusService[] modbus = new IModbusService[1];
        IDevice device = (IDevice) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IDevice.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getConnectionType": return conType;
                case "getDeviceInformation": return info;
                case "getService":
                    if (IModbusService.class.equals(args[0])) {
                        // openService runs on every lookup before the service is returned; any
                        // other service type gives null.
                        modbus[0].openService();
                        return modbus[0];
                    }
                    return null;
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                case "toString": return "device";
                // Throws for any other IDevice method, so the test fails if the code under test
                // needs more of the device than this.
                default: throw new UnsupportedOperationException(method.getName());
            }
        });
        modbus[0] = new ModbusEthernetModbusService(device);
        return device;
    }

    private static final List<IDeviceModule> MODULES = Arrays.asList(DeviceModuleCommon.AUTOMATIC, DeviceModuleCommon.MODULE_NONE);

    /**
     * The reader expects device type code 42 and prefers a check by device type; a code of 43
     * therefore makes it throw WrongDeviceTypeException.
     */
    private BaseDeviceVersionInfoReader reader(IDevice device) {
        return new BaseDeviceVersionInfoReader(device,
                DeviceTypeCheckSpecification.builder().deviceTypeCheckCriteria(DeviceTypeCheckCriteria.DEVICETYPE_PREFERRED)
                        .expectedDeviceTypeCodes(Set.of(42)).build(),
                200, new DeviceModuleSelectables(MODULES));
    }

    @Test
    public void deviceInformationIsReadFromTheDevice() throws Exception {
        putInt(911, 12345678);                       // serial number
        m_Registers.put(20000, (short) 2);           // run state APP
        m_Registers.put(20003, (short) 105);         // boot loader 1.05
        m_Registers.put(20004, (short) 322);         // firmware 3.22
        m_Registers.put(20037, (short) 7);           // hardware release
        m_Registers.put(20047, (short) 42);          // device type code
        m_Registers.put(19997, (short) (1 << 2));    // software variant code 1
        m_Registers.put(193, (short) 0);             // module code 0: no module
        IDevice device = device();

        // The serial number is read from registers 911 and 912 as written by putInt.
        IDeviceFWAndHWInfo info = reader(device).readDeviceVersionInfo();

        assertEquals(12345678, info.getSerialNumber());
        assertEquals(105, info.getBLRelease());
        assertEquals(322, info.getFWRelease());
        assertEquals(7, info.getHWRelease());
        assertFalse(info.coreOnly());
        assertEquals(Optional.of(SoftwareVariant.EON), info.getSoftwareVariant());
        assertEquals(Optional.of(DeviceModuleCommon.MODULE_NONE), info.getDeviceModule());
        assertEquals(Optional.empty(), info.getExtensionInfo());
        // The firmware register value 322 becomes the release 3.22.
        assertEquals(Optional.of(3.22f), FirmwareReleaseContainerFactory.create(info).getFirmwareRelease());

        m_Registers.put(20047, (short) 43);
        try {
            // A new reader reads register 20047 again and sees 43.
            reader(device).readDeviceVersionInfo();
            fail("another device type must be refused");
        } catch (WrongDeviceTypeException expected) {
            assertTrue(expected.getMessage().contains("43"));
        }
    }

    @Test
    public void deviceTimeIsSetAndRead() throws Exception {
        IDevice device = device();
        IModbusService modbus = device.getService(IModbusService.class);
        long before = System.currentTimeMillis() / 1000;

        // 3_600_000 ms is an offset of 3600 s, so registers 100 and 101 get the PC time plus 3600
        // seconds.
        new TimeSetter().setTime(modbus, 3_600_000L);

        // Masked to read the 32-bit seconds as unsigned.
        long written = getInt(100) & 0xFFFFFFFFL;
        assertTrue("PC time plus one hour", written >= before + 3600 && written <= System.currentTimeMillis() / 1000 + 3601);
        // The clock check reads back the same two registers the setter wrote.
        assertEquals(written, new ClockCheckService(device).fetchDeviceTimeSeconds());
        // The server clock does not run, so device time minus PC time drops below 3600 by the time
        // elapsed since the write; the lower bound 3598 allows about two seconds.
        long diff = TimeReader.readTimeDiff(modbus);
        assertTrue("about one hour ahead: " + diff, diff >= 3598 && diff <= 3601);
    }

    /**
     * A value map with one address range, 19000 to 19100, and two float values: U L1 at 19000 and
     * I L1 at 19012. The saver writes these addresses as the recorded values.
     */
    private static AbstractNumericValueMap<ValueParams> valueMap() {
        ValueMapsHelper<ValueParams> maps = new ValueMapsHelper<>(new ValueParamFactory());
        maps.addAddressRange(new AddressRange(19000, 19100));
        maps.putValue(Values.U_Effective, Types.L1, ValueSubType.MEASVALUE, 19000, ValueFormat.Float);
        maps.putValue(Values.I_Effective, Types.L1, ValueSubType.MEASVALUE, 19012, ValueFormat.Float);
        return new AbstractNumericValueMap<>(maps);
    }

    @Test
    public void recordingsAreSavedToAndLoadedFromTheDevice() throws Exception {
        IDevice device = device();
        IModbusService modbus = device.getService(IModbusService.class);
        AbstractNumericValueMap<ValueParams> valueMap = valueMap();
        RecordingConfiguration config = new RecordingConfiguration(valueMap);
        IRecording first = config.getRecording2(0);
        first.getEnabled().setValue(true);
        first.getTimebase().setValue(900);
        first.getRecordedValues().setValue(EnumSet.of(RecordedValues.Avg, RecordedValues.Max));
        first.getValueTypes().setValue(new UniqueOrderedCollection<>(Arrays.asList(U_L1, I_L1)));
        // All recordings after the first are disabled, so the saver writes their registers as
        // well.
        for (int recNr = 1; recNr < config.getAvailableRecordingCount(); recNr++) {
            config.getRecording2(recNr).getEnabled().setValue(false);
        }

        // The 300-byte buffer is working space for the Modbus transfer.
        new RecordingSettingsSaver(RecordingTools.createParamSupplier(), valueMap, Optional.empty())
                .saveDeviceConfig(config, modbus, ByteBuffer.allocate(300));

        // Map.get gives null for a register never written, so unboxing on these lines also checks
        // that the saver wrote each register.
        assertEquals("flags Avg|Max", 0x000A, (int) m_Registers.get(16000));
        assertEquals(900, (int) m_Registers.get(16001));
        // Two value types were selected, and their addresses follow two registers apart, at 16004
        // and 16006.
        assertEquals(2, (int) m_Registers.get(16002));
        assertEquals(19000, m_Registers.get(16004) & 0xFFFF);
        assertEquals(19012, m_Registers.get(16006) & 0xFFFF);
        // Offset 2 of the block at 16061 matches the value count at 16002 in the first block, and
        // must read 0.
        assertEquals("second recording cleared", 0, (int) m_Registers.get(16061 + 2));

        // A fresh configuration is filled only from the registers the saver wrote, so the checks
        // below test the round trip.
        RecordingConfiguration loaded = new RecordingConfiguration(valueMap);
        new RecordingSettingsLoader(RecordingTools.createParamSupplier(), valueMap, Optional.empty())
                .loadDeviceConfig(loaded, modbus, ByteBuffer.allocate(300));

        IRecording loadedFirst = loaded.getRecording2(0);
        assertEquals(Boolean.TRUE, loadedFirst.getEnabled().getValue());
        assertEquals(Integer.valueOf(900), loadedFirst.getTimebase().getValue());
        assertEquals(EnumSet.of(RecordedValues.Avg, RecordedValues.Max), loadedFirst.getRecordedValues().getValue());
        // The value types must come back in the order they were saved.
        assertEquals(Arrays.asList(U_L1, I_L1), Arrays.asList(loadedFirst.getValueTypes().getValue().toArray()));
        assertEquals(Boolean.FALSE, loaded.getRecording2(1).getEnabled().getValue());
    }

    @Test
    public void nominalValuesAreRead() throws Exception {
        // Each float takes two registers, at 0x02D0 and 0x02D2.
        putFloat(0x02D0, 230f);
        putFloat(0x02D2, 5f);
        IModbusService modbus = device().getService(IModbusService.class);

        NominalValuesLoader.INominalVoltageAndCurrent nominal = NominalValuesLoader.loadVoltageAndCurrent(modbus, ByteBuffer.allocate(20));

        assertEquals(230.0, nominal.getNominalVolt(), 0.0);
        assertEquals(5.0, nominal.getNominalCurr(), 0.0);
        // Reading only the current gives the same 5 as the combined load.
        assertEquals(5.0, NominalValuesLoader.loadNominalCurrent(modbus, ByteBuffer.allocate(20)), 0.0);
    }

    @Test
    public void unknownRunStateIsReadAsNotCoreOnly() throws Exception {
        // The run state register stays 0, a state the reader does not recognize.
        m_Registers.put(20004, (short) 322);         // firmware 3.22, run state register 20000 left 0
        m_Registers.put(20047, (short) 42);          // device type code
        IDevice device = device();

        IDeviceFWAndHWInfo info = reader(device).readDeviceVersionInfo();

        assertFalse(info.coreOnly());
        // Register 19997 is 0 here, while 4 gave SoftwareVariant.EON in the first test, so no
        // variant is reported.
        assertEquals(Optional.empty(), info.getSoftwareVariant());
        // The short read reports no module, even though register 193 holds 0 as in the first test,
        // where the full read with run state 2 gave MODULE_NONE.
        assertEquals(Optional.empty(), reader(device).readDeviceInfoShort().getModule());
    }
}
