package de.telranix.pasw.device.swk105.rest.configitems.protobuf.items;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config;

import java.util.List;

/**
 * Configuration Item decoder.
 *
 */
@FunctionalInterface
public interface IConfigDecoder {

    /**
     * Reads a single Configuration Item value from the given ProtoBuf
     * configuration set and writes to the passed configuration.
     *
     * @param config configuration to write the decoded values to
     * @param configProtoBuf ProtoBuf configuration to extract configuration
     *                           items from
     * @param errMessages text messages to use for errors encountered while
     *                        decoding
     */
    void extractConfig(IConfiguration config, Config.ConfigAll configProtoBuf, List<String> errMessages);
}
