/*
 * Message lookups for this package. Each method fetches the localized text for one key from the
 * package's NbBundle resource. The exception mappers use NotLoggedIn, UnknownUsername and
 * WrongPassword as their response bodies.
 */
package de.telranix.pasw.energy.wars.rest.security;

import org.openide.util.NbBundle;

class Bundle {
    static String Expired() {
        return NbBundle.getMessage(Bundle.class, "Expired");
    }
    static String Invalid() {
        return NbBundle.getMessage(Bundle.class, "Invalid");
    }
    static String MailAddressWrong() {
        return NbBundle.getMessage(Bundle.class, "MailAddressWrong");
    }
    /**
     * Not logged in
     */
    static String NotLoggedIn() {
        return NbBundle.getMessage(Bundle.class, "NotLoggedIn");
    }
    static String OK_Request(Object msg) {
        // msg is substituted into the message's placeholder, as NbBundle formats its arguments
        // with MessageFormat.
        return NbBundle.getMessage(Bundle.class, "OK.Request", msg);
    }
    static String OK_Reset() {
        return NbBundle.getMessage(Bundle.class, "OK.Reset");
    }
    static String SMPT() {
        return NbBundle.getMessage(Bundle.class, "SMPT");
    }
    /**
     * The username is not known.
     */
    static String UnknownUsername() {
        return NbBundle.getMessage(Bundle.class, "UnknownUsername");
    }
    /**
     * the password is wrong
     */
    static String WrongPassword() {
        return NbBundle.getMessage(Bundle.class, "WrongPassword");
    }
    /**
     * A private constructor, so the class is used only through its static methods.
     */
    private Bundle() {
    }
}
