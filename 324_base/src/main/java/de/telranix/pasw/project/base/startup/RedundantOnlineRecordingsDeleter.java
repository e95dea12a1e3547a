/*
 * Cleans up duplicate active online values once per project while the project is in the
 * migration-checking state. Values with the same device, type and timebase form a group, and each
 * group of more than one keeps only its highest ID. A "true" marker in the database's plugin
 * configuration records that the cleanup is done, so later runs skip it.
 */
package de.telranix.pasw.project.base.startup;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.server.ActiveOnlineValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class RedundantOnlineRecordingsDeleter implements IStateDriver {

    /**
     * Namespace and entry of the plugin-configuration flag that records a completed cleanup; the
     * stored value is the string "true".
     */
    private static final String ALREADY_DELETED_MARKER_NAMESPACE = "DB_CLEANUP_REDUNDANT_ONLINERECORDINGS";
    private static final String ALREADY_DELETED_MARKER_ENTRY = "cleaned";
    private static final String TRUE = Boolean.TRUE.toString();
    private static final Logger LOGGER = Logger.getLogger(RedundantOnlineRecordingsDeleter.class.getName());

    @Override
    public StateDriverResponse driveState(IProject project) {
        // Reports OK whether the cleanup ran, was skipped or failed, so this step never holds back
        // the state change.
        deleteRedundantOnlineRecordingsOnce(project);
        return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
    }

    @Override
    public ProjectState getSourceState() {
        return DatabaseProjectState.CheckingMigrations;
    }

    private void deleteAllRedundantOnlineRecordings(IProject p) throws StorageException {
        IDatabaseManager dbMgr = p.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
        IServerDatabase sdb = db.getServerDatabase();

        List<ActiveOnlineValue> activeOnlineValues = sdb.getActiveOnlineValues();

        activeOnlineValues.stream().forEach(aov1 -> LOGGER.log(Level.INFO, "*** Found ActiveOnlineValue: {0}", aov1));

        // Groups on a "device:type:timebase" key; device 7, type 2 and timebase 900 give
        // "7:2:900". Only groups of two or more entries count as duplicates.
        Map<String, List<ActiveOnlineValue>> collect = activeOnlineValues.stream().collect(
                Collectors.groupingBy(a -> String.format("%d:%d:%d", a.getDeviceId(), a.getType(), a.getTimebase()))
        );

        for (Map.Entry<String, List<ActiveOnlineValue>> entry : collect.entrySet()) {
            if (entry.getValue().size() > 1) {
                LOGGER.log(Level.WARNING, () -> "Consistency Check failed: Found 'same' aov for different ids:"
                        + "\n"
                        + entry.getValue().stream()
                        .map(Object::toString)
                        .collect(Collectors.joining("\n")));

                List<ActiveOnlineValue> multiOnlineValues = entry.getValue();

                // keep the entry with the highest id, delete the others
                multiOnlineValues.sort(Comparator.comparing(ActiveOnlineValue::getId).reversed());
                multiOnlineValues.remove(0);
                
                for (ActiveOnlineValue aov : multiOnlineValues) {
                    sdb.removeActiveOnlineValues(aov.getId());
                    LOGGER.log(Level.INFO, "*** Deleted redundant ActiveOnlineValue: {0}", aov);
                }
            }
        }
    }

    public void deleteRedundantOnlineRecordingsOnce(IProject project) {
        // Each lookup can come back empty. A missing database manager, database or configuration
        // ends the chain without doing anything.
        Optional.ofNullable(project.getLookup().lookup(IDatabaseManager.class))
                .map(manager -> manager.getLookup().lookup(IDatabase.class))
                .map(db -> db.getPluginConfiguration(ALREADY_DELETED_MARKER_NAMESPACE))
                .ifPresent(pluginConfiguration -> {
                    try {
                        // The marker is written only after the deletion returns. A failure caught
                        // below is logged and leaves the marker unset, so the cleanup is tried
                        // again on the next run.
                        if (!TRUE.equals(pluginConfiguration.getConfiguration(ALREADY_DELETED_MARKER_ENTRY))) {
                            deleteAllRedundantOnlineRecordings(project);
                            pluginConfiguration.writeConfiguration(ALREADY_DELETED_MARKER_ENTRY, TRUE);
                        }
                    } catch (IOException ex) {
                        LOGGER.log(Level.WARNING, "Created flag could not be set.", ex);
                    }
                });
    }
}
