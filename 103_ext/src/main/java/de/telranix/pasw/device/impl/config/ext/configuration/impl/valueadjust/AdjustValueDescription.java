package de.telranix.pasw.device.impl.config.ext.configuration.impl.valueadjust;

import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * This class is used by a {@link ValueAdjuster} to store
 * some information about a configured measuring value.
 * It stores the ValueID of a measuring value, if the 
 * value has a associated consumption value and if
 * the value has to use the S0 scaling. If this
 * flag is set and the device type supports a S0 function, 
 * the {@link ValueAdjuster} applies the configured
 * scaling factor also on the measuring value.  
 *  
 */
public class AdjustValueDescription {
	private final Values m_Value;
	private final boolean m_HasConsumptionValue;
	private final boolean m_MustUseS0Scaling;
	
	/**
	 * Every field is final, so a description never changes after construction. The value is stored
	 * as given, with no null check, and both flags are taken as passed.
	 */
	public AdjustValueDescription( final Values value, final boolean hasConsumptionValue, final boolean mustUseS0Scaling ) {
		m_Value = value;
		m_HasConsumptionValue = hasConsumptionValue;
		m_MustUseS0Scaling = mustUseS0Scaling;
	}
	
	/**
	 * @return Returns the ValueID of the configured measuring value.
	 */
	public Values getValue() {
		return m_Value;
	}

	/**
	 * @return Returns if this measuring value has a associated
	 * consumption value.
	 */
	public boolean hasConsumptionValue() {
		return m_HasConsumptionValue;
	}

	/**
	 * @return Returns if this unit must use the configured s0 scaling.
	 */
	public boolean hasToUseS0Scaling() {
		// This is only the per-value request; the class comment says scaling also needs a device
		// type with an S0 function.
		return m_MustUseS0Scaling;
	}
	
}
