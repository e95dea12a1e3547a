/*
 * Checks BaseOnlineDataService and NumericOnlineValueMap. A daemon thread serves Modbus TCP reads
 * from m_Registers on a free local port and records each read as start x count. The device is a
 * proxy whose connection type points at that port and whose getService hands out a
 * ModbusEthernetModbusService and an S0 mapping, so updateValues goes through the project's Modbus
 * client over a real socket. The other two tests call decodeAddressValues directly on a prepared
 * buffer.
 */
package de.telranix.pasw.device.modbusonline.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.device.impl.modbus.modbusethernet.ModbusEthernetModbusService;
import de.telranix.pasw.device.modbusonline.online.numericvalues.NumericOnlineValueMap;
import de.telranix.pasw.device.valuelist.s0declarations.IS0InValuesMapperService;
import de.telranix.pasw.device.valuelist.valuemapsbitvalues.BaseBitValueMap;
import de.telranix.pasw.device.valuelist.valuemapsbitvalues.BitValueMapHelper;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParamFactory;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Online values of the Modbus device families: the online data service reads the register ranges
 * of the requested values through the project's Modbus TCP service from a small register server on
 * localhost (numeric values, bit coded values, S0-mapped values); the decoding of the value formats.
 */
public class BaseOnlineDataServiceTest {

    private static final ValueType U_L1 = ValueType.valueOf(Values.U_Effective, Types.L1);
    private static final ValueType I_L1 = ValueType.valueOf(Values.I_Effective, Types.L1);
    private static final ValueType P_L1 = ValueType.valueOf(Values.PowerActive, Types.L1);
    private static final ValueType U_VIOL_L1 = ValueType.valueOf(Values.U_Violation, Types.L1);
    private static final ValueType I_VIOL_L1 = ValueType.valueOf(Values.I_Violation, Types.L1);
    private static final ValueType WATER = ValueType.valueOf(Values.WaterConsumption_m3, Types.L1);

