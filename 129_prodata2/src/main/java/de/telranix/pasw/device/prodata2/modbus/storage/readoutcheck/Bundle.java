/*
 * Fetches a localized message from this package's resource bundle through NbBundle, using one
 * fixed key.
 */
package de.telranix.pasw.device.prodata2.modbus.storage.readoutcheck;

import org.openide.util.NbBundle;

class Bundle {

    static String ProData2_StorageService_ErrorRecordID() {
        return NbBundle.getMessage(Bundle.class, "ProData2.StorageService.ErrorRecordID");
    }

    private Bundle() {
    }

}//class
