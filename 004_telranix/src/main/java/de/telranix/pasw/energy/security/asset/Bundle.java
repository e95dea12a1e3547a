/*
 * Loads localized descriptions for AssetPermission by key from this package's resource bundle
 * through NbBundle.
 */
package de.telranix.pasw.energy.security.asset;

import org.openide.util.NbBundle;

class Bundle {

    static String CREATE() {
        // Each method passes its own name as the message key.
        return NbBundle.getMessage(Bundle.class, "CREATE");
    }

    static String DELETE() {
        return NbBundle.getMessage(Bundle.class, "DELETE");
    }

    static String READ() {
        return NbBundle.getMessage(Bundle.class, "READ");
    }

    static String UPDATE() {
        return NbBundle.getMessage(Bundle.class, "UPDATE");
    }

    private void Bundle() {
    }
}
