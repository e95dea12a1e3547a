/*
 * Tests the min/max readout against a Modbus TCP server running on a thread on localhost, which
 * answers every request as a function 3 read from a byte-array register image. startServer fills
 * the registers and starts the server before each test, and stopServer closes the server socket
 * afterwards. device() wires JDK proxies into an IDevice whose only real service is a
 * ModbusEthernetModbusService. An AbstractMinMaxService reads through that device with the Reader
 * subclass, which maps registers to value types. The other tests drive the value and timestamp
 * decoders directly and check that the ranges of the max-value map follow one another without
 * gaps.
 */
package de.telranix.pasw.device.umg96rmbase.services.impl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.modbus.modbusethernet.ModbusEthernetModbusService;
import de.telranix.pasw.device.umg96rmbase.minmax.declarations.ContentType;
import de.telranix.pasw.device.umg96rmbase.minmax.valuemap.BaseMinMaxParams;
import de.telranix.pasw.device.umg96rmbase.modbus.base.ModbusRegister;
import de.telranix.pasw.device.umg96rmbase.services.api.IMinMaxReader;
import de.telranix.pasw.device.umg96rmbase.services.impl.minmax.TimeStampDecoder;
import de.telranix.pasw.device.umg96rmbase.services.impl.minmax.ValueDecoder;
import de.telranix.pasw.device.umg96rmbase.valuemaps.impl.ValueMapBuilderMaxValues;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.MinMaxValueSpec;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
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
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Min/max readout of the UMG96RM base: the service reads the value and timestamp ranges of its
 * reader through the project's Modbus TCP service from a small register server on localhost; the
 * decoders that walk the read registers and the register map of the maximum values.
 */
public class MinMaxServiceTest {

    /**
     * U_L1 and I_L1 are the two value types the Reader maps; only U_L1 also has a timestamp
     * register.
     */
    private static final ValueType U_L1 = ValueType.valueOf(Values.U_Effective, Types.L1);
    private static final ValueType I_L1 = ValueType.valueOf(Values.I_Effective, Types.L1);

