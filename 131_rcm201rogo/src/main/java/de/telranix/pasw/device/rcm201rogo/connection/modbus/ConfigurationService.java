package de.telranix.pasw.device.rcm201rogo.connection.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.base.IDeviceVersionInfo;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigLoader;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigSaver;
import de.telranix.pasw.device.impl.config.ext.services.impl.IdentitySaver;
import de.telranix.pasw.device.impl.config.persistence.service.AbstractConfigurationServiceModbus;
import de.telranix.pasw.device.rcm201rogo.configuration.Configuration;
import de.telranix.pasw.device.rcm201rogo.modbus.deviceinfo.DeviceInfoReader;

import java.util.List;

/**
 * Connects the device's generic Modbus configuration service to this device's configuration model,
 * its Modbus loader and saver, and its device-info reader. Every call creates a fresh loader or
 * saver bound to the current device and the caller's error list.
 */
public class ConfigurationService extends AbstractConfigurationServiceModbus {

    public ConfigurationService(IDevice device) {
        super(device);
    }

    @Override
    protected IConfiguration createConfiguration() {
        return new Configuration(getDevice());
    }

    @Override
    protected IConfigLoader getConfigLoader(List<String> errMessages) {
        return new ConfigLoaderModbus(getDevice(), errMessages);
    }

    @Override
    protected IConfigSaver getConfigSaver(List<String> errMessages) {
        return new ConfigSaverModbus(getDevice(), errMessages);
    }

    @Override
    protected IDeviceVersionInfo getDeviceVersionInfo() {
        return new DeviceInfoReader(getDevice());
    }

    @Override
    public void saveConfiguration(IConfiguration config) {
        super.saveConfiguration(config);
        config.commit();
        IdentitySaver.saveDeviceIdentity(getDevice(), config);
    }
}
