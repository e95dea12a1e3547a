/*
 * Takes each decoder from DecoderFactory by the template's value format name. It feeds the decoder
 * bytes laid out in that format's order and checks that every order yields the same number. The
 * buffer order comes from the decoder, so each decoder is tested only with the byte order it
 * names.
 */
package de.telranix.pasw.device.impl.genericmodbus.base.modbus.valuedecoders;

import de.telranix.pasw.genericmodbus.xml.ValueformatType;

import java.nio.ByteBuffer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Decoding register contents in the four word and byte orders of a Modbus template. As on the read
 * side, the buffer is set to the byte order the decoder names.
 */
public class ValueDecoderTest {

    private static IValueDecoder decoder(String order) {
        // forString maps the format name to the XML enum; orElseThrow fails the test if the
        // factory has no decoder for that order.
        return DecoderFactory.getValueDecoder(ValueformatType.Enum.forString(order)).orElseThrow();
    }

    /**
     * Each int becomes one byte. flip sets the limit to the bytes written and rewinds to the start
     * before the decoder reads.
     */
    private static ByteBuffer buf(IValueDecoder decoder, int... values) {
        ByteBuffer bb = ByteBuffer.allocate(values.length);
        for (int v : values) {
            bb.put((byte) v);
        }
        bb.flip();
        return bb.order(decoder.getBufferByteOrder());
    }

    private static int int32(String order, int... values) {
        IValueDecoder d = decoder(order);
        return d.decodeInt32Value(buf(d, values));
    }

    @Test
    public void int32InAllOrders() {
        assertEquals(0x12345678, int32("HighWordHighByte", 0x12, 0x34, 0x56, 0x78));
        // The words stay in order but the bytes of each are swapped: 34 12 78 56 gives 1234 and
        // 5678.
        assertEquals(0x12345678, int32("HighWordLowByte", 0x34, 0x12, 0x78, 0x56));
        // The low word 5678 comes first, and each word is big-endian.
        assertEquals(0x12345678, int32("LowWordHighByte", 0x56, 0x78, 0x12, 0x34));
        assertEquals(0x12345678, int32("LowWordLowByte", 0x78, 0x56, 0x34, 0x12));
    }

    @Test
    public void shortFloatAndLong() {
        IValueDecoder hwlb = decoder("HighWordLowByte");
        assertEquals(0x1234, hwlb.decodeShortValue(buf(hwlb, 0x34, 0x12)));
        IValueDecoder hwhb = decoder("HighWordHighByte");
        // FF FE read as a signed 16-bit value is -2.
        assertEquals(-2, hwhb.decodeShortValue(buf(hwhb, 0xFF, 0xFE)));
        IValueDecoder lwhb = decoder("LowWordHighByte");
        // The low word 0000 comes first, then 3FC0, giving the bit pattern 3FC00000, which is 1.5
        // as an IEEE 754 float.
        assertEquals(1.5f, lwhb.decodeFloatValue(buf(lwhb, 0x00, 0x00, 0x3F, 0xC0)), 0f);
        // For 64 bits all four words stay in order and the bytes of each word are swapped.
        assertEquals(0x0102030405060708L, hwlb.decodeInt64Value(buf(hwlb, 0x02, 0x01, 0x04, 0x03, 0x06, 0x05, 0x08, 0x07)));
    }

    @Test
    public void unknownOrderHasNoDecoderAndDefaultIsBigEndian() {
        // A null format yields an empty Optional, not an exception.
        assertFalse(DecoderFactory.getValueDecoder(null).isPresent());
        assertTrue(DecoderFactory.getDefaultDecoder() instanceof ValueDecoderHighWordFirstHighByteFirst);
    }
}
