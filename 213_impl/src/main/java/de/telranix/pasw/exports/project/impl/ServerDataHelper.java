/*
 * Lists the project's servers of type GridVisServer, GridVisService or GridVisDesktop. It reads
 * them from the server database of the project's database manager and copies them into a new list
 * before passing them to the type filter.
 */
package de.telranix.pasw.exports.project.impl;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.project.base.helpers.ServerDataHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.netbeans.api.project.Project;

public class ServerDataHelper {

    public static List<ServerData> getExportServerDataList(Project p) throws IOException {
        IDatabaseManager dbMgr = p.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
        List<ServerData> servers = new ArrayList<>(db.getServerDatabase().
                getServers());
        return ServerDataHelpers.getServersByType(servers, new ServerTypeEnum[]{
                    ServerTypeEnum.GridVisServer,
                    ServerTypeEnum.GridVisService,
                    ServerTypeEnum.GridVisDesktop});
    }
}
