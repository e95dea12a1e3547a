/*
 * Holds one measured transient (start and end times, peak, energy, legacy value type and transient
 * kind), filled through setters and read through the ITransient getters. getValue turns the stored
 * legacy value type into an IValue through a bridge from the default Lookup, and TimeComparator
 * sorts transients by start time.
 */
package de.telranix.pasw.value.impl.measure.impl;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.measure.api.ITransient;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.io.Serializable;
import java.util.Comparator;

import org.openide.util.Lookup;

public class Transient implements ITransient {
    /**
     * Peak and energy stay NaN until set, so the float getters return Float.NaN for an unset
     * value.
     */
    private Double m_Max = Double.NaN;
    private Double m_Energy = Double.NaN;
    private long m_StartTime;
    private long m_EndTime;
    private ValueType m_ValueType;
    private TransientType m_Type;

    @Override
    public long getStartTime() {
        return m_StartTime;
    }

    public void setStartTime(long startTime) {
        this.m_StartTime = startTime;
    }

    public long getEndTime() {
        return m_EndTime;
    }

    public void setEndTime(long endTime) {
        this.m_EndTime = endTime;
    }

    public ValueType getValueType() {
        return m_ValueType;
    }

    public void setValueType(ValueType valueType) {
        m_ValueType = valueType;
    }

    public TransientType getType() {
        return m_Type;
    }

    public void setType(TransientType type) {
        m_Type = type;
    }

    public float getMax() {
        return m_Max.floatValue();
    }

    public void setMax(float max) {
        m_Max = (double) max;
    }
    
    public void setMax(Double max) {
        m_Max = max;
    }

    public float getEnergy() {
        return m_Energy.floatValue();
    }

    public void setEnergy(float energy) {
        m_Energy = (double) energy;
    }
    
    public void setEnergy(Double energy) {
        m_Energy = energy;
    }
    
    public IValue getValue() {
        // The bridge is fetched on every call, so whichever implementation the default Lookup
        // supplies does the conversion.
        IBridgeValueTypeToIValue bridge = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        return bridge.importByValueType(getValueType());
    }
    
    // Orders transients by their start time.
    public static class TimeComparator implements Comparator<ITransient>, Serializable {
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(ITransient tr1, ITransient tr2) {
            int result = 0;
            // The long difference becomes -1, 0 or 1 below instead of being cast to int. For
            // example, starts 100 and 250 give -150, hence -1.
            long cmp = tr1.getStartTime() - tr2.getStartTime();
            if(cmp<0) {
                result = -1;
            }
            if(cmp>0) {
                result = 1;
            }
            return result;
        }
        
    }
}
