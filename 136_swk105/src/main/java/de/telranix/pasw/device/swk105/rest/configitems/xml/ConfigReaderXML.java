/*
 * Reads a device's configuration over REST into an IConfiguration. Each call opens one device web
 * resource. For every item class that ConfLoaderFactory supports and the configuration contains,
 * the matching loader fills that item. The message list from the constructor and the device value
 * service are handed to every loader.
 */
package de.telranix.pasw.device.swk105.rest.configitems.xml;

import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeRestClient;
import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;
import de.telranix.pasw.device.restclient.restconn.services.RestTools;
import de.telranix.pasw.device.swk105.configuration.declaration.IConfigLoaderSWK105;
import de.telranix.pasw.device.swk105.rest.configitems.xml.items.ConfLoaderFactory;

import java.io.IOException;
import java.util.List;

public class ConfigReaderXML implements IConfigLoaderSWK105 {

    private final IConnectionTypeRestClient m_ConnType;

    /**
     * Stored as given, not copied, so the same list is passed to each loader call and gathers
     * messages across all items.
     */
    private final List<String> m_ErrMessages;

    private final IDeviceValueService m_DevValSrvc;

    public ConfigReaderXML(final IConnectionTypeRestClient connType, final List<String> errMessages,
            final IDeviceValueService devValSrvc) {
        m_ConnType = connType;
        m_ErrMessages = errMessages;
        m_DevValSrvc = devValSrvc;
    }

    @Override
    public void loadConfig(final IConfiguration config) throws IOException {
        // try-with-resources closes the web resource after all items, even when a loader throws.
        // Items load in the order the factory returns them, and item classes the configuration
        // lacks are skipped.
        try (final JerseyWebResource deviceRestService = getDeviceRestService()) {
            for (final Class<? extends IConfigurationItem> configItemClass : ConfLoaderFactory.getSupportedItems()) {
                if (config.hasConfigurationItem(configItemClass)) {
                    ConfLoaderFactory.getLoader(configItemClass).loadDeviceConfig(config, deviceRestService,
                            m_ErrMessages, m_DevValSrvc);
                }
            }
        }
    }

    private JerseyWebResource getDeviceRestService() {
        return RestTools.getDeviceRestService(m_ConnType);
    }

}
