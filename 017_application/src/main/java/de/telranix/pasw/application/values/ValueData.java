/*
 * Pairs a ValueType with a double value and formats the pair with the type's unit.
 */
package de.telranix.pasw.application.values;

import de.telranix.pasw.device.ValueType;

public class ValueData {
	private final ValueType m_ValueType;

	/**
	 * NaN marks a value that has not been set yet.
	 */
	private double m_Value = Double.NaN;

	public ValueData(ValueType _valueType) {
		m_ValueType = _valueType;
	}

	public ValueType getValueType() {
		return m_ValueType;
	}

	public void setValue(double _value) {
		m_Value = _value;
	}

	public double getValue() {
		return m_Value;
	}

	public String getValueString() {
		String ret = "";

		// Returns an empty string while the value is NaN; otherwise it returns the value and the
		// unit, for example "3.500000 V".
		if (!Double.isNaN(m_Value)) {
			ret = String.format("%f %s", m_Value, m_ValueType.getUnit());
		}
		return ret;
	}
}
