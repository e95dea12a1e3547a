/*
 * Builds an NTPSerializer for a configuration by taking its INTP item and pairing it with the
 * device passed to the constructor.
 */
package de.telranix.pasw.device.pqa.configuration.ntp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.pqa.services.IRESTConfigurationSerializer;
import de.telranix.pasw.device.pqa.services.IRESTConfigurationSerializerProvider;

public class NTPSerializerProvider implements IRESTConfigurationSerializerProvider {

    /**
     * The key used to fetch the NTP item from each configuration passed to serializerConfig.
     */
    public static final Class<INTP> CONFIG_CLASS = INTP.class;

    private final IDevice m_Device;

    public NTPSerializerProvider(IDevice device) {
        m_Device = device;
    }

    @Override
    public IRESTConfigurationSerializer serializerConfig(IConfiguration configuration) {
        return new NTPSerializer(configuration.getConfigurationItem(CONFIG_CLASS), m_Device);
    }
}
