package de.telranix.pasw.device.jasic.configfiles.configownload;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;

import java.io.IOException;

/**
 * Interface for a configuration saver for a config file.
 * <p>
 * <p>
 * Implementers gets an existing configuration on a device and write the given config to the file or device.
 */
public interface IConfigItemSaver {

    /**
     * Saves the settings into their respective files.
     *
     * @param device
     *            the device that is used to upload the config file
     * @param configuration
     *            the configuration that is used to get the config items and set them
     * @param valueNameResolverService
     *            the service that is used to resolve value names to the respective values in the config files
     * @param deviceInformation
     *            the jasic device information
     * @param oldDeviceID
     *            old device ID of the device
     * @throws IOException
     *             if an I/O error occurs
     */
    void saveSettings(IDevice device,
                      IConfiguration configuration,
                      IValueNameResolverService valueNameResolverService,
                      IJasicDeviceInformation deviceInformation,
                      Float oldDeviceID)
        throws IOException;
}
