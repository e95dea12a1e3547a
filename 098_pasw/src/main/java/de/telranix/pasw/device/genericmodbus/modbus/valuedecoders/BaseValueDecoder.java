package de.telranix.pasw.device.genericmodbus.modbus.valuedecoders;

import de.telranix.pasw.device.genericmodbus.modbus.OnlineValue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Decoders for the handling of the word- and byte-ordering in the values of a {@link OnlineValue}.
 *
 */
public abstract class BaseValueDecoder {    
    /**
     * Which byte order does the decoding of the buffer value need.
     * <p>
     * Used to set the Byteorder of the passed in bytebuffer in
     * the decode method.
     * @return byteorder of the decoder.
     */
    public abstract ByteOrder getBufferByteOrder();
    /**
     * Decode the value of the given OnlineValue.
     * @param bbuffer ByteBuffer to take the register value from.
     * @param onlinevalue OnlineValue to get it's ValueFormat and set the decoded value.
     */
    public abstract void decodevalue(ByteBuffer bbuffer, OnlineValue onlinevalue);
}
