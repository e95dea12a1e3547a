/*
 * Looks up localized status texts from the NbBundle for this class; the second method fills three
 * positional arguments into its message.
 */
package de.telranix.pasw.rest.cloudbridge;

import org.openide.util.NbBundle;

class Bundle {

    private Bundle() {
    }

    static String CloudBridge_Status_gettingDevices() {
        return NbBundle.getMessage(Bundle.class, "CloudBridge.Status.gettingDevices");
    }

    static String CloudBridge_Status_gettingValues(Object energyday, Object currentCount, Object uploadCount) {
        return NbBundle.getMessage(Bundle.class, "CloudBridge.Status.gettingValues", energyday, currentCount, uploadCount);
    }
}
