/*
 * Wraps a LoginAction as an IStateAction. The display name and description share one localized
 * text, there are no keys or values, and call() opens the login form through the wrapped action
 * and always returns true.
 */
package de.telranix.pasw.securityui.actions;

import de.telranix.pasw.project.api.state.IStateAction;

import java.util.Collection;
import java.util.Collections;

import javax.swing.Action;

public class ShowRealmLoginAction implements IStateAction {

    /**
     * Each instance creates its own LoginAction with its own listeners.
     */
    private final Action m_Action = new LoginAction();

    @Override
    public String getDisplayName() {
        return Bundle.ShowRealmLoginAction_Description();
    }

    @Override
    public String getDescription() {
        return Bundle.ShowRealmLoginAction_Description();
    }

    @Override
    public Collection<String> getKeys() {
        return Collections.EMPTY_SET;
    }

    @Override
    public Object getValue(String key) {
        return null;
    }

    @Override
    public Boolean call() throws Exception {
        m_Action.actionPerformed(null);
        return true;
    }

}
