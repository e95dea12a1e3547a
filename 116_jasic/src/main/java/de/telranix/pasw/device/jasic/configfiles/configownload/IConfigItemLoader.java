package de.telranix.pasw.device.jasic.configfiles.configownload;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;

/**
 * Interface for a configuration loading for a config file.
 * <p>
 * <p>
 * Implementers gets currently loaded configuration on a device and write the stored config from the file to the config declaration.
 */
public interface IConfigItemLoader {

    /**
     * Reads the settings from the device and from the configuration files to set the current values in the config
     * declaration.
     * 
     * @param device
     *            the device that is used to receive the current settings.
     * @param configuration
     *            the configuration that is used to get the config items and set them to current values.
     * @param valueNameResolverService
     *            the service that is used to resolve config item value names to config item values
     */
    void loadSettings(IDevice device,
                      IConfiguration configuration,
                      IValueNameResolverService valueNameResolverService);
}
