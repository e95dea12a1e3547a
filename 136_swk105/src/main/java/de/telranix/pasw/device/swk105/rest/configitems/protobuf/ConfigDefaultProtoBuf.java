/*
 * Fills a configuration with default values without contacting the device. It starts from the
 * empty default protobuf message and lets each registered default initializer set its fields. The
 * result goes to the shared protobuf reader in default mode.
 */
package de.telranix.pasw.device.swk105.rest.configitems.protobuf;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.swk105.configuration.declaration.IConfigLoaderSWK105;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.element.ElementDefault;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.items.DefaultInitFactory;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.items.ProtoBufReader;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config;

import java.util.List;

public class ConfigDefaultProtoBuf implements IConfigLoaderSWK105 {
    /**
     * This is the caller's own list, handed on to the reader as is.
     */
    private final List<String> m_ErrMessages;

    public ConfigDefaultProtoBuf(List<String> errMessages) {
        m_ErrMessages = errMessages;
    }

    @Override
    public void loadConfig(IConfiguration config) {
        // Load default data
        Config.ConfigAll configProtoBuf = loadConfigBuf();

        // Fill config items
        new ProtoBufReader(m_ErrMessages).protoBufToConfig(config, configProtoBuf, new ElementDefault());
    }


    private Config.ConfigAll loadConfigBuf() {
        // Initializers run in the order the factory returns them and all write into this one
        // builder, so a later one can overwrite a field an earlier one set.
        Config.ConfigAll.Builder configBuilder = Config.ConfigAll.newBuilder(Config.ConfigAll.getDefaultInstance());
        DefaultInitFactory.getInitializers().forEach(init -> init.initToDefault(configBuilder));
        return configBuilder.build();
    }

}
