/*
 * Holds the value type and subtype pair of a display entry, set by a constructor or later through
 * setters. The same pair drives equals and hashCode, and toString returns getDisplayString.
 */
package de.telranix.pasw.device.shared_503_505.configuration.displayconfiguration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public abstract class BaseDisplayValue implements IDisplayValue {
   
    private ValueType m_ValueType;
    private ValueSubType m_ValueSubType;
    
    public BaseDisplayValue() {
        m_ValueType = null;
        m_ValueSubType = null;
    }
    
    /**
     * A null source leaves both fields null, as the no-argument constructor does.
     */
    public BaseDisplayValue(IDisplayValue val) {
        if (val != null) {
            m_ValueType = val.getValueType();
            m_ValueSubType = val.getValueSubType();
        } else {
            m_ValueType = null;
            m_ValueSubType = null;
        }
    }
    
    public BaseDisplayValue(ValueType vtype, ValueSubType vsubtype) {
        m_ValueType = vtype;
        m_ValueSubType = vsubtype;
    }

    public void setValueType(ValueType value) {
        m_ValueType = value;
    }
    
    @Override
    public ValueType getValueType() {
        return m_ValueType;
    }

    public void setValueSubType(ValueSubType value) {
        m_ValueSubType = value;
    }
    
    @Override
    public ValueSubType getValueSubType() {
        return m_ValueSubType;
    }

    @Override
    public boolean equals(Object otherobj) {
        boolean result = false;
        result = otherobj != null;
        // Only instances of exactly the same runtime class can be equal, so two different
        // subclasses never match even with identical types.
        result = result && this.getClass() == otherobj.getClass();
        if (result) {
            BaseDisplayValue other = (BaseDisplayValue)otherobj;
            // Value types match if they are the same reference, or if this one is non-null and
            // equals the other.
            if (this.getValueType() != other.getValueType() && 
                    (this.getValueType() == null || !this.getValueType().equals(other.getValueType()))) {
                result = false;
            }
            // The subtype is compared by reference only.
            result &= this.getValueSubType() == other.getValueSubType();
        }
        
        return result;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // With both fields null the hash is 53 * (53 * 3) = 8427.
        hash = 53 * hash + (m_ValueType != null ? m_ValueType.hashCode() : 0);
        hash = 53 * hash + (m_ValueSubType != null ? m_ValueSubType.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return getDisplayString();
    }
}
