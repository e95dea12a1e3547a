/*
 * Provides a menu action that lets the logged-in user change their own password. It is enabled
 * only while someone is logged in, the active realm is not Active Directory, and the subject holds
 * UPDATE password permission on the current user. The state is rechecked on every user change. On
 * invocation, a modal dialog repeats until the input is valid or the user cancels. The new
 * password is then set on the user object, and a background worker saves it after checking the
 * permission again.
 */
package de.telranix.pasw.securityui.actions;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import com.google.common.base.Joiner;

import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.realm.SupportedRealm;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securitycommon.model.User;
import de.telranix.pasw.securitycommon.permission.UserPasswordSecurityPermission;
import de.telranix.pasw.securityui.panels.ChangePasswordPanel;
import de.telranix.pasw.ui.ErrorDisplayingWorker;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

@ActionID(category = "Security", id = "de.telranix.pasw.securityui.actions.ChangePasswordAction")
@ActionRegistration(displayName = "#CTL_ChangePasswordAction", lazy = false)
@ActionReference(path = "Menu/Window", position = 1530)
public class ChangePasswordAction extends AbstractAction implements ContextAwareAction {

    /**
     * Kept as a field so the weakly registered listener stays reachable.
     */
    private PropertyChangeListenerImpl m_PropertyChangeListenerImpl = new PropertyChangeListenerImpl();


    private ISecurityManager m_SecManager = SecurityUtils.getDefault();


    public ChangePasswordAction() {
        putValue(NAME, Bundle.CTL_ChangePasswordAction());

        //set the enable state
        setEnabled(isChangePasswordPossible());

        final ISubject subject = m_SecManager.getLookup().lookup(ISubject.class);
        // Only "PROP_USER" events are observed, so a change in realm or permissions alone does not
        // update the enabled state.
        subject.addPropertyChangeListener("PROP_USER", WeakListeners.propertyChange(m_PropertyChangeListenerImpl, subject));
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        final IUser currentUser = SecurityUtils.getCurrentUser();

        //show the change password panel
        final ChangePasswordPanel pwdPanel = new ChangePasswordPanel(currentUser);
        // Modal, with no action listener; the button pressed is read from the return value of
        // notify.
        final DialogDescriptor dialogDescriptor = new DialogDescriptor(pwdPanel, Bundle.ChangePasswordDialogTitle(), true, null);

        Object ret = null;
        // The same descriptor and panel are shown on each pass, until either OK with valid input
        // or a cancel.
        while (true) {
            ret = DialogDisplayer.getDefault().notify(dialogDescriptor);
            // Any result other than OK, including closing the dialog, returns without changing
            // anything.
            if (!DialogDescriptor.OK_OPTION.equals(ret)) {
                return;//User decided to cancel
            }

            // An empty list means valid. Otherwise the messages are joined one per line, for
            // example "a\nb", shown as a warning, and the dialog reappears.
            List<String> errorList = pwdPanel.isPasswordValid();
            if (errorList.isEmpty()) {
                break;//the password is valid
            }

            NotifyDescriptor.Message errInfo = new NotifyDescriptor.Message(Joiner.on("\n").join(errorList), NotifyDescriptor.WARNING_MESSAGE);
            DialogDisplayer.getDefault().notify(errInfo);
        }

        changePassword(currentUser, pwdPanel.getNewPassword());
    }

    /**
     * Checks if Active Directory is active.
     *
     * @return true or false
     */
    private static boolean isActiveDirectoryActive() {

        final ISecurityRealm securityRealm = SecurityUtils.getDefault().getLookup().lookup(ISecurityRealm.class);
        return SupportedRealm.ACTIVE_DIRECTORY == securityRealm.getActiveRealm();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        // The context is ignored; each call builds a new action with its own listener.
        return new ChangePasswordAction();
    }

    /**
     * Checks if password change is possible.
     *
     * @return true or false
     */
    public static boolean isChangePasswordPossible() {
        boolean ret = false;
        if (SecurityUtils.isLoggedIn()) {
            final ISubject subject = SecurityUtils.getDefault().getLookup().lookup(ISubject.class);
            // If Active Directory is active, the permission check is skipped and the result is
            // false.
            ret = !isActiveDirectoryActive()
                    && subject.isPermitted(UserPasswordSecurityPermission.UPDATE.of(SecurityUtils.getCurrentUser()));
        }
        return ret;
    }

    /**
     * Changes the password for the current logged in user.
     *
     * @param currentUser the user
     * @param newPwd the clear text new password
     */
    public static void changePassword(IUser currentUser, char[] newPwd) {

        ISecurityRealm securityRealm = SecurityUtils.getDefault().getLookup().lookup(ISecurityRealm.class);

        // The password is put on the user object on the calling thread, before the worker starts;
        // the worker only persists it.
        User.setClearPassword(securityRealm, currentUser, String.copyValueOf(newPwd));

        new ErrorDisplayingWorker() {

            @Override
            protected Void doInBackground() throws Exception {

                // Checked again in the background because login state or permissions may have
                // changed since the dialog closed. If not permitted, nothing is saved and an
                // AuthorizationException with the action's title is thrown.
                if (isChangePasswordPossible()) {
                    final IWritableSecurityRealm writSecRealm = SecurityUtils.getWriteableRealm();
                    writSecRealm.saveUser(currentUser);
                    return null;
                }
                else {
                    throw new AuthorizationException(Bundle.CTL_ChangePasswordAction());
                }
            }

            // Shows the localized success text as an information message.
            protected void onSuccess() {
                NotifyDescriptor.Message message = new NotifyDescriptor.Message(Bundle.ChangeSuccesfull(), NotifyDescriptor.INFORMATION_MESSAGE);
                DialogDisplayer.getDefault().notify(message);
            }

        }.execute();
    }

    /**
     * Updates the enabled state when the user changes.
     */
    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        public PropertyChangeListenerImpl() {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void propertyChange(PropertyChangeEvent evt) {

            //Run in EDT.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    setEnabled(isChangePasswordPossible());
                }
            });
        }
    }
}
