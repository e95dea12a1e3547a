/*
 * Looks up the localized error message for an invalid storage record ID through NbBundle.
 */
package de.telranix.pasw.device.umg96rm.modules.module1.storage.readoutcheck;

import org.openide.util.NbBundle;

class Bundle {

    static String UMG96RMP_StorageService_ErrorRecordID() {
        return NbBundle.getMessage(Bundle.class, "UMG96RMP.StorageService.ErrorRecordID");
    }

    private Bundle() {
    }

}
