package de.telranix.pasw.device.swk105.rest.configitems.protobuf.items;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config;

/**
 * Configuration Item writer.
 *
 */
@FunctionalInterface
public interface IConfigWriter {

    /**
     * Writes a single Configuration Item value from the given configuration to
     * the given configuration ProtoBuf message.
     *
     * @param config configuration to read the values from
     * @param configProtoBuf ProtoBuf configuration to write the read values to
     */
    void saveConfig(IConfiguration config, Config.ConfigAll.Builder configProtoBuf);
}
