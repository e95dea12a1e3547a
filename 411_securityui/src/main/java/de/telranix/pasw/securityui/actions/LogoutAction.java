/*
 * Provides a menu action that logs the current user out on a background worker. It is enabled
 * exactly while someone is logged in. Every property change of the subject queues a re-evaluation
 * on the EDT. All contexts receive the single shared LOGIN_ACTION instance.
 */
package de.telranix.pasw.securityui.actions;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityProvider;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.ui.ErrorDisplayingWorker;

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

@ActionID(category = "Security", id = "de.telranix.pasw.securityui.actions.LogoutAction")
@ActionRegistration(displayName = "#CTL_LogoutAction", lazy = false)
@ActionReference(path = "Menu/Window", position = 1520)
public final class LogoutAction extends AbstractAction implements ActionListener, ContextAwareAction {

    /**
     * Shared instance returned by createContextAwareInstance; it registers its own listener when
     * created.
     */
    public static final LogoutAction LOGIN_ACTION = new LogoutAction();

    /**
     * Kept as a field so the weakly registered listener stays reachable.
     */
    private PropertyChangeListenerImpl m_PropertyChangeListenerImpl = new PropertyChangeListenerImpl();

    private ISecurityManager m_SecManager = SecurityUtils.getDefault();

    public LogoutAction() {
        putValue(NAME, Bundle.CTL_LogoutAction());

        //set the enable state
        setEnabled(isLogoutPossible());

        final ISubject subject = m_SecManager.getLookup().lookup(ISubject.class);
        subject.addPropertyChangeListener(WeakListeners.propertyChange(m_PropertyChangeListenerImpl, subject));
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Checked again at invocation; if nobody is logged in, nothing happens.
        if (SecurityUtils.isLoggedIn()) {
            new ErrorDisplayingWorker() {

                @Override
                protected Void doInBackground() throws Exception {
                    // Runs off the EDT. The enabled state is not touched here; it follows the
                    // subject's change events.
                    ISecurityProvider secProvider = SecurityUtils.getDefault().getLookup().lookup(ISecurityProvider.class);
                    secProvider.logout();
                    return null;
                }

            }.execute();
        }
    }

    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        // The context is ignored; every caller receives the same action.
        return LOGIN_ACTION;
    }

    /**
     * Checks if logout is possible.
     *
     * @return true or false
     */
    private boolean isLogoutPossible() {
        return SecurityUtils.isLoggedIn();
    }

    /**
     * Updates the enabled state when the user changes.
     */
    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        public PropertyChangeListenerImpl() {
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {

            //Run in EDT.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    setEnabled(isLogoutPossible());
                }
            });
        }
    }

}
