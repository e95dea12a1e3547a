/*
 * An immutable link from an original S0 input value type to the value type it is mapped to, with a
 * scaling factor. BaseS0InParamSettings stores each instance under both types, so it can be found
 * either way.
 */
package de.telranix.pasw.device.impl.base.s0inputmapping;

import de.telranix.pasw.value.core.legacy.api.ValueType;

public class MappedValueParams {
    
    private final ValueType m_VTypeOrig; // S0-Input
    private final ValueType m_VTypeMapped;
    private final float m_Scaling;

    public MappedValueParams(ValueType vTypeOrig, ValueType vTypeMapped) {
        this(vTypeOrig, vTypeMapped, null);
    }
    
    public MappedValueParams(ValueType vTypeOrig, ValueType vTypeMapped, Float scaling) {
        m_VTypeOrig = vTypeOrig;
        m_VTypeMapped = vTypeMapped;
        // A missing scaling becomes 1, so getScaling never has to unbox null.
        m_Scaling = scaling == null ? 1f : scaling.floatValue();
    }

    public ValueType getVTypeOrig() {
        return m_VTypeOrig;
    }

    public ValueType getVTypeMapped() {
        return m_VTypeMapped;
    }

    public float getScaling() {
        return m_Scaling;
    }
}
