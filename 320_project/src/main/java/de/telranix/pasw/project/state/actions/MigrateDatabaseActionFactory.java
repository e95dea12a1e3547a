package de.telranix.pasw.project.state.actions;

import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.project.base.state.actions.IMigrateDatabaseActionFactory;

import org.netbeans.api.project.Project;

/**
 * Instance of IMigrateDatabaseActionFactory.
 *
 * @see IMigrateDatabaseActionFactory
 * @see IStateAction
 */
public class MigrateDatabaseActionFactory implements IMigrateDatabaseActionFactory {

    /**
     * The migration permission is checked only when the returned action is called, not here.
     */
    public IStateAction createAction(Project project) {
        return new ShowMigrationDialogAction(project);
    }

}
