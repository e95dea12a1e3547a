/*
 * Provides a leaf tree node for a project whose security binding is in a given state. The node is
 * labelled with the binding's description of that state, or the enum name if there is none, and is
 * drawn red with a lock-error icon. USER_LOGIN_REQUIRED offers one action that opens the login
 * form. UUID_MISMATCH and REALM_REQUIRED offer one action that opens the security overview. That
 * single action is also the node's preferred action.
 */
package de.telranix.pasw.securityui.treenode;

import de.telranix.pasw.project.spi.INodeDisplayInAnyCase;
import de.telranix.pasw.security.spi.IProjectSecurityBinding;
import de.telranix.pasw.securityui.LoginFormDisplayer;
import de.telranix.pasw.securityui.overview.SecurityOverviewTopComponent;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

public class ProjectBindingRootNode extends AbstractNode implements INodeDisplayInAnyCase {

    private final IProjectSecurityBinding.State m_State;
    private Action[] m_Actions;

    public ProjectBindingRootNode(IProjectSecurityBinding binding, IProjectSecurityBinding.State state) {
        super(Children.LEAF);
        m_State = state;
        final String stateDescription = binding.getStateDescription(state);
        if (stateDescription != null) {
            setDisplayName(stateDescription);
        } else {
            setDisplayName(state.name());
        }

        setIconBaseWithExtension("de/telranix/pasw/securityui/lock_error.png");
        // Any other state leaves m_Actions null, so getActions returns null and getPreferredAction
        // returns null too.
        switch (state) {
            case USER_LOGIN_REQUIRED:
                m_Actions = new Action[1];
                m_Actions[0] = new Login(m_State);
                break;
            case UUID_MISMATCH:
            case REALM_REQUIRED:
                m_Actions = new Action[1];
                m_Actions[0] = new RealmConfigAction(m_State);
                break;
        }
    }

    @Override
    public String getHtmlDisplayName() {
        // The display name is inserted into the HTML as is, wrapped in a red font tag and followed
        // by a line break.
        return String.format("<font color=\"#FF0000\">%s</font><br>", getDisplayName());
    }

    @Override
    public Action[] getActions(boolean context) {
        return m_Actions;
    }

    @Override
    public Action getPreferredAction() {
        final Action[] actions = getActions(false);
        // The null check covers the states for which the constructor assigned no actions.
        if (actions != null && actions.length >= 1) {
            return actions[0];
        }
        return null;
    }

    private static class Login extends AbstractAction {

        private final IProjectSecurityBinding.State m_State;

        public Login(IProjectSecurityBinding.State state) {
            super();
            m_State = state;
            putValue(NAME, Bundle.LoginAction());
        }

        public final void updateLanguage() {
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The login form is shown through LoginFormDisplayer; nothing else happens here.
            LoginFormDisplayer.display();
        }
    }

    private static class RealmConfigAction extends AbstractAction {

        public RealmConfigAction(IProjectSecurityBinding.State state) {
            putValue(NAME, Bundle.ActionRealmConfig());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Each invocation creates a new overview component and makes it visible.
            final SecurityOverviewTopComponent top = new SecurityOverviewTopComponent();
            top.setVisible(true);
        }
    }

}
