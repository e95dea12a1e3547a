// Stand-in for com.prosysopc.ua.stack.builtintypes.UnsignedShort of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.builtintypes;

/**
 * An OPC UA UInt16 (0 to 65535).
 */
public final class UnsignedShort extends Number implements Comparable<UnsignedShort> {

    private static final long serialVersionUID = 1L;

    private final int m_Value;

    public UnsignedShort(int value) {
        if (value < 0 || value > 0xFFFF) {
            throw new IllegalArgumentException("Value out of range for UInt16: " + value);
        }
        m_Value = value;
    }

    /**
     * @throws IllegalArgumentException if the number (as long) is not in 0 to 65535
     */
    public UnsignedShort(Number value) {
        this(Math.toIntExact(value.longValue()));
    }

    public static UnsignedShort valueOf(int value) {
        return new UnsignedShort(value);
    }

    @Override
    public int intValue() {
        return m_Value;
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
    public int compareTo(UnsignedShort other) {
        return Integer.compare(m_Value, other.m_Value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UnsignedShort && ((UnsignedShort) obj).m_Value == m_Value;
    }

    @Override
    public int hashCode() {
        return m_Value;
    }

    @Override
    public String toString() {
        return Integer.toString(m_Value);
    }
}
