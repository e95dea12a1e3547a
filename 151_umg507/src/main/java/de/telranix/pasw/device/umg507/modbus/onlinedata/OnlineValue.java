/*
 * Holds one reading's value type, passed to the base class, together with the scale factor and
 * register format that the decoder reads to turn raw buffer bytes into a stored value.
 */
package de.telranix.pasw.device.umg507.modbus.onlinedata;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.umg507.modbus.valuemaps.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public class OnlineValue extends BaseImplOnlineValue {
	private final float m_ScaleFactor;
	private final ValueFormat m_ValueFormat;

	public OnlineValue(ValueType vType, float scalefactor, ValueFormat valueformat) {
		super(vType);
		m_ScaleFactor = scalefactor;
		m_ValueFormat = valueformat;
	}

	public float getScaleFactor() {
		return m_ScaleFactor;
	}
	
	public ValueFormat getValueFormat() {
		return m_ValueFormat;
	}
}