    private ServerSocket m_Server;
    /**
     * 400 registers, big-endian as Modbus sends them; register n starts at byte 2n.
     */
    private final ByteBuffer m_Registers = ByteBuffer.allocate(800);
    /**
     * Reads seen by the server, as address x count. The server thread writes them and the test
     * reads them, so both sides lock the list.
     */
    private final List<String> m_Requests = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        m_Registers.putFloat(200, 230.5f);          // register 100: U L1
        m_Registers.putShort(204, (short) 0x7777);  // register 102: not in the map, skipped
        m_Registers.putShort(206, (short) 52);      // register 103: I L1, UInt16 * 0.1
        m_Registers.putFloat(400, 1000f);           // register 200: P L1, not requested
        m_Registers.putInt(600, 0x00010000);        // register 300: violation bits, U L1 set
        // Port 0 lets the system choose a free port, which the test passes to device.
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "modbusonline-server");
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        // Closing makes the pending accept throw, and serve leaves its loop because isClosed is
        // true.
        m_Server.close();
    }

    /** Modbus TCP, function 3 only, answered from m_Registers. */
    private void serve() {
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // MBAP header: transaction id to echo back, protocol id ignored, then the
                    // length of the rest.
                    short transaction = in.readShort();
                    in.readShort();
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    // The function code is skipped; every request is answered as function 3.
                    req.get();
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    synchronized (m_Requests) {
                        m_Requests.add(address + "x" + count);
                    }
                    // The 9 fixed bytes are the 7-byte MBAP header plus function code and byte
                    // count. The length field counts unit, function, byte count and 2 bytes per
                    // register.
                    ByteBuffer frame = ByteBuffer.allocate(9 + 2 * count);
                    frame.putShort(transaction).putShort((short) 0).putShort((short) (3 + 2 * count));
                    frame.put(unit).put((byte) 3).put((byte) (2 * count));
                    // Register values are copied straight from m_Registers; for example, a read of
                    // 100x5 returns bytes 200 to 209.
                    frame.put(m_Registers.array(), 2 * address, 2 * count);
                    out.write(frame.array());
                    out.flush();
                }
            } catch (IOException ex) {
                // connection closed by the client or the test
            }
        }
    }

    /** The water meter value of an S0 input is the current I L1 times 2. */
    private static IS0InValuesMapperService s0Mapping() {
        return (IS0InValuesMapperService) Proxy.newProxyInstance(BaseOnlineDataServiceTest.class.getClassLoader(),
                new Class<?>[]{IS0InValuesMapperService.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        // Only WATER is mapped; its source is I L1 with factor 2.
                        case "isMappedValue": return WATER.equals(args[0]);
                        case "findMappingSource": return WATER.equals(args[0])
                                ? Optional.of(new MappedValueParams(I_L1, WATER, 2f)) : Optional.empty();
                        case "isValid": case "openService": return true;
                        default: return null;
                    }
                });
    }

    private IDevice device(int port) {
        // Connection to the local server over plain Modbus TCP, unit 1, with a 2000 ms timeout and
        // no retries. Every other method answers null.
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
        // Every method of the device information answers the string Device.
        IDeviceInformation info = (IDeviceInformation) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDeviceInformation.class}, (proxy, method, args) -> "Device");
        // The service needs the device in its constructor and the device must return the service.
        // The handler therefore reads the service from this array, which is filled once the device
        // exists.
        IModbusService[] modbus = new IModbusService[1];
        IS0InValuesMapperService mapping = s0Mapping();
        IDevice device = (IDevice) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IDevice.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getConnectionType": return conType;
                case "getDeviceInformation": return info;
                case "getService":
                    if (IModbusService.class.equals(args[0])) {
                        // The service is opened on each lookup before it is handed out.
                        modbus[0].openService();
                        return modbus[0];
                    }
                    // Every other service is absent.
                    return IS0InValuesMapperService.class.equals(args[0]) ? mapping : null;
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                case "toString": return "device";
                // Calls nobody set up for fail at once with the method name.
                default: throw new UnsupportedOperationException(method.getName());
            }
        });
        modbus[0] = new ModbusEthernetModbusService(device);
        return device;
    }

    /**
     * Two register ranges, 100 to 104 and 200 to 201, which the expected reads show are fetched as
     * whole blocks (100x5). Register 102 lies inside the first range but holds no value.
     */
    private static AbstractNumericValueMap<ValueParams> numericMap() {
        ValueMapsHelper<ValueParams> maps = new ValueMapsHelper<>(new ValueParamFactory());
        maps.addAddressRange(new AddressRange(100, 104));
        maps.addAddressRange(new AddressRange(200, 201));
        maps.putValue(Values.U_Effective, Types.L1, ValueSubType.MEASVALUE, 100, ValueFormat.Float);
        // I L1 is an unsigned 16-bit register scaled by 0.1, so the stored 52 reads as 5.2.
        maps.putValue(Values.I_Effective, Types.L1, ValueSubType.MEASVALUE, 103, 0.1f, ValueFormat.UInt16);
        maps.putValue(Values.PowerActive, Types.L1, ValueSubType.MEASVALUE, 200, ValueFormat.Float);
        return new AbstractNumericValueMap<>(maps);
    }

    @Test
    public void requestedValuesAreReadFromTheDevice() throws Exception {
        BitValueMapHelper bits = new BitValueMapHelper();
        // Registers 300 and 301 read as one 32-bit word: 0x00010000 flags U L1 and 0x01000000
        // flags I L1.
        bits.addAddressRange(new AddressRange(300, 301));
        bits.putValue(Values.U_Violation, Types.L1, 300, 0x00010000);
        bits.putValue(Values.I_Violation, Types.L1, 300, 0x01000000);
        BaseOnlineDataService service = new BaseOnlineDataService(device(m_Server.getLocalPort()), numericMap(),
                new BaseBitValueMap(bits, 300));
        service.addValueType(U_L1);
        service.addValueType(U_VIOL_L1);
        service.addValueType(I_VIOL_L1);
        // WATER is not in the numeric map. It is derived from I L1 through the S0 mapping, so
        // register 103 must still be read.
        service.addValueType(WATER);

        // A single update reads only the ranges the requested values need.
        service.updateValues();

        assertEquals(230.5f, service.getValue(U_L1), 0f);
        // The word at 300 is 0x00010000, so the U L1 bit is set and the I L1 bit is clear, giving
        // 1 and 0.
        assertEquals(1f, service.getValue(U_VIOL_L1), 0f);
        assertEquals(0f, service.getValue(I_VIOL_L1), 0f);
        // 5.2 from register 103 times the factor 2 gives 10.4.
        assertEquals("S0 value from its source I L1 (5.2)", 10.4f, service.getValue(WATER), 0.001f);
        // I L1 is read only as the source of WATER and P L1 lies in the unread range. Neither was
        // requested, so both answer NaN.
        assertTrue(Float.isNaN(service.getValue(I_L1)));
        assertTrue(Float.isNaN(service.getValue(P_L1)));
        synchronized (m_Requests) {
            assertEquals("the range of P L1 is not read", List.of("100x5", "300x2"), m_Requests);
        }
    }

    @Test
    public void valueFormatsConsumeTheirRegisters() {
        // Registers 10 to 20: Int16 at 10, UInt16 at 11, Int32 at 12 and 13, UInt32 at 14 and 15
        // with factor 0.5, nothing at 16, and a Double at 17 to 20.
        ValueMapsHelper<ValueParams> maps = new ValueMapsHelper<>(new ValueParamFactory());
        maps.putValue(Values.U_Effective, Types.L1, ValueSubType.MEASVALUE, 10, ValueFormat.Int16);
        maps.putValue(Values.U_Effective, Types.L2, ValueSubType.MEASVALUE, 11, ValueFormat.UInt16);
        maps.putValue(Values.U_Effective, Types.L3, ValueSubType.MEASVALUE, 12, ValueFormat.Int32);
        maps.putValue(Values.I_Effective, Types.L1, ValueSubType.MEASVALUE, 14, 0.5f, ValueFormat.UInt32);
        maps.putValue(Values.I_Effective, Types.L2, ValueSubType.MEASVALUE, 17, ValueFormat.Double);
        NumericOnlineValueMap map = new NumericOnlineValueMap(new AbstractNumericValueMap<>(maps));
        List<ValueType> types = List.of(ValueType.valueOf(Values.U_Effective, Types.L1), ValueType.valueOf(Values.U_Effective, Types.L2),
                ValueType.valueOf(Values.U_Effective, Types.L3), I_L1, ValueType.valueOf(Values.I_Effective, Types.L2));
        List<de.telranix.pasw.device.modbusonline.online.values.BaseOnlineValue> values = new ArrayList<>();
        types.forEach(t -> values.add(map.addValueType(t)));

        // 22 bytes for the 11 registers in the same order; 0x7777 fills the unmapped register 16.
        ByteBuffer buffer = ByteBuffer.allocate(22).putShort((short) -1).putShort((short) -1).putInt(-2).putInt(-1)
                .putShort((short) 0x7777).putDouble(1.25);
        buffer.flip();
        int address = 10;
        // Each call decodes the value at address and consumes its registers, and the address
        // advances by the bytes consumed divided by 2. The loop ends only if every call moves the
        // buffer, including at the unmapped register 16.
        while (buffer.hasRemaining()) {
            int position = buffer.position();
            map.decodeAddressValues(buffer, address);
            address += (buffer.position() - position) / 2;
        }
        // 10 plus 22 bytes / 2 gives 21.
        assertEquals(21, address);
        assertEquals(-1f, values.get(0).getValue(), 0f);
        // The same bits 0xFFFF read as -1 when signed and 65535 when unsigned.
        assertEquals(65535f, values.get(1).getValue(), 0f);
        assertEquals(-2f, values.get(2).getValue(), 0f);
        // 0xFFFFFFFF unsigned is 4294967295. Times 0.5 in float precision it is only approximate,
        // hence the delta of 1.
        assertEquals(4294967295f * 0.5f, values.get(3).getValue(), 1f);
        assertEquals(1.25f, values.get(4).getValue(), 0f);
    }

    @Test
    public void removingTheReplacedTypeKeepsTheLaterTypeOfItsAddress() {
        ValueType uL2 = ValueType.valueOf(Values.U_Effective, Types.L2);
        ValueMapsHelper<ValueParams> maps = new ValueMapsHelper<>(new ValueParamFactory());
        maps.putValue(Values.U_Effective, Types.L1, ValueSubType.MEASVALUE, 10, ValueFormat.Int16);
        // Two types share register 10; U L1 is added first.
        maps.putValue(Values.U_Effective, Types.L2, ValueSubType.MEASVALUE, 10, ValueFormat.Int16);
        NumericOnlineValueMap map = new NumericOnlineValueMap(new AbstractNumericValueMap<>(maps));
        map.addValueType(U_L1);
        de.telranix.pasw.device.modbusonline.online.values.BaseOnlineValue later = map.addValueType(uL2);
        // Removing the type added first must leave the later one decoded at address 10.
        map.removeValueType(U_L1);

        ByteBuffer buffer = ByteBuffer.allocate(2).putShort((short) 7);
        buffer.flip();
        map.decodeAddressValues(buffer, 10);
        // The register value 7 reaches the later type.
        assertEquals(7f, later.getValue(), 0f);
    }
}
