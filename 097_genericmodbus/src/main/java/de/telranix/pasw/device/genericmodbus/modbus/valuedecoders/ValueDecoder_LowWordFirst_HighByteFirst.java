/*
 * Decodes one Modbus value whose registers come low word first while the two bytes in each
 * register stay high byte first. The multi-byte formats build the result from single relative
 * reads, which ignore the buffer's byte order and rely on left-to-right operand evaluation. Each
 * listed format advances the buffer position by its own size.
 */
package de.telranix.pasw.device.genericmodbus.modbus.valuedecoders;

import de.telranix.pasw.device.genericmodbus.modbus.OnlineValue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ValueDecoder_LowWordFirst_HighByteFirst extends BaseValueDecoder
{
    @Override
    public ByteOrder getBufferByteOrder()
    {
        return ByteOrder.LITTLE_ENDIAN;
    }

    @Override
    public void decodevalue(final ByteBuffer modbusbuffer, final OnlineValue onlinevalue)
    {
        switch (onlinevalue.getValueFormat())
        {
        case FLOAT:
            // Bytes b0 b1 b2 b3 become the bit pattern b2 b3 b0 b1, so bytes 00 00 3F 80 give
            // 0x3F800000, which is 1.0f.
            onlinevalue.setValue(Float.intBitsToFloat((modbusbuffer.get() & 0x000000FF) << 8
                    | (modbusbuffer.get() & 0x000000FF) | (modbusbuffer.get() & 0x000000FF) << 24
                    | (modbusbuffer.get() & 0x000000FF) << 16));
            break;
        case DOUBLE:
            // The four registers are taken in reverse, giving the byte pattern b6 b7 b4 b5 b2 b3
            // b0 b1 before the double is narrowed to float.
            onlinevalue.setValue((float)Double.longBitsToDouble((modbusbuffer.get() & 0x000000FFL) << 8
                    | (modbusbuffer.get() & 0x000000FFL) | (modbusbuffer.get() & 0x000000FFL) << 24
                    | (modbusbuffer.get() & 0x000000FFL) << 16 | (modbusbuffer.get() & 0x000000FFL) << 40
                    | (modbusbuffer.get() & 0x000000FFL) << 32 | (modbusbuffer.get() & 0x000000FFL) << 56
                    | (modbusbuffer.get() & 0x000000FFL) << 48));
            break;
        case SHORTUNSIGNED:
            {
                // Big-endian is forced only for this read and the previous order is restored, so
                // bytes 12 34 give 4660 and the buffer's order stays unchanged for later decodes.
                final ByteOrder prevbyteorder = modbusbuffer.order();
                modbusbuffer.order(ByteOrder.BIG_ENDIAN);

                onlinevalue.setValue(modbusbuffer.getShort() & 0x0000FFFF);

                modbusbuffer.order(prevbyteorder);
            }
            break;
        case SHORT:
            {
                final ByteOrder prevbyteorder = modbusbuffer.order();
                modbusbuffer.order(ByteOrder.BIG_ENDIAN);

                onlinevalue.setValue(modbusbuffer.getShort());

                modbusbuffer.order(prevbyteorder);
            }
            break;
        case INTEGER:
            onlinevalue.setValue((modbusbuffer.get() & 0x000000FF) << 8 | (modbusbuffer.get() & 0x000000FF)
                    | (modbusbuffer.get() & 0x000000FF) << 24 | (modbusbuffer.get() & 0x000000FF) << 16);
            break;
        case INTEGERUNSIGNED:
            onlinevalue.setValue(((modbusbuffer.get() & 0x000000FF) << 8 | (modbusbuffer.get() & 0x000000FF)
                    | (modbusbuffer.get() & 0x000000FF) << 24 | (modbusbuffer.get() & 0x000000FF) << 16)
                    & 0xFFFFFFFFL);
            break;
        case LONGINTEGER:
            // As in the double case, the last register supplies the most significant word.
            onlinevalue.setValue((modbusbuffer.get() & 0x000000FFL) << 8 | (modbusbuffer.get() & 0x000000FFL)
                    | (modbusbuffer.get() & 0x000000FFL) << 24 | (modbusbuffer.get() & 0x000000FFL) << 16
                    | (modbusbuffer.get() & 0x000000FFL) << 40 | (modbusbuffer.get() & 0x000000FFL) << 32
                    | (modbusbuffer.get() & 0x000000FFL) << 56 | (modbusbuffer.get() & 0x000000FFL) << 48);
            break;
        }
    }
}
