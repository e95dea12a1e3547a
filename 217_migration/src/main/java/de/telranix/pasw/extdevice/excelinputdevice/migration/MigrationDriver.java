/*
 * Registered as a project state driver under "IProject/state" and bound to the
 * CheckingMigrationsWithDevices state. It runs the migrations chosen by MigrationFactory in list
 * order and reports OK when all of them finish. Any IOException stops the remaining migrations, is
 * logged, and becomes a Failed response carrying the localized message.
 */
package de.telranix.pasw.extdevice.excelinputdevice.migration;

import org.openide.util.lookup.ServiceProvider;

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
 * Try to migrate the DataInput devices to a newer version.
 *
 */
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
            // Yields Migration0to2 when the stored version is missing, 0 or 1, and an empty list
            // for other versions.
            List<AbstractMigration> migrations = MigrationFactory.create(project);
            for (AbstractMigration migration : migrations) {
                migration.migrate();
            }
            
            result = new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        } catch (IOException ex) {
            Logger.getLogger(MigrationDriver.class.getName()).log(Level.SEVERE, "Migration of DIs failed", ex);
            result = new StateDriverResponse.Builder(StateDriverStatus.Failed)
                    .setMessage(ex.getLocalizedMessage())
                    .build();
        }

        return result;
    }
    
}
