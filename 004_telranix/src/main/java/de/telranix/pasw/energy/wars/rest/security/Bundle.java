package de.telranix.pasw.energy.wars.rest.security;

import org.openide.util.NbBundle;

/**
 * Each method looks up its key in this package's Bundle.properties. Public, since the energy web
 * application's classes of this package (208_rest) are loaded by the web application's class
 * loader and read their texts here.
 */
public class Bundle {

    public static String licence_err_edition_needed(Object Edition_which_license_is_needed_for) {
        return NbBundle.getMessage(Bundle.class, "licence.err.edition.needed", Edition_which_license_is_needed_for);
    }
    public static String Expired() {
        return NbBundle.getMessage(Bundle.class, "Expired");
    }
    public static String Invalid() {
        return NbBundle.getMessage(Bundle.class, "Invalid");
    }
    public static String MailAddressWrong() {
        return NbBundle.getMessage(Bundle.class, "MailAddressWrong");
    }
    public static String NotLoggedIn() {
        return NbBundle.getMessage(Bundle.class, "NotLoggedIn");
    }
    public static String OK_Request(Object msg) {
        return NbBundle.getMessage(Bundle.class, "OK.Request", msg);
    }
    public static String OK_Reset() {
        return NbBundle.getMessage(Bundle.class, "OK.Reset");
    }
    public static String SMPT() {
        return NbBundle.getMessage(Bundle.class, "SMPT");
    }
    public static String UnknownUsername() {
        return NbBundle.getMessage(Bundle.class, "UnknownUsername");
    }
    public static String WrongPassword() {
        return NbBundle.getMessage(Bundle.class, "WrongPassword");
    }

    private Bundle() {
    }
}
