/*
 * Decodes one Modbus value whose registers come high word first, with the two bytes inside each
 * register swapped. The multi-byte formats build the result from single relative reads, which
 * ignore the buffer's byte order and depend on Java evaluating operands left to right. Each listed
 * format advances the buffer position by its own size.
 */
package de.telranix.pasw.device.genericmodbus.modbus.valuedecoders;

import de.telranix.pasw.device.genericmodbus.modbus.OnlineValue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ValueDecoder_HighWordFirst_LowByteFirst extends BaseValueDecoder
{
    @Override
    public ByteOrder getBufferByteOrder()
    {
        return ByteOrder.BIG_ENDIAN;
    }

    @Override
    public void decodevalue(final ByteBuffer modbusbuffer, final OnlineValue onlinevalue)
    {
        switch (onlinevalue.getValueFormat())
        {
        case FLOAT:
            // The four bytes b0 b1 b2 b3 become the bit pattern b1 b0 b3 b2, so bytes 80 3F 00 00
            // give 0x3F800000, which is 1.0f.
            onlinevalue.setValue(Float.intBitsToFloat((modbusbuffer.get() & 0x000000FF) << 16
                    | (modbusbuffer.get() & 0x000000FF) << 24 | (modbusbuffer.get() & 0x000000FF)
                    | (modbusbuffer.get() & 0x000000FF) << 8));
            break;
        case DOUBLE:
            // The same swap runs over four registers: the eight bytes map to b1 b0 b3 b2 b5 b4 b7
            // b6 before the double is narrowed to float.
            onlinevalue.setValue((float)Double.longBitsToDouble((modbusbuffer.get() & 0x000000FFL) << 48
                    | (modbusbuffer.get() & 0x000000FFL) << 56 | (modbusbuffer.get() & 0x000000FFL) << 32
                    | (modbusbuffer.get() & 0x000000FFL) << 40 | (modbusbuffer.get() & 0x000000FFL) << 16
                    | (modbusbuffer.get() & 0x000000FFL) << 24 | (modbusbuffer.get() & 0x000000FFL)
                    | (modbusbuffer.get() & 0x000000FFL) << 8));
            break;
        case SHORTUNSIGNED:
            {
                // The order is switched only for this read and restored afterwards, so bytes 34 12
                // give 4660 and later decodes on the buffer still see the caller's order.
                final ByteOrder prevbyteorder = modbusbuffer.order();
                modbusbuffer.order(ByteOrder.LITTLE_ENDIAN);

                onlinevalue.setValue(modbusbuffer.getShort() & 0x0000FFFF);

                modbusbuffer.order(prevbyteorder);
            }
            break;
        case SHORT:
            {
                final ByteOrder prevbyteorder = modbusbuffer.order();
                modbusbuffer.order(ByteOrder.LITTLE_ENDIAN);

                onlinevalue.setValue(modbusbuffer.getShort());

                modbusbuffer.order(prevbyteorder);
            }
            break;
        case INTEGER:
            onlinevalue.setValue((modbusbuffer.get() & 0x000000FF) << 16 | (modbusbuffer.get() & 0x000000FF) << 24
                    | (modbusbuffer.get() & 0x000000FF) | (modbusbuffer.get() & 0x000000FF) << 8);
            break;
        case INTEGERUNSIGNED:
            // The long mask keeps the assembled bits unsigned, so a pattern of all ones becomes
            // 4294967295 rather than -1.
            onlinevalue.setValue(((modbusbuffer.get() & 0x000000FF) << 16 | (modbusbuffer.get() & 0x000000FF) << 24
                    | (modbusbuffer.get() & 0x000000FF) | (modbusbuffer.get() & 0x000000FF) << 8) & 0xFFFFFFFFL);
            break;
        case LONGINTEGER:
            onlinevalue.setValue((modbusbuffer.get() & 0x000000FFL) << 48 | (modbusbuffer.get() & 0x000000FFL) << 56
                    | (modbusbuffer.get() & 0x000000FFL) << 32 | (modbusbuffer.get() & 0x000000FFL) << 40
                    | (modbusbuffer.get() & 0x000000FFL) << 16 | (modbusbuffer.get() & 0x000000FFL) << 24
                    | (modbusbuffer.get() & 0x000000FFL) | (modbusbuffer.get() & 0x000000FFL) << 8);
            break;
        }
    }
}
