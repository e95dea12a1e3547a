package de.telranix.pasw.device.shared_503_505.modbus.valuemaps;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * A class combining a ValueType and ValueSubType with a number identifying
 * the value in a device specific way
 *  
 */
public class ValueIdentification {
    
    /**
     * Immutable once built. Links a device-specific value id to a type and subtype, none of which
     * is checked for null.
     */
    private final int m_ValueId;
    private final ValueType m_ValueType;
    private final ValueSubType m_ValueSubType;
    
    /**
     * Creates a new ValueIdentification
     * 
     * @param valueid the value identification available on the device
     * @param vtype the ValueType
     * @param subtype the ValueSubType
     */
    public ValueIdentification(int valueid, ValueType vtype, ValueSubType subtype) {
        m_ValueId = valueid;
        m_ValueType = vtype;
        m_ValueSubType = subtype;
    }
    
    /**
     * Get the device specific identifier for the ValueType
     * 
     * @return the device specific identifier for the ValueType
     */
    public int getValueId() {
        return m_ValueId;
    }
    
    /**
     * Get the ValueSubType
     * 
     * @return the ValueSubType
     */
    public ValueSubType getValueSubType() {
        return m_ValueSubType;
    }
    
    /**
     * Get the ValueType
     * 
     * @return the ValueType
     */
    public ValueType getValueType() {
        return m_ValueType;
    }
}
