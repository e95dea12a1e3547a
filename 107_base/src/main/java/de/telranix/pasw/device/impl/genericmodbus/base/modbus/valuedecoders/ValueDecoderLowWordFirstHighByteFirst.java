/*
 * Decodes data whose 16-bit words come low word first while each word keeps its high byte first.
 * Integer values are assembled byte by byte, independent of the buffer's order.
 */
package de.telranix.pasw.device.impl.genericmodbus.base.modbus.valuedecoders;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ValueDecoderLowWordFirstHighByteFirst extends BaseValueDecoder
{
    @Override
    public ByteOrder getBufferByteOrder()
    {
        return ByteOrder.LITTLE_ENDIAN;
    }

    @Override
    public int decodeShortValue(ByteBuffer bbuffer)
    {
        // The short is read big-endian, and the buffer's order is restored afterwards.
        ByteOrder oldorder = bbuffer.order();
        bbuffer.order(ByteOrder.BIG_ENDIAN);
        int intvalue = bbuffer.getShort();
        bbuffer.order(oldorder);
        return intvalue;
    }

    @Override
    public int decodeInt32Value(ByteBuffer bbuffer)
    {
        // Bytes 56 78 12 34 give 0x12345678, because the first word is the low half.
        int intvalue = (bbuffer.get() & 0xFF) << 8;
        intvalue |=    (bbuffer.get() & 0xFF);
        intvalue |=    (bbuffer.get() & 0xFF) << 24;
        intvalue |=    (bbuffer.get() & 0xFF) << 16;
        return intvalue;
    }

    @Override
    public long decodeInt64Value(ByteBuffer bbuffer)
    {
        // Four words, lowest first, each with its high byte first.
        long longvalue = (bbuffer.get() & 0xFFL) << 8;
        longvalue |=    (bbuffer.get() & 0xFFL);
        longvalue |=    (bbuffer.get() & 0xFFL) << 24;
        longvalue |=    (bbuffer.get() & 0xFFL) << 16;
        longvalue |=    (bbuffer.get() & 0xFFL) << 40;
        longvalue |=    (bbuffer.get() & 0xFFL) << 32;
        longvalue |=    (bbuffer.get() & 0xFFL) << 56;
        longvalue |=    (bbuffer.get() & 0xFFL) << 48;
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
