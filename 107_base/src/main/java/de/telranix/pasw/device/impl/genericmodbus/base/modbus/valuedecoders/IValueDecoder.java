/*
 * Contract for decoding Modbus register bytes into numbers in one word and byte order.
 */
package de.telranix.pasw.device.impl.genericmodbus.base.modbus.valuedecoders;

import de.telranix.pasw.device.impl.genericmodbus.base.modbus.onlinevalues.IOnlineValue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface IValueDecoder
{
    /**
     * The order a caller sets on the buffer before calling decodevalue; implementations may still
     * assemble bytes by hand.
     */
    ByteOrder getBufferByteOrder();

    void decodevalue(ByteBuffer bbuffer, IOnlineValue onlinevalue);

    int decodeShortValue(ByteBuffer bbuffer);

    int decodeInt32Value(ByteBuffer bbuffer);

    long decodeInt64Value(ByteBuffer bbuffer);

    float decodeFloatValue(ByteBuffer bbuffer);

    double decodeDoubleValue(ByteBuffer bbuffer);
}
