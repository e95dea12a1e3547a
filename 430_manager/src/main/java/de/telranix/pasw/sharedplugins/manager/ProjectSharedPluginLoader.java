/*
 * Gives each project its own ISharedPluginManager, built through the factory from the global
 * lookup, and all managers share one file cache. A state driver later attaches storage in the
 * project database's SharedPlugins namespace. Until that driver runs in the LoadingSubsystemsOnce
 * state, the manager has a cache but no storage.
 */
package de.telranix.pasw.sharedplugins.manager;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.sharedplugins.api.ISharedPluginManager;
import de.telranix.pasw.sharedplugins.api.ISharedPluginManagerFactory;
import de.telranix.pasw.sharedplugins.impl.cache.FileCache;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.concurrent.Callable;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;
import org.openide.modules.Places;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

public class ProjectSharedPluginLoader {

    /**
     * Binary storage namespace holding the BinaryStorageFileStore entries in the project database.
     */
    private static final String NAMESPACE = "SharedPlugins";
    private static final One2OneInstanceHelper<Project, ISharedPluginManager> HELPER = new One2OneInstanceHelper<>();
    /**
     * Static, so the managers of all projects share the sharedplugins subdirectory of the
     * application's cache place.
     */
    private static final FileCache GLOBAL_FILE_CACHE = new FileCache(Places.getCacheSubdirectory("sharedplugins"));


    private final Project m_Project;

    public ProjectSharedPluginLoader(Project p) {

        m_Project = p;

    }

    // one shared plugin manager per project, all using the global file cache
    @ProjectServiceProvider(service = ISharedPluginManager.class, projectType = "de-telranix-pasw-project-GridVisProject")
    public static ISharedPluginManager oneInstancePerProject(final Project p) {

        // The Callable builds a manager with an empty lookup as context and the global cache
        // attached, and sets no storage.
        return HELPER.get(p, new Callable<ISharedPluginManager>() {
            @Override
            public ISharedPluginManager call() throws Exception {
                    ISharedPluginManagerFactory managerFac = Lookup.getDefault().lookup(ISharedPluginManagerFactory.class);
                    ISharedPluginManager manager = managerFac.createInstance(Lookup.EMPTY);
                    manager.setCache(GLOBAL_FILE_CACHE);
                    return manager;
            }
        });
    }

    @ServiceProvider(service = IStateDriver.class, path = "IProject/state")
    public static class ISharedPluginManagerDriver implements IStateDriver {

        @Override
        public ProjectState getSourceState() {
            // Same source state as SharedPluginManagerDriver, which updates the manager using the
            // storage set here.
            return DatabaseProjectState.LoadingSubsystemsOnce;
        }

        

        @Override
        public StateDriverResponse driveState(IProject project) {
            // The manager comes through the project lookup from oneInstancePerProject, and the
            // response is OK once setStorage returns.
            IDatabaseManager dbMgn = project.getLookup().lookup(IDatabaseManager.class);
            IDatabase db = dbMgn.getLookup().lookup(IDatabase.class);
            ISharedPluginManager manager = project.getLookup().lookup(ISharedPluginManager.class);
            manager.setStorage(new BinaryStorageFileStore(db.getBinaryStorage(NAMESPACE)));
            return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        }
    }

}
