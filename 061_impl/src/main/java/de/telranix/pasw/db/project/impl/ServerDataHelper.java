package de.telranix.pasw.db.project.impl;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.project.base.helpers.ServerDataHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.netbeans.api.project.Project;

/**
 * Helper class for server data.
 *
 */
public class ServerDataHelper {

    /**
     * Returns the GridVis servers, services and desktops of the project database.
     *
     * @param project            the project lookup provider
     * @return a list with the matching server data
     */
    public static List<ServerData> getServerDataList(Project project)
            throws IOException {
        // Neither lookup is null-checked. The project must provide a database manager that exposes
        // a database.
        IDatabaseManager dbMgr = project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);

        // Copies the servers so that filtering leaves the server database's own collection
        // untouched.
        List<ServerData> servers = new ArrayList<>(db.getServerDatabase().getServers());

        // Desktops are kept here, although the e-mail option only applies to servers and services.
        return ServerDataHelpers.getServersByType(servers, ServerTypeEnum.GridVisServer, ServerTypeEnum.GridVisService, ServerTypeEnum.GridVisDesktop);
    }
}
