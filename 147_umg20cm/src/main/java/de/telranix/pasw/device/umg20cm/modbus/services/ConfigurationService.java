/*
 * Configuration service for UMG20CM that inherits all Modbus configuration handling and only
 * supplies the device-specific Configuration, built for this service's device whenever the base
 * class asks for a new one.
 */
package de.telranix.pasw.device.umg20cm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.umg20cm.configuration.Configuration;
import de.telranix.pasw.device.umg20cm.modbus.servicesbase.BaseModbusConfigurationService;

public class ConfigurationService extends BaseModbusConfigurationService {

    public ConfigurationService(IDevice aDevice) {
        super(aDevice);
    }

    @Override
    protected IConfiguration createNewConfiguration() {
        return new Configuration(getDevice());
    }
}
