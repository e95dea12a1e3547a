/*
 * Keeps one float reading of a fixed value type together with a count of references that callers
 * add and remove.
 */
package de.telranix.pasw.device.umg96rmel.modbus.online.values;

import de.telranix.pasw.device.ValueType;

public abstract class BaseOnlineValue {
    
    private int       m_RefCounter = 0;
    /**
     * NaN stands for a reading that has not been set yet.
     */
    private float     m_Value      = Float.NaN;
    private final ValueType m_ValueType;

    public BaseOnlineValue(ValueType vType) {
        m_ValueType = vType;
    }

    public ValueType getValueType(){
        return m_ValueType;
    }

    public void setValue(float value) {
        m_Value = value;
    }

    public float getValue() {
        return m_Value;
    }

    public int getRefCounter() {
        return m_RefCounter;
    }

    public void addReference() {
        // Locking on this object keeps concurrent increments and decrements of the count from
        // losing updates.
        synchronized(this) {
            m_RefCounter++;
        }
    }

    public void removeReference() {
        synchronized(this) { 
            m_RefCounter--;
        }
    }
}
