/*
 * Shows a modal login dialog and, on OK, passes the entered credentials to the ISecurityProvider
 * in a background worker. A static flag keeps a second call from opening another dialog while one
 * is already showing. When login fails with AuthenticationException, a warning is shown. It
 * prefers the message of an ActiveDirectoryRoleMappingFailedException two causes down. Other
 * failures fall back to the worker's default handling.
 */
package de.telranix.pasw.securityui;

import com.google.common.base.Strings;

import de.telranix.pasw.security.exceptions.ActiveDirectoryRoleMappingFailedException;
import de.telranix.pasw.security.exceptions.AuthenticationException;
import de.telranix.pasw.security.spi.ISecurityProvider;
import de.telranix.pasw.securitycommon.JanUsernamePasswordToken;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityui.panels.LoginPanel;
import de.telranix.pasw.ui.ErrorDisplayingWorker;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * 
 * Displays a login form (@LoginPanel) and asks the security backend to log in the user.
 * 
 */
public class LoginFormDisplayer {

    /**
     * Starts false. compareAndSet performs the check and the set as one atomic step, so concurrent
     * callers cannot both get through.
     */
    private final static AtomicBoolean IS_RUNNING = new AtomicBoolean();
    
    /**
     * Displays a login form and asks the security backend to log in the user
     */
    public static void display() {
        // A call made while the flag is set returns at once and does nothing.
        if(IS_RUNNING.compareAndSet(false, true)) {
            final LoginPanel loginPanel = new LoginPanel();
            // The dialog is modal, so notify blocks until the user closes it and returns the
            // chosen option.
            final DialogDescriptor dialogDescriptor = new DialogDescriptor(loginPanel, Bundle.LoginDialogTitle(), true, null);
            Object ret = DialogDisplayer.getDefault().notify(dialogDescriptor);
            if (DialogDescriptor.OK_OPTION.equals(ret)) {
                // The credentials are read on the calling thread before the worker starts, so the
                // background code never touches the panel.
                final String username = loginPanel.getUsername();
                final String password = loginPanel.getPassword();


                new ErrorDisplayingWorker() {
                    @Override
                    protected Void doInBackground() throws Exception {
                        ISecurityProvider secuProvider = SecurityUtils.getDefault().getLookup().lookup(ISecurityProvider.class);
                        secuProvider.login(new JanUsernamePasswordToken(username, password));
                        return null;
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        if (e instanceof AuthenticationException) {
                            final Throwable cause = e.getCause();

                            // Trace: e has cause C, and C has cause N. If N is an
                            // ActiveDirectoryRoleMappingFailedException with a non-empty message,
                            // N's message is used. If C or N is null, or N has any other type, e's
                            // localized message is used.
                            final String excLocalizedMsg = Optional.ofNullable(cause)
                                    .map(Throwable::getCause)
                                    .map(nextCause -> {

                                        boolean adRoleMappingFailed = nextCause instanceof ActiveDirectoryRoleMappingFailedException;
                                        String causeLocalizedMessage = adRoleMappingFailed ? nextCause.getLocalizedMessage() : e.getLocalizedMessage();
                                        return !Strings.isNullOrEmpty(causeLocalizedMessage) ? causeLocalizedMessage : e.getLocalizedMessage();
                                    }).orElse(e.getLocalizedMessage());

                            // If the chosen message is null or blank, e.getMessage() is shown
                            // instead.
                            final String displayMsg = excLocalizedMsg != null && !excLocalizedMsg.trim().equals("") ? excLocalizedMsg : e.getMessage();

                            final NotifyDescriptor.Message message = new NotifyDescriptor.Message(displayMsg, NotifyDescriptor.WARNING_MESSAGE);
                            DialogDisplayer.getDefault().notify(message);
                        } else {
                            // Any failure that is not an AuthenticationException goes to the
                            // inherited handling.
                            super.onFailure(e);
                        }
                    }
                }.execute();
            }
            // The flag is cleared after the dialog closes and, on OK, after execute() has been
            // called, so another dialog can open again.
            IS_RUNNING.set(false);
        }

        
    }
}
