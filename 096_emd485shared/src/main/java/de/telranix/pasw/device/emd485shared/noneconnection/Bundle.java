/*
 * Supplies localized message text for this package, looked up by key in its NetBeans resource
 * bundle.
 */
package de.telranix.pasw.device.emd485shared.noneconnection;

import org.openide.util.NbBundle;

class Bundle {

    static String ConfigurationService_ErrorReadingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingDeviceConfiguration");
    }

    private Bundle() {
    }
}
