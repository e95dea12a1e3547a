// Stand-in for com.prosysopc.ua.stack.builtintypes.UnsignedLong of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.builtintypes;

import java.math.BigInteger;

/**
 * An OPC UA UInt64, held in the 64 bits of a long. longValue() returns those bits, so values above
 * Long.MAX_VALUE come back negative; doubleValue() and toString() give the unsigned value.
 */
public final class UnsignedLong extends Number implements Comparable<UnsignedLong> {

    private static final long serialVersionUID = 1L;

    private final long m_Bits;

    private UnsignedLong(long bits) {
        m_Bits = bits;
    }

    /**
     * @param value a value from 0 to Long.MAX_VALUE
     */
    public static UnsignedLong valueOf(long value) {
        if (value < 0) {
            throw new IllegalArgumentException("Value out of range for UInt64: " + value);
        }
        return new UnsignedLong(value);
    }

    /**
     * @param bits the 64 bits of the unsigned value
     */
    public static UnsignedLong fromLongBits(long bits) {
        return new UnsignedLong(bits);
    }

    public BigInteger bigIntegerValue() {
        return new BigInteger(Long.toUnsignedString(m_Bits));
    }

    @Override
    public int intValue() {
        return (int) m_Bits;
    }

    @Override
    public long longValue() {
        return m_Bits;
    }

    @Override
    public float floatValue() {
        return (float) doubleValue();
    }

    @Override
    public double doubleValue() {
        return bigIntegerValue().doubleValue();
    }

    @Override
    public int compareTo(UnsignedLong other) {
        return Long.compareUnsigned(m_Bits, other.m_Bits);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UnsignedLong && ((UnsignedLong) obj).m_Bits == m_Bits;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(m_Bits);
    }

    @Override
    public String toString() {
        return Long.toUnsignedString(m_Bits);
    }
}
