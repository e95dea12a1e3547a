/*
 * Pairs an IValue with its legacy value type, which is null for fake values, and counts how many
 * registrations share the pair. Equality and hash code use only the two paired fields, never the
 * counter. The hash is computed once in the constructor, which stays consistent because both
 * fields are final.
 */
package de.telranix.pasw.device.impl.service.services.impl.onlinedata;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Objects;

/**
 * Hilfsklasse für den DummyOnlineValuesService.
 */
public class ValueTypeConvertReference {
    private final ValueType m_ValueType;
    private final IValue m_IValue;
    /**
     * Changed only through the synchronized methods below. It starts at zero, and
     * DummyOnlineValuesService drops the entry when the count returns to zero.
     */
    private int m_RefCounter = 0;
    private final int m_HashCode;

    /**
     * Konstruktor.
     *
     * @param valueType valueType
     * @param iValue iValue
     */
    public ValueTypeConvertReference(final ValueType valueType, final IValue iValue) {
        m_ValueType = valueType;
        m_IValue = iValue;
        m_HashCode = Objects.hash(m_ValueType, m_IValue);
    }

    @Override
    public int hashCode() {
        return m_HashCode;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        final ValueTypeConvertReference other = (ValueTypeConvertReference) obj;
        if (!Objects.equals(this.getValueType(), other.getValueType())) {
            return false;
        }

        return Objects.equals(this.getIValue(), other.getIValue());
    }

    public ValueType getValueType() {
        return m_ValueType;
    }

    public IValue getIValue() {
        return m_IValue;
    }

    public synchronized int getRefCounter() {
        return m_RefCounter;
    }

    public synchronized void addReference() {
        ++m_RefCounter;
    }

    public synchronized void removeReference() {
        --m_RefCounter;
    }
}
