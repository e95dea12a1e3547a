/*
 * Provides the IMigrateDatabaseActionFactory service registered under IProject/state/actions.
 * createAction wraps the project in a new ShowMigrationDialogAction, which runs the upgrade only
 * when the current subject holds the migration permission.
 */
package de.telranix.pasw.project.state.actions;

import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.project.base.state.actions.IMigrateDatabaseActionFactory;

import org.netbeans.api.project.Project;
import org.openide.util.lookup.ServiceProvider;

/**
 * Instance of IMigrateDatabaseActionFactory.
 *
 * @see IMigrateDatabaseActionFactory
 * @see IStateAction
 */
@ServiceProvider(service = IMigrateDatabaseActionFactory.class, path = "IProject/state/actions")
public class MigrateDatabaseActionFactory implements IMigrateDatabaseActionFactory {

    public IStateAction createAction(Project project) {
        return new ShowMigrationDialogAction(project);
    }

}
