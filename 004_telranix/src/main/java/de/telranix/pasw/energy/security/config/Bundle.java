/*
 * Resolves localized descriptions for the create, read, update and delete configuration
 * permissions, each by its own key in this package's message bundle via NbBundle.
 */
package de.telranix.pasw.energy.security.config;

import org.openide.util.NbBundle;

class Bundle {

    static String CREATE() {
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

    private Bundle() {
    }

}
