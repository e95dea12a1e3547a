package de.telranix.pasw.project.base.state.actions;

import de.telranix.pasw.project.api.state.IStateAction;

import org.netbeans.api.project.Project;

/**
 * This factory interface is used to create the action that configures the
 * database of a project.
 */
public interface IConfigureDatabaseActionFactory
{
    /**
     * Creates the action that configures the database of the given project.
     */
    public IStateAction createAction(final Project p);
}
