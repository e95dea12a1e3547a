/*
 * Numeric online value holding the scale factor, value format and register address that the
 * numeric packet reader decodes with. A value built from the type alone gets scale 1.0 and no
 * format. One built from null params, or one that has been cleared, gets NaN scale and no format,
 * so the reader skips its register.
 */
package de.telranix.pasw.device.umg96rm.modbus.online;

import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public class OnlineValue extends BaseOnlineValue {

	private float m_ScaleFactor;
	private ValueFormat m_ValueFormat;
	private Integer m_ModbusAddress;

	public OnlineValue(ValueType vType) {
		super(vType);

		m_ScaleFactor = 1.0f;
		m_ValueFormat = null;
		m_ModbusAddress = null;
	}

	public OnlineValue(ValueType vType, ValueParams valueparams) {
		super(vType);

		if (valueparams != null) {
			m_ScaleFactor = valueparams.getScaleFactor();
			m_ValueFormat = valueparams.getValueFormat();
			m_ModbusAddress = valueparams.getModbusAddress();
		} else {
			m_ScaleFactor = Float.NaN;
			m_ValueFormat = null;
			m_ModbusAddress = null;
		}
	}

	@Override
	public void clearValueParams() {
		m_ScaleFactor = Float.NaN;
		m_ValueFormat = null;
		m_ModbusAddress = null;
	}

	public Integer getModbusAddress() {
		return m_ModbusAddress;
	}

	public float getScaleFactor() {
		return m_ScaleFactor;
	}

	public ValueFormat getValueFormat() {
		return m_ValueFormat;
	}
}
