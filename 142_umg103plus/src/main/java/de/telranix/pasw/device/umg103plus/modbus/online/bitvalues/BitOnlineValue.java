/*
 * Online value bound to one bit pattern within a register value; its owning map sets it to 1 or 0.
 */
package de.telranix.pasw.device.umg103plus.modbus.online.bitvalues;

import de.telranix.pasw.device.umg103plus.modbus.online.values.BaseOnlineValue;
import de.telranix.pasw.device.umg103plus.valuemapsdeclaration.BitValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

class BitOnlineValue extends BaseOnlineValue
{
	/**
	 * Mask taken from the bit value params; the value is 1 only when every bit of this mask is
	 * set.
	 */
	private final int m_BitPattern;
	
	
	BitOnlineValue(final ValueType vType, final BitValueParams valueparams)
	{
		super(vType, valueparams);
		m_BitPattern = valueparams.getBitPattern();
	}
	
	
	int getBitPattern()
	{
		return m_BitPattern;
	}
}
