/*
 * Reads and writes device configurations by reusing the UMG801 serializer, supplying only the
 * UMG800 OPC serializer created for a given firmware version.
 */
package de.telranix.pasw.device.umg800.services;

import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg801.services.IConfigurationSerializer;

/**
 * Service for reading and writing device configurations.
 *
 */
public class ConfigurationSerializer extends de.telranix.pasw.device.umg801.services.ConfigurationSerializer {

    /**
     * Constructor.
     * @param device device
     */
    public ConfigurationSerializer(IDevice device) {
        super(device);
    }

    @Override
    protected IConfigurationSerializer createConfigurationSerializerOPC(Semver semver) {
        // The returned serializer also hands its base class a blacklist built by the UMG800
        // Configuration for this device.
        return new ConfigurationSerializerOPC(m_Device, semver);
    }

}
