/*
 * Static helpers that pick and apply a server for the time period panel: one finds the first
 * listed server of the GridVisServer type, and the other applies a server on the Swing event
 * thread.
 */
package de.telranix.pasw.time.ui.desktop.common;

import de.telranix.pasw.configurationitems.spi.server.IServerDataListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.server.ServerDataListItem;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerTypeEnum;

import java.util.Optional;

import javax.swing.SwingUtilities;

class ServerInstanceHelper {

    private ServerInstanceHelper() {
    }
    
    static void setServer(IServerDataListConfigSubItem sdCfg, ServerData sd) {
        // Deferred with invokeLater, so the selection changes only after the caller has returned.
        SwingUtilities.invokeLater(() -> {
                    sdCfg.setSelectedServer(sd);
                });
    }
    
    static Optional<ServerData> findServerDataByType(IServerDataListConfigSubItem sdCfg) {
        return sdCfg.getListItems().stream()
                .map(ServerDataListItem::getServerData)
                .filter(sd -> ServerTypeEnum.GridVisServer.equals(sd.getType()))
                .findFirst();
    }
}
