/*
 * Resolves the localized UPDATE text from this package's bundle properties.
 */
package de.telranix.pasw.energy.security.email;

import org.openide.util.NbBundle;

class Bundle {

    static String UPDATE() {
        return NbBundle.getMessage(Bundle.class, "UPDATE");
    }

    private Bundle() {
    }

}
