package de.telranix.pasw.project.base.state.actions;

import de.telranix.pasw.project.api.state.IStateAction;

import org.netbeans.api.project.Project;

/**
 * this factory interface is used to create the action that migrates the
 * database of a project.
 */
public interface IMigrateDatabaseActionFactory
{
    /**
     * Creates the action that migrates the database of the given project.
     */
    public IStateAction createAction(Project p);
}
