/*
 * Registered under IProject/state/actions as the IEnterPasswordActionFactory service. It returns
 * one new EnterPasswordAction per call, bound to the given checker.
 */
package de.telranix.pasw.project.state.actions;

import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.project.base.password.IPasswordChecker;
import de.telranix.pasw.project.base.state.actions.IEnterPasswordActionFactory;
import org.openide.util.lookup.ServiceProvider;

/**
 * Factory for EnterPasswordAction.
 *
 * @see IEnterPasswordActionFactory
 * @see IPasswordChecker
 */
@ServiceProvider(service = IEnterPasswordActionFactory.class, path = "IProject/state/actions")
public class EnterPasswordActionFactory implements IEnterPasswordActionFactory {

    /**
     * The action hands the typed text to this checker only when its dialog is closed with OK.
     */
    public IStateAction createAction(IPasswordChecker checker) {
        return new EnterPasswordAction(checker);
    }

}
