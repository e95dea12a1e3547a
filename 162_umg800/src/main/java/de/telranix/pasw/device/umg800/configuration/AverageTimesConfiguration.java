/*
 * Limits the average-time settings of the umg801 configuration to three value groups: voltage,
 * current and power. The firmware flag passes straight to the parent.
 */
package de.telranix.pasw.device.umg800.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;

import java.util.Collection;
import java.util.EnumSet;

/**
 * For the UMG800 the average times are only supported for voltage, current and
 * power.
 */
public class AverageTimesConfiguration extends de.telranix.pasw.device.umg801.configuration.average.times.AverageTimesConfiguration {

	/**
	 * EnumSet keeps the groups in enum declaration order. One set instance is built here and
	 * returned by every getValueGroups call.
	 */
	private static final Collection<IAverageTimesConfiguration.ValueGroup> VALUE_GROUPS = EnumSet.of( IAverageTimesConfiguration.ValueGroup.VOLTAGE, IAverageTimesConfiguration.ValueGroup.CURRENT, IAverageTimesConfiguration.ValueGroup.POWER );

	public AverageTimesConfiguration(boolean fwSupportsAlgorithms) {
		super(fwSupportsAlgorithms);
	}

	@Override
	public Collection<IAverageTimesConfiguration.ValueGroup> getValueGroups() {
		return VALUE_GROUPS;
	}

}
