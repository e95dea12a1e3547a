/*
 * Fetches the localized repeated-record-ID error text from this package's NbBundle resources by
 * key.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.storage.readoutcheck;

import org.openide.util.NbBundle;

class Bundle {

    static String StorageService_ErrorRecordID() {
        return NbBundle.getMessage(Bundle.class, "StorageService.ErrorRecordID");
    }

    private Bundle() {
    }
}
