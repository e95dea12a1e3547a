package de.telranix.pasw.device.umg96el.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.umg96el.configuration.Configuration;

/**
 * This class provides a service for configuring the UMG96EL.
 * <p>
 * The UMG96EL has all neccessary informations from the {@link Configuration}-class, which is filled in this service.
 */
public class ConfigurationService extends de.telranix.pasw.device.umg96rmel.modbus.services.ConfigurationService {

    public ConfigurationService(IDevice device) {
        super(device);
    }

    @Override
    protected DeviceVersionInfo createDeviceVersionInfo() {
        return new DeviceVersionInfo(getDevice());
    }

    @Override
    protected void checkFirmwareVersion(de.telranix.pasw.device.umg96rmel.modbus.services.DeviceVersionInfo devVersInfo) throws WrongFirmwareException {
        // no firmware version check for the UMG96EL
    }

    @Override
    protected Configuration createConfiguration() {
        return new Configuration(getDevice());
    }

}
