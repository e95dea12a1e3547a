// Stand-in for com.prosysopc.ua.stack.builtintypes.ByteString of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.builtintypes;

import java.util.Arrays;

/**
 * An OPC UA ByteString: an immutable sequence of bytes.
 */
public final class ByteString {

    private final byte[] m_Value;

    private ByteString(byte[] value) {
        m_Value = value.clone();
    }

    public static ByteString valueOf(byte[] value) {
        return value == null ? null : new ByteString(value);
    }

    /**
     * @return a copy of the bytes
     */
    public byte[] getValue() {
        return m_Value.clone();
    }

    public int getLength() {
        return m_Value.length;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ByteString && Arrays.equals(((ByteString) obj).m_Value, m_Value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(m_Value);
    }

    @Override
    public String toString() {
        StringBuilder hex = new StringBuilder();
        for (byte b : m_Value) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
