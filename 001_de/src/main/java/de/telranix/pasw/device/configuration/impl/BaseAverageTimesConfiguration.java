/*
 * Average-time configuration keyed by value group. Validation checks only the item's type. Loading
 * and saving walk getValueGroups and read or write each group's average-time element as a
 * TimeBaseValues enum under the section "Device_AverageTimes".
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.device.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.TimeBaseValues;
import de.telranix.pasw.device.messages.Message;

import java.util.List;

/**
 *
 *
 * @see IAverageTimesConfiguration
 */
public abstract class BaseAverageTimesConfiguration extends AbstractConfigurationItem implements IAverageTimesConfiguration
{

	@Override
	public String getDisplayName()
	{
		return Bundle.Device_AverageTimes();
	}

	@Override
	public boolean validate(IConfigurationItem confItem)
	{
		if (!(confItem instanceof IAverageTimesConfiguration))
		{
			// The message includes the interface name.
			throw new IllegalArgumentException(String.format("Must be of Type '%s'", IAverageTimesConfiguration.class.getName()));
		}
		// No value checks are made, so any item of the right type passes.
		return true;
	}

	/**
	 * Get the ID String to save the configuration
	 *
	 * @return id string
	 */
	private String getSaveID()
	{
		return "Device_AverageTimes";
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList)
	{
		for (ValueGroup valuegroup : getValueGroups())
		{
			// Group order comes from getValueGroups, the same order saveConfig uses when writing.
			reader.loadEnumElement(getSaveID(), getAverageTime(valuegroup), TimeBaseValues.class);
		}
	}

	@Override
	public void saveConfig(IConfigWriter writer)
	{
		for (ValueGroup valuegroup : getValueGroups())
		{
			writer.saveEnumElement(getSaveID(), getAverageTime(valuegroup));
		}
	}


}
