/*
 * Average-time configuration keyed by ValueType rather than value group. It stores its entries
 * under the section "Device_AverageTimes2", separate from the group-based variant's section, and
 * walks getValueTypes in the same order on load and on save.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IAverageTimesConfiguration2;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.TimeBaseValues;
import de.telranix.pasw.device.messages.Message;

import java.util.List;

/**
 *
 *
 * @see IAverageTimesConfiguration2
 */
public abstract class BaseAverageTimesConfiguration2 extends AbstractConfigurationItem implements IAverageTimesConfiguration2
{

	@Override
	public String getDisplayName()
	{
		return Bundle.Device_AverageTimes();
	}

	/**
	 * Get the ID String to save the configuration
	 *
	 * @return id string
	 */
	private String getSaveID()
	{
		return "Device_AverageTimes2";
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList)
	{
	    // Without braces, the loop body is only the following statement.
	    for (ValueType vtype : getValueTypes()) 
		reader.loadEnumElement(getSaveID(), getAverageTime(vtype), TimeBaseValues.class);
	}

	@Override
	public void saveConfig(IConfigWriter writer)
	{
  	    for (ValueType vtype : getValueTypes()) 
		writer.saveEnumElement(getSaveID(), getAverageTime(vtype));
	}


}
