/*
 * Holds a numeric online value's scale factor, register word format and register address, copied
 * from its value parameters; the value decoder uses the format to pick how many bytes to take and
 * multiplies the raw number by the scale.
 */
package de.telranix.pasw.device.umg20cm.modbus.online.numericvalues;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

class NumericOnlineValue extends BaseImplOnlineValue {

	
	private final float m_ScaleFactor;
	private final ValueFormat m_ValueFormat;
	private final Integer m_ModbusAddress;

	NumericOnlineValue(ValueType vType, ValueParams valueparams) {
		super(vType);
		if(valueparams != null) {
			m_ScaleFactor = valueparams.getScaleFactor();
			m_ValueFormat = valueparams.getValueFormat();
			m_ModbusAddress = valueparams.getModbusAddress();
		}else {
			// Without parameters the decoder falls back to Int16, and the NaN scale makes every
			// stored result NaN.
			m_ScaleFactor = Float.NaN;
			m_ValueFormat = null;
			m_ModbusAddress = null;			
		}
	}

	Integer getModbusAddress() {
		return m_ModbusAddress;
	}
	
	public ValueFormat getValueFormat(){
		return m_ValueFormat;
	}
	
	public float getScaleFactor(){
		return m_ScaleFactor;
	}

}
