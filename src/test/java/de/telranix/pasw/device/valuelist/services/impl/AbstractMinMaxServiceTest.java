/*
 * Tests AbstractMinMaxService with a reader that reads a value range, a time range and a mixed
 * range of values and time stamps. The reader talks to a register server on localhost through the
 * project's Modbus TCP service. The server answers from m_Registers, where register n occupies
 * bytes 2n and 2n + 1, and it logs each request in m_Requests. device wires proxies for the
 * connection, the device information and the device around a ModbusEthernetModbusService. The
 * tests then check the decoded values, their times and the exact requests sent. The value decoder
 * and the lookups of the min/max map are tested directly.
 */
package de.telranix.pasw.device.valuelist.services.impl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.modbus.modbusethernet.ModbusEthernetModbusService;
import de.telranix.pasw.device.valuelist.minmax.declarations.ContentType;
import de.telranix.pasw.device.valuelist.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.device.valuelist.minmax.valuemap.AbstractMinMaxMap;
import de.telranix.pasw.device.valuelist.minmax.valuemap.BaseMinMaxParams;
import de.telranix.pasw.device.valuelist.minmax.valuemap.MinMaxParamFactory;
import de.telranix.pasw.device.valuelist.minmax.valuemap.MinMaxValueMapsHelper;
import de.telranix.pasw.device.valuelist.modbus.base.ModbusRegister;
import de.telranix.pasw.device.valuelist.services.api.IMinMaxReader;
import de.telranix.pasw.device.valuelist.services.impl.minmax.ValueDecoder;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.MinMaxValueSpec;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IFloatValueParams;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParamFactory;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Min/max readout of the value lists: the service reads value ranges, time ranges and a range of
 * mixed values and time stamps through the project's Modbus TCP service from a small register
 * server on localhost; the rules of the min/max parameter maps.
 */
public class AbstractMinMaxServiceTest {

    private static final ValueType U_L1 = ValueType.valueOf(Values.U_Effective, Types.L1);
    private static final ValueType I_L1 = ValueType.valueOf(Values.I_Effective, Types.L1);
    private static final ValueType P_L1 = ValueType.valueOf(Values.PowerActive, Types.L1);

