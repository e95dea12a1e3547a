/*
 * Supplies the localized texts for task actions and messages in this package. Each method looks up
 * one fixed key through NetBeans NbBundle, which resolves it against the Bundle resource file of
 * this class's package, so each key must exist in that file.
 */
package de.telranix.pasw.device.jasic.configbase;

import org.openide.util.NbBundle;

class Bundle {

    static String ConfigurationService_ErrorReadingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingDeviceConfiguration");
    }

    static String ConfigurationService_ErrorSendingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingDeviceConfiguration");
    }

    static String DeviceConfiguration_ConfigdataLoaded() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataLoaded");
    }

    static String DeviceConfiguration_ConfigdataSended() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataSended");
    }

    static String DeviceConfiguration_CreateConfigdata() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.CreateConfigdata");
    }

    static String DeviceConfiguration_LoadConfig() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadConfig");
    }

    static String DeviceConfiguration_LoadingConfigdata() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadingConfigdata");
    }

    static String DeviceConfiguration_LoadingRecdata() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadingRecdata");
    }

    static String DeviceConfiguration_ParseConfigdata() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ParseConfigdata");
    }

    static String DeviceConfiguration_ParseRecdata() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ParseRecdata");
    }

    static String DeviceConfiguration_SendConfig() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SendConfig");
    }

    static String DeviceConfiguration_SynchronizeTime() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SynchronizeTime");
    }

    static String DeviceConfiguration_TransmitConfigdata() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.TransmitConfigdata");
    }

    /**
     * Private so the holder is never instantiated. All access goes through the static lookup
     * methods.
     */
    private Bundle() {
    }
}
