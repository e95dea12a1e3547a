/*
 * Supplies localized message texts for this package. Each static method looks up one fixed key
 * through NetBeans NbBundle, resolved relative to this class's package, and returns the text.
 */
package de.telranix.pasw.device.pqa.services;

import org.openide.util.NbBundle;

class Bundle {

    static String ConfigurationSerializer_NoConfigurationToCommit() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationSerializer.NoConfigurationToCommit");
    }

    static String ConfigurationService_ErrorReadingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingDeviceConfiguration");
    }

    static String ConfigurationService_ErrorSendingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingDeviceConfiguration");
    }

    static String DeviceInfo_NotAvail() {
        return NbBundle.getMessage(Bundle.class, "DeviceInfo.NotAvail");
    }

    static String Device_CouldNotUpgrage() {
        return NbBundle.getMessage(Bundle.class, "Device.CouldNotUpgrage");
    }

    static String HTTPService_FetchDeviceInfo() {
        return NbBundle.getMessage(Bundle.class, "HTTPService.FetchDeviceInfo");
    }

    /**
     * The class only offers static lookups, so the private constructor keeps it from being
     * instantiated.
     */
    private Bundle() {
    }

}
