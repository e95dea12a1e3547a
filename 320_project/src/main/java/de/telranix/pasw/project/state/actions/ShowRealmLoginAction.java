/*
 * Wraps the Swing LoginAction as an IStateAction: call() fires it with no event and reports
 * success, while display name and description return the same bundle text.
 */
package de.telranix.pasw.project.state.actions;

import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.securityui.actions.LoginAction;

import java.util.Collection;
import java.util.Collections;

import javax.swing.Action;

public class ShowRealmLoginAction implements IStateAction
{
    /**
     * Created once in the constructor, so repeated call() invocations reuse this one LoginAction.
     */
    private final Action m_Action;

    public ShowRealmLoginAction()
    {
        m_Action = new LoginAction();
    }
    
    @Override
    public String getDisplayName()
    {
        return Bundle.ShowRealmLoginAction_Description();
    }

    public String getDescription()
    {
        return Bundle.ShowRealmLoginAction_Description();
    }

    @Override
    public Collection<String> getKeys()
    {
        // No keys are exposed, consistent with getValue returning null for any key.
        return Collections.EMPTY_SET;
    }

    @Override
    public Object getValue(String key)
    {
        return null;
    }

    @Override
    public Boolean call() throws Exception
    {
        m_Action.actionPerformed(null);

        // True whenever actionPerformed returns normally; an exception it throws propagates out of
        // call() instead.
        return true;
    }    
}
