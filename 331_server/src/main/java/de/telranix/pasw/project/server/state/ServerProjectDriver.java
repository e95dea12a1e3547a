/*
 * Registered through the lookup as a state driver under IProject/state, this class moves a project
 * out of the database state LoadingSubsystemsOnce. It copies the server name from the preferences
 * into the project and reports OK, or Failed with a message when storage access fails.
 */
package de.telranix.pasw.project.server.state;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.server.ServerNameUtil;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;

/**
 * StateDriver of the server project.
 */
@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class ServerProjectDriver implements IStateDriver {

    @Override
    public ProjectState getSourceState() {
        // Source state of the transition this driver performs.
        return DatabaseProjectState.LoadingSubsystemsOnce;
    }

    @Override
    public StateDriverResponse driveState(IProject project) {
        StateDriverResponse result;
        try {
            // A StorageException from this sync reaches the caller as a Failed response carrying
            // the exception's localized message, not as a thrown exception.
            ServerNameUtil.syncServerNameFromPreferencesToProject(project);
            result = new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        } catch (StorageException ex) {
            result = new StateDriverResponse.Builder(StateDriverStatus.Failed).setMessage(ex.getLocalizedMessage()).build();
        }
        return result;
    }

}
