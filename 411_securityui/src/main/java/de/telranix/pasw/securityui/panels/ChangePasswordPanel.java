/*
 * Swing form where a password is changed for one target user, with an old-password field and two
 * fields for the new password. The constructor enables the old field only when the target is the
 * logged-in user and sets the title from the target's name. isPasswordValid collects localized
 * error messages: authority comes either from a matching old password on one's own account or from
 * the UPDATE password permission for the target, and the two new entries must be equal. A caller
 * reads getNewPassword once the list is empty; both public methods assert they run on the EDT.
 */
package de.telranix.pasw.securityui.panels;

import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securitycommon.permission.UserPasswordSecurityPermission;

import java.beans.Beans;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.openide.util.Exceptions;

/**
 * Lets the user change a password; the old password can be entered when the target user is the
 * logged in user.
 */
public class ChangePasswordPanel extends javax.swing.JPanel {

    /**
     * The corresponding user for that we want to change the password
     */
    private final IUser m_TargetUser;

    /**
     * Creates new form ChangePasswordPanel.
     */
    public ChangePasswordPanel() {
        this(null);
    }

    /**
     * Creates new password panel for the user
     *
     * @param user IUser
     */
    public ChangePasswordPanel(IUser user) {
        // Components must exist before ptfOld and tfTitle are configured below.
        initComponents();
        m_TargetUser = user;

        if (!Beans.isDesignTime()) {
            // For any other user only the permission can grant authority, so the old password
            // would have no effect and its field is disabled.
            ptfOld.setEnabled(isTargetUserSameAsLoggedInUser(SecurityUtils.getCurrentUser()));
            tfTitle.setText(Bundle.Title(m_TargetUser.getName()));
        }
    }

    /**
     * Get a list of messages (if any)
     *
     * @return Never null.
     */
    public List<String> isPasswordValid() {
        assert SwingUtilities.isEventDispatchThread() : "EDT";
        // At most two messages can be added, one per check below.
        ArrayList<String> errorList = new ArrayList<>(2);
        ISecurityManager secManager = SecurityUtils.getDefault();
        IUser user = SecurityUtils.getCurrentUser();

        // The permission is built for the target user, not for the logged-in user.
        IPermissionDescriptor permission = UserPasswordSecurityPermission.UPDATE.of(m_TargetUser);
        boolean hasThePermission = secManager.getLookup().lookup(ISubject.class).
                isPermitted(permission);
        // With no logged-in user this is false, and so is the same-user test, leaving the
        // permission as the only way through.
        boolean pwdSameAsEntered = user != null ? checkPassword(user.getPassword(), ptfOld.getPassword()) : false;
        // Example: changing your own password with the correct old password passes without the
        // permission; changing someone else's passes only with it, whatever the old field holds.
        boolean hasTheAuthorityToDoSo = (isTargetUserSameAsLoggedInUser(user) && pwdSameAsEntered)
                || hasThePermission;

        // Compares the characters of both fields; two empty fields count as equal, so an empty new
        // password is not rejected here.
        boolean newPwdAndNew2AreTheSame = Arrays.equals(ptfNew.getPassword(), ptfNew2.
                getPassword());
        if (!hasTheAuthorityToDoSo) {
            // The message names the missing permission.
            errorList.add(Bundle.NoAuthNoChangePassword(permission.getPermission()));
        }
        if (!newPwdAndNew2AreTheSame) {
            errorList.add(Bundle.NewPasswordDoNotMatch());
        }
        // An empty list means the input is valid.
        return errorList;
    }

    /**
     * Get the new password
     *
     * @return Never null, could be empty
     */
    public char[] getNewPassword() {
        assert SwingUtilities.isEventDispatchThread() : "EDT";
        return ptfNew.getPassword();
    }

    /**
     * Creates and lays out the form components.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        lbOldPassword = new javax.swing.JLabel();
        lbNewPassword = new javax.swing.JLabel();
        lbNewPassword2 = new javax.swing.JLabel();
        ptfOld = new javax.swing.JPasswordField();
        ptfNew = new javax.swing.JPasswordField();
        ptfNew2 = new javax.swing.JPasswordField();
        tfTitle = new javax.swing.JLabel();

        // Column 0 holds labels and column 1 the fields; row 0 is the title, rows 1, 3 and 4 the
        // password rows.
        setLayout(new java.awt.GridBagLayout());

        org.openide.awt.Mnemonics.setLocalizedText(lbOldPassword, org.openide.util.NbBundle.getMessage(ChangePasswordPanel.class, "ChangePasswordPanel.lbOldPassword.text")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // With 0.7 on the field column, extra width is shared roughly 3 to 7 between labels and
        // fields.
        gridBagConstraints.weightx = 0.3;
        add(lbOldPassword, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(lbNewPassword, org.openide.util.NbBundle.getMessage(ChangePasswordPanel.class, "ChangePasswordPanel.lbNewPassword.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        add(lbNewPassword, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(lbNewPassword2, org.openide.util.NbBundle.getMessage(ChangePasswordPanel.class, "ChangePasswordPanel.lbNewPassword2.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        add(lbNewPassword2, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.7;
        add(ptfOld, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.7;
        add(ptfNew, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.7;
        add(ptfNew2, gridBagConstraints);

        tfTitle.setFont(new java.awt.Font("DejaVu Sans", 1, 24)); // NOI18N
        tfTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The constructor replaces this text with the Title message outside design time.
        org.openide.awt.Mnemonics.setLocalizedText(tfTitle, "The calculated Titel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // The title spans both columns with a 10-pixel margin on every side.
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        add(tfTitle, gridBagConstraints);
    }

    /**
     * Check if the entered password matches the stored password bytes
     *
     * @param password The stored password
     * @param enteredPassword The password from the user
     * @return <code>true</code> when both equal
     */
    @SuppressWarnings("CallToThreadDumpStack")
    static boolean checkPassword(byte[] password, char[] enteredPassword) {
        // Encodes the entered characters as UTF-8 and compares the resulting bytes with the stored
        // ones using MessageDigest.isEqual, which also requires equal length. Example: entered "é"
        // becomes two bytes, so it only matches a stored two-byte array holding that encoding.
        // Every Java platform must support UTF-8, so the catch branch, which would leave the
        // result false, is not expected to run.
        String enteredPasswordStr = new String(enteredPassword);
        boolean ret = false;
        try {
            byte[] enteredBytes = enteredPasswordStr.getBytes("utf-8");
            ret = MessageDigest.isEqual(enteredBytes, password);
        } catch (UnsupportedEncodingException ex) {
            Exceptions.printStackTrace(ex);
        }
        return ret;
    }

    /**
     * Compare id's
     *
     * @param user User to compare
     * @return <code>true</code> when <code>user</code> is the same
     */
    private boolean isTargetUserSameAsLoggedInUser(IUser user) {
        // Matches by id; a null user never matches.
        return user != null ? m_TargetUser.getId() == user.getId() : false;
    }

    private javax.swing.JLabel lbNewPassword;
    private javax.swing.JLabel lbNewPassword2;
    private javax.swing.JLabel lbOldPassword;
    private javax.swing.JPasswordField ptfNew;
    private javax.swing.JPasswordField ptfNew2;
    private javax.swing.JPasswordField ptfOld;
    private javax.swing.JLabel tfTitle;
}
