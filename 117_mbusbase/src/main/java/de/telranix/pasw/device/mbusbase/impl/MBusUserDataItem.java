/*
 * One stored reading, identified by its function type and value type, holding a raw value and a
 * scale factor that is applied on read.
 */
package de.telranix.pasw.device.mbusbase.impl;

import de.telranix.pasw.device.mbusbase.declaration.IMBusUserDataItem;
import de.telranix.pasw.device.mbusbase.declaration.ValueFunctionType;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public class MBusUserDataItem implements IMBusUserDataItem {

    private double m_Value = 0.0d;
    /**
     * Stays 1.0 until addValues sets the record's scaling, so an item created any other way
     * returns its raw value.
     */
    private double m_ScaleFactor = 1.0d;

    private final ValueFunctionType m_FunctionType;
    private final ValueType m_ValueType;

    public MBusUserDataItem(ValueFunctionType functiontype, ValueType valuetype) {
        m_FunctionType = functiontype;
        m_ValueType = valuetype;
    }

    /**
     * Built only from the two identifying fields, matching equals; the value and scale factor are
     * left out, so an item's hash stays stable while it is updated inside maps.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 59 * hash + (this.m_FunctionType != null ? this.m_FunctionType.hashCode() : 0);
        hash = 59 * hash + (this.m_ValueType != null ? this.m_ValueType.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        boolean result = obj != null;
        result = result && (getClass() == obj.getClass());
        if (result) {
            final MBusUserDataItem other = (MBusUserDataItem) obj;

            result = (m_FunctionType == other.getFunctionType());

            // Value types compare by equals and may both be null; function types compare by
            // identity, which is sufficient for enum constants.
            result = result && (m_ValueType == other.getValueType() || m_ValueType != null && m_ValueType.equals(other.getValueType()));
        }

        return result;
    }

    public ValueFunctionType getFunctionType() {
        return m_FunctionType;
    }

    @Override
    public ValueType getValueType() {
        return m_ValueType;
    }

    public void setScaleFactor(double scaleFactor) {
        m_ScaleFactor = scaleFactor;
    }

    @Override
    public void setValue(double value) {
        m_Value = value;
    }

    @Override
    public float getValue() {
        // Scaled on every read and narrowed to float: a raw 1234 with scale 0.01 gives about
        // 12.34, and precision beyond roughly seven significant digits is lost.
        return (float)(m_Value * m_ScaleFactor);
    }
}
