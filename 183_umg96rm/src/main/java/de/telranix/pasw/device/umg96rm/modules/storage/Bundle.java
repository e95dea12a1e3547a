/*
 * Supplies the localized unknown-value-id error text by looking up its fixed key through NetBeans
 * NbBundle.
 */
package de.telranix.pasw.device.umg96rm.modules.storage;

import org.openide.util.NbBundle;

class Bundle {
    static String UMG96RM_StorageService_ErrorUnknownValueId() {
        return NbBundle.getMessage(Bundle.class, "UMG96RM.StorageService.ErrorUnknownValueId");
    }
    private Bundle() {
    }
}
