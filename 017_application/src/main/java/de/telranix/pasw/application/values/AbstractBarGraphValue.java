/*
 * Holds one bar of a bar graph: its value type, a fixed position and the current, largest and
 * smallest readings.
 */
package de.telranix.pasw.application.values;

import de.telranix.pasw.device.ValueType;

@SuppressWarnings("compatibility:2615063328556026897")
public class AbstractBarGraphValue {
	private final float	m_YPos;
	private final ValueType m_ValueType;
	/**
	 * Starts as NaN, which stands for no reading yet.
	 */
	protected float m_Value = Float.NaN;
	/**
	 * The limits start at negative and positive infinity, so any finite reading compares above the
	 * starting maximum and below the starting minimum.
	 */
	protected Float m_Maximum = Float.NEGATIVE_INFINITY;
	protected Float m_Minimum = Float.POSITIVE_INFINITY;

	public AbstractBarGraphValue(ValueType type, float yPos) {
		m_ValueType = type;
		m_YPos = yPos;
	}

	public ValueType getValueType() {
		return m_ValueType;
	}

	public float getYPos() {
		return m_YPos;
	}

	public float getValue() {
		return m_Value;
	}

	public Float getMaximum() {
		return m_Maximum;
	}

	public Float getMinimum() {
		return m_Minimum;
	}
}
