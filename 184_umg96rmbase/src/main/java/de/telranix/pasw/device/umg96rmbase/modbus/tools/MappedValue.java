/*
 * Pairs a value type with a float scaling factor, both fixed at construction.
 */
package de.telranix.pasw.device.umg96rmbase.modbus.tools;

import de.telranix.pasw.value.core.legacy.api.ValueType;

public class MappedValue {

    private final ValueType m_ValueType;
    private final float m_Scaling;

    public MappedValue(ValueType vType, float scaling) {
        m_ValueType = vType;
        m_Scaling = scaling;
    }

    public float getScaling() {
        return m_Scaling;
    }

    public ValueType getValueType() {
        return m_ValueType;
    }
}
