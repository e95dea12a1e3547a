/*
 * Keeps one enum-valued average time per value type under the shared save ID
 * "Device_AverageTimes2", with subclasses supplying the value types and their elements. Loading
 * and saving walk the same getValueTypes sequence, so the two methods stay symmetric.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.List;

public abstract class BaseAverageTimesConfiguration2 extends AbstractConfigurationItem implements IAverageTimesConfiguration2
{
	public String getDisplayName() 
	{
		return Bundle.Device_AverageTimes();
	}

	
	public String getSaveID()
	{
		return "Device_AverageTimes2";
	}

	
	/**
	 * Each element is read back as a TimeBaseValues constant, and errList is not used here.
	 */
	public void loadConfig(IConfigReader reader, List<Message> errList)
	{
		for(ValueType vtype : getValueTypes())
		{
			reader.loadEnumElement(getSaveID(), getAverageTime(vtype), TimeBaseValues.class);
		}
	}

	
	/**
	 * Writes every value type's element with the same save ID that loadConfig reads from.
	 */
	public void saveConfig(IConfigWriter writer)
	{
		for(ValueType vtype : getValueTypes())
		{
			writer.saveEnumElement(getSaveID(), getAverageTime(vtype));
		}
	}
	
}
