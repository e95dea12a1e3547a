package de.telranix.pasw.device.swk105.rest.configitems.protobuf.items;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.element.IElementSetter;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config;

import java.util.List;

/**
 * Class to read Protocol-Buffers into their configuration entities
 */
public class ProtoBufReader {

        /**
         * The caller's list is kept as given. Each decoder appends its errors to it, so the caller
         * reads the errors from its own list after the call.
         */
        private final List<String> m_ErrMessages;

        /**
         * Creates a new ProtoBufReader and sets a list of messages to write errors
         * into
         *
         * @param errMessages The list of messages to write errors into
         */
        public ProtoBufReader(List<String> errMessages) {
                this.m_ErrMessages = errMessages;
        }

        /**
         * Read a ProtoBuf into their configuration entities
         *
         * @param config         The configuration into which to set the values
         * @param configProtoBuf The To-Read Protobuf
         * @param setter         The setter handling the configuration
         */
        public void protoBufToConfig(IConfiguration config, Config.ConfigAll configProtoBuf, IElementSetter setter) {
                var factory = new DecoderFactory(setter);
                // Only items the configuration actually holds are decoded. Every decoder receives
                // the same setter and the same error list.
                factory.getSupportedItems().stream().filter(config::hasConfigurationItem).map(factory::getDecoder)
                                .forEach(decoder -> decoder.extractConfig(config, configProtoBuf, m_ErrMessages));
        }
}
