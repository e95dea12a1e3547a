/*
 * Registered as a project state driver for the CheckingMigrationsWithDevices state. It asks
 * MigrationFactory for the migrations the project still needs, runs them in order and reports OK
 * or Failed.
 */
package de.telranix.pasw.kpi.project.migration.driver;

import de.telranix.pasw.kpi.project.migration.AbstractMigration;
import de.telranix.pasw.kpi.project.migration.MigrationFactory;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class MigrationDriver implements IStateDriver {

    @Override
    public ProjectState getSourceState() {
        return DatabaseProjectState.CheckingMigrationsWithDevices;
    }

    @Override
    public StateDriverResponse driveState(IProject project) {
        StateDriverResponse result;
        try {
            // The list runs oldest first: stored version 1 yields Migration1to2 then
            // Migration2to3, and version 3 or higher yields an empty list.
            List<AbstractMigration> migrations = MigrationFactory.create(project);
            for (AbstractMigration migration : migrations) {
                migration.migrate();
            }
            result = new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        } catch (IOException ex) {
            Logger.getLogger(MigrationDriver.class.getName()).log(Level.WARNING, "failed", ex);
            result = new StateDriverResponse.Builder(StateDriverStatus.Failed)
                    .setMessage(ex.getLocalizedMessage()).build();
        }
        return result;
    }
    
}
