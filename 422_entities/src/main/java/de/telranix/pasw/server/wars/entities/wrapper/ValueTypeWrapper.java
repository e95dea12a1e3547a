/*
 * Pairs a ValueType with an optional mapped type name. The mapped type starts as null until
 * setMappedType is called, and unlike the description wrapper, the value type can be replaced
 * through its setter.
 */
package de.telranix.pasw.server.wars.entities.wrapper;

import de.telranix.pasw.value.core.legacy.api.ValueType;

public class ValueTypeWrapper {
    private String m_MappedType = null;
    private ValueType m_ValueType;
    
    public ValueTypeWrapper(ValueType vt) {
        m_ValueType = vt;
    }

    public ValueType getValueType() {
        return m_ValueType;
    }

    public void setValueType(ValueType valueType) {
        this.m_ValueType = valueType;
    }

    public String getMappedType() {
        return m_MappedType;
    }

    public void setMappedType(String mappedType) {
        this.m_MappedType = mappedType;
    }
}
