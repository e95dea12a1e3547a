/*
 * Wraps a list of ServerData as ServerDataListItem entries for single selection and maps the
 * selection back to ServerData. The constructor converts the servers once, and getSelectedServer
 * unwraps the first selected item. setSelectedServer wraps one server in a new item and sets it as
 * the selection, and buildSummary reads the server back through getSelectedServer.
 */
package de.telranix.pasw.configurationitems;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import de.telranix.pasw.configurationitems.spi.server.IServerDataListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.server.ServerDataListItem;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.tools.IApplicationNameService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.swing.ListSelectionModel;

import org.openide.util.Lookup;

/**
 * Same as list
 */
@SuppressWarnings("PMD.ClassNamingConventions")
public class ConfigurationItemServerDataList extends AbstractConfigurationItemList<ServerDataListItem> implements IServerDataListConfigSubItem {

    private static final String UNIQUE_NAME = "ConfigurationItemServerDataList"; //NOI18N

    private final List<ServerDataListItem> m_ServerDataList;

    public ConfigurationItemServerDataList(List<ServerData> servers) {
        // Passes a null description on to the base class.
        this(servers, null);
    }

    public ConfigurationItemServerDataList(List<ServerData> servers, String desc) {
        super("SERVERS", desc);

        // newArrayList copies Guava's lazy transformed view, so every wrapper is built once here;
        // a null servers list makes Iterables.transform throw NullPointerException.
        m_ServerDataList = Lists.newArrayList(Iterables.transform(servers, new ServerDataListItemTransformator()));
    }

    @Override
    public String getDisplayName() {
        // The application title is looked up through the default Lookup on every call and inserted
        // into the display name.
        IApplicationNameService service = Lookup.getDefault().lookup(IApplicationNameService.class);
        return Bundle.ConfigurationItemServerDataList_DisplayName(service.getApplicationTitle());
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    @Override
    public List<ServerDataListItem> getListItems() {
        return (m_ServerDataList == null) ? Collections.EMPTY_LIST : m_ServerDataList;
    }

    @Override
    public int getSelectionMode() {
        return ListSelectionModel.SINGLE_SELECTION;
    }

    @Override
    public ServerData getSelectedServer() {
        List<ServerDataListItem> selectedElementsList = getSelectedElementsList().getValue();
        // A null or empty selection yields null. Otherwise every selected item is unwrapped and
        // only the first server is returned.
        return (selectedElementsList == null || selectedElementsList.isEmpty()) ? null
                : Lists.newArrayList(Iterables.transform(selectedElementsList, new ServerDataListItemToServerData())).get(0);
    }

    @Override
    public void setSelectedServer(ServerData server) {
        // A null argument is ignored and leaves the previous selection in place.
        if (server != null) {
            // Builds a new wrapper rather than reusing one of the instances from getListItems.
            ArrayList<ServerDataListItem> newArrayList = Lists.newArrayList(Iterables.transform(Lists.newArrayList(server), new ServerDataListItemTransformator()));
            getSelectedElementsList().setValue(newArrayList);
        }
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    /**
     * Unwraps a list item to its ServerData for getSelectedServer.
     */
    private static class ServerDataListItemToServerData implements Function<ServerDataListItem, ServerData> {
        @Override
        public ServerData apply(ServerDataListItem input) {
            return input.getServerData();
        }
    }

    /**
     * Wraps a ServerData in a new list item, for both the constructor and setSelectedServer.
     */
    private static class ServerDataListItemTransformator implements Function<ServerData, ServerDataListItem> {

        @Override
        public ServerDataListItem apply(ServerData input) {
            return new ServerDataListItem(input);
        }
    }

    @Override
    protected void buildSummary() {

        // With no selected server, the title and details are left untouched. Otherwise a server
        // named "Main" with ID 3 gives the line "Main (ID: 3)", followed by the name of its type.
        Optional.ofNullable(getSelectedServer()).ifPresent(serverData -> {
            setTitle(Bundle.Topic_ExecutingGridVis(serverData.getName()));
            appendLineToDetails(String.format("%s (ID: %d)", serverData.getName(), serverData.getServerId()));
            appendLineToDetails(String.format("%s", serverData.getType().name()));
        });
    }
}
