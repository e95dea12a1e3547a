/*
 * Returns localized messages by key from this package's resource bundle through NbBundle, putting
 * the single argument into the pattern where a method takes one.
 */
package de.telranix.pasw.securitymediator;

import org.openide.util.NbBundle;

class Bundle {

    static String LicenseNeeded(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "LicenseNeeded", arg0);
    }

    static String LogOnStateChange(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "LogOnStateChange", arg0);
    }

    static String RealmConfigNeeded() {
        return NbBundle.getMessage(Bundle.class, "RealmConfigNeeded");
    }

    static String RealmError() {
        return NbBundle.getMessage(Bundle.class, "RealmError");
    }

    private Bundle() {
    }
}
