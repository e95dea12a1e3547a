package de.telranix.pasw.project.state.actions;

import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.project.base.password.IPasswordChecker;

import java.util.Collection;
import java.util.Collections;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Action that asks for a password and passes it to the password checker.
 *
 * @see IPasswordChecker
 */
public class EnterPasswordAction implements IStateAction {

    private final IPasswordChecker m_PassworChecker;

    public EnterPasswordAction(IPasswordChecker passworChecker) {
        m_PassworChecker = passworChecker;
    }

    /**
     * @return Actions name.
     */
    @Override
    public String getDisplayName() {
        return Bundle.EnterPasswordAction_DisplayName();
    }

    public String getDescription() {
        return Bundle.EnterPasswordAction_Description();
    }

    /**
     *
     * @return Empty Set.
     */
    @Override
    public Collection<String> getKeys() {
        return Collections.EMPTY_SET;
    }

    /**
     *
     * @param key
     * @return null.
     */
    @Override
    public Object getValue(String key) {
        return null;
    }

    /**
     * Opens password dialog.
     *
     * @return always true.
     * @throws Exception
     */
    @Override
    public Boolean call() throws Exception {
        // The description is used both as the prompt text and as the dialog title.
        final NotifyDescriptor.InputLine desc = new NotifyDescriptor.InputLine(Bundle.EnterPasswordAction_Description(), Bundle.EnterPasswordAction_Description());
        // Only OK passes the input on; cancelling or closing the dialog skips the check.
        if (DialogDisplayer.getDefault().notify(desc) == NotifyDescriptor.OK_OPTION) {
            m_PassworChecker.checkPassword(desc.getInputText());
        }
        // Returns true even after cancel, unless checkPassword throws first.
        return true;
    }

}
