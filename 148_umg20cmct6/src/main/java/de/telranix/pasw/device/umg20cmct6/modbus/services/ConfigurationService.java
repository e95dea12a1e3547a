/*
 * Configuration service whose only device-specific part is the configuration object it creates;
 * the shared Modbus base class supplies everything else.
 */
package de.telranix.pasw.device.umg20cmct6.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.umg20cm.modbus.servicesbase.BaseModbusConfigurationService;
import de.telranix.pasw.device.umg20cmct6.configuration.Configuration;

public class ConfigurationService extends BaseModbusConfigurationService {

	public ConfigurationService(IDevice device) {
		super(device);
	}

	/**
	 * Each call builds a new Configuration bound to this service's device.
	 */
	@Override
	protected IConfiguration createNewConfiguration() {
		return new Configuration(getDevice());
	}
}
