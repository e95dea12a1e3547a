/*
 * Checks that BaseModbusValueWriteService turns a value text into the right register write on a
 * fake device. createDevice builds two JDK proxies. The device hands out only the Modbus service.
 * The service records each write in m_Calls as text and counts closeService calls; while
 * m_ExceptionCode is set, sendData throws instead of recording. Each test then compares the
 * recorded strings, the close count and the returned Optional, and fillByteBuffer is checked on
 * its own for byte width and big-endian order.
 */
package de.telranix.pasw.device.impl.modbus.writer.modbusservice.valuewriter;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.api.ModbusFunction;
import de.telranix.pasw.device.core.modbus.api.ModbusValueFormat;
import de.telranix.pasw.device.core.modbus.api.ValueFormatType;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusException;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusExceptionTypes;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.modbus.services.IModbusValueWriteService;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * Writing a value to Modbus registers: byte width and order of the register data, the function
 * used, and the Modbus exception reported by the device.
 */
public class ModbusValueWriteTest {

    /** Calls received by the fake Modbus service, e.g. "16@100:12 34 56 78" or "6@7:4660". */
    private final List<String> m_Calls = new ArrayList<>();
    /**
     * Number of closeService calls; the tests expect one per writeModbusValue call, the failing
     * one included.
     */
    private int m_ClosedCount;
    /**
     * Null lets sendData record the write; a code makes it throw. The proxy reads this at call
     * time, so it only has to be set before the write.
     */
    private Integer m_ExceptionCode;

    /**
     * Any method other than the ones handled below throws UnsupportedOperationException, so a test
     * fails if the writer calls something these fakes do not offer.
     */
    private IDevice createDevice() {
        IModbusService modbus = (IModbusService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IModbusService.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "sendData":
                            if (m_ExceptionCode != null) {
                                // The ModbusException carrying the code is the cause of an
                                // IOException, so the writer has to look into the cause to report
                                // it.
                                throw new java.io.IOException("wrapped", new ModbusException("illegal address").setExceptionCode(m_ExceptionCode));
                            }
                            // args[0] is the start address and args[1] the register data; reading
                            // the buffer moves its position to the limit.
                            ByteBuffer bb = (ByteBuffer) args[1];
                            StringBuilder sb = new StringBuilder("16@" + args[0] + ":");
                            while (bb.hasRemaining()) {
                                // Two hex digits per byte and a space only between bytes:
                                // 0x12345678 big-endian gives "12 34 56 78".
                                sb.append(String.format("%02X", bb.get())).append(bb.hasRemaining() ? " " : "");
                            }
                            m_Calls.add(sb.toString());
                            return null;
                        case "sendDataSingleRegister":
                            // The single register value is appended as a decimal number, so 0x1234
                            // shows as 4660.
                            m_Calls.add("6@" + args[0] + ":" + args[1]);
                            return null;
                        case "closeService":
                            m_ClosedCount++;
                            return null;
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
        return (IDevice) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IDevice.class},
                (proxy, method, args) -> {
                    if ("getService".equals(method.getName()) && IModbusService.class.equals(args[0])) {
                        return modbus;
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
    }

    /**
     * Copies the bytes from the buffer's position up to its limit.
     */
    private static byte[] bytes(ByteBuffer bb) {
        byte[] result = new byte[bb.remaining()];
        bb.get(result);
        return result;
    }

    @Test
    public void fillByteBufferUsesRegisterWidthBigEndian() {
        // SHORT takes one 16-bit register, INTEGERUNSIGNED and FLOAT two, LONGINTEGER and DOUBLE
        // four, and STATUSBIT yields no register bytes. 1.5f has the IEEE 754 bits 0x3FC00000.
        assertArrayEquals(new byte[]{0x12, 0x34}, bytes(IModbusValueWriteService.fillByteBuffer(ModbusValueFormat.SHORT, 0x1234)));
        assertArrayEquals(new byte[]{0x12, 0x34, 0x56, 0x78},
                bytes(IModbusValueWriteService.fillByteBuffer(ModbusValueFormat.INTEGERUNSIGNED, 0x12345678)));
        assertArrayEquals(new byte[]{0x3F, (byte) 0xC0, 0, 0}, bytes(IModbusValueWriteService.fillByteBuffer(ModbusValueFormat.FLOAT, 1.5f)));
        assertEquals(8, IModbusValueWriteService.fillByteBuffer(ModbusValueFormat.LONGINTEGER, 1L).remaining());
        assertEquals(8, IModbusValueWriteService.fillByteBuffer(ModbusValueFormat.DOUBLE, 1.0).remaining());
        assertEquals(0, IModbusValueWriteService.fillByteBuffer(ModbusValueFormat.STATUSBIT, 1).remaining());
    }

    @Test
    public void writesRegistersInTheDeviceWordOrder() throws Exception {
        BaseModbusValueWriteService service = new BaseModbusValueWriteService(createDevice());
        // 305419896 is 0x12345678, so decimal and hex text give the same value. HighWordHighByte
        // keeps 12 34 56 78, LowWordHighByte swaps the two words to 56 78 12 34, and
        // LowWordLowByte reverses all four bytes to 78 56 34 12.
        assertEquals(Optional.empty(), service.writeModbusValue(100, ModbusValueFormat.INTEGER, ValueFormatType.HighWordHighByte,
                ModbusFunction.PresetMultipleRegister, "305419896"));
        assertEquals(Optional.empty(), service.writeModbusValue(100, ModbusValueFormat.INTEGER, ValueFormatType.LowWordHighByte,
                ModbusFunction.PresetMultipleRegister, "0x12345678"));
        assertEquals(Optional.empty(), service.writeModbusValue(100, ModbusValueFormat.INTEGER, ValueFormatType.LowWordLowByte,
                ModbusFunction.PresetMultipleRegister, "0x12345678"));
        assertEquals(List.of("16@100:12 34 56 78", "16@100:56 78 12 34", "16@100:78 56 34 12"), m_Calls);
        assertEquals(3, m_ClosedCount);
    }

    @Test
    public void presetSingleRegisterWritesOneRegister() throws Exception {
        BaseModbusValueWriteService service = new BaseModbusValueWriteService(createDevice());
        // PresetSingleRegister goes through sendDataSingleRegister, logged with Modbus function
        // code 6, instead of sendData, which is logged as function 16.
        assertEquals(Optional.empty(), service.writeModbusValue(7, ModbusValueFormat.SHORT, ValueFormatType.HighWordHighByte,
                ModbusFunction.PresetSingleRegister, "4660"));
        assertEquals(List.of("6@7:4660"), m_Calls);
    }

    @Test
    public void deviceExceptionIsReportedAsResult() throws Exception {
        // Modbus exception code 2 is "illegal data address"; the write returns it as its result
        // instead of throwing, and the service is still closed once.
        m_ExceptionCode = 2;
        BaseModbusValueWriteService service = new BaseModbusValueWriteService(createDevice());
        assertEquals(Optional.of(ModbusExceptionTypes.ILLEGAL_DATA_ADDRESS), service.writeModbusValue(40000, ModbusValueFormat.SHORT,
                ValueFormatType.HighWordHighByte, ModbusFunction.PresetMultipleRegister, "1"));
        assertEquals(1, m_ClosedCount);
    }
}
