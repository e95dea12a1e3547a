package de.telranix.pasw.device.swk105.rest.configitems.protobuf.items;

import de.telranix.pasw.embedded.swk105.data.protobuf.Config;

/**
 * writer initializing configuration elements to their default value.
 *
 */
public interface IDefaultInitializer {

    /**
     * Initialise configuration elements of a Configuration Item with their
     * default value and writes this value to the passed ProtoBuf configuration
     *
     * @param configProtoBuf ProtoBuf configuration to write values to
     */
    void initToDefault(Config.ConfigAll.Builder configProtoBuf);
}
