/*
 * Handles projects in the LoadingConfig state by loading their configuration. It returns OK when
 * loading succeeds, or Failed with the exception's localized message when loading throws
 * IllegalStateException or IOException.
 */
package de.telranix.pasw.project.base.state.config;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;

import java.io.IOException;

/**
 * Registered as an IStateDriver under the IProject/state lookup path, together with the other
 * state drivers.
 */
@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class ConfigLoadDriver implements IStateDriver
{

    @Override
    public ProjectState getSourceState()
    {
        return DatabaseProjectState.LoadingConfig;
    }

    @Override
    public StateDriverResponse driveState(final IProject project)
    {
        StateDriverResponse result;
        try
        {
            project.loadConfiguration();
            result = new StateDriverResponse.Builder(StateDriverStatus.OK).build();            
        }
        catch (IllegalStateException | IOException ex)
        {
            // Exceptions of any other type are not caught and propagate to the caller.
            result = new StateDriverResponse.Builder(StateDriverStatus.Failed).setMessage(ex.getLocalizedMessage()).build();            
        }
        return result;
    }
    
}
