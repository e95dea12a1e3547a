/*
 * Returns localized text for the four permission descriptions, fetched with NetBeans NbBundle from
 * this package's resource bundle under DI.* keys; the private constructor blocks instantiation.
 */
package de.telranix.pasw.extdevice.excelinputdevice.permissions;

class Bundle {
    static String DI_CREATE() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "DI.CREATE");
    }
    static String DI_DELETE() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "DI.DELETE");
    }
    static String DI_READ() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "DI.READ");
    }
    static String DI_UPDATE() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "DI.UPDATE");
    }
    private Bundle() {
    }
    
}
