/*
 * Holds how one S0 input type name is coded: its name, its unit, the value used for the counter
 * and for the rate, and a scaling. The fields are final and set only by the constructor.
 * BaseS0InParamSettings gets an instance from S0InCoding.findS0InParams, takes the mapping values
 * from getValue and multiplies its factors with getScalingFactor.
 */
package de.telranix.pasw.device.impl.base.s0inputmapping;

import de.telranix.pasw.device.core.api.s0inputmapping.S0InScaling;
import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.value.core.legacy.api.Values;

public class S0InCodingParams {
    private final String m_ValTypeName;
    private final String m_ValTypeUnit;
    /**
     * Returned for ENERGYVALUE. If it is null, BaseS0InParamSettings stores only the name, unit
     * and scaling for the counter, with no mapping.
     */
    private final Values m_CtrValue;
    private final Values m_RateValue;
    private final S0InScaling m_Scaling;
    
    public S0InCodingParams(String valTypeName, String valTypeUnit, 
            Values ctrValue, Values rateValue, S0InScaling scaling) {
        m_ValTypeName = valTypeName;
        m_ValTypeUnit = valTypeUnit;
        m_CtrValue = ctrValue;
        m_RateValue = rateValue;
        m_Scaling = scaling;
    }

    public String getValTypeName() {
        return m_ValTypeName;
    }
    
    public String getValTypeUnit() {
        return m_ValTypeUnit;
    }
    
    /**
     * Only ENERGYVALUE and POWERVALUE are mapped. Any other kind, or null, gives null.
     */
    public Values getValue(ValueKind valuekind) {
        Values result;
        
        // Calling equals on the constant keeps a null kind from throwing.
        if(ValueKind.ENERGYVALUE.equals(valuekind)) {
            result = m_CtrValue;
        } else if(ValueKind.POWERVALUE.equals(valuekind)) {
            result = m_RateValue;
        } else {
            result = null;
        }
        
        return result;
    }
    
    public S0InScaling getScaling() {
        return m_Scaling;
    }
    
    /**
     * A missing scaling counts as factor 1.
     */
    public float getScalingFactor() {
        return m_Scaling == null ? 1f : m_Scaling.getFactor();
    }
}
