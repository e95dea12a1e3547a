/*
 * Holds the latest reading for one value type, stored as a Double that starts as NaN, together
 * with an atomic count of how many subscribers use it.
 */
package de.telranix.pasw.device.impl.base.onlinevalues;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Basic implementation for an online value.
 * 
 *
 */
public class BaseImplOnlineValue {
    private final AtomicInteger m_RefCounter = new AtomicInteger(0);
    
    private Double m_Value = Double.NaN;
    private final ValueType m_ValueType;
    
    public BaseImplOnlineValue(ValueType valueType) {
        m_ValueType = valueType;
    }

    public int getRefCounter() {
        return m_RefCounter.get();
    }
    
    /**
     * Returns the new count; a value computed into the service's map starts at 0, so its first
     * subscriber brings it to 1.
     */
    public int addReference(){
        return m_RefCounter.incrementAndGet();
                  
    }
    /**
     * The service removes and releases the value once this returns 0.
     */
    public int removeReference(){
        return m_RefCounter.decrementAndGet();
    }
    
    public float getValue() {
        // NaN stays NaN when narrowed to float.
        return m_Value.floatValue();
    }
    
    public void setValue(float value) {
        m_Value = new Double(value);
    }

    public void setValue(Double value) {
        m_Value = value;
    }

    public ValueType getValueType() {
        return m_ValueType;
    }

    public boolean isMappedValue() {
        return false;
    }
}
