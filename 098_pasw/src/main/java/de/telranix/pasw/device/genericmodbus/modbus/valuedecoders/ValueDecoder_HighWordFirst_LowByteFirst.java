package de.telranix.pasw.device.genericmodbus.modbus.valuedecoders;

import de.telranix.pasw.device.genericmodbus.modbus.OnlineValue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Value decoder handling the {@link de.telranix.pasw.genericmodbus.xml.ValueformatType}
 * with the high word first and the low byte first.<br>
 * <ul><li>high word: first word</li>
 * <li>low word: second word</li>
 * <li>high byte: second byte</li>
 * <li>low byte: first byte</li></ul>
 */
public class ValueDecoder_HighWordFirst_LowByteFirst extends BaseValueDecoder {
    /**
     * Return the byteorder of the decoder. (BigEndian)
     * <p>
     * Used to set the Byteorder of the passed in bytebuffer in
     * the decode method.
     * @return byteorder of the decoder.
     */
    @Override
    public ByteOrder getBufferByteOrder() {
        // FLOAT, DOUBLE and the integer cases assemble their bytes by hand, and the short cases
        // switch order themselves, so only other reads depend on this order.
        return ByteOrder.BIG_ENDIAN;
    }

    /** {@inheritDoc} */
    @Override
    public void decodevalue(ByteBuffer bbuffer, OnlineValue onlinevalue) {
        switch(onlinevalue.getValueFormat()) {
            case FLOAT:
                int intvalue = fetchIntValue(bbuffer);
                onlinevalue.setValue(Float.intBitsToFloat(intvalue));
            break;
            case DOUBLE:
                long longvalue = fetchLongValue(bbuffer);
                // The double is narrowed to float, so precision beyond float is lost.
                onlinevalue.setValue((float)Double.longBitsToDouble(longvalue));
            break;
            case SHORTUNSIGNED:
                ByteOrder oldorder;
                oldorder = bbuffer.order();                
                // A single word has its low byte first, so it is read little-endian. Line 159
                // restores the old order so later reads on the same buffer are unaffected.
                // Example: bytes 34 12 give 0x1234.
                bbuffer.order(ByteOrder.LITTLE_ENDIAN);
                intvalue = (int)bbuffer.getShort();
                onlinevalue.setValue(intvalue & 0x0000FFFF);
                bbuffer.order(oldorder);
            break;
            case SHORT:
                oldorder = bbuffer.order();                
                bbuffer.order(ByteOrder.LITTLE_ENDIAN);
                intvalue = (int)bbuffer.getShort();
                onlinevalue.setValue(intvalue);
                bbuffer.order(oldorder);
            break;
            case INTEGER:
                intvalue = fetchIntValue(bbuffer);
                onlinevalue.setValue(intvalue);
            break;
            case INTEGERUNSIGNED:
                longvalue = fetchUIntValue(bbuffer);
                onlinevalue.setValue(longvalue);
            break;
            case LONGINTEGER:
                longvalue = fetchLongValue(bbuffer);
                onlinevalue.setValue(longvalue);
            break;
        }
    }

    /**
     * Fetch a int value out of the buffer, and respect the right byte order.
     * @param bbuffer
     * @return a int.
     */
    private int fetchIntValue(ByteBuffer bbuffer) {
        // Words come high first, bytes within each word low first: b0 b1 b2 b3 becomes b1 b0 b3
        // b2. Example: 12 34 56 78 gives 0x34127856.
        int intvalue = (bbuffer.get() & 0x000000FF) << 16;
        intvalue |= (bbuffer.get() & 0x000000FF) << 24;
        intvalue |= bbuffer.get() & 0x000000FF;
        intvalue |= (bbuffer.get() & 0x000000FF) << 8;
        return intvalue;
    }

    /**
     * Fetch a uint value out of the buffer, and respect the right byte order.
     * @param bbuffer
     * @return a long.
     */
    private long fetchUIntValue(ByteBuffer bbuffer) {
        // Same byte layout as fetchIntValue, but built in a long so results of 2^31 and above stay
        // positive. Example: 00 FF 00 00 gives 4278190080.
        long longvalue = ((long)bbuffer.get() & 0x00000000000000FFL) << 16;
        longvalue |= ((long)bbuffer.get() & 0x00000000000000FFL) << 24;
        longvalue |= ((long)bbuffer.get() & 0x00000000000000FFL);
        longvalue |= ((long)bbuffer.get() & 0x00000000000000FFL) << 8;
        return longvalue;
    }

    /**
     * Fetch a long value out of the buffer, and respect the right byte order.
     * @param bbuffer
     * @return a long.
     */
    private long fetchLongValue(ByteBuffer bbuffer) {
        // Each byte is cast to long before shifting, because an int shift by 48 or 56 would wrap
        // modulo 32. Example: bytes 01 to 08 give 0x0201040306050807.
        long longvalue = ((long)bbuffer.get() & 0xFF) << 48;
        longvalue |= ((long)bbuffer.get() & 0xFF) << 56;
        longvalue |= ((long)bbuffer.get() & 0xFF) << 32;
        longvalue |= ((long)bbuffer.get() & 0xFF) << 40;
        longvalue |= ((long)bbuffer.get() & 0xFF) << 16;
        longvalue |= ((long)bbuffer.get() & 0xFF) << 24;
        longvalue |= ((long)bbuffer.get() & 0xFF);
        longvalue |= ((long)bbuffer.get() & 0xFF) << 8;
        return longvalue;
    }
}
