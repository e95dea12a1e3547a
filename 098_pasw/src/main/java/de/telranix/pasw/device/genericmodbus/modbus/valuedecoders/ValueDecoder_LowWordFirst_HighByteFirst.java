package de.telranix.pasw.device.genericmodbus.modbus.valuedecoders;

import de.telranix.pasw.device.genericmodbus.modbus.OnlineValue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Value decoder handling the {@link de.telranix.pasw.genericmodbus.xml.ValueformatType}
 * with the low word first and the high byte first.<br>
 * <ul><li>high word: second word</li>
 * <li>low word: first word</li>
 * <li>high byte: first byte</li>
 * <li>low byte: second byte</li></ul>
 */
public class ValueDecoder_LowWordFirst_HighByteFirst extends BaseValueDecoder {
    /**
     * Return the byteorder of the decoder. (LittleEndian)
     * <p>
     * Used to set the Byteorder of the passed in bytebuffer in
     * the decode method.
     * @return byteorder of the decoder.
     */
    @Override
    public ByteOrder getBufferByteOrder() {
        // decodevalue never reads with this order itself: wide values are assembled by hand, and
        // shorts switch to big-endian.
        return ByteOrder.LITTLE_ENDIAN;
    }

    /** {@inheritDoc} */
    @Override
    public void decodevalue(ByteBuffer bbuffer, OnlineValue onlinevalue) {
        ByteOrder oldorder;
        switch(onlinevalue.getValueFormat()) {
            case FLOAT:
                onlinevalue.setValue(Float.intBitsToFloat(fetchIntValue(bbuffer)));
            break;
            case DOUBLE:
                onlinevalue.setValue((float)Double.longBitsToDouble(fetchLongValue(bbuffer)));
            break;
            case SHORTUNSIGNED:
                oldorder = bbuffer.order();                
                // A single word has its high byte first, so it is read big-endian. The old order
                // is restored afterwards for later reads.
                bbuffer.order(ByteOrder.BIG_ENDIAN);
                int intvalue = bbuffer.getShort();
                onlinevalue.setValue(intvalue & 0x0000FFFF);
                bbuffer.order(oldorder);
            break;
            case SHORT:
                oldorder = bbuffer.order();                
                bbuffer.order(ByteOrder.BIG_ENDIAN);
                onlinevalue.setValue(bbuffer.getShort());
                bbuffer.order(oldorder);
            break;
            case INTEGER:
                onlinevalue.setValue(fetchIntValue(bbuffer));
            break;
            case INTEGERUNSIGNED:
                onlinevalue.setValue(fetchUIntValue(bbuffer) & 0x00000000FFFFFFFFL);
            break;
            case LONGINTEGER:
                onlinevalue.setValue(fetchLongValue(bbuffer));
            break;
        }
    }

    /**
     * Fetch a int value out of the buffer, and respect the right byte order.
     * @param bbuffer
     * @return a int.
     */
    private int fetchIntValue(ByteBuffer bbuffer){
        // Words come low first, bytes within each word high first: b0 b1 b2 b3 becomes b2 b3 b0
        // b1. Example: 12 34 56 78 gives 0x56781234.
        int intvalue = (bbuffer.get() & 0x000000FF) << 8;
        intvalue |= bbuffer.get() & 0x000000FF;
        intvalue |= (bbuffer.get() & 0x000000FF) << 24;
        intvalue |= (bbuffer.get() & 0x000000FF) << 16;
        return intvalue;
    }
    /**
     * Fetch a uint value out of the buffer, and respect the right byte order.
     * @param bbuffer
     * @return a long.
     */
    private long fetchUIntValue(ByteBuffer bbuffer){
        // Built in a long so results of 2^31 and above stay positive, e.g. 00 00 FF 00 gives
        // 4278190080.
        long longvalue = ((long)bbuffer.get() & 0x00000000000000FFL) << 8;
        longvalue |= ((long)bbuffer.get() & 0x00000000000000FFL);
        longvalue |= ((long)bbuffer.get() & 0x00000000000000FFL) << 24;
        longvalue |= ((long)bbuffer.get() & 0x00000000000000FFL) << 16;
        return longvalue;
    }
    
    /**
     * Fetch a long value out of the buffer, and respect the right byte order.
     * @param bbuffer
     * @return a long.
     */
    private long fetchLongValue(ByteBuffer bbuffer){
        // Each byte is widened to long before shifting, since an int shift of 40 or more would
        // wrap. Example: bytes 01 to 08 give 0x0708050603040102.
        long longvalue = ((long)bbuffer.get() & 0x00000000000000FF) << 8;
        longvalue |= ((long)bbuffer.get() & 0x00000000000000FF);
        longvalue |= ((long)bbuffer.get() & 0x00000000000000FF) << 24;
        longvalue |= ((long)bbuffer.get() & 0x00000000000000FF) << 16;
        longvalue |= ((long)bbuffer.get() & 0x00000000000000FF) << 40;
        longvalue |= ((long)bbuffer.get() & 0x00000000000000FF) << 32;
        longvalue |= ((long)bbuffer.get() & 0x00000000000000FF) << 56;
        longvalue |= ((long)bbuffer.get() & 0x00000000000000FF) << 48;
        return longvalue;
    }
}
