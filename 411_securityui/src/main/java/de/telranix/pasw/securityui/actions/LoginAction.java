/*
 * Provides a menu action that shows the login form. It is enabled only when nobody is logged in
 * and the security state exists and contains READY. Any property change of the subject or the
 * security state re-evaluates this on the EDT. Every context receives the single shared
 * LOGIN_ACTION instance.
 */
package de.telranix.pasw.securityui.actions;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityState;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityui.LoginFormDisplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

/**
 * The Login action
 */
@ActionID(category = "Security", id = "de.telranix.pasw.securityui.actions.LoginAction")
@ActionRegistration(displayName = "#CTL_LoginAction", lazy = false)
@ActionReference(path = "Menu/Window", position = 1510)
public class LoginAction extends AbstractAction implements ActionListener, ContextAwareAction {

    /**
     * Created when the class initializes; its constructor registers listeners like any other
     * instance.
     */
    public static final LoginAction LOGIN_ACTION = new LoginAction();

    private final PropertyChangeListenerImpl m_PropertyChangeListenerImpl = new PropertyChangeListenerImpl();

    private final ISecurityManager m_SecManager = SecurityUtils.getDefault();
    
    /**
     * The security state.
     */
    protected ISecurityState m_State;

    public LoginAction() {
        putValue(NAME, Bundle.CTL_LoginAction());

        //set the enable state
        setEnabled(isLoginPossible());

        final ISubject subject = m_SecManager.getLookup().lookup(ISubject.class);

        //Also listen on changes in the security state.
        m_State = m_SecManager.getLookup().lookup(ISecurityState.class);
        // A missing security state is tolerated here; isLoginPossible treats it as login not
        // possible.
        if (m_State != null) {
            m_State.addPropertyChangeListener(WeakListeners.propertyChange(m_PropertyChangeListenerImpl, m_State));
        }
        // Every property of the subject is observed, not only the user.
        subject.addPropertyChangeListener(WeakListeners.propertyChange(m_PropertyChangeListenerImpl, subject));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        LoginFormDisplayer.display();
    }

    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        // The context is ignored, so all menus share one instance and one enabled state.
        return LOGIN_ACTION;
    }

    /**
     * Checks if login is possible.
     *
     * @return true or false
     */
    private boolean isLoginPossible() {
        ISecurityState state = SecurityUtils.getDefault().getLookup().lookup(ISecurityState.class);
        // Example: logged out while the state lacks READY gives false, so the action stays
        // disabled until a state event reports READY.
        return !SecurityUtils.isLoggedIn()
                && state != null
                && state.getState().contains(ISecurityState.State.READY);
    }

    /**
     * Updates the enabled state on user or security state changes.
     */
    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {

            //Run in EDT.
            SwingUtilities.invokeLater(() -> setEnabled(isLoginPossible()));
        }
    }
}
