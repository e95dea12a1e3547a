/*
 * Localized message lookups from this package's NetBeans bundle, for storage warnings about event
 * and sequence times that lie in the future.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.storageevents;

import org.openide.util.NbBundle;

class Bundle {

    private Bundle() {
    }

    static String StorageService_EventTimesInFuture() {
        return NbBundle.getMessage(Bundle.class, "StorageService.EventTimesInFuture");
    }

    static String StorageService_SeqeunceTimesInFuture() {
        return NbBundle.getMessage(Bundle.class, "StorageService.SeqeunceTimesInFuture");
    }

}
