package de.telranix.pasw.filesystems.impl.common.security;

class Bundle {
    /**
     * Returns the localized description of the CREATE permission.
     */
    static String CREATE() {
        // Keys must match this package's Bundle.properties; NbBundle throws
        // MissingResourceException when a key is absent.
        return org.openide.util.NbBundle.getMessage(Bundle.class, "CREATE");
    }
    /**
     * Returns the localized description of the DELETE permission.
     */
    static String DELETE() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "DELETE");
    }
    /**
     * Returns the localized description of the READ permission.
     */
    static String READ() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "READ");
    }
    /**
     * Returns the localized description of the UPDATE permission.
     */
    static String UPDATE() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "UPDATE");
    }
    /**
     * Only the static accessors are meant to be used.
     */
    private Bundle() {
    }
}
