package de.telranix.pasw.device.genericmodbus.modbus.valuedecoders;

import de.telranix.pasw.device.genericmodbus.modbus.OnlineValue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Value decoder handling the {@link de.telranix.pasw.genericmodbus.xml.ValueformatType}
 * with the low word first and the low byte first.<br>
 * <ul><li>high word: second word</li>
 * <li>low word: first word</li>
 * <li>high byte: second byte</li>
 * <li>low byte: first byte</li></ul>
 */
public class ValueDecoder_LowWordFirst_LowByteFirst extends BaseValueDecoder {
    /**
     * Return the byteorder of the decoder. (LittleEndian)
     * <p>
     * Used to set the Byteorder of the passed in bytebuffer in
     * the decode method.
     * @return byteorder of the decoder.
     */
    @Override
    public ByteOrder getBufferByteOrder() {
        // Little-endian reverses all bytes, which is exactly low word first with low byte first.
        // Example: 78 56 34 12 read by getInt gives 0x12345678.
        return ByteOrder.LITTLE_ENDIAN;
    }

    /** {@inheritDoc} */
    @Override
    public void decodevalue(ByteBuffer bbuffer, OnlineValue onlinevalue) {
        switch(onlinevalue.getValueFormat()) {
            case FLOAT:
                onlinevalue.setValue(bbuffer.getFloat());
            break;
            case DOUBLE:
                // The view starts at the current position in little-endian order. The double is
                // narrowed to float.
                onlinevalue.setValue((float)bbuffer.asDoubleBuffer().get());
            break;
            case SHORTUNSIGNED:
                // The mask keeps the short from sign-extending, e.g. FF FF gives 65535.
                onlinevalue.setValue(bbuffer.getShort() & 0x0000FFFF);
            break;
            case SHORT:
                onlinevalue.setValue(bbuffer.getShort());
            break;
            case INTEGER:
                onlinevalue.setValue(bbuffer.getInt());
            break;
            case INTEGERUNSIGNED:
                long longvalue = bbuffer.getInt() & 0x00000000FFFFFFFFL;
                onlinevalue.setValue(longvalue);
            break;
            case LONGINTEGER:
                onlinevalue.setValue(bbuffer.getLong());
            break;
        }
    }
}
