/*
 * Registered through the NetBeans Lookup as an IRESTConfigurationSerializerProvider. For a given
 * configuration it fetches the IAverageTimesConfiguration item and wraps it in a new
 * AverageTimesConfigurationSerializer on every call.
 */
package de.telranix.pasw.device.pqa.configuration.averageTimes;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.pqa.services.IRESTConfigurationSerializer;
import de.telranix.pasw.device.pqa.services.IRESTConfigurationSerializerProvider;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IRESTConfigurationSerializerProvider.class)
public class AverageTimesConfigurationSerializerProvider implements IRESTConfigurationSerializerProvider {

    private static final Class<IAverageTimesConfiguration> CONFIG_CLASS = IAverageTimesConfiguration.class;

    @Override
    public IRESTConfigurationSerializer serializerConfig(final IConfiguration configuration) {
        // The item is looked up by its interface class, so whatever implementation the
        // configuration holds for IAverageTimesConfiguration is passed on.
        return new AverageTimesConfigurationSerializer(configuration.getConfigurationItem(CONFIG_CLASS));
    }
}
