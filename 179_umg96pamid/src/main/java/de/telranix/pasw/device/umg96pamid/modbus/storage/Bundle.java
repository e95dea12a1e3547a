/*
 * Supplies the localized message for a storage record whose timestamp lies in the future.
 */
package de.telranix.pasw.device.umg96pamid.modbus.storage;

import org.openide.util.NbBundle;

class Bundle {

    static String UMG96PAMID_StorageService_TimestampInFuture() {
        return NbBundle.getMessage(Bundle.class, "UMG96PAMID.StorageService.TimestampInFuture");
    }

    private Bundle() {
    }
}