    private ServerSocket m_Server;
    /**
     * Register n occupies bytes 2n and 2n+1, big-endian as ByteBuffer writes by default, so 600
     * bytes cover registers 0 to 299.
     */
    private final ByteBuffer m_Registers = ByteBuffer.allocate(600);
    /**
     * Each request is logged as "address x count", for example "100x5". The server thread writes
     * the list and the test thread reads it, so both sides lock on it.
     */
    private final List<String> m_Requests = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Each absolute put lands at byte 2 × register. A float spans two registers, so U L1 fills
        // 100 and 101, and the decoder must step past 102 for I L1 to start at 103.
        m_Registers.putFloat(200, 231.5f);          // register 100: U L1 max
        m_Registers.putShort(204, (short) 0x7777);  // register 102: not in the map, skipped
        m_Registers.putFloat(206, 5.25f);           // register 103: I L1 max
        // Seconds as a 32-bit value over registers 200 and 201; the service is expected to report
        // it multiplied by 1_000_000_000.
        m_Registers.putInt(400, 1_700_000_000);     // register 200: time of U L1 max (s)
        // Port 0 lets the system pick a free port, which device(...) is later given through
        // getLocalPort.
        m_Server = new ServerSocket(0);
        Thread thread = new Thread(this::serve, "umg96rm-minmax-server");
        // Daemon, so a thread still blocked in accept or read cannot keep the JVM alive after the
        // tests.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        // Closing the socket makes a blocked accept throw. The catch swallows that, and the loop
        // condition then sees isClosed and ends the thread.
        m_Server.close();
    }

    /** Modbus TCP, function 3 only, answered from m_Registers. */
    private void serve() {
        // Connections are served one at a time; each is read until a read fails, then the loop
        // accepts the next one.
        while (!m_Server.isClosed()) {
            try (Socket socket = m_Server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // MBAP header: the transaction id is echoed back, the protocol id is dropped,
                    // and the length gives the byte count of unit id plus PDU that follows.
                    short transaction = in.readShort();
                    in.readShort();
                    // readFully blocks until the whole PDU has arrived. End of stream raises
                    // EOFException, an IOException, which ends this connection.
                    byte[] pdu = new byte[in.readUnsignedShort()];
                    in.readFully(pdu);
                    ByteBuffer req = ByteBuffer.wrap(pdu);
                    byte unit = req.get();
                    // The function code is read and ignored, so every request is answered as a
                    // function 3 read.
                    req.get();
                    // Masking turns the signed short into the unsigned 0..65535 range; the count
                    // is masked the same way.
                    int address = req.getShort() & 0xFFFF;
                    int count = req.getShort() & 0xFFFF;
                    synchronized (m_Requests) {
                        m_Requests.add(address + "x" + count);
                    }
                    // 7 header bytes plus function and byte count make 9, plus 2 per register. For
                    // count 5 the frame is 19 bytes and its length field is 3 + 10 = 13.
                    ByteBuffer frame = ByteBuffer.allocate(9 + 2 * count);
                    frame.putShort(transaction).putShort((short) 0).putShort((short) (3 + 2 * count));
                    frame.put(unit).put((byte) 3).put((byte) (2 * count));
                    // Copies the raw register bytes; for address 100 and count 5 that is bytes 200
                    // to 209.
                    frame.put(m_Registers.array(), 2 * address, 2 * count);
                    out.write(frame.array());
                    out.flush();
                }
            } catch (IOException ex) {
                // connection closed by the client or the test
            }
        }
    }

    /**
     * Builds the device from three dynamic proxies. Only the method names in the switches answer,
     * and any other call throws UnsupportedOperationException naming the method, so a new call
     * made by the service fails visibly.
     */
    private IDevice device(int port) {
        // Connection data: localhost, the given port, timeout 2000, slave 1, no retries, plain TCP
        // with Modbus TCP framing.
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
                        // hashCode and equals go by identity, so the proxy stays consistent if it
                        // is stored in a hash-based collection.
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == args[0];
                        case "toString": return "conType";
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
        IDeviceInformation info = (IDeviceInformation) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDeviceInformation.class}, (proxy, method, args) -> {
                    if ("getUniqueName".equals(method.getName())) {
                        return "UMG96RM";
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        // One-element holder: the device handler is created before the service, whose constructor
        // needs the device, so the handler reads the service from here when called.
        IModbusService[] modbus = new IModbusService[1];
        IDevice device = (IDevice) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IDevice.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getConnectionType": return conType;
                case "getDeviceInformation": return info;
                // Returns the Modbus service only when IModbusService.class is requested, and null
                // for any other service class.
                case "getService": return IModbusService.class.equals(args[0]) ? modbus[0] : null;
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                case "toString": return "UMG96RM";
                default: throw new UnsupportedOperationException(method.getName());
            }
        });
        // Must be assigned before the device is used; until then getService returns null.
        modbus[0] = new ModbusEthernetModbusService(device);
        return device;
    }

    /** Reader as the UMG96RM families build it: a value map of MAXVALUE floats and one time range. */
    private static class Reader extends AbstractMinMaxReader {
        /**
         * Each putValue creates a Params through Params::new with sub type MAXVALUE and float
         * format.
         */
        private final MapsCreatorSubTyped<Params> m_Map = new MapsCreatorSubTyped<>(Params::new, ValueSubType.MAXVALUE, ValueFormat.Float);

        Reader() {
            // One range from 100 to 104, read as a single five-register request, which matches
            // "100x5" in the request log.
            m_Map.addAddressRange(new AddressRange(100, 104));
            m_Map.putValue(Values.U_Effective, Types.L1, 100);
            m_Map.putValue(Values.I_Effective, Types.L1, 103);
        }

        @Override
        public void readMinMax(IModbusService modbusService) throws IOException {
            // One 100-byte scratch buffer is passed to every read below.
            ByteBuffer buffer = ByteBuffer.allocate(100);
            // One read per value range, then the time range 200 to 201 as a two-register read,
            // giving the log "100x5", "200x2".
            for (AddressRange range : m_Map.getAddrRangeCnt()) {
                readAddressRangeValues(modbusService, buffer, range);
            }
            readAddressRangeTime(new AddressRange(200, 201), modbusService, buffer);
        }

        @Override
        protected IFloatValueParams decodeValueRegister(int address) {
            // Linear search by start address. It returns null for an address not in the map, such
            // as 102.
            return m_Map.getValueParams().stream().filter(p -> p.getModbusAddress() == address).findFirst().orElse(null);
        }

        @Override
        protected MinMaxValueSpec decodeTimeStampRegister(int address) {
            // Only register 200 carries a timestamp, and it belongs to U L1 max. I L1 therefore
            // ends up without a time.
            return address == 200 ? new MinMaxValueSpec(U_L1, MinMaxEnum.Max) : null;
        }
    }

    @Test
    public void loadReadsValuesAndTimesFromTheDevice() throws Exception {
        // The anonymous subclass supplies the test Reader; the service is handed the proxy device
        // built on this server's port.
        AbstractMinMaxService service = new AbstractMinMaxService(device(m_Server.getLocalPort())) {
            @Override
            protected IMinMaxReader getMinMaxReader() {
                return new Reader();
            }
        };
        // Nothing is loaded yet, so the look-up yields null.
        assertNull(service.getValue(U_L1, MinMaxEnum.Max));

        service.load();

        MinMaxValue uMax = service.getValue(U_L1, MinMaxEnum.Max);
        assertEquals(231.5f, uMax.getValue(), 0f);
        // 1_700_000_000 × 1_000_000_000 = 1.7e18, which still fits in a long, whose maximum is
        // about 9.22e18.
        assertEquals(Long.valueOf(1_700_000_000L * 1_000_000_000L), uMax.getTime());
        MinMaxValue iMax = service.getValue(I_L1, MinMaxEnum.Max);
        assertEquals(5.25f, iMax.getValue(), 0f);
        assertNull(iMax.getTime());
        // Order follows the order of the putValue calls in the Reader, U_L1 first.
        assertEquals(List.of(U_L1, I_L1), new ArrayList<>(service.getValueTypes()));
        assertEquals(java.util.Set.of(MinMaxEnum.Max), service.getSupportedMinMaxTypes());
        synchronized (m_Requests) {
            // Exactly two requests reach the server, since getMaxRetryCount is 0 and each range is
            // read once.
            assertEquals(List.of("100x5", "200x2"), m_Requests);
        }
    }

    @Test
    public void decodersKeepRegisterAddressAndBufferInStep() {
        // Results are keyed first by Min/Max, then by value type; both decoders write into this
        // same map.
        Map<IMinMaxType, Map<ValueType, MinMaxValue>> values = new HashMap<>();
        ValueDecoder decoder = new ValueDecoder(values, new HashSet<>());
        // Bytes in order: Int32 -2 for registers 10 and 11, 0xFFFF for 12, -1 for 13, and UInt32
        // 60 for 14 and 15, 12 bytes in all. flip sets position 0 and limit 12 for reading.
        ByteBuffer buffer = ByteBuffer.allocate(16).putInt(-2).putShort((short) 0xFFFF).putShort((short) -1).putInt(60);
        buffer.flip();
        // Mutable register cursor that each decodeValue call advances by the register size of its
        // format.
        ModbusRegister address = new ModbusRegister(10);
        decoder.decodeValue(new BaseMinMaxParams(10, U_L1, MinMaxEnum.Min, ContentType.VALUE, ValueFormat.Int32), buffer, address);
        // An Int32 spans two registers, so the cursor moves from 10 to 12.
        assertEquals(12, address.getModbusAddr());
        // As UInt16 with scale 0.1, 0xFFFF reads as 65535 × 0.1 = 6553.5.
        decoder.decodeValue(new BaseMinMaxParams(12, I_L1, MinMaxEnum.Min, ContentType.VALUE, ValueFormat.UInt16, 0.1f), buffer, address);
        // The same bits 0xFFFF as Int16 decode to -1, one register, leaving the cursor at 14.
        decoder.decodeValue(new BaseMinMaxParams(13, I_L1, MinMaxEnum.Max, ContentType.VALUE, ValueFormat.Int16), buffer, address);
        assertEquals(14, address.getModbusAddr());
        // A timestamp for the same Min entry of U_L1: 60 seconds become 60_000_000_000.
        new TimeStampDecoder(values, new HashSet<>()).decodeValue(
                new BaseMinMaxParams(14, U_L1, MinMaxEnum.Min, ContentType.TIMESTAMP, ValueFormat.UInt32), buffer, address);
        assertEquals(16, address.getModbusAddr());

        // The Int32 value keeps its sign, so the -2 written above comes back as -2.
        assertEquals(-2f, values.get(MinMaxEnum.Min).get(U_L1).getValue(), 0f);
        assertEquals(Long.valueOf(60_000_000_000L), values.get(MinMaxEnum.Min).get(U_L1).getTime());
        // The tolerance 0.01 allows for 65535 × 0.1 not being exact in float.
        assertEquals(6553.5f, values.get(MinMaxEnum.Min).get(I_L1).getValue(), 0.01f);
        assertEquals(-1f, values.get(MinMaxEnum.Max).get(I_L1).getValue(), 0f);
    }

    @Test
    public void maxValueMapPutsEveryValueIntoItsRange() {
        // Builds the full max-value map, with the test's Params as the factory.
        ValueMapsHelper<Params> map = new ValueMapBuilderMaxValues<Params>().fillValueList(Params::new);
        Map<ValueType, Integer> addresses = new HashMap<>();
        for (Params params : map.getValueParams()) {
            addresses.put(params.getValueType(), params.getModbusAddress());
            assertEquals(ValueSubType.MAXVALUE, params.getValueSubType());
            // The second register of each float value, address + 1, must lie in a range that also
            // lists the value type; this check rejects a value whose range ends at its first
            // register.
            assertTrue(params.getValueType().toString(),
                    map.getAddrRangeCnt().stream().anyMatch(range -> range.containsAddress(params.getModbusAddress() + 1)
                            && range.getValueTypes().contains(params.getValueType())));
        }
        // Spot checks of single addresses in the map.
        assertEquals(Integer.valueOf(2578), addresses.get(ValueType.valueOf(Values.Frequency, Types.Overall)));
        assertEquals(Integer.valueOf(2588), addresses.get(ValueType.valueOf(Values.U_Effective, Types.L2)));
        assertEquals(Integer.valueOf(2592), addresses.get(ValueType.valueOf(Values.U_Effective, Types.L2L1)));
        assertEquals(Integer.valueOf(2688), addresses.get(ValueType.valueOf(Values.Harmonic_U_5, Types.L2)));
        // Ranges must follow one another with no gap and no overlap: each starts one past the
        // previous last address, beginning at 2578.
        int next = 2578;
        for (AddressRange range : map.getAddrRangeCnt()) {
            assertEquals(next, range.getStartAddress());
            next = range.getLastAddress() + 1;
        }
        // The last range therefore ends at register 3435.
        assertEquals(3436, next);
    }

    /** Value parameters as the families' factories create them. */
    private static final class Params implements IFloatValueParams {
        private final int m_Address;
        private final ValueType m_ValueType;
        private final ValueSubType m_SubType;
        private final float m_Scale;
        private final ValueFormat m_Format;

        /**
         * The address arrives as an Integer and is unboxed here, so a null address throws
         * NullPointerException.
         */
        Params(Integer address, ValueType valueType, ValueSubType subType, float scale, ValueFormat format) {
            m_Address = address;
            m_ValueType = valueType;
            m_SubType = subType;
            m_Scale = scale;
            m_Format = format;
        }

        @Override public int getModbusAddress() { return m_Address; }
        @Override public ValueType getValueType() { return m_ValueType; }
        @Override public ValueSubType getValueSubType() { return m_SubType; }
        /**
         * Applies the mapper to the stored sub type and returns its result.
         */
        @Override public ValueSubType getValueSubType(Function<ValueSubType, ValueSubType> mapper) { return mapper.apply(m_SubType); }
        @Override public float getScaleFactor() { return m_Scale; }
        @Override public ValueFormat getValueFormat() { return m_Format; }
        /**
         * The value type is compared with Objects.equals, which accepts nulls; the sub type and
         * the format in hasMatchingFormat are enums compared by identity.
         */
        @Override public boolean hasMatchingParams(ValueType vType, ValueSubType vSubType) {
            return Objects.equals(m_ValueType, vType) && m_SubType == vSubType;
        }
        @Override public boolean hasMatchingParams(ValueType vType, ValueSubType vSubType, ValueFormat format) {
            return hasMatchingParams(vType, vSubType) && hasMatchingFormat(format);
        }
        @Override public boolean hasMatchingFormat(ValueFormat format) { return m_Format == format; }
    }
}
