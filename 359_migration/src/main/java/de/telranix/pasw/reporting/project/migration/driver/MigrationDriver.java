/*
 * State driver for the migration-checking project state. It asks MigrationFactory for the pending
 * migrations and runs them in order.
 */
package de.telranix.pasw.reporting.project.migration.driver;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.reporting.project.migration.AbstractMigration;
import de.telranix.pasw.reporting.project.migration.MigrationFactory;

public class MigrationDriver implements IStateDriver
{
    @Override
    public ProjectState getSourceState()
    {
        return DatabaseProjectState.CheckingMigrations;
    }

    @Override
    public StateDriverResponse driveState(IProject project)
    {
        // Stops at the first failed migration and returns its response unchanged, so any continue
        // action it carries reaches the caller. Any other status lets the loop go on.
        for (AbstractMigration migration : MigrationFactory.create(project))
        {
            StateDriverResponse result = migration.migrate();
            if (result.getStatus() == StateDriverStatus.Failed)
            {
                return result;
            }
        }
        // Also returned when no migration is pending.
        return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
    }

}
