/*
 * Factory that returns a serializer bound to the given configuration; ConfigurationSerializer
 * calls it anew for each load or save.
 */
package de.telranix.pasw.device.pqa.services;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;

/**
 * Interface to provide the IRESTConfigurationSerializer implementation
 */
public interface IRESTConfigurationSerializerProvider {
    IRESTConfigurationSerializer serializerConfig(IConfiguration config);
}
