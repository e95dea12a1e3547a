/*
 * Supplies serializers for serial-port settings. Each call to serializerConfig takes the
 * ISerialPortConfiguration item out of the given configuration and wraps it in a new
 * SerialPortConfigurationSerializer, so no serializer is shared between calls.
 */
package de.telranix.pasw.device.pqa.configuration.rs485;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.pqa.services.IRESTConfigurationSerializer;
import de.telranix.pasw.device.pqa.services.IRESTConfigurationSerializerProvider;

public class SerialPortConfigurationSerializerProvider implements IRESTConfigurationSerializerProvider {

    public static final Class<ISerialPortConfiguration> CONFIG_CLASS = ISerialPortConfiguration.class;

    @Override
    public IRESTConfigurationSerializer serializerConfig(IConfiguration configuration) {
        return new SerialPortConfigurationSerializer(configuration.getConfigurationItem(CONFIG_CLASS));
    }

}
