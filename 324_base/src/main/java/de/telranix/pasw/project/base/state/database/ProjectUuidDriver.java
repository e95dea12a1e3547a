/*
 * Makes sure, at the LoadingSubsystemsOnce state, that the project's database holds a UUID. It
 * goes from the project lookup to the database manager and then to the current database. There it
 * reads the PROJECT_UUID entry of the PROJECT_UUID plugin configuration and writes a random UUID
 * only when nothing is stored, so a value written earlier is kept. A StorageException while
 * reading or writing becomes a failed response carrying the exception's localized message. Any
 * other exception is not caught here.
 */
package de.telranix.pasw.project.base.state.database;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;

import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class ProjectUuidDriver implements IStateDriver {

    /**
     * The plugin configuration name and the key inside it are the same string.
     */
    private final static String PROJECT_UUID_CONFIG_KEY = "PROJECT_UUID";
    private static final String PROJECT_UUID = "PROJECT_UUID";

    @Override
    public ProjectState getSourceState() {
        return DatabaseProjectState.LoadingSubsystemsOnce;
    }

    @Override
    public StateDriverResponse driveState(IProject project) {
        //if a project was started the very first time a UUID will be generated and written into a plugin configuration in the database
        StateDriverResponse result;
        try {
            createUuidIfAbsent(project);
            result = new StateDriverResponse.Builder(StateDriverStatus.OK)
                    .build();
        } catch (StorageException ex) {
            Logger.getLogger(ProjectUuidDriver.class.getName()).log(Level.WARNING, "failed", ex);
            result = new StateDriverResponse.Builder(StateDriverStatus.Failed)
                    .setMessage(ex.getLocalizedMessage())
                    .build();
        }
        return result;
    }

    /**
     * Only a null value counts as missing; any stored string, even an empty one, is kept as the
     * UUID.
     */
    private void createUuidIfAbsent(IProject project) throws StorageException {
        IPluginConfiguration pc = getDatabase(project).getPluginConfiguration(PROJECT_UUID);
        if (pc.getConfiguration(PROJECT_UUID_CONFIG_KEY) == null) {
            pc.writeConfiguration(PROJECT_UUID_CONFIG_KEY, UUID.randomUUID().toString());
        }
    }

    /**
     * Neither lookup result is checked. A project without a database manager, or a manager without
     * a database, ends in a NullPointerException that driveState does not catch, because it
     * catches only StorageException.
     */
    private IDatabase getDatabase(IProject project) {
        IDatabaseManager databasemgr = project.getLookup().lookup(IDatabaseManager.class);
        return databasemgr.getLookup().lookup(IDatabase.class);
    }

}
