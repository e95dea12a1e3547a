/*
 * Reads every server from a project's database and keeps those of the requested types, grouped in
 * the order the types are passed. For types (A, B), all A servers come first, then all B servers,
 * each group in database order. A type passed twice adds its servers twice, and passing no types
 * gives an empty list.
 */
package de.telranix.pasw.project.base.provider.scripting;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.netbeans.api.project.Project;

public class ServerDataFetcher {

    public static List<ServerData> getServersForProjectByType(Project project, ServerTypeEnum... type) throws StorageException {
        IDatabaseManager dbMgr = project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
        List<ServerData> dbServers = db.getServerDatabase().getServers();

        List<ServerData> serverList
                = Stream.of(type)
                .map(t -> dbServers.stream().filter(serv -> t.equals(serv.getType())).collect(Collectors.toList()))
                .flatMap(s -> s.stream())
                .collect(Collectors.toList());

        return serverList;
    }
}
