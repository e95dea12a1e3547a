/*
 * Registered as a project state driver for the CheckingMigrations state, it asks MigrationFactory
 * for the pending export migrations and runs them in list order. The first IOException stops the
 * remaining migrations and yields a Failed response carrying the exception's localized message;
 * otherwise OK is returned, also when nothing is pending.
 */
package de.telranix.pasw.exports.project.migration.driver;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.exports.project.migration.AbstractMigration;
import de.telranix.pasw.exports.project.migration.MigrationFactory;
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

/**
 * Runs the pending export migrations of a project.
 */
@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class MigrationDriver implements IStateDriver {

    @Override
    public ProjectState getSourceState() {
        return DatabaseProjectState.CheckingMigrations;
    }

    @Override
    public StateDriverResponse driveState(IProject project) {
        // The factory reads ExportsVersion from the project properties: version 0, or no entry,
        // yields Migration0to1, any other version an empty list.
        final List<AbstractMigration> migrations = MigrationFactory.create(project);
        StateDriverResponse result;

        try {
            for (AbstractMigration migration : migrations) {
                // Each migration stores its own target version after succeeding, so a later run no
                // longer creates it.
                migration.migrate();
            }
            result = new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        } catch (IOException ex) {
            Logger.getLogger(MigrationDriver.class.getName()).log(Level.WARNING, "migration failed", ex);
            result = new StateDriverResponse.Builder(StateDriverStatus.Failed)
                    .setMessage(ex.getLocalizedMessage()).build();
        }

        return result;
    }
}
