/*
 * Supplies the localized Mi.saved message text through NbBundle; not instantiable.
 */
package de.telranix.pasw.extdevice.excelinputdevice.services;

class Bundle {
    static String Mi_saved() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Mi.saved");
    }
    private Bundle() {
    }
}
