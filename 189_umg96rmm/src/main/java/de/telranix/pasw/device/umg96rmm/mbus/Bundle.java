/*
 * Provides static accessors that look up localized message strings by key through NbBundle,
 * resolving each key against Bundle.class so the lookup happens in this class's package. The
 * services in this package call these methods for task titles, progress action texts and the
 * messages they show to the user.
 */
package de.telranix.pasw.device.umg96rmm.mbus;

import org.openide.util.NbBundle;

class Bundle {

    static String ConfigurationService_ErrorSendingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingDeviceConfiguration");
    }
    static String DeviceConfiguration_ConfigdataLoaded() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataLoaded");
    }
    static String DeviceConfiguration_ConfigdataSended() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataSended");
    }
    static String DeviceConfiguration_LoadConfig() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadConfig");
    }
    static String DeviceConfiguration_LoadingConfigdata() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadingConfigdata");
    }
    static String DeviceConfiguration_SendConfig() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SendConfig");
    }
    static String DeviceConfiguration_TransmitConfigdata() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.TransmitConfigdata");
    }
    static String DeviceInfo_NotAvail() {
        return NbBundle.getMessage(Bundle.class, "DeviceInfo.NotAvail");
    }
    static String MBus_FetchDeviceInfo() {
        return NbBundle.getMessage(Bundle.class, "MBus.FetchDeviceInfo");
    }

    static String MBus_FetchDeviceValueList() {
        return NbBundle.getMessage(Bundle.class, "MBus.FetchDeviceValueList");
    }

    /**
     * The private constructor blocks instantiation, so the strings are reached only through the
     * static methods above.
     */
    private Bundle() {
    }
}
