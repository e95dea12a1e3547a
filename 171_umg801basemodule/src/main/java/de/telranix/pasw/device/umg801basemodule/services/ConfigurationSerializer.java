/*
 * Moves configuration data between an IConfiguration and its storage; ConfigurationService calls
 * load to fill one and save to write one.
 */
package de.telranix.pasw.device.umg801basemodule.services;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;

import java.io.IOException;

/**
 * Serializer for Configuration used in this ConfigurationService
 */
public interface ConfigurationSerializer {
    
    void load(IConfiguration config) throws IOException;
    void save(IConfiguration config) throws IOException;
}
