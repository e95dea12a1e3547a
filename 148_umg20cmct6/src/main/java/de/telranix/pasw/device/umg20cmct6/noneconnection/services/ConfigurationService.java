/*
 * Handles configuration for a device with no connection, reusing the shared base service and
 * choosing only which configuration type gets created.
 */
package de.telranix.pasw.device.umg20cmct6.noneconnection.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.umg20cm.noneconnection.servicesbase.BaseNoneConnConfigurationService;
import de.telranix.pasw.device.umg20cmct6.configuration.Configuration;

public class ConfigurationService extends BaseNoneConnConfigurationService {

	public ConfigurationService(IDevice device) {
		super(device);
	}

	@Override
	protected IConfiguration createNewConfiguration() {
		// Builds a new UMG20CM-CT6 configuration bound to the device given at construction.
		return new Configuration(getDevice());
	}
}
