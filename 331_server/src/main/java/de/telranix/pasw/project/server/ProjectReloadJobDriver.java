/*
 * Registered as a project state driver for projects in the LoadingDeviceSubsystemsOnce state. It
 * starts a ProjectReloadJob for the project and reports OK at once.
 */
package de.telranix.pasw.project.server;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.scheduling.tools.ProjectReloadJob;

@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class ProjectReloadJobDriver extends Object implements IStateDriver{

    @Override
    public ProjectState getSourceState() {
        return DatabaseProjectState.LoadingDeviceSubsystemsOnce;
    }

    @Override
    public StateDriverResponse driveState(IProject project) {
        // The response does not wait for the job, so a failure inside the job does not change this
        // OK status.
        ProjectReloadJob.start(project);
        return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
    }
    
}
