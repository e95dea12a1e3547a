/*
 * Wires this device's configuration handling into the shared Modbus service: it creates the device
 * Configuration with the fixed measuring-circuit item and hands out a loader and saver that skip
 * blacklisted items. Each of the three overrides builds a new object bound to getDevice(), and the
 * loader and saver receive the caller's error-message list.
 */
package de.telranix.pasw.device.emd485p1.connection.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigLoader;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigSaver;
import de.telranix.pasw.device.emd485p1.configuration.Configuration;

import java.util.List;

public class ConfigurationService extends de.telranix.pasw.device.emd485shared.connection.modbus.ConfigurationService {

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

}
