/*
 * Fetches this package's localized message texts by key through NbBundle, one static method per
 * key, with arg0 filling the message's placeholder where a method takes one; nothing here holds
 * state.
 */
package de.telranix.pasw.securityui.panels;

import org.openide.util.NbBundle;

class Bundle {

    static String LoggedIn(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "LoggedIn", arg0);
    }

    static String NewPasswordDoNotMatch() {
        return NbBundle.getMessage(Bundle.class, "NewPasswordDoNotMatch");
    }

    static String NoAuthNoChangePassword(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "NoAuthNoChangePassword", arg0);
    }

    static String NotLoggedIn() {
        return NbBundle.getMessage(Bundle.class, "NotLoggedIn");
    }

    static String Title(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "Title", arg0);
    }

    /**
     * Private so the class only serves its static lookups.
     */
    private Bundle() {
    }
}
