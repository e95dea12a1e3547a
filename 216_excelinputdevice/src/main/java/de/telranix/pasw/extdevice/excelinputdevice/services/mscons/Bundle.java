/*
 * Looks up the localized MSCONS download title from this package's NbBundle resources.
 */
package de.telranix.pasw.extdevice.excelinputdevice.services.mscons;

import org.openide.util.NbBundle;

class Bundle {
    private Bundle() {}
    static String MSCONS_downloadStorage() {
        return NbBundle.getMessage(Bundle.class, "MSCONS.downloadStorage");
    }
}
