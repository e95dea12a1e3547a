/*
 * Configuration that offers a list of servers to choose from and reports the one that was chosen.
 * init injects a server list item, built from the list and the optional description, under its
 * interface type. getSelectedServer reads that same item back by type to return the selection.
 */
package de.telranix.pasw.project.devices.transfer.wizard;

import de.telranix.pasw.configuration.spi.AbstractConfiguration;
import de.telranix.pasw.configurationitems.ConfigurationItemServerDataList;
import de.telranix.pasw.configurationitems.spi.server.IServerDataListConfigSubItem;
import de.telranix.pasw.database.server.ServerData;

import java.util.List;

public class SetServerConfiguration extends AbstractConfiguration {

    private final List<ServerData> m_Servers;
    private final String m_Description;

    public SetServerConfiguration(List<ServerData> servers) {
        // The description stays null and is handed to the server list item as such.
        this(servers, null);
    }

    public SetServerConfiguration(List<ServerData> servers, String desc) {
        m_Servers = servers;
        m_Description = desc;
    }

    @Override
    public void init() {
        super.init();

        final ConfigurationItemServerDataList cfg = new ConfigurationItemServerDataList(m_Servers, m_Description);

        injectConfigurationItem(IServerDataListConfigSubItem.class, cfg);
    }

    public ServerData getSelectedServer() {
        final IServerDataListConfigSubItem ci = getConfigurationItem(IServerDataListConfigSubItem.class);
        return ci.getSelectedServer();
    }
}
