/*
 * Loads the configuration held by the connected device. The inherited transport fetches and parses
 * the full protobuf message over REST, then the shared reader copies it into the configuration
 * items in init mode.
 */
package de.telranix.pasw.device.swk105.rest.configitems.protobuf;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeRestClient;
import de.telranix.pasw.device.swk105.configuration.declaration.IConfigLoaderSWK105;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.element.ElementInit;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.items.ProtoBufReader;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config;

import java.io.IOException;
import java.util.List;

public class ConfigReaderProtoBuf extends ConfigTransportProtoBuf implements IConfigLoaderSWK105 {
    private final List<String> m_ErrMessages;

    public ConfigReaderProtoBuf(IConnectionTypeRestClient connType, List<String> errMessages) {
        super(connType, errMessages);
        // This is the same list given to the base class, so fetch failures and reader problems
        // collect in one place for the caller.
        m_ErrMessages = errMessages;
    }

    @Override
    public void loadConfig(IConfiguration config) throws IOException {
        // Load device values
        Config.ConfigAll configProtoBuf = loadProtoBuf();

        // Fill config items
        new ProtoBufReader(m_ErrMessages).protoBufToConfig(config, configProtoBuf, new ElementInit());
    }

}
