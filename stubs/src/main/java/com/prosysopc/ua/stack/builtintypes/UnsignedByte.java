// Stand-in for com.prosysopc.ua.stack.builtintypes.UnsignedByte of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.builtintypes;

/**
 * An OPC UA Byte (0 to 255).
 */
public final class UnsignedByte extends Number implements Comparable<UnsignedByte> {

    private static final long serialVersionUID = 1L;

    private final int m_Value;

    public UnsignedByte(int value) {
        if (value < 0 || value > 0xFF) {
            throw new IllegalArgumentException("Value out of range for Byte: " + value);
        }
        m_Value = value;
    }

    public static UnsignedByte valueOf(int value) {
        return new UnsignedByte(value);
    }

    /**
     * @return the value (0 to 255)
     */
    public int getValue() {
        return intValue();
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
    public int compareTo(UnsignedByte other) {
        return Integer.compare(m_Value, other.m_Value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UnsignedByte && ((UnsignedByte) obj).m_Value == m_Value;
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
