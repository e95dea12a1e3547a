/*
 * Looks up localized message text by key in this package's NetBeans resource bundle.
 */
package de.telranix.pasw.time.ui.desktop.common;

class Bundle {

    static String ReZA_NoTimeInstant_Available() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ReZA.NoTimeInstant.Available");
    }

    private Bundle() {
    }
}
