/*
 * Exposes a hint text and sets of offered value types and time bases, with an Element holding the
 * selected value of each; two property key constants accompany them.
 */
package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueType;

import java.util.Set;

/**
 * device configuration
 *
 */
public interface IPeakDemandConfig extends IConfigurationItem {
	
	public static final String PROP_PEAKDEMAND_VALUE = "PROP_PEAKDEMAND_VALUE";
	public static final String PROP_PEAKDEMAND_INTVL = "PROP_PEAKDEMAND_INTVL";

	String getHintText();
	
	Set<ValueType> getValueTypes();
	
	Element<ValueType> getValueType();
	
	Set<TimeBaseValues> getTimeBases();
	
	Element<TimeBaseValues> getTimeBase();
	
}
