package de.telranix.pasw.securityui.projectconfig;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * @return the value for Category_Password.Caption
     */
    static String Category_Password_Caption() {
        return NbBundle.getMessage(Bundle.class, "Category_Password.Caption");
    }

    /**
     * @return the value for CouldNoLoad
     */
    static String CouldNoLoad() {
        return NbBundle.getMessage(Bundle.class, "CouldNoLoad");
    }

    /**
     * @return the value for CouldNoStore
     */
    static String CouldNoStore() {
        return NbBundle.getMessage(Bundle.class, "CouldNoStore");
    }

    /**
     * @return the value for ErrorMsg.Password
     */
    static String ErrorMsg_Password() {
        return NbBundle.getMessage(Bundle.class, "ErrorMsg.Password");
    }

    /**
     * @return the value for NoPermissionInfo
     */
    static String NoPermissionInfo() {
        return NbBundle.getMessage(Bundle.class, "NoPermissionInfo");
    }

    /**
     * @return the value for NoRealmInfo
     */
    static String NoRealmInfo() {
        return NbBundle.getMessage(Bundle.class, "NoRealmInfo");
    }

    /**
     * @return the value for NotLoggedIn
     */
    static String NotLoggedIn() {
        return NbBundle.getMessage(Bundle.class, "NotLoggedIn");
    }

    /**
     * @return the value for PasswordIsEmptyHint
     */
    static String PasswordIsEmptyHint() {
        return NbBundle.getMessage(Bundle.class, "PasswordIsEmptyHint");
    }

    /**
     * @return the value for PasswordIsSetHint
     */
    static String PasswordIsSetHint() {
        return NbBundle.getMessage(Bundle.class, "PasswordIsSetHint");
    }

    /**
     * @return the value for PasswordPanel.Error.PasswordMatch
     */
    static String PasswordPanel_Error_PasswordMatch() {
        return NbBundle.getMessage(Bundle.class, "PasswordPanel.Error.PasswordMatch");
    }

    /**
     * @return the value for PasswordPanel.Error.VerifyPassword
     */
    static String PasswordPanel_Error_VerifyPassword() {
        return NbBundle.getMessage(Bundle.class, "PasswordPanel.Error.VerifyPassword");
    }

    /**
     * @return the value for SelectionNoSecurity
     */
    static String SelectionNoSecurity() {
        return NbBundle.getMessage(Bundle.class, "SelectionNoSecurity");
    }

    /**
     * @return the value for SelectionPasswordSecurity
     */
    static String SelectionPasswordSecurity() {
        return NbBundle.getMessage(Bundle.class, "SelectionPasswordSecurity");
    }

    /**
     * @return the value for SelectionUserAccessControlSecurity
     */
    static String SelectionUserAccessControlSecurity() {
        return NbBundle.getMessage(Bundle.class, "SelectionUserAccessControlSecurity");
    }

    private Bundle() {
    }
}
