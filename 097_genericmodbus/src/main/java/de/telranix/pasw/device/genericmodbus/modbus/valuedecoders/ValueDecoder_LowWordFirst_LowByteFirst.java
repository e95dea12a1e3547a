/*
 * Decodes one Modbus value stored low word first with low byte first, which is plain
 * little-endian. Each relative getter reads in the buffer's current order and advances its
 * position, so results hold only when the buffer uses the order getBufferByteOrder returns.
 */
package de.telranix.pasw.device.genericmodbus.modbus.valuedecoders;

import de.telranix.pasw.device.genericmodbus.modbus.OnlineValue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ValueDecoder_LowWordFirst_LowByteFirst extends BaseValueDecoder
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
            onlinevalue.setValue(modbusbuffer.getFloat());
            break;
        case DOUBLE:
            onlinevalue.setValue((float)modbusbuffer.asDoubleBuffer().get());
            break;
        case SHORTUNSIGNED:
            onlinevalue.setValue(modbusbuffer.getShort() & 0x0000FFFF);
            break;
        case SHORT:
            onlinevalue.setValue(modbusbuffer.getShort());
            break;
        case INTEGER:
            onlinevalue.setValue(modbusbuffer.getInt() & 0xFFFFFFFF);
            break;
        case INTEGERUNSIGNED:
            // The long mask keeps the bit pattern unsigned: bytes FF FF FF FF read as -1 and
            // become 4294967295.
            onlinevalue.setValue(modbusbuffer.getInt() & 0xFFFFFFFFL);
            break;
        case LONGINTEGER:
            onlinevalue.setValue(modbusbuffer.getLong());
            break;
        default:
            break;
        }
    }
}
