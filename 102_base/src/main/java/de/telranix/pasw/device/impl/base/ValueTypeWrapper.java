/*
 * Wraps either a ValueType or a message that stands in for a missing one, so the wrapper can be
 * shown by toString and compared by register number. For equals and hashCode, a missing type
 * counts as the Unknown/AlarmOutput value type, so two empty wrappers are equal whatever their
 * messages.
 */
package de.telranix.pasw.device.impl.base;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

public class ValueTypeWrapper {

    private final ValueType m_ValueType;
    private final String m_EmptyMessage;

    public ValueTypeWrapper(String emptyMsg) {
        m_ValueType = null;
        m_EmptyMessage = emptyMsg;
    }

    public ValueTypeWrapper(ValueType valueType) {
        m_ValueType = valueType;
        m_EmptyMessage = null;
    }

    public ValueType getValueType() {
        return m_ValueType;
    }

    @Override
    public String toString() {
        // An empty wrapper shows its message, and a filled one shows the type's name.
        return (getValueType() == null ? m_EmptyMessage : m_ValueType.getName());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ValueTypeWrapper other)) {
            return false;
        }
        // Only register numbers are compared, so an empty wrapper also equals a wrapped type whose
        // register number is that of Unknown/AlarmOutput.
        return transformNullType(getValueType()).getRegisterNumber() ==
               transformNullType(other.getValueType()).getRegisterNumber();
    }

    private ValueType transformNullType(ValueType valueType) {
        return (valueType == null ? ValueType.valueOf(Values.Unknown, Types.AlarmOutput) : valueType);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Uses the same null mapping as equals, so equal wrappers always get equal hashes.
        hash = 37 * hash + transformNullType(getValueType()).getRegisterNumber();
        return hash;
    }

}
