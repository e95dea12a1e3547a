/*
 * Looks up the localized title of the storage download task.
 */
package de.telranix.pasw.device.shared_503_505.services;

import org.openide.util.NbBundle;

class Bundle {

    static String StorageService_TaskTitle() {
        return NbBundle.getMessage(Bundle.class, "StorageService.TaskTitle");
    }
    private Bundle() {
    }
}
