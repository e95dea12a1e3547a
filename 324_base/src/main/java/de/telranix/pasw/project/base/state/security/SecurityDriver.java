/*
 * Registers another state driver for the CheckingSecurity source state. Each driveState call
 * creates a fresh SecurityValidator for the project and returns whatever OK or Failed response its
 * startSecurity call builds.
 */
package de.telranix.pasw.project.base.state.security;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;

@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class SecurityDriver implements IStateDriver {

    @Override
    public ProjectState getSourceState() {
        return DatabaseProjectState.CheckingSecurity;
    }

    @Override
    public StateDriverResponse driveState(IProject project) {
        return new SecurityValidator(project).startSecurity();
    }
    
}
