package de.telranix.pasw.device.genericmodbus.modbus;

/**
 * Stellt ein einzelnen Wert des OnlineDataService dar.
 */
public class OnlineValue {

	/**
	 * Number of addValueType calls not yet matched by removeValueType; not synchronized here,
	 * OnlineDataService changes it under its own lock.
	 */
	private int m_RefCounter = 0;
	private float m_Value;
	private float m_ScaleFactor;
	private ModbusValueFormat m_ValueFormat;

	public OnlineValue() {
		// NaN until the first decoded value arrives.
		m_Value = Float.NaN;
		m_ScaleFactor = 1.0f;
		m_ValueFormat = ModbusValueFormat.FLOAT;
	}

	/**
	 * Sets the valueFormat for this OnlineValue
	 * @param valueFormat
	 */
	public void setValueFormat(
			final ModbusValueFormat valueFormat) {
		m_ValueFormat = valueFormat;
	}

	/**
	 * Returns the valueFormat from this OnlineValue
	 * @return
	 */
	public ModbusValueFormat getValueFormat() {
		return m_ValueFormat;
	}

	/**
	 * Sets the scale factor for this OnlineValue
	 * @param fScaleFactor
	 */
	public void setScaleFactor(
			final float fScaleFactor) {
		m_ScaleFactor = fScaleFactor;
	}

	/**
	 * Sets the value of this OnlineValue
	 * @param fValue
	 */
	public void setValue(
			final float fValue) {
		// Scaling is applied when the value is stored, so a later setScaleFactor does not change
		// it: raw 2305 with scale 0.1 gives 230.5.
		m_Value = fValue * m_ScaleFactor;
	}

	/**
	 * Returns the value of this OnlineValue
	 * @return
	 */
	public float getValue() {
		return m_Value;
	}

	/**
	 * Returns the reference counter of this OnlineValue
	 * @return
	 */
	public int getRefCounter() {
		return m_RefCounter;
	}

	/**
	 * Increments the reference counter of this OnlineValue
	 */
	public void addReference() {
		m_RefCounter++;
	}

	/**
	 * Decrements the reference counter of this OnlineValue
	 */
	public void removeReference() {
		m_RefCounter--;
	}
}
