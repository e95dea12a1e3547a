/*
 * Holds a fixed pair of ValueType and MinMaxEnum kind. AbstractMinMaxReader.setTime uses this pair
 * to look up the stored value that a timestamp belongs to.
 */
package de.telranix.pasw.device.umg96rm.modules;

import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;

public class MinMaxValueSpec {

    private final ValueType m_ValueType;
    private final MinMaxEnum m_MinMax;

    public MinMaxValueSpec(ValueType valueType, MinMaxEnum minMax) {
        this.m_ValueType = valueType;
        this.m_MinMax = minMax;
    }

    public MinMaxEnum getMinMax() {
        return m_MinMax;
    }

    public ValueType getValueType() {
        return m_ValueType;
    }
}
