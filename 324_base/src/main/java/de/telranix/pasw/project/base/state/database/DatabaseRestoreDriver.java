/*
 * Restores a project's database when it enters the RestoreDatabase state. The driver looks up a
 * source database in the static MAPPING by the project directory path and takes it out. It then
 * builds and connects the project's own database from its properties and copies the source into it
 * through the IPieProvider found in the default lookup. After the copy it disconnects and closes
 * the source and deletes its folder on disk. If no entry exists, the driver answers OK at once. A
 * license error gives a failed response with a license manager action and a watcher, and other
 * failures give a plain failed response.
 */
package de.telranix.pasw.project.base.state.database;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.db.core.spi.pie.IPieProvider;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.service.services.impl.TaskService;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.database.BaseDatabaseManager;
import de.telranix.pasw.project.base.database.IDatabaseFactory;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.base.state.actions.IShowLicenseManagerActionFactory;
import de.telranix.pasw.project.base.state.license.LicenseWatcher;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.io.FileUtils;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class DatabaseRestoreDriver implements IStateDriver {

    /**
     * Maps a project directory path to the database waiting to be restored into that project. This
     * class never adds entries: driveState only reads an entry and removes it.
     */
    public static ConcurrentHashMap<String, IDatabase> MAPPING = new ConcurrentHashMap<>();

    /**
     * Looks up factories registered under the state actions folder; getActionFactory uses it to
     * find the license manager action factory.
     */
    private final Lookup m_LookupForActionPath = Lookups.forPath("IProject/state/actions");

    @Override
    public ProjectState getSourceState() {
        return DatabaseProjectState.RestoreDatabase;
    }

    @Override
    public StateDriverResponse driveState(IProject project) {
        // The path must equal the key under which the source database was put into MAPPING, or no
        // restore takes place.
        String path = project.getProjectDirectory().getPath();
        IDatabase sourceDb = MAPPING.get(path);
        if (sourceDb != null) {
            // The entry is removed before the restore starts, so a later call for the same project
            // does not try again, even if this attempt fails.
            MAPPING.remove(path);
            // The progress task carries the project's display name. It stays indeterminate, and
            // the finally block marks it finished whatever the outcome.
            Task task = new Task(Bundle.DatabaseRestoreDriver_Running(ProjectUtils.getInformation(project).getName()), null);
            task.setToIndeterminate();
            try {
                IDatabase targetDb = loadDatabase(project);
                // A null target means the factory produced no database or loading hit a
                // StorageException; either way the response is failed with no message.
                if (targetDb == null) {
                    return createFailedBuilder().build();
                }
                return copyDb(sourceDb, targetDb);
            } catch (NotLicensedException ex) {
                Logger.getLogger(DatabaseValidator.class.getName()).log(Level.WARNING, "Not licensed", ex);
                return createNotLicensedResponse();
            } finally {
                task.setWorkDone(task.getWorkload());
            }
        }
        // No source database is waiting for this path, so there is nothing to restore.
        return new StateDriverResponse.Builder(StateDriverStatus.OK)
                .build();
    }

    /**
     * Copy source DB to target DB, disconnect source db, close it and delete it on disk.
     *
     * @param sourceDb db to read from
     * @param targetDb db to write to
     * @return state response status
     */
    private StateDriverResponse copyDb(IDatabase sourceDb, IDatabase targetDb) {
        try {
            // The copy itself is done by the provider found in the default lookup.
            IPieProvider pieProvider = Lookup.getDefault().lookup(IPieProvider.class);
            try {
                pieProvider.copy(sourceDb, targetDb);
            } finally {
                sourceDb.disconnect();
                sourceDb.close();
            }

            // The ProjectDir entry is read from the source after it is closed. The parent folder
            // of that path is deleted as a whole: for example, ProjectDir /a/db/proj removes /a/db
            // with everything in it.
            Map<ConfigurationItems, String> configuration = sourceDb.getConfiguration();
            String projDir = configuration.get(ConfigurationItems.ProjectDir);
            // remove projects database folder
            FileUtils.deleteDirectory(new File(projDir).getParentFile());

            return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        } catch (IOException | NotLicensedException ex) {
            Logger.getLogger(DatabaseRestoreDriver.class.getName()).log(Level.WARNING, "restoring failed", ex);
            return new StateDriverResponse.Builder(StateDriverStatus.Failed).build();
        }
    }

    /**
     * Builds the project's database. The database.type property picks the implementation, and an
     * empty string is used when the key is absent. The project configuration is converted to
     * database settings, and a new TaskService is attached before connect. Returns null for a null
     * project, when the factory gives null, or on a StorageException.
     */
    private IDatabase loadDatabase(IProject dbProj) throws NotLicensedException {
        IDatabase result = null;
        if (dbProj != null) {
            Lookup projectLookup = dbProj.getLookup();
            PropertiesWrapper propertiesWrapper = projectLookup.lookup(PropertiesWrapper.class);
            Configuration prjConfig = propertiesWrapper.getProperties();
            String dbType = prjConfig.getString("database.type", "");
            try {
                IDatabaseFactory factory = Lookup.getDefault().lookup(IDatabaseFactory.class);
                result = factory.createDatabase(dbType, dbProj);
                if (result != null) {
                    Map<ConfigurationItems, String> config = BaseDatabaseManager.convertProjectToDBConfig(prjConfig, dbProj);
                    result.setConfiguration(config);

                    TaskService ts = new TaskService();
                    result.setTaskService(ts);
                    result.connect();
                }
            } catch (StorageException ex) {
                // The error is logged and not rethrown; driveState turns the null result into a
                // failed response.
                Logger.getLogger(BaseDatabaseManager.class.getName()).log(Level.SEVERE, "Could not load database", ex);
                result = null;
            }
        }
        return result;
    }

    /**
     * @return failed response with actions to start the license
     * manager and with a recheck watcher
     */
    private StateDriverResponse createNotLicensedResponse() {
        StateDriverResponse.Builder result = createFailedBuilder()
                .setMessage(Bundle.DatabaseNotLicensed());
        IShowLicenseManagerActionFactory licenseMgrFactory
                = getActionFactory(IShowLicenseManagerActionFactory.class);
        // Without a registered factory, the response is still failed and carries the message, but
        // it offers no action and no license watcher.
        if (licenseMgrFactory != null) {
            IStateAction action = licenseMgrFactory.createAction();
            result.addAction(new IStateAction[]{action});
            result.setErrorStateWatcher(new LicenseWatcher());
        }
        return result.build();
    }

    /**
     * Helper method to create a new builder with the state failed set
     *
     * @return failed builder
     */
    private StateDriverResponse.Builder createFailedBuilder() {
        return new StateDriverResponse.Builder(StateDriverStatus.Failed);
    }

    /**
     * Returns null when no instance of the requested type is registered under the actions path.
     */
    private <T> T getActionFactory(Class<T> clazz) {
        return m_LookupForActionPath.lookup(clazz);
    }

}
