/*
 * Writes the items of an IConfiguration to a device over REST. Each call opens one web resource,
 * and for every item class that ConfSaverFactory supports and the configuration holds, the
 * matching saver sends that item. Unlike the reader, it takes no device value service.
 */
package de.telranix.pasw.device.swk105.rest.configitems.xml;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeRestClient;
import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;
import de.telranix.pasw.device.restclient.restconn.services.RestTools;
import de.telranix.pasw.device.swk105.configuration.declaration.IConfigSaverSWK105;
import de.telranix.pasw.device.swk105.rest.configitems.xml.items.ConfSaverFactory;

import java.io.IOException;
import java.util.List;

public class ConfigSaverXML implements IConfigSaverSWK105 {

    private final IConnectionTypeRestClient m_ConnType;

    private final List<String> m_ErrMessages;

    public ConfigSaverXML(final IConnectionTypeRestClient connType, final List<String> errMessages) {
        m_ConnType = connType;
        m_ErrMessages = errMessages;
    }

    @Override
    public void saveConfig(final IConfiguration config) throws IOException {
        // The resource is closed once all savers finish or one throws. The caller's message list
        // is passed to each saver, and item classes that are unsupported or absent are not sent by
        // this loop.
        try (final JerseyWebResource deviceRestService = getDeviceRestService()) {
            for (final Class<? extends IConfigurationItem> configItemClass : ConfSaverFactory.getSupportedItems()) {
                if (config.hasConfigurationItem(configItemClass)) {
                    ConfSaverFactory.getSaver(configItemClass).saveDeviceConfig(config, deviceRestService, m_ErrMessages);
                }
            }
        }
    }

    private JerseyWebResource getDeviceRestService() {
        return RestTools.getDeviceRestService(m_ConnType);
    }

}
