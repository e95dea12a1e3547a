package de.telranix.pasw.device.umg800.connection.opc;

import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.umg800.configuration.Configuration;
import de.telranix.pasw.device.umg800.services.ConfigurationSerializer;

/**
 * Configuration service for devices with OPC connection.
 */
public class ConfigurationService extends de.telranix.pasw.device.umg801.connection.opc.ConfigurationService {

    /**
     * Constructor.
     * @param device device
     */
    public ConfigurationService(IDevice device) {
        // Hands over the UMG800 serializer, so reading and writing use the UMG800 configuration
        // and its blacklist.
        super(device, new ConfigurationSerializer(device));
    }

    /**
     * Creates a configuration object depending on the firmware version.
     * @return Return configuration
     */
    protected IConfiguration createConfiguration() {
        // find firmware version
        Semver firmwareVersion = getFirmwareVersion(getDevice());
        // The firmware version is passed on so the configuration object matches the firmware the
        // device reports.
        return new Configuration(getDevice(), firmwareVersion);
    }
}
