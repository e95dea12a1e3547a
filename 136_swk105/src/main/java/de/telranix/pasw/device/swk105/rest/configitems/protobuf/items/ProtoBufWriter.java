package de.telranix.pasw.device.swk105.rest.configitems.protobuf.items;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config;

/**
 * Class to translate configuration entities into a ProtoBuffer
 */
public class ProtoBufWriter {

        /**
         * Creates a new ProtoBufWriter
         */
        public ProtoBufWriter() {
                // Nothing to do here
        }

        /**
         * Method to translate configuration entities into a ProtoBuffer
         * @param config       The configuration to read the values from
         * @param mergeTo      The ProtoBuf to read the unhandled values from
         * @return                    The new ProtoBuf
         */
        public Config.ConfigAll configToProtoBuf(IConfiguration config, Config.ConfigAll mergeTo) {
                // Starting from a copy of mergeTo means any field no writer touches keeps its
                // value from mergeTo.
                Config.ConfigAll.Builder configProtoBufBuilder = Config.ConfigAll.newBuilder(mergeTo);
                // Only writers for items present in the configuration run. All of them edit the
                // same builder before it is built once.
                WriterFactory.getSupportedItems().stream().filter(config::hasConfigurationItem)
                                .map(WriterFactory::getWriter)
                                .forEach(configWriter -> configWriter.saveConfig(config, configProtoBufBuilder));
                return configProtoBufBuilder.build();
        }

}
