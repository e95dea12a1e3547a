/*
 * Narrows the umg801 event configuration so that events can be set only for effective voltage and
 * frequency. The nominal voltage, current and frequency pass unchanged to the parent.
 */
package de.telranix.pasw.device.umg800.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalVoltage;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;

public class EventConfiguration extends de.telranix.pasw.device.umg801.configuration.powerquality.EventConfiguration {

	/**
	 * Set.of gives an immutable set that is shared by every instance. Its iteration order is
	 * unspecified, so callers must not rely on voltage coming first.
	 */
	private static final Set<Values> SUPPORTED_VALUES = Set.of(Values.U_Effective, Values.Frequency);

	public EventConfiguration(INominalVoltage nominalVoltage, INominalCurrent nominalCurrent, INominalFrequency nominalFrequency) {
		super(nominalVoltage, nominalCurrent, nominalFrequency);
	}

	@Override
	public Set<Values> getEventValues() {
		return SUPPORTED_VALUES;
	}
}
