package de.telranix.pasw.project.base.state.actions;

import de.telranix.pasw.project.api.state.IStateAction;

/**
 * this factory interface is used to create the action that shows the
 * license manager.
 */
public interface IShowLicenseManagerActionFactory
{
    /**
     * Creates the license manager action; no project or other argument is needed.
     */
    public IStateAction createAction();
}
