/*
 * Decodes data whose 16-bit words come high word first while the two bytes inside each word are
 * low byte first. Multi-byte values are assembled byte by byte, so they do not depend on the
 * buffer's order.
 */
package de.telranix.pasw.device.impl.genericmodbus.base.modbus.valuedecoders;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ValueDecoderHighWordFirstLowByteFirst extends BaseValueDecoder
{
    @Override
    public ByteOrder getBufferByteOrder()
    {
        return ByteOrder.BIG_ENDIAN;
    }

    @Override
    public int decodeShortValue(ByteBuffer bbuffer)
    {
        // The short is read little-endian, and the buffer's order is restored afterwards.
        ByteOrder oldorder = bbuffer.order();
        bbuffer.order(ByteOrder.LITTLE_ENDIAN);
        int intvalue = bbuffer.getShort();
        bbuffer.order(oldorder);
        return intvalue;
    }

    @Override
    public int decodeInt32Value(ByteBuffer bbuffer)
    {
        // Each byte pair is swapped within its word, so bytes 34 12 78 56 give 0x12345678.
        int intvalue = (bbuffer.get() & 0xFF) << 16;
        intvalue |=    (bbuffer.get() & 0xFF) << 24;
        intvalue |=     bbuffer.get() & 0xFF;
        intvalue |=    (bbuffer.get() & 0xFF) << 8;
        return intvalue;
    }

    @Override
    public long decodeInt64Value(ByteBuffer bbuffer)
    {
        // The same pattern runs over four words, from the highest word (bits 48 to 63) down to the
        // lowest.
        long longvalue = (bbuffer.get() & 0xFFL) << 48;
        longvalue |=    (bbuffer.get() & 0xFFL) << 56;
        longvalue |=    (bbuffer.get() & 0xFFL) << 32;
        longvalue |=    (bbuffer.get() & 0xFFL) << 40;
        longvalue |=    (bbuffer.get() & 0xFFL) << 16;
        longvalue |=    (bbuffer.get() & 0xFFL) << 24;
        longvalue |=     bbuffer.get() & 0xFFL;
        longvalue |=    (bbuffer.get() & 0xFFL) << 8;
        return longvalue;
    }

    @Override
    public float decodeFloatValue(ByteBuffer bbuffer)
    {
        // Float and double reinterpret the integer bit patterns built above.
        int intvalue = decodeInt32Value(bbuffer);
        return Float.intBitsToFloat(intvalue);
    }

    @Override
    public double decodeDoubleValue(ByteBuffer bbuffer)
    {
        long longvalue = decodeInt64Value(bbuffer);
        return Double.longBitsToDouble(longvalue);
    }
}
