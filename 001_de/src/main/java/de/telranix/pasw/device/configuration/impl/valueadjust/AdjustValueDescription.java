/*
 * Holds a Values entry together with two flags: whether it carries a consumption value and whether
 * S0 scaling must be applied. All three fields are final, set once in the constructor and read
 * only through the getters.
 */
package de.telranix.pasw.device.configuration.impl.valueadjust;

import de.telranix.pasw.device.Values;

public class AdjustValueDescription {

	private final Values m_Value;
	private final boolean m_HasConsumptionValue;
	private final boolean m_MustUseS0Scaling;

	public AdjustValueDescription(Values value, boolean hasConsumptionValue, boolean mustUseS0Scaling) { 
		m_Value = value;
		this.m_HasConsumptionValue = hasConsumptionValue;
		this.m_MustUseS0Scaling = mustUseS0Scaling;
	}
	
	public Values getValue() {
		return m_Value;
	}
	
	public boolean hasConsumptionValue() {
		return m_HasConsumptionValue;
	}
	
	public boolean hasToUseS0Scaling() {
		return m_MustUseS0Scaling;
	}

}
