/*
 * Resolves localized texts for the four permission names through NbBundle, each method using its
 * own name as the resource key in this package.
 */
package de.telranix.pasw.topology.project.security;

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