    private ServerSocket m_Server;
    /**
     * 800 bytes hold registers 0 to 399, big-endian.
     */
    private final ByteBuffer m_Registers = ByteBuffer.allocate(800);
    /**
     * Filled by the server thread and read by the test, so both sides lock it.
     */
    private final List<String> m_Requests = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Byte 200 is register 100. A float or int spans two registers.
        m_Registers.putFloat(200, 231.5f);          // register 100: U L1 max
        m_Registers.putShort(204, (short) 0x7777);  // register 102: not in the map, skipped
        m_Registers.putFloat(206, 5.25f);           // register 103: I L1 max
        // Time stamps are seconds. The service reports them multiplied by 1_000_000_000, so 1000
        // becomes 1_000_000_000_000.
        m_Registers.putInt(400, 1_000);             // register 200: time of I L1 max (s)
        m_Registers.putFloat(600, -12.5f);          // register 300: P L1 min
        m_Registers.putInt(604, 2_000);             // register 302: time of P L1 min (s)
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "valuelist-minmax-server");
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        m_Server.close();
    }

    /** Modbus TCP, function 3 only, answered from m_Registers. */
    private void serve() {
        // One client at a time; a closed connection ends the inner loop through an IOException.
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
                    // The function code is read and dropped; every request gets a function 3
                    // answer.
                    req.get();
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    synchronized (m_Requests) {
                        m_Requests.add(address + "x" + count);
                    }
                    // 9 bytes for the MBAP header, unit, function and byte count. The length field
                    // counts unit, function and byte count, hence 3 + 2 * count.
                    ByteBuffer frame = ByteBuffer.allocate(9 + 2 * count);
                    frame.putShort(transaction).putShort((short) 0).putShort((short) (3 + 2 * count));
                    frame.put(unit).put((byte) 3).put((byte) (2 * count));
                    // Copies the requested registers straight from their bytes. 100x5 copies bytes
                    // 200 to 209.
                    frame.put(m_Registers.array(), 2 * address, 2 * count);
                    out.write(frame.array());
                    out.flush();
                }
            } catch (IOException ex) {
                // connection closed by the client or the test
            }
        }
    }

    private IDevice device(int port) {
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
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == args[0];
                        default: return null;
                    }
                });
        IDeviceInformation info = (IDeviceInformation) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDeviceInformation.class}, (proxy, method, args) -> "Device");
        // The service needs the device in its constructor, so the proxy reads it from this
        // one-element array, which is filled after the proxy exists.
        IModbusService[] modbus = new IModbusService[1];
        IDevice device = (IDevice) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IDevice.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getConnectionType": return conType;
                case "getDeviceInformation": return info;
                case "getService": return IModbusService.class.equals(args[0]) ? modbus[0] : null;
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                case "toString": return "device";
                // Any other method call fails with its name, showing which call the code under
                // test made.
                default: throw new UnsupportedOperationException(method.getName());
            }
        });
        modbus[0] = new ModbusEthernetModbusService(device);
        return device;
    }

    /** The mixed range of values and time stamps, as the drag indicator maps of the families build it. */
    private static AbstractMinMaxMap<IMinMaxValueParams> mixedMap() {
        // Two ranges hold the registers 300 to 303 and 320 to 321.
        MinMaxValueMapsHelper<IMinMaxValueParams> maps = new MinMaxValueMapsHelper<>(new MinMaxParamFactory());
        maps.addAddressRange(new AddressRange(300, 303));
        maps.addAddressRange(new AddressRange(320, 321));
        maps.putValue(Values.PowerActive, Types.L1, MinMaxEnum.Min, ContentType.VALUE, 300);
        // With no format given, the time stamp at 302 gets UInt32 and the value at 300 gets Float,
        // as minMaxMapsFileParamsByAddressRangeAndContent shows.
        maps.putValue(Values.PowerActive, Types.L1, MinMaxEnum.Min, ContentType.TIMESTAMP, 302);
        // Address 500 lies outside both ranges, yet the value type is still stored.
        maps.putValue(Values.PowerActive, Types.L2, MinMaxEnum.Min, ContentType.VALUE, 500);
        // Without a content type, the lookup of 320 yields no params.
        maps.putValue(Values.PowerActive, Types.L3, MinMaxEnum.Min, null, 320);
        // An empty anonymous subclass, because the map class is abstract.
        return new AbstractMinMaxMap<IMinMaxValueParams>(maps) { };
    }

    /** A reader as the families write one: value map, time range, mixed range. */
    private static class Reader extends AbstractMinMaxReader {
        private final AbstractNumericValueMap<ValueParams> m_Values;
        private final AbstractMinMaxMap<IMinMaxValueParams> m_Mixed = mixedMap();

        Reader() {
            // Time stamp seconds keyed by address. The float at 100 leaves the cursor at 102, and
            // U L1 max gets 500 s, that is 500_000_000_000.
            super(Map.of(102, 500));
            // the reader decodes every value register as a float, whatever format the map names
            ValueMapsHelper<ValueParams> maps = new ValueMapsHelper<>(new ValueParamFactory());
            // Ranges are inclusive, so 100 to 104 is one read of 5 registers. Register 102 has no
            // entry and is skipped.
            maps.addAddressRange(new AddressRange(100, 104));
            maps.putValue(Values.U_Effective, Types.L1, ValueSubType.MAXVALUE, 100, ValueFormat.Float);
            maps.putValue(Values.I_Effective, Types.L1, ValueSubType.MAXVALUE, 103, ValueFormat.Float);
            m_Values = new AbstractNumericValueMap<>(maps);
        }

        @Override
        public void readMinMax(IModbusService modbusService) throws IOException {
            // One buffer of 50 registers is refilled for each range.
            ByteBuffer buffer = ByteBuffer.allocate(100);
            for (AddressRange range : m_Values.getAddressRangeContents()) {
                readAddressRangeValues(modbusService, buffer, range);
            }
            // Registers 200 and 201 hold one UInt32 time.
            readAddressRangeTime(new AddressRange(200, 201), modbusService, buffer);
            // Only the first mixed range, 300 to 303, is read; the expected requests contain no
            // read at 320.
            AddressRange mixed = m_Mixed.getAddressRangeContents().iterator().next();
            // The returned register is a cursor at the range start, and each decoder moves it past
            // the registers it consumes.
            ModbusRegister address = readAddressRange(buffer, mixed, modbusService);
            // The float at 300 and the time stamp at 302 use two registers each, so after two
            // decodes the four-register buffer is empty.
            while (buffer.remaining() >= 2) {
                IMinMaxValueParams params = m_Mixed.findValueParams(address.getModbusAddr());
                // The content type picks the decoder: values for VALUE, time stamps for TIMESTAMP.
                getValueDecoder(params.getContentType()).decodeValue(params, buffer, address);
            }
        }

        @Override
        protected IFloatValueParams decodeValueRegister(int address) {
            return m_Values.findValueParams(address);
        }

        @Override
        protected MinMaxValueSpec decodeTimeStampRegister(int address) {
            // Only register 200 carries a time, that of I L1 max.
            return address == 200 ? new MinMaxValueSpec(I_L1, MinMaxEnum.Max) : null;
        }
    }

    @Test
    public void loadReadsValuesAndTimesFromTheDevice() throws Exception {
        AbstractMinMaxService service = new AbstractMinMaxService(device(m_Server.getLocalPort())) {
            @Override
            protected IMinMaxReader getMinMaxReader() {
                return new Reader();
            }
        };
        // load reads through the device's Modbus service with the reader from getMinMaxReader.
        service.load();

        MinMaxValue uMax = service.getValue(U_L1, MinMaxEnum.Max);
        assertEquals(231.5f, uMax.getValue(), 0f);
        assertEquals(Long.valueOf(500_000_000_000L), uMax.getTime());
        MinMaxValue iMax = service.getValue(I_L1, MinMaxEnum.Max);
        assertEquals(5.25f, iMax.getValue(), 0f);
        assertEquals(Long.valueOf(1_000_000_000_000L), iMax.getTime());
        MinMaxValue pMin = service.getValue(P_L1, MinMaxEnum.Min);
        assertEquals(-12.5f, pMin.getValue(), 0f);
        // The 2000 s from register 302 becomes 2_000_000_000_000.
        assertEquals(Long.valueOf(2_000_000_000_000L), pMin.getTime());
        // The value types and min/max kinds are gathered from all three reads.
        assertEquals(Set.of(U_L1, I_L1, P_L1), service.getValueTypes());
        assertEquals(Set.of(MinMaxEnum.Max, MinMaxEnum.Min), service.getSupportedMinMaxTypes());
        synchronized (m_Requests) {
            // Exactly one request per range, in the order the reader reads them.
            assertEquals(List.of("100x5", "200x2", "300x4"), m_Requests);
        }
    }

    @Test
    public void int64ValueTakesFourRegisters() {
        Map<IMinMaxType, Map<ValueType, MinMaxValue>> values = new HashMap<>();
        ModbusRegister address = new ModbusRegister(400);
        // An Int64 of 42 at register 400. The time map gives 7 s for 404, the register after the
        // value.
        new ValueDecoder(values, new HashSet<>(), Map.of(404, 7)).decodeValue(
                new BaseMinMaxParams(400, P_L1, MinMaxEnum.Max, ContentType.VALUE, ValueFormat.Int64), ByteBuffer.allocate(8).putLong(0, 42L), address);
        // Int64 moves the cursor by four registers, from 400 to 404.
        assertEquals(404, address.getModbusAddr());
        assertEquals(42f, values.get(MinMaxEnum.Max).get(P_L1).getValue(), 0f);
        // 7 s becomes 7_000_000_000.
        assertEquals(Long.valueOf(7_000_000_000L), values.get(MinMaxEnum.Max).get(P_L1).getTime());
    }

    @Test
    public void minMaxMapsFileParamsByAddressRangeAndContent() {
        AbstractMinMaxMap<IMinMaxValueParams> map = mixedMap();

        IMinMaxValueParams time = map.findValueParams(302);
        assertEquals(ContentType.TIMESTAMP, time.getContentType());
        assertEquals(ValueFormat.UInt32, time.getValueFormat());
        assertEquals(ValueFormat.Float, map.findValueParams(300).getValueFormat());
        // The reverse lookup finds the time stamp register of P L1 min.
        assertEquals(Integer.valueOf(302), map.findModbusAddress(P_L1, MinMaxEnum.Min, ContentType.TIMESTAMP));
        // Nothing was stored for P L1 max.
        assertNull(map.findModbusAddress(P_L1, MinMaxEnum.Max, ContentType.TIMESTAMP));
        assertNull("no params without a content type", map.findValueParams(320));

        AddressRange first = map.getAddressRangeContents().iterator().next();
        // The first range holds only P L1. P L2 is at 500, outside it, and P L3 belongs to the
        // second range.
        assertEquals(Set.of(P_L1), first.getValueTypes());
        assertTrue("stored, though outside every range", map.containsValueType(ValueType.valueOf(Values.PowerActive, Types.L2)));
        // 310 lies in the gap between the two ranges and still counts, while 322 past the last end
        // does not.
        assertTrue(map.isInAddressRange(310));
        assertFalse(map.isInAddressRange(322));
    }
}
