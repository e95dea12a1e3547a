package de.telranix.pasw.device.umg800.services;

import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg800.configuration.Configuration;

/**
 * Read and write configuration.
 */
public class ConfigurationSerializerOPC extends de.telranix.pasw.device.umg801.services.ConfigurationSerializerOPC {

    /**
     * Constructor.
     * @param device related device
     * @param fwVersion firmware version
     */
    public ConfigurationSerializerOPC(IDevice device, Semver fwVersion) {
        // The blacklist comes from the UMG800 configuration and is built for this device at
        // construction.
        super(device, fwVersion, Configuration.buildBlacklist(device));
    }
}
