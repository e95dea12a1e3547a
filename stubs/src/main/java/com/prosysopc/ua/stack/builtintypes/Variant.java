// Stand-in for com.prosysopc.ua.stack.builtintypes.Variant of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.builtintypes;

import java.util.Objects;

/**
 * Holds one OPC UA value (or an array of values) of any built-in type.
 */
public class Variant {

    private final Object m_Value;

    public Variant(Object value) {
        m_Value = value;
    }

    public Object getValue() {
        return m_Value;
    }

    /**
     * @return true for a scalar number, Boolean included (false is 0, true is 1)
     */
    public boolean isNumber() {
        return m_Value instanceof Number || m_Value instanceof Boolean;
    }

    public float floatValue() {
        return m_Value instanceof Boolean ? (((Boolean) m_Value) ? 1f : 0f) : ((Number) m_Value).floatValue();
    }

    /**
     * @throws ClassCastException if the value is neither Boolean nor a number (a number other than
     *     0 is true)
     */
    public boolean booleanValue() {
        return m_Value instanceof Boolean ? (Boolean) m_Value : ((Number) m_Value).doubleValue() != 0;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Variant && Objects.deepEquals(((Variant) obj).m_Value, m_Value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(m_Value);
    }

    @Override
    public String toString() {
        return String.valueOf(m_Value);
    }
}
