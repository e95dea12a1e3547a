/*
 * Composite configuration with one IAnalogueOutputSettings per output from getOutputs. Each
 * lifecycle call goes first to this item's own elements through super and then to every output's
 * settings in getOutputs order. Loading and saving go only to the per-output settings.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IAnalogueOutputSettings;
import de.telranix.pasw.device.configuration.IAnalogueOutputsConfiguration;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.messages.Message;

import java.util.List;

/**
 *
 *
 * @see IAnalogueOutputsConfiguration
 */
public abstract class BaseAnalogueOutputsConfiguration extends AbstractConfigurationItem implements IAnalogueOutputsConfiguration
{
	@Override
	public String getDisplayName()
	{
		return Bundle.Device_AnalogOutput();
	}

	/**
	 * Default implementation returns NULL. In the normal case there is no
	 * special hint.
	 */
	@Override
	public String getSpecialHint()
	{
		return null;
	}

	@Override
	public boolean validate(IConfigurationItem confItem)
	{
		Boolean result = true;
		if (!(confItem instanceof IAnalogueOutputsConfiguration))
		{
			// Any other kind of item is rejected with an exception instead of returning false.
			throw new IllegalArgumentException("Must be of Type 'IAnalogueOutputConfiguration'");
		}
		for (Types output : getOutputs())
		{
			IAnalogueOutputSettings settings = getAnalogueOutputSettings(output);
			// Each settings object validates itself rather than confItem. The &= keeps looping, so
			// every output is validated, and one false result makes the whole result false.
			result &= settings.validate(settings);
		}
		return result;
	}

	@Override
	public boolean hasChanged()
	{
		boolean result = super.hasChanged();

		// Outputs are checked only when the own elements report no change, and the first changed
		// output ends the loop.
		if (!result)
		{
			for (Types output : getOutputs())
			{
				if (getAnalogueOutputSettings(output).hasChanged())
				{
					result = true;
					break;
				}
			}
		}
		return result;
	}

	@Override
	public void commit()
	{
		super.commit();
		for (Types type : getOutputs())
		{
			getAnalogueOutputSettings(type).commit();
		}
	}

	@Override
	public void reset()
	{
		super.reset();
		for (Types type : getOutputs())
		{
			getAnalogueOutputSettings(type).reset();
		}
	}

	@Override
	public void resetToDefaults()
	{
		super.resetToDefaults();
		for (Types type : getOutputs())
		{
			getAnalogueOutputSettings(type).resetToDefaults();
		}
	}

	@Override
	public void initWithDefaults()
	{
		super.initWithDefaults();
		for (Types type : getOutputs())
		{
			getAnalogueOutputSettings(type).initWithDefaults();
		}
	}

	@Override
	public void assign(IConfigurationItem item)
	{
		super.assign(item);
		// super.assign has already copied the own elements. Per-output settings are copied only
		// when the source is also this base type, matched output by output.
		if (item instanceof BaseAnalogueOutputsConfiguration)
		{
			BaseAnalogueOutputsConfiguration otherItem = (BaseAnalogueOutputsConfiguration) item;
			for (Types type : getOutputs())
			{
				getAnalogueOutputSettings(type).assign(otherItem.getAnalogueOutputSettings(type));
			}
		}
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList)
	{
		// Only the per-output settings are read here; elements registered on this item itself are
		// neither loaded nor saved by these two methods.
		for (Types type : getOutputs())
		{
			getAnalogueOutputSettings(type).loadConfig(reader, errList);
		}
	}

	@Override
	public void saveConfig(IConfigWriter writer)
	{
		for (Types type : getOutputs())
		{
			getAnalogueOutputSettings(type).saveConfig(writer);
		}
	}
}
