package de.telranix.pasw.project.base.state.actions;

import de.telranix.pasw.project.api.state.IStateAction;

/**
 * this factory interface is used to create the "UpgradeGridVis" action.
 */
public interface IUpgradeGridVisActionFactory
{
    /**
     * Creates the UpgradeGridVis action; no project or other argument is needed.
     */
    public IStateAction createAction();
}
