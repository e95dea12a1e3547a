/*
 * Adds an input-name mapper item to a device configuration when the device reports input/output
 * types and no such item exists yet. The new item first loads its names from the device, then
 * initializes its values from those defaults before it is injected.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.ionames;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;

import java.util.Optional;
/**
 * The annotation registers this class in the default Lookup as an IConfigItemInjector.
 */
@ServiceProvider(service = de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector.class)

public class InputMapperCfgItemInjector implements IConfigItemInjector {

	@Override
	public void injectConfigItems(IConfiguration config, IDevice device) {
		// A null device, missing device information, a null type set or an empty type set each
		// skip injection. So does a configuration that already has a mapper item.
		if( Optional.ofNullable(device)
				.map(IDevice::getDeviceInformation)
				.map(IDeviceInformation::getIOTypes)
				.filter(types -> !types.isEmpty())
				.isPresent() &&
			!config.hasConfigurationItem(IInputNameMapperConfig.class)	
		){
			InputMapperConfigItem inputMapperConfigItem = new InputMapperConfigItem(device);
			// setDefaults must run first, because it fills the names from the device and marks
			// them as defaults; initWithDefaults then applies those defaults.
			inputMapperConfigItem.setDefaults();
			inputMapperConfigItem.initWithDefaults();
			config.injectConfigurationItem(IInputNameMapperConfig.class, inputMapperConfigItem);
		}
	}

}
