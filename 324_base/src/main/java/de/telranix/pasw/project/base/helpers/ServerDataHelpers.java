package de.telranix.pasw.project.base.helpers;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;

/**
 * Helpers to read the servers (instances) registered in the database of a project.
 */
public final class ServerDataHelpers {

    private ServerDataHelpers() {
    }

    /**
     * @param project the project
     * @return all servers registered in the project database
     * @throws StorageException if the servers can not be read
     */
    public static List<ServerData> getServersForProject(Project project) throws StorageException {
        IDatabaseManager dbManager = project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbManager.getLookup().lookup(IDatabase.class);
        return new ArrayList<>(db.getServerDatabase().getServers());
    }

    /**
     * @param project the project
     * @param types the server types to keep
     * @return the servers of the project database with one of the types
     * @throws StorageException if the servers can not be read
     */
    public static List<ServerData> getServersForProjectByType(Project project, ServerTypeEnum... types) throws StorageException {
        return getServersByType(getServersForProject(project), types);
    }

    /**
     * @param servers the servers
     * @param types the server types to keep
     * @return the servers with one of the types, in their order
     */
    public static List<ServerData> getServersByType(List<ServerData> servers, ServerTypeEnum... types) {
        List<ServerTypeEnum> wanted = Arrays.asList(types);
        return servers.stream().filter(server -> wanted.contains(server.getType())).collect(Collectors.toList());
    }
}
