/*
 * Registered under the "IProject/state" service path as the state driver for the LoadingDataSystem
 * state. Each time the state is driven, it builds a new DatabaseValidator for the project and
 * returns that validator's verdict on starting the database.
 */
package de.telranix.pasw.project.base.state.database;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;

@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class DataSystemLoadDriver implements IStateDriver
{

    @Override
    public ProjectState getSourceState()
    {
        return DatabaseProjectState.LoadingDataSystem;
    }

    @Override
    public StateDriverResponse driveState(IProject project)
    {
        return new DatabaseValidator(project).startDatabase();
    }
}
