// Stand-in for com.prosysopc.ua.stack.builtintypes.UnsignedInteger of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.builtintypes;

/**
 * An OPC UA UInt32 (0 to 4294967295), held in a long.
 */
public final class UnsignedInteger extends Number implements Comparable<UnsignedInteger> {

    private static final long serialVersionUID = 1L;
    private static final long MAX_VALUE = 0xFFFFFFFFL;

    private final long m_Value;

    public UnsignedInteger(long value) {
        if (value < 0 || value > MAX_VALUE) {
            throw new IllegalArgumentException("Value out of range for UInt32: " + value);
        }
        m_Value = value;
    }

    public static UnsignedInteger valueOf(long value) {
        return new UnsignedInteger(value);
    }

    /**
     * @return the UInt32 with the 32 bits of the int (e.g. -1 gives 4294967295)
     */
    public static UnsignedInteger getFromBits(int bits) {
        return new UnsignedInteger(bits & MAX_VALUE);
    }

    /**
     * @return the value, 0 to 4294967295
     */
    public long getValue() {
        return m_Value;
    }

    @Override
    public int intValue() {
        return (int) m_Value;
    }

    @Override
    public long longValue() {
        return m_Value;
    }

    @Override
    public float floatValue() {
        return m_Value;
    }

    @Override
    public double doubleValue() {
        return m_Value;
    }

    @Override
    public int compareTo(UnsignedInteger other) {
        return Long.compare(m_Value, other.m_Value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UnsignedInteger && ((UnsignedInteger) obj).m_Value == m_Value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(m_Value);
    }

    @Override
    public String toString() {
        return Long.toString(m_Value);
    }
}
