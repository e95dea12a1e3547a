/*
 * Groups the settings of all analog outputs. Each lifecycle call first runs on this item through
 * super, then goes to the settings of every output in getOutputs, looked up through
 * getAnalogueOutputSettings. That lookup must return non-null settings for every listed output.
 * loadConfig and saveConfig do not call super, so only the per-output settings are persisted.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IModuleSupportingAnalogOutputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.IModuleSupportingAnalogOutputsConfiguration;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.List;

/** Device specific object holding all settings of analog outputs which supports the insertion of a module. */
public abstract class BaseModuleSupportingAnalogOutputsConfiguration extends AbstractConfigurationItem
implements IModuleSupportingAnalogOutputsConfiguration
{

	@Override
	public String getDisplayName()
	{
		return Bundle.Device_AnalogOutput();
	}


	@Override
	public String getSpecialHint()
	{
		return null;
	}


	@Override
	public boolean validate()
	{
		boolean result = true;
		for(Types output : getOutputs())
		{
			IModuleSupportingAnalogOutputSettings settings= this.getAnalogueOutputSettings(output);
			// The non-short-circuit &= validates every output even after a failure: if the first
			// output returns false, the second is still validated and the result stays false.
			result &= settings.validate();
		}
		return result;
	}
	
	
	@Override
	public boolean hasChanged()
	{
		// This item's own elements are checked first, and outputs are only asked when those are
		// unchanged; the loop stops at the first changed output.
		boolean result = super.hasChanged();
		if (!result)
		{
			for(Types output : getOutputs())
			{
				IModuleSupportingAnalogOutputSettings settings= this.getAnalogueOutputSettings(output);
				if (settings.hasChanged())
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
		// Own elements come first, then each output in getOutputs order; reset, resetToDefaults
		// and initWithDefaults follow the same order.
		super.commit();
		getOutputs().forEach(type -> getAnalogueOutputSettings(type).commit());
	}


	@Override
	public void reset()
	{
		super.reset();
		getOutputs().forEach(type -> getAnalogueOutputSettings(type).reset());
	}


	@Override
	public void resetToDefaults()
	{
		super.resetToDefaults();
		getOutputs().forEach(type -> getAnalogueOutputSettings(type).resetToDefaults());
	}


	@Override
	public void initWithDefaults()
	{
		super.initWithDefaults();
		getOutputs().forEach(type -> getAnalogueOutputSettings(type).initWithDefaults());
	}


	@Override
	public void assign(IConfigurationItem item)
	{
		super.assign(item);
		// If the other item is not of this base type, only super.assign runs and the per-output
		// settings are left as they are.
		if (item instanceof BaseModuleSupportingAnalogOutputsConfiguration otherItem)
		{
			getOutputs().forEach(type -> getAnalogueOutputSettings(type).assign(otherItem.getAnalogueOutputSettings(type)) );
		}
	}


	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList)
	{
		getOutputs().forEach(type -> getAnalogueOutputSettings(type).loadConfig(reader, errList) );
	}


	@Override
	public void saveConfig(IConfigWriter writer)
	{
		getOutputs().forEach(type -> getAnalogueOutputSettings(type).saveConfig(writer) );
	}
	
}
