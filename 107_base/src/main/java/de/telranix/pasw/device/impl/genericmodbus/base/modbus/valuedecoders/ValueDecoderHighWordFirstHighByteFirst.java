/*
 * Decodes fully big-endian data with plain ByteBuffer reads, so the buffer must first be set to
 * getBufferByteOrder.
 */
package de.telranix.pasw.device.impl.genericmodbus.base.modbus.valuedecoders;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ValueDecoderHighWordFirstHighByteFirst extends BaseValueDecoder
{
    @Override
    public ByteOrder getBufferByteOrder()
    {
        return ByteOrder.BIG_ENDIAN;
    }

    @Override
    public int decodeShortValue(ByteBuffer bbuffer)
    {
        return bbuffer.getShort();
    }

    @Override
    public int decodeInt32Value(ByteBuffer bbuffer)
    {
        // Bytes 12 34 56 78 give 0x12345678.
        return bbuffer.getInt();
    }

    @Override
    public long decodeInt64Value(ByteBuffer bbuffer)
    {
        return bbuffer.getLong();
    }

    @Override
    public float decodeFloatValue(ByteBuffer bbuffer)
    {
        return bbuffer.getFloat();
    }

    @Override
    public double decodeDoubleValue(ByteBuffer bbuffer)
    {
        return bbuffer.getDouble();
    }

}
