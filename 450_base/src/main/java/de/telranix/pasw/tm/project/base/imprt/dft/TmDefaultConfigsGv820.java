/*
 * A second state driver for the same source state that adds the weekly and yearly time-instant
 * defaults through TmDefaultCreatorGv820. It keeps its own created flag in a separate
 * plugin-configuration namespace, so it runs once per database whether or not TmDefaultConfigs has
 * already run there. Like that driver, it always answers OK.
 */
package de.telranix.pasw.tm.project.base.imprt.dft;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.device.core.api.storage.StorageException;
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
public class TmDefaultConfigsGv820 implements IStateDriver {

    /**
     * This namespace differs from the one in TmDefaultConfigs, so the two created flags are stored
     * apart and never overwrite each other.
     */
    private static final String NAMESPACE = "TIME-MANAGEMENT-CREATE-DEFAULT-PLUGIN-CONFIG_GV_820";
    private static final String CREATED = "created";
    private static final String TRUE = Boolean.TRUE.toString();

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

    /**
     * Delegates to the feature property check, so one system property gates both drivers.
     */
    private boolean isToggled() throws StorageException {
        return isTimeManagementEnabled();
    }

    private void createDefaultTMConfigs(final IProject project) {
        Optional.ofNullable(project.getLookup().lookup(IDatabaseManager.class))
                .map((manager) -> manager.getLookup().lookup(IDatabase.class))
                .map((db) -> db.getPluginConfiguration(NAMESPACE))
                .ifPresent((pluginConfiguration) -> {
                    try {
                        // The feature check runs first, so with the feature off the created flag
                        // is never read.
                        if (isToggled()
                                && !TRUE.equals(pluginConfiguration.getConfiguration(CREATED))) {
                            new TmDefaultCreatorGv820(project).createOnce();
                            // Set after createOnce returns even if it logged a failure, so a
                            // partial run is not retried on a later pass through this state.
                            pluginConfiguration.writeConfiguration(CREATED, TRUE);
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(TmDefaultConfigsGv820.class
                                .getName()).log(Level.WARNING, "Created flag could not be set.", ex);
                    }

                });
    }
}
