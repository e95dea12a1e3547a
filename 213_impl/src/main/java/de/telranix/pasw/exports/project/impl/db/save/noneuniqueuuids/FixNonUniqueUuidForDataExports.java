/*
 * Runs the duplicate-UUID repair for DataExport configurations as a project state driver, and
 * skips it once a run has succeeded. driveState hands off to fixNonUniqueUuids and reports OK
 * whatever happened. A "fixed" flag stored in a separate plugin configuration namespace records
 * success. It is written only when the repair returns true, so a run aborted for missing file
 * systems, or one failed with an IOException, is tried again next time.
 */
package de.telranix.pasw.exports.project.impl.db.save.noneuniqueuuids;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;

import java.io.IOException;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.lookup.ServiceProvider;

/**
 * State driven fix which iterates over all DataExportConfiguration Resources
 * and assures unique UUIDs for them.
 */
@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class FixNonUniqueUuidForDataExports implements IStateDriver {

    /**
     * Namespace that holds the done flag, apart from the export configuration namespaces.
     */
    private final static String NAMESPACE = "DATAEXPORTS_FIX_NON_UNIQUE_UUIDS";
    private final static String FIXED = "fixed";
    private final static String TRUE = Boolean.TRUE.toString();

    @Override
    public ProjectState getSourceState() {
        // Ties this driver to the LoadingDeviceSubsystemsOnce project state.
        return DatabaseProjectState.LoadingDeviceSubsystemsOnce;
    }

    private static StateDriverResponse buildResponseFor(StateDriverStatus state) {
        return new StateDriverResponse.Builder(state).build();
    }

    @Override
    public StateDriverResponse driveState(IProject project) {
        fixNonUniqueUuids(project);
        return buildResponseFor(StateDriverStatus.OK);
    }

    private void fixNonUniqueUuids(IProject project) {
        // If the database manager, database or plugin configuration is absent, ifPresent does
        // nothing, so neither the repair nor the flag write happens.
        Optional.ofNullable(project.getLookup().
                lookup(IDatabaseManager.class))
                .map(manager -> manager.getLookup().lookup(IDatabase.class))
                .map(db -> db.getPluginConfiguration(NAMESPACE))
                .ifPresent(pluginConfiguration -> {
                    try {
                        String alreadyFixed = pluginConfiguration.getConfiguration(FIXED);
                        // Any value other than the text "true", including null, counts as not yet
                        // fixed.
                        if (!TRUE.equals(alreadyFixed)) {
                            final boolean resolved = AssureUniqueUuidsForDataExports.resolveNonUniqueUuids(project);
                            if (resolved) {
                                pluginConfiguration.writeConfiguration(FIXED, TRUE);
                            }
                        }
                    } catch (IOException ex) {
                        // An IOException from reading the flag, the repair or the flag write is
                        // only logged. The flag stays unset, so the repair runs again.
                        Logger.getLogger(FixNonUniqueUuidForDataExports.class.getName()).log(Level.WARNING, "Fixed flag could not be set.", ex);
                    }
                });
    }
}
