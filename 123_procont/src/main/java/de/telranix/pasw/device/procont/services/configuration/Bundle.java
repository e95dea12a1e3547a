/*
 * Returns localized configuration-service texts through NetBeans NbBundle from this package's
 * Bundle resource, each keyed by its method name with the underscores turned into dots.
 */
package de.telranix.pasw.device.procont.services.configuration;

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

    /**
     * The private constructor prevents instances, and every accessor is static.
     */
    private Bundle() {
    }
}
