package de.telranix.pasw.project.base.state.actions;

import de.telranix.pasw.project.api.state.IStateAction;

import org.netbeans.api.project.Project;

/**
 * Service to create instance of {@code IStateAction} to restart a database.
 *
 */
public interface IRestartDatabaseActionFactory {

    /**
     * Create an instance of a state action that allows restarting the database
     * during project runtime.
     *
     * @param project For which this action is build for.
     * @return a new instance of an database restart action.
     */
    IStateAction createAction(Project project);

}
