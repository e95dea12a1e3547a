/*
 * Looks up the localized error text used when a device reports an invalid record size.
 */
package de.telranix.pasw.device.umg96rm.modules.storage.DataProcessing;

import org.openide.util.NbBundle;

class Bundle {

    static String UMG96RM_StorageService_ErrorRecordSize() {
        return NbBundle.getMessage(Bundle.class, "UMG96RM.StorageService.ErrorRecordSize");
    }

    private Bundle() {
    }

}
