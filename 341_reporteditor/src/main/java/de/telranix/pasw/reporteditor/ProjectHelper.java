/*
 * Static helpers that find projects through the server lookup, by UUID, by name or as the main
 * project, and that reach a project's database and its plugin configuration for a namespace.
 */
package de.telranix.pasw.reporteditor;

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

public class ProjectHelper {
	static final Logger LOGGER = Logger.getLogger("de.telranix.pasw.reports");
	
	public static String getProjectUuid(IProject p) {
		// Assumes the project's lookup holds a UUID provider.
		return p.getLookup().lookup(IProjectUUIDProvider.class).getUUID();
	}
    public static String getProjectName(IProject p) {
	    return p.getProjectDirectory().getName();
	}

    /**
     * Returns the project for the UUID if one is ready, else the main project, and null only when
     * neither exists.
     */
    static IProject getProject(String uuid) {
		IProject project = resolveProjectByUUID(uuid);
		if(project == null) {
			//fallback if not found a project for the uuid as a reference the ReportEditor always needs a project 
			project = getMainProject().map(p->p).orElse(null);
		}
		return project;
	}
	static IProject resolveProjectByUUID(String uuid) {
		// An empty UUID matches nothing and skips the scan.
		if(uuid.isEmpty()) {
			return null;
		}
		// Scans the ready projects in order and returns the first whose UUID provider reports an
		// equal UUID, or null.
		return getAllReadyProjects().stream().filter(project -> {
			IProjectUUIDProvider projUuidPro = project.getLookup().lookup(IProjectUUIDProvider.class);
			return Objects.equals(projUuidPro.getUUID(), uuid);
		}).findFirst().orElse(null);
	}	
	public static List<IProject> getAllReadyProjects() {
		return ServerLkp.lookup(IProjectList.class).getAllReadyProjects();
	}
	public static Optional<IProject> getProjectByName(String name) {
        return ServerLkp.lookup(IProjectList.class).forName(name);
    }
	public static Optional<IProject> getMainProject(){
		IMainProjectProvider projectProvider = ServerLkp.lookup(IMainProjectProvider.class);
		return projectProvider.getMainProject();
	}


    /**
     * Returns null after logging at SEVERE when the project's database manager exposes no
     * database, so callers must check for null.
     */
    static IPluginConfiguration getPluginConfig(IProject p, String namespace) {
    	IDatabase db = getDatabase(p);
        if (db != null) {
            return db.getPluginConfiguration(namespace);
        } else {
            LOGGER.log(Level.SEVERE, "Could not get Database for Project {0}", p);
            return null;
        }
    }
        
    static IDatabase getDatabase(IProject p) {
    	Lookup dbManLkp = p.getLookup().lookup(IDatabaseManager.class).getLookup();
        return dbManLkp.lookup(IDatabase.class);
    }
}
