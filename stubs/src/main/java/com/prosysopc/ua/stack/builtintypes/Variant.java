// Stand-in for com.prosysopc.ua.stack.builtintypes.Variant of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.builtintypes;

import java.util.Objects;

public class Variant {

    private final Object m_Value;

    public Variant(Object value) {
        m_Value = value;
    }

    public Object getValue() {
        return m_Value;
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
