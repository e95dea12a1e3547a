/*
 * Updates and then reloads the project's shared plugin manager while the project loads its
 * subsystems, and answers OK on success or Failed with a localized message.
 */
package de.telranix.pasw.sharedplugins.manager;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.sharedplugins.api.ISharedPluginManager;
import de.telranix.pasw.sharedplugins.api.exceptions.PluginException;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.lookup.ServiceProvider;

/**
 * Brings the project's shared plugins up to date in the same source state as the storage driver,
 * which comes before it in "IProject/state" (both without position, so by name).
 */
@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class SharedPluginManagerDriver implements IStateDriver {

    @Override
    public ProjectState getSourceState() {
        return DatabaseProjectState.LoadingSubsystemsOnce;
    }

    @Override
    public StateDriverResponse driveState(IProject project) {
        // allOk becomes true only after both update and reload return, and a failing update skips
        // reload.
        boolean allOk = false;
        String errMessage = null;

        ISharedPluginManager sharedPluginManager = project.getLookup().lookup(ISharedPluginManager.class);
        if (sharedPluginManager != null) {

            try {
                sharedPluginManager.update();
                sharedPluginManager.reload();
                allOk = true;
            } catch (PluginException ex) {
                Logger.getLogger(SharedPluginManagerDriver.class.getName()).log(Level.INFO, "Error in SharedPluginManagerDriver", ex);
                // Only the exception's message goes into the localized text, while the full
                // exception is logged at INFO.
                errMessage = Bundle.SharedPluginsException(ex.getMessage());
            }

        } else {
            // A project whose lookup has no manager also fails the state, with its own message.
            errMessage = Bundle.SharedPluginsNotThere();
        }
        return allOk ? new StateDriverResponse.Builder(StateDriverStatus.OK).build() : new StateDriverResponse.Builder(StateDriverStatus.Failed).setMessage(errMessage).build();
    }


}
