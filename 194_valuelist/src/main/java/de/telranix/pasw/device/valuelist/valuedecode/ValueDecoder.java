/*
 * Holds stateless helpers that read a value of a given format from a byte buffer as a long or a
 * double and advance a RegisterNumber by the words consumed. A third helper writes a number to a
 * buffer in a given format. The buffer's position and byte order decide which bytes are read or
 * written. Callers must keep the buffer position and the register counter in step by passing the
 * same format sequence to both.
 */
package de.telranix.pasw.device.valuelist.valuedecode;

import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;

import java.nio.ByteBuffer;

public final class ValueDecoder
{

    private ValueDecoder()
    {
    }

    /**
     * Integer formats are returned exactly. Float and double inputs are rounded to the nearest
     * long.
     */
    public static long decodeLong(ByteBuffer bbBuffer, ValueFormat valueFormat, RegisterNumber regNumber)
    {
        long value;
        switch (valueFormat)
        {
            case Float:
                double doubleValue = bbBuffer.getFloat() * 1.0;
                // Math.round rounds half up, so 2.5 becomes 3 and -2.5 becomes -2.
                value = Math.round(doubleValue);
                regNumber.incrRegister(2);
                break;
            case UInt16:
                // The mask makes a raw short of -1 read as 65535.
                value = ((int) bbBuffer.getShort() & 0x0000FFFF);
                regNumber.incrRegister(1);
                break;
            case Int16:
                value = (bbBuffer.getShort());
                regNumber.incrRegister(1);
                break;
            case UInt32:
                // The mask makes a raw int of -1 read as 4294967295.
                value = ((long) bbBuffer.getInt() & 0x00000000FFFFFFFFL);
                regNumber.incrRegister(2);
                break;
            case Int32:
                value = (bbBuffer.getInt());
                regNumber.incrRegister(2);
                break;
            case Int64:
                value = (bbBuffer.getLong());
                regNumber.incrRegister(4);
                break;
            case Double:
                double doubleValue2 = (bbBuffer.getDouble());
                value = Math.round(doubleValue2);
                regNumber.incrRegister(4);
                break;
            // Unlisted formats are read as one signed 16-bit word.
            default:
                value = bbBuffer.getShort();
                regNumber.incrRegister(1);
                break;
        }
        return value;
    }

    /**
     * Mirrors decodeLong but keeps fractions. Int64 values above 2^53 can lose low bits when
     * converted to double.
     */
    public static double decodeDouble(ByteBuffer bbBuffer, ValueFormat valueFormat, RegisterNumber regNumber)
    {
        double value;
        switch (valueFormat)
        {
            case Float:
                double doubleValue = bbBuffer.getFloat() * 1.0;
                value = doubleValue;
                regNumber.incrRegister(2);
                break;
            case UInt16:
                value = ((int) bbBuffer.getShort() & 0x0000FFFF);
                regNumber.incrRegister(1);
                break;
            case Int16:
                value = (bbBuffer.getShort());
                regNumber.incrRegister(1);
                break;
            case UInt32:
                value = ((long) bbBuffer.getInt() & 0x00000000FFFFFFFFL);
                regNumber.incrRegister(2);
                break;
            case Int32:
                value = (bbBuffer.getInt());
                regNumber.incrRegister(2);
                break;
            case Int64:
                value = (bbBuffer.getLong());
                regNumber.incrRegister(4);
                break;
            case Double:
                value = (bbBuffer.getDouble());
                regNumber.incrRegister(4);
                break;
            default:
                value = bbBuffer.getShort();
                regNumber.incrRegister(1);
                break;
        }
        return value;
    }

    /**
     * Writes only to the buffer and does not advance any register counter.
     */
    public static void putToBuffer(ByteBuffer bbBuffer, ValueFormat valueFormat, Number value)
    {
        switch (valueFormat)
        {
            case Float:
                bbBuffer.putFloat(value.floatValue());
                break;
            // UInt32 shares putInt, so only the low 32 bits are stored. For example, 4294967295 is
            // written as the same four bytes as -1.
            case UInt32:
            case Int32:
                bbBuffer.putInt(value.intValue());
                break;
            case Int64:
                bbBuffer.putLong(value.longValue());
                break;
            case Double:
                bbBuffer.putDouble(value.doubleValue());
                break;
            // Every other format, including UInt16 and Int16, is written as a 16-bit short, which
            // keeps only the low 16 bits.
            default:
                bbBuffer.putShort(value.shortValue());
                break;
        }
    }

}
