/*
 * Resolves projects from a UUID, a name or the main-project provider, all looked up through
 * ServerLkp. It also reaches a project's UUID, name, database and plugin configuration through the
 * project's lookup. A UUID search only considers ready projects, and getProject falls back to the
 * main project when no match is found. Missing providers or projects are logged, and the caller
 * gets null or an empty Optional.
 */
package de.telranix.pasw.graphdesigner;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.energy.api.IMainProjectProvider;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.spi.IProjectUUIDProvider;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Utility class to get {@link IProject}s from different representations
 *
 */
public class ProjectHelper {

    /**
     * The same Logger instance as ConstantsPool.LOGGER_REPORTS, since both use one name.
     */
    static final Logger LOGGER = Logger.getLogger("de.telranix.pasw.reports");

    public static String getProjectUuid(IProject p) {
        // Expects the project's lookup to hold an IProjectUUIDProvider.
        return p.getLookup().lookup(IProjectUUIDProvider.class).getUUID();
    }

    public static String getProjectName(IProject p) {
        return p.getProjectDirectory().getName();
    }

    /**
     * Returns the matching ready project, else the main project, else null.
     */
    static IProject getProject(String uuid) {
        IProject project = resolveProjectByUUID(uuid);
        if (project == null) {
            project = getMainProject().map(p -> p).orElse(null);
        }

        return project;
    }

    /**
     * @return if not UUID is found, null is returned.
     */
    static IProject resolveProjectByUUID(String uuid) {
        // An empty UUID gives null without a search. The uuid must be non-null.
        if (uuid.isEmpty()) {
            return null;
        }
        // Compares each ready project's UUID and returns the first match, or null when none
        // matches.
        return getAllReadyProjects().stream()
                .filter(project -> {
                    IProjectUUIDProvider projUuidPro = project.getLookup().lookup(IProjectUUIDProvider.class);
                    return Objects.equals(projUuidPro.getUUID(), uuid);
                })
                .findFirst()
                .orElse(null);
    }

    public static List<IProject> getAllReadyProjects() {
        IProjectList projectList = ServerLkp.lookup(IProjectList.class);
        return projectList.getAllReadyProjects();
    }

    public static Optional<IProject> getProjectByName(String name) {
        IProjectList projectList = ServerLkp.lookup(IProjectList.class);
        return projectList.forName(name);

    }

    /**
     * Returns null, after logging, when the project has no database.
     */
    static IPluginConfiguration getPluginConfig(IProject p, String namespace) {
        IDatabase db = getDatabase(p);
        if (null != db) {
            return db.getPluginConfiguration(namespace);
        } else {
            LOGGER.log(Level.SEVERE, "Could not get Database for Project {0}", p);
            return null;
        }
    }

    /**
     * This will be null when a given {@link IProject} is not available.
     */
    static IDatabase getDatabase(IProject p) {
        Lookup dbManLkp = p.getLookup().lookup(IDatabaseManager.class).getLookup();
        return dbManLkp.lookup(IDatabase.class);
    }

    /**
     * Returns empty both when the provider is missing and when no main project is set, and logs a
     * warning in each case.
     */
    public static Optional<IProject> getMainProject() {
        IMainProjectProvider projectProvider = ServerLkp.lookup(IMainProjectProvider.class);

        if (projectProvider != null) {
            Optional<IProject> mainProject = projectProvider.getMainProject();
            if (mainProject.isPresent()) {
                LOGGER.log(Level.FINE, "MainProject is {0}", mainProject.map(p -> p.getProjectDirectory().getName()));
            } else {
                LOGGER.log(Level.WARNING, "MainProject not set!");
            }
            return mainProject;
        } else {
            LOGGER.log(Level.WARNING, "Could not resolve MainProject, because IMainProjectProvider is not available!");
        }

        return Optional.empty();
    }

}
