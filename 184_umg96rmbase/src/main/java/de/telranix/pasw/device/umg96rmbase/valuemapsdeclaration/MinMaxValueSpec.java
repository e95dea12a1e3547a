/*
 * Immutable pairing of a ValueType with an IMinMaxType. The constructor stores both references
 * exactly as given, and no null checks are made.
 */
package de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration;

import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;

public class MinMaxValueSpec {

    private final ValueType m_ValueType;
    private final IMinMaxType m_MinMax;

    public MinMaxValueSpec(ValueType valueType, IMinMaxType minMax) {
        this.m_ValueType = valueType;
        this.m_MinMax = minMax;
    }

    public IMinMaxType getMinMax() {
        return m_MinMax;
    }

    public ValueType getValueType() {
        return m_ValueType;
    }

}
