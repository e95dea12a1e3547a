/*
 * State driver for the LoadingSubsystems state, registered under "IProject/state". It reads two
 * entries from the project database's plugin configuration "FIX_GRIDVIS_3016". When
 * "EXECUTION_RESULT" is "SequenceStorageTainted" and "FixResultAckByUser" is not "TRUE", it fails
 * the state with a message and an acknowledge action. Once that action runs, setAcked writes
 * "TRUE", so later runs pass. For example, tainted with no acknowledgement gives Failed; after
 * acknowledging, the same project gives OK.
 */
package de.telranix.pasw.project.base.state.jandbfix;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;

import java.util.logging.Level;
import java.util.logging.Logger;

@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class JanDbSequenceCheckedResultDisplayerState implements IStateDriver
{

    static final String FIX_GRIDVIS_3016 = "FIX_GRIDVIS_3016";
    /**
     * The stored key is "EXECUTION_RESULT", which differs from the constant's name; the value is
     * what gets read.
     */
    static final String EXECUTED_RESULT = "EXECUTION_RESULT";
    static final String TRUE = "TRUE";
    static final String FIX_RESULT_ACK_BY_USER = "FixResultAckByUser";
    static final String SEQUENCE_STORAGE_TAINTED = "SequenceStorageTainted";

    @Override
    public ProjectState getSourceState()
    {
        return DatabaseProjectState.LoadingSubsystems;
    }

    @Override
    public StateDriverResponse driveState(IProject project)
    {
        try
        {
            StateDriverResponse result;
            // The acknowledgement entry is read only when the storage is tainted, because &&
            // short-circuits.
            if (shouldWarnAboutTaintedJanDb(project) && !isAlreadyWarned(project))
            {
                result =
                        new StateDriverResponse.Builder(StateDriverStatus.Failed)
                                .addAction(new IAckJanDbFixAction(this, project))
                                .setMessage(Bundle.JanDbSequenceCheckedResultDisplayerState_ErrText()).build();
            } else
            {
                // Also reached when either entry is absent: a null content fails both equals
                // checks, so the project counts as untainted.
                result = new StateDriverResponse.Builder(StateDriverStatus.OK).build();
            }
            return result;
        } catch (StorageException ex)
        {
            final String exception_while_reading_from_database = "Exception while reading from database";
            Logger.getLogger(JanDbSequenceCheckedResultDisplayerState.class.getName()).log(Level.WARNING,
                    exception_while_reading_from_database, ex);
            return new StateDriverResponse.Builder(StateDriverStatus.Failed)
                    .setMessage(exception_while_reading_from_database)
                                                                           .build();
        }
    }

    private boolean shouldWarnAboutTaintedJanDb(IProject project) throws StorageException
    {
        final String key = EXECUTED_RESULT;
        String content = getKey(project, EXECUTED_RESULT);
        return SEQUENCE_STORAGE_TAINTED.equals(content);
    }

    private boolean isAlreadyWarned(IProject project) throws StorageException
    {
        final String key = FIX_RESULT_ACK_BY_USER;
        String content = getKey(project, FIX_RESULT_ACK_BY_USER);
        return TRUE.equals(content);
    }

    /**
     * Each call re-resolves the configuration through the project and database lookups, so the two
     * checks and setAcked work on freshly obtained configuration objects.
     */
    private String getKey(IProject project, String key) throws StorageException
    {
        IPluginConfiguration pluginConfiguration = getConfiguration(project);
        return pluginConfiguration.getConfiguration(key);
    }

    private IPluginConfiguration getConfiguration(IProject project)
    {
        // Requires an IDatabaseManager in the project lookup and an IDatabase in the manager's
        // lookup; both are dereferenced directly.
        IDatabaseManager dbMgr = project.getLookup().lookup(IDatabaseManager.class);
        IDatabase dbMan = dbMgr.getLookup().lookup(IDatabase.class);
        return dbMan.getPluginConfiguration(FIX_GRIDVIS_3016);
    }

    /**
     * Package-private so only the acknowledge action in this package calls it. The "TRUE" value
     * written here must match the TRUE constant compared in isAlreadyWarned.
     */
    void setAcked(IProject project) throws StorageException
    {
        IPluginConfiguration pluginConfiguration = getConfiguration(project);
        pluginConfiguration.writeConfiguration(FIX_RESULT_ACK_BY_USER, TRUE);
    }
}
