package de.telranix.pasw.device.genericmodbus.modbus.valuedecoders;

import de.telranix.pasw.device.genericmodbus.modbus.OnlineValue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Value decoder handling the {@link de.telranix.pasw.genericmodbus.xml.ValueformatType}
 * with the high word first and the high byte first.<br>
 * <ul><li>high word: first word</li>
 * <li>low word: second word</li>
 * <li>high byte: first byte</li>
 * <li>low byte: second byte</li></ul>
 */
public class ValueDecoder_HighWordFirst_HighByteFirst extends BaseValueDecoder {
    /**
     * Return the byteorder of the decoder. (BigEndian)
     * <p>
     * Used to set the Byteorder of the passed in bytebuffer in
     * the decode method.
     * @return byteorder of the decoder.
     */
    @Override
    public ByteOrder getBufferByteOrder() {
        // In big-endian order, getShort, getInt, getFloat and getLong read the bytes exactly as
        // they arrive, most significant first.
        return ByteOrder.BIG_ENDIAN;
    }

    /** {@inheritDoc} */
    @Override
    public void decodevalue(ByteBuffer bbuffer, OnlineValue onlinevalue) {
        switch(onlinevalue.getValueFormat()) {
            case FLOAT:
                onlinevalue.setValue(bbuffer.getFloat());
            break;
            case DOUBLE:
                // The view starts at the buffer's current position and keeps its byte order. The
                // double is narrowed to float, so precision beyond float is lost.
                onlinevalue.setValue((float)bbuffer.asDoubleBuffer().get());
            break;
            case SHORTUNSIGNED:
                // The mask keeps the short from sign-extending, e.g. bytes FF FF give 65535
                // instead of -1.
                onlinevalue.setValue(bbuffer.getShort() & 0x0000FFFF);
            break;
            case SHORT:
                onlinevalue.setValue(bbuffer.getShort());
            break;
            case INTEGER:
                onlinevalue.setValue(bbuffer.getInt());
            break;
            case INTEGERUNSIGNED:
                // Masking in a long keeps values of 2^31 and above positive, e.g. FF FF FF FF
                // gives 4294967295.
                long longvalue = bbuffer.getInt() & 0x00000000FFFFFFFFL;
                onlinevalue.setValue(longvalue);
            break;
            case LONGINTEGER:
                onlinevalue.setValue(bbuffer.getLong());
            break;
        }
    }
}
