/*
 * Looks up localized message texts by key from the NetBeans resource bundle belonging to this
 * package, with one static accessor per key for the services in this package.
 */
package de.telranix.pasw.device.umg801.services;

import org.openide.util.NbBundle;

class Bundle {

    static String Connection_For_Upgrade() {
        return NbBundle.getMessage(Bundle.class, "Connection.For.Upgrade");
    }

    static String ConfigurationService_ErrorReadingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingDeviceConfiguration");
    }

    static String ConfigurationService_ErrorSendingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingDeviceConfiguration");
    }

    static String DeviceConfiguration_ConfigDataNotStoredModulesChanged() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigDataNotStoredModulesChanged");
    }

    static String DeviceConfiguration_ConfigDataStored() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigDataStored");
    }

    /**
     * The private constructor prevents instantiation, so the class only offers static lookups.
     */
    private Bundle() {
    }
}
