package de.telranix.pasw.project.base.state.actions;

import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.project.base.password.IPasswordChecker;

/**
 * this action factory is used to create the action that is performed
 * when the user enters the password
 */
public interface IEnterPasswordActionFactory
{
    /**
     * Creates the password entry action around the given password checker.
     */
    public IStateAction createAction(IPasswordChecker passwordChecker);
}
