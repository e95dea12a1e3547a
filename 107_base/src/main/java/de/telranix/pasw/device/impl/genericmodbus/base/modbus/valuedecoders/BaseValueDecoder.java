/*
 * Turns the bytes at the buffer's position into a number according to the online value's format.
 * Byte and word order are left to the subclass's five primitive decode methods.
 */
package de.telranix.pasw.device.impl.genericmodbus.base.modbus.valuedecoders;

import de.telranix.pasw.device.impl.genericmodbus.base.modbus.onlinevalues.IOnlineValue;

import java.nio.ByteBuffer;

public abstract class BaseValueDecoder implements IValueDecoder
{
    @Override
    public void decodevalue(ByteBuffer bbuffer, IOnlineValue onlinevalue)
    {
        // Each case consumes that format's byte count from the buffer; a format not listed here
        // consumes nothing and leaves the value unset.
        switch(onlinevalue.getValueFormat())
        {
            case FLOAT:
                onlinevalue.setValue(decodeFloatValue(bbuffer));
                break;

            case DOUBLE:
                onlinevalue.setValue(decodeDoubleValue(bbuffer));
                break;

            case SHORTUNSIGNED:
                // Masking reads the short as unsigned, so raw -1 becomes 65535.
                onlinevalue.setValue(decodeShortValue(bbuffer) & 0xFFFF);
                break;

            case SHORT:
                onlinevalue.setValue(decodeShortValue(bbuffer));
                break;

            case INTEGER:
                onlinevalue.setValue(decodeInt32Value(bbuffer));
                break;

            case INTEGERUNSIGNED:
                // Widening to long before masking keeps the unsigned range: raw -1 becomes
                // 4294967295, which an int could not hold.
                onlinevalue.setValue((long)decodeInt32Value(bbuffer) & 0xFFFFFFFFL);
                break;

            case LONGINTEGER:
                onlinevalue.setValue(decodeInt64Value(bbuffer));
                break;

            default:
                break;
        }
    }

    @Override
    public abstract int decodeShortValue(ByteBuffer bbuffer);

    @Override
    public abstract int decodeInt32Value(ByteBuffer bbuffer);

    @Override
    public abstract long decodeInt64Value(ByteBuffer bbuffer);

    @Override
    public abstract float decodeFloatValue(ByteBuffer bbuffer);

    @Override
    public abstract double decodeDoubleValue(ByteBuffer bbuffer);
}
