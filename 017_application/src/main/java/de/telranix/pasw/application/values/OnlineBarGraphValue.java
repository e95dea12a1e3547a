/*
 * A bar graph value for live updates that tracks the running minimum and maximum of the values it
 * is given.
 */
package de.telranix.pasw.application.values;

import de.telranix.pasw.device.ValueType;

public class OnlineBarGraphValue extends AbstractBarGraphValue {

    public OnlineBarGraphValue(ValueType _valueType, float _value) {
        super(_valueType, _value);
    }

    public void setValue(float _value) {
        m_Value = _value;
        // NaN updates the current value but not min or max. The first valid value seeds both
        // bounds.
        if (!Float.isNaN(_value)) {
            if (m_Minimum == null) {
                m_Minimum = _value;
            } else {
                m_Minimum = Math.min(m_Minimum.floatValue(), _value);
            }
            if (m_Maximum == null) {
                m_Maximum = _value;
            } else {
                m_Maximum = Math.max(m_Maximum.floatValue(), _value);
            }
        }
    }

    /**
     * resettet min und max werte wenn m_Value == NaN sind beide Werte = +/-
     * Infinity ansonst sind beide gleich m_Value
     */
    public void resetMinMax() {
        // After a reset to the infinities, the next valid setValue becomes both bounds, because
        // Math.min(+Infinity, v) is v.
        if (Float.isNaN(m_Value)) {
            m_Minimum = Float.POSITIVE_INFINITY;
            m_Maximum = Float.NEGATIVE_INFINITY;
        } else {
            m_Minimum = m_Value;
            m_Maximum = m_Value;
        }
    }

}
