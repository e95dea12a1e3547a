/*
 * Looks up localized message text for the configuration service: each static method passes a fixed
 * key to NbBundle.getMessage, which resolves it from the resource bundle of this class's package.
 */
package de.telranix.pasw.device.umg801basemodule.services;

import org.openide.util.NbBundle;

class Bundle {
    static String ConfigurationService_ErrorReadingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingDeviceConfiguration");
    }

    static String ConfigurationService_ErrorSendingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingDeviceConfiguration");
    }

    static String DeviceConfiguration_ConfigDataStored() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigDataStored");
    }

    private void Bundle() {}
}
