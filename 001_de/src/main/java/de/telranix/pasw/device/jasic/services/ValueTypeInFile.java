/*
 * Immutable pair of a ValueType and a ValueKind, set once in the constructor and read through two
 * getters.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.ValueType;

public class ValueTypeInFile {
    private final ValueType m_ValueType;
    private final ValueKind m_ValueKind;

    public ValueTypeInFile(ValueType valueType, ValueKind valueKind) {
        m_ValueType = valueType;
        m_ValueKind = valueKind;
    }
    
    public ValueType getValueType() {
        return m_ValueType;
    }
    
    public ValueKind getValueKind() {
        return m_ValueKind;
    }
}
