/*
 * Looks up the localized prefix for the invalid date-time error message.
 */
package de.telranix.pasw.device.shared_503_505.storage;

import org.openide.util.NbBundle;

class Bundle {

    static String StorageService_UMG503_InvalidDateTime() {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG503.InvalidDateTime");
    }
    private Bundle() {
    }
}
