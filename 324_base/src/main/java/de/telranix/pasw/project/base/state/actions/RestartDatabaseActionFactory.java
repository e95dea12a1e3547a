/*
 * Builds a new RestartDatabaseAction for the given project on each call; nothing is cached or
 * shared between calls.
 */
package de.telranix.pasw.project.base.state.actions;

import de.telranix.pasw.project.api.state.IStateAction;

import org.netbeans.api.project.Project;

/**
 * Default implementation for {@code IRestartDatabaseActionFactory}.
 *
 */
public class RestartDatabaseActionFactory implements IRestartDatabaseActionFactory {

    @Override
    public IStateAction createAction(Project project) {
        return new RestartDatabaseAction(project);
    }

}
