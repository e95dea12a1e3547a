/*
 * Mutable holder for the minimum, average and maximum of one measured value, tagged with its
 * ValueType, which the no-argument constructor leaves null.
 */
package de.telranix.pasw.device.values;

import de.telranix.pasw.device.ValueType;

public class ValueDouble {

    /**
     * The three statistics start as NaN rather than null, so an unset one reads as NaN; the
     * setters still accept null.
     */
    private Float m_Min = Float.NaN;
    private Float m_Avg = Float.NaN;
    private Float m_Max = Float.NaN;
    private ValueType m_ValueType;

    public ValueDouble() {
        super();
    }

    public ValueDouble(ValueType type) {
        this();
        m_ValueType = type;
    }

    public ValueType getValueType() {
        return m_ValueType;
    }

    public void setValueType(ValueType valueType) {
        this.m_ValueType = valueType;
    }

    public Float getMin() {
        return m_Min;
    }

    public void setMin(Float min) {
        this.m_Min = min;
    }

    public Float getAvg() {
        return m_Avg;
    }

    public void setAvg(Float avg) {
        this.m_Avg = avg;
    }

    public Float getMax() {
        return m_Max;
    }

    public void setMax(Float max) {
        this.m_Max = max;
    }
}
