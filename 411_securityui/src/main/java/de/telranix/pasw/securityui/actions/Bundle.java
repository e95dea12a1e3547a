/*
 * Typed accessors for this package's localized texts. Each method fetches one key through
 * NbBundle.getMessage from the resource bundle of the Bundle class's package. The key matches the
 * method name, except ShowRealmLoginAction_Description, which reads the dotted key
 * "ShowRealmLoginAction.Description". The private constructor blocks instances.
 */
package de.telranix.pasw.securityui.actions;

import org.openide.util.NbBundle;

class Bundle {
    static String CTL_ChangePasswordAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_ChangePasswordAction");
    }

    static String CTL_LoginAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_LoginAction");
    }

    static String CTL_LogoutAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_LogoutAction");
    }

    static String CTL_NbActiveDirectoryAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_NbActiveDirectoryAction");
    }

    static String CTL_NbUserManagmentAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_NbUserManagmentAction");
    }

    static String ChangePasswordDialogTitle() {
        return NbBundle.getMessage(Bundle.class, "ChangePasswordDialogTitle");
    }

    static String ChangeSuccesfull() {
        return NbBundle.getMessage(Bundle.class, "ChangeSuccesfull");
    }

    static String ShowRealmLoginAction_Description() {
        return NbBundle.getMessage(Bundle.class, "ShowRealmLoginAction.Description");
    }

    private Bundle() {
    }
}
