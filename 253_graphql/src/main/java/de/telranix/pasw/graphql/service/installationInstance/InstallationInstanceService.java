package de.telranix.pasw.graphql.service.installationInstance;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.graphql.service.project.ProjectService;
import de.telranix.pasw.project.api.IProject;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Pair;

public class InstallationInstanceService {

    private static final Logger LOGGER = Logger.getLogger(InstallationInstanceService.class.getName());

    /**
     * Builds an instanceId that is specific to a project and the serverId.
     */
    public static String buildId(String projectId, int serverId) {
        // Example: project "Main" and server 3 give "Main/3". splitId reverses this only when
        // projectId contains no "/".
        return String.format("%s/%s", projectId, serverId);
    }

    /**
     * Splits the instanceId to its projectName and serverId parts.
     *
     * @throws IllegalArgumentException When the instanceId is malformed or the serverId is not an int.
     */
    public static Pair<String, Integer> splitId(String instanceId) throws IllegalArgumentException {
        // split drops trailing empty parts, so "Main/" yields one part and is rejected like
        // "a/b/c".
        String[] parts = instanceId.split("/");
        if (parts.length != 2) {
            throw new IllegalArgumentException("Invalid syntax for instanceId '" + instanceId + "'.");
        }

        try {
            String projectName = parts[0];
            // parseInt also accepts a sign, so "Main/-1" parses to server -1.
            int numericInstanceId = Integer.parseInt(parts[1]);
            return Pair.of(projectName, numericInstanceId);
        } catch (NumberFormatException ex) {
            // Rethrown as IllegalArgumentException so callers need to catch only one exception
            // type.
            throw new IllegalArgumentException("Invalid syntax for instanceId '" + instanceId + "'.", ex);
        }
    }

    private static IServerDataForGraphQL mapToDto(ServerData serverData) {
        //@formatter:off
        return ServerDataForGraphQL.builder()
            .numericId(serverData.getServerId())
            .type(serverData.getType())
            .name(serverData.getName())
            .heartbeat(serverData.getHeartBeat())
            .build();
        //@formatter:on
    }

    /**
     * A project without current ServerData in its lookup fails with IllegalStateException rather
     * than an empty Optional.
     */
    private static ServerData getCurrentServerDataForProject(IProject project) {
        //@formatter:off
        return Optional.ofNullable(
                project.getLookup()
                    .lookup(ServerData.class)
            )
            .orElseThrow(() -> new IllegalStateException("Current ServerData is null for project: " + project));
        //@formatter:on
    }

    /**
     * Returns every server entry stored in the project database, not only the current server.
     */
    private static Collection<ServerData> getAllServerDataForProject(IProject project) throws StorageException {
        IDatabaseManager dbManager = project.getLookup().lookup(IDatabaseManager.class);

        IDatabase db = dbManager.getLookup().lookup(IDatabase.class);

        IServerDatabase serverDatabase = db.getServerDatabase();

        return serverDatabase.getServers();
    }

    private static Collection<IServerDataForGraphQL> getAllForProject(IProject project) throws StorageException {
        return getAllServerDataForProject(project).stream()
            .map(InstallationInstanceService::mapToDto)
            .collect(Collectors.toList());
    }

    /**
     * Tries to access the database for a specific project and gets all InstallationInstance.
     *
     * @return A collection of InstallationInstance or an empty one if projects with the id is not
     *         found.
     * @throws StorageException When the database for the project is not accessible.
     */
    public static Collection<IServerDataForGraphQL> getAllForProject(String projectId) throws StorageException {
        // An unknown project id gives an empty list, not an exception.
        Optional<IProject> project = ProjectService.getById(projectId);
        if (project.isEmpty()) {
            return Collections.emptyList();
        }

        return getAllForProject(project.get());
    }

    /**
     * Gets the own InstallationInstance of the main project.
     *
     * @return Optional containing the InstallationInstance when mainProject is set. Otherwise it
     *         returns an empty Optional.
     * @throws IllegalStateException When the main project has no current ServerData.
     */
    public static Optional<IServerDataForGraphQL> getCurrentOfMainProject() {
        // Empty only when no main project is set; a main project lacking ServerData throws
        // instead.
        return ProjectService.getMainProject()
            .map(InstallationInstanceService::getCurrentServerDataForProject)
            .map(InstallationInstanceService::mapToDto);
    }

    /**
     * Resolves a "project/server" id to its entry; empty when the id is malformed, the project is
     * unknown or nothing matches.
     */
    public static Optional<IServerDataForGraphQL> getById(String instanceId) {
        try {
            final Pair<String, Integer> separatedIds = splitId(instanceId);
            final Collection<IServerDataForGraphQL> allForProject = getAllForProject(separatedIds.first());
            // The Integer is unboxed for the comparison; with duplicate numeric ids the first
            // entry wins.
            return allForProject.stream().filter(it -> it.numericId() == separatedIds.second()).findFirst();
        } catch (IllegalArgumentException | StorageException ex) {
            // Malformed ids and storage failures are logged and reported as empty, so callers
            // cannot tell them from "not found".
            LOGGER.log(Level.WARNING, "", ex);
            return Optional.empty();
        }
    }
}
