/*
 * Hands out a new ShowRealmLoginAction each time createAction is called.
 */
package de.telranix.pasw.project.state.actions;

import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.project.base.state.actions.IRealmLoginActionFactory;

public class RealmLoginActionFactory implements IRealmLoginActionFactory
{
    public IStateAction createAction()
    {
        // A fresh instance per call, so no two callers share one wrapped LoginAction.
        return new ShowRealmLoginAction();
    }
}
