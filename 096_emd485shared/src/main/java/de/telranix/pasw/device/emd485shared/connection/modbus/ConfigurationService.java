/*
 * Plugs the module's configuration, Modbus loader and saver, and version info into the shared
 * Modbus configuration service, all bound to the same device. Saving adds two steps after the
 * inherited save: committing the configuration and storing the device identity.
 */
package de.telranix.pasw.device.emd485shared.connection.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.base.IDeviceVersionInfo;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigLoader;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigSaver;
import de.telranix.pasw.device.emd485shared.configuration.Configuration;
import de.telranix.pasw.device.emd485shared.modbus.deviceversioninfo.DeviceVersionInfo;
import de.telranix.pasw.device.impl.config.ext.services.impl.IdentitySaver;
import de.telranix.pasw.device.impl.config.persistence.service.AbstractConfigurationServiceModbus;

import java.util.List;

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
        // Loaders and savers are created fresh per call, so each one uses the error list the
        // caller passes in.
        return new ConfigLoaderModbus(getDevice(), errMessages);
    }

    @Override
    protected IConfigSaver getConfigSaver(List<String> errMessages) {
        return new ConfigSaverModbus(getDevice(), errMessages);
    }

    @Override
    protected IDeviceVersionInfo getDeviceVersionInfo() {
        return new DeviceVersionInfo(getDevice());
    }

    @Override
    public void saveConfiguration(IConfiguration config) {
        super.saveConfiguration(config);
        // The commit runs only after the inherited save returns, and the identity is saved last,
        // from the committed configuration.
        config.commit();

        IdentitySaver.saveDeviceIdentity(getDevice(), config);
    }

}
