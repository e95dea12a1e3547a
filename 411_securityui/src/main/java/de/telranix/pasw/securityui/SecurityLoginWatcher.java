package de.telranix.pasw.securityui;

import de.telranix.pasw.security.spi.ISecurityState;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityui.actions.LoginAction;

import java.beans.PropertyChangeEvent;
import java.util.EnumSet;

import javax.swing.SwingUtilities;

import org.openide.windows.WindowManager;

/**
 *
 * A watcher waiting if we should log in manually or if have been automatically logged in or whatever; default not to
 * show the login form again when done with login.
 *
 */
public class SecurityLoginWatcher implements Runnable {

    private final ISecurityState m_SecState;

    public SecurityLoginWatcher() {
        m_SecState = SecurityUtils.getDefault().getLookup().lookup(ISecurityState.class);
    }
        
    @Override
    public void run() {
        // The listener is registered on the event thread, but only once the main window is ready.
        WindowManager.getDefault().invokeWhenUIReady(() -> {    
            // Watch for state changes of the security layer
            assert (SwingUtilities.isEventDispatchThread());

            // Every property change triggers a re-check, whatever property it is.
            m_SecState.addPropertyChangeListener((final PropertyChangeEvent evt) -> checkLog());
            
            // This first check covers a state that was reached before the listener was added.
            checkLog();
        });
    }

    private void checkLog() {
        final EnumSet<ISecurityState.State> state = m_SecState.getState();
        final boolean realmReady = state.contains(ISecurityState.State.READY);
        
        if(realmReady && !SecurityUtils.isLoggedIn()) {
            // The login form opens only when the realm is READY and nobody is logged in yet.
            new LoginAction().actionPerformed(null);
        }
    }
}
