/*
 * Resolves the localized description text for the cloud bridge admin permission through NbBundle's
 * per-package message lookup.
 */
package de.telranix.pasw.energy.security.cloudbridge;

import org.openide.util.NbBundle;

class Bundle {

    static String CLOUD_BRIDGE_ADMIN() {
        return NbBundle.getMessage(Bundle.class, "CLOUD_BRIDGE_ADMIN");
    }

    private Bundle() {
    }

}
