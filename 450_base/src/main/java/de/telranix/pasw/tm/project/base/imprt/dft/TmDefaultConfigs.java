/*
 * A project state driver that creates the standard default time-management groups and configs at
 * most once per database. It reads a created flag from the database plugin configuration in its
 * own namespace. It runs TmDefaultCreator only when the feature property is on and the flag is not
 * yet true, then sets the flag.
 */
package de.telranix.pasw.tm.project.base.imprt.dft;

import org.openide.util.lookup.ServiceProvider;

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

@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class TmDefaultConfigs implements IStateDriver {

    private static final String NAMESPACE = "TIME-MANAGEMENT-CREATE-DEFAULT-PLUGIN-CONFIG";
    private static final String CREATED = "created";
    private static final String TRUE = Boolean.TRUE.toString();

    /**
     * Boolean.valueOf is true only for the text true, in any letter case, so an absent property or
     * any other value turns the feature off.
     */
    public boolean isTimeManagementEnabled() {
        return Boolean.valueOf(System.getProperty("pasw-feature-time-management", "false"));
    }

    @Override
    public ProjectState getSourceState() {
        return DatabaseProjectState.LoadingDeviceSubsystemsOnce;
    }

    private static StateDriverResponse buildResponseFor(final StateDriverStatus state) {
        return (new StateDriverResponse.Builder(state)).build();
    }

    @Override
    public StateDriverResponse driveState(final IProject project) {
        createDefaultTMConfigs(project);
        return buildResponseFor(StateDriverStatus.OK);
    }

    private void createDefaultTMConfigs(final IProject project) {
        // If there is no database manager, no database, or no plugin configuration for the
        // namespace, the chain ends and nothing is created.
        Optional.ofNullable(project.getLookup().lookup(IDatabaseManager.class))
                .map((manager) -> manager.getLookup().lookup(IDatabase.class))
                .map((db) -> db.getPluginConfiguration(NAMESPACE))
                .ifPresent((pluginConfiguration) -> {
                    try {
                        if (isTimeManagementEnabled()
                                && !TRUE.equals(pluginConfiguration.getConfiguration(CREATED))) {
                            new TmDefaultCreator(project).createOnce();
                            // The flag is written after createOnce returns; createOnce logs its
                            // own failures, so a partial run is still marked as created.
                            pluginConfiguration.writeConfiguration(CREATED, TRUE);
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(TmDefaultConfigs.class.getName()).log(Level.WARNING, "Created flag could not be set.", ex);
                    }

                });
    }
}
