package de.telranix.pasw.device.core.config.ext.api.configuration.timesynchroalarm;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

/** Settings of the time synchronization alarm. */
public interface ITimeSynchroAlarmSettings extends IConfigurationItem
{
	/**
	 * Property, whether the time synchronization alarm is enabled.
	 * 
	 * @return Whether defined behavior is enabled.
	 */
	public Element<Boolean> getTimeSynchroAlarmEnableState();
}
