/*
 * decode builds a buffer from byte values and gives it the byte order the decoder reports. It then
 * decodes into an OnlineValue with the given format and scale factor and returns the stored value.
 * The tests feed the same numbers in each word and byte order, compare signed and unsigned
 * formats, and scale a float.
 */
package de.telranix.pasw.device.genericmodbus.modbus.valuedecoders;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.device.genericmodbus.modbus.ModbusValueFormat;
import de.telranix.pasw.device.genericmodbus.modbus.OnlineValue;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Decoding of generic Modbus register contents by word and byte order, as the online values read.
 */
public class ValueDecodersTest {

    private static float decode(BaseValueDecoder decoder, ModbusValueFormat format, float scale, int... bytes) {
        ByteBuffer buffer = ByteBuffer.allocate(bytes.length);
        for (int b : bytes) {
            // The cast keeps the low 8 bits, so 0xFF is stored as the byte -1.
            buffer.put((byte) b);
        }
        buffer.flip();
        // The buffer's order comes from the decoder itself before decodevalue reads it.
        buffer.order(decoder.getBufferByteOrder());
        OnlineValue value = new OnlineValue();
        value.setValueFormat(format);
        value.setScaleFactor(scale);
        decoder.decodevalue(buffer, value);
        return value.getValue();
    }

    @Test
    public void integerIsReadInEachWordAndByteOrder() {
        // 0x12345678 is 305419896, which rounds to 305419904 as a float. The decoded value is a
        // float as well, so a delta of 0 still matches.
        float expected = 0x12345678;
        assertEquals(expected, decode(new ValueDecoder_HighWordFirst_HighByteFirst(), ModbusValueFormat.INTEGER, 1f, 0x12, 0x34, 0x56, 0x78), 0f);
        // Words in order, bytes swapped within each word: 0x1234 is sent as 0x34 0x12.
        assertEquals(expected, decode(new ValueDecoder_HighWordFirst_LowByteFirst(), ModbusValueFormat.INTEGER, 1f, 0x34, 0x12, 0x78, 0x56), 0f);
        // The low word 0x5678 comes first, each word high byte first.
        assertEquals(expected, decode(new ValueDecoder_LowWordFirst_HighByteFirst(), ModbusValueFormat.INTEGER, 1f, 0x56, 0x78, 0x12, 0x34), 0f);
        assertEquals(expected, decode(new ValueDecoder_LowWordFirst_LowByteFirst(), ModbusValueFormat.INTEGER, 1f, 0x78, 0x56, 0x34, 0x12), 0f);
    }

    @Test
    public void signedAndUnsignedWordsDiffer() {
        // 0xFFFE is -2 as a signed 16-bit value and 65534 unsigned.
        assertEquals(-2f, decode(new ValueDecoder_HighWordFirst_HighByteFirst(), ModbusValueFormat.SHORT, 1f, 0xFF, 0xFE), 0f);
        assertEquals(65534f, decode(new ValueDecoder_HighWordFirst_HighByteFirst(), ModbusValueFormat.SHORTUNSIGNED, 1f, 0xFF, 0xFE), 0f);
        // 0xFFFFFFFF unsigned is 4294967295, which as a float rounds to 4294967296 on both sides.
        assertEquals(4294967295f, decode(new ValueDecoder_HighWordFirst_HighByteFirst(), ModbusValueFormat.INTEGERUNSIGNED, 1f, 0xFF, 0xFF, 0xFF, 0xFF), 0f);
    }

    @Test
    public void floatIsScaled() {
        // 230.5f = 0x43668000
        assertEquals(230.5f, decode(new ValueDecoder_HighWordFirst_HighByteFirst(), ModbusValueFormat.FLOAT, 1f, 0x43, 0x66, 0x80, 0x00), 0f);
        // Low word 0x8000 first, then high word 0x4366, gives the same 230.5; scaled by 0.1 that
        // is 23.05, with a tolerance for float rounding.
        assertEquals(23.05f, decode(new ValueDecoder_LowWordFirst_HighByteFirst(), ModbusValueFormat.FLOAT, 0.1f, 0x80, 0x00, 0x43, 0x66), 1e-4f);
    }
}
