package de.telranix.pasw.device.umg103.modbus;

import org.openide.util.NbBundle;

/**
 * Implements the resources for this package.
 */
class Bundle {

    /**
     * Returns the localized text for "DeviceConfiguration.TransmitConfigdata".
     * 
     * @return the localized text.
     */
    static String DeviceConfiguration_TransmitConfigdata() {
        // Each method name mirrors its key with the dot replaced by an underscore. The key string
        // must match an entry in this package's Bundle properties, or NbBundle.getMessage throws
        // MissingResourceException at the call site.
        return NbBundle.getMessage(Bundle.class,
                "DeviceConfiguration.TransmitConfigdata");
    }

    /**
     * Returns the localized text for "DeviceConfiguration.SendConfig".
     * 
     * @return the localized text.
     */
    static String DeviceConfiguration_SendConfig() {
        return NbBundle.getMessage(Bundle.class,
                "DeviceConfiguration.SendConfig");
    }

    /**
     * Returns the localized text for "DeviceConfiguration.ConfigdataSended".
     * 
     * @return the localized text.
     */
    static String DeviceConfiguration_ConfigdataSended() {
        return NbBundle.getMessage(Bundle.class,
                "DeviceConfiguration.ConfigdataSended");
    }

    /**
     * Returns the localized text for
     * "ConfigurationService.ErrorSendingDeviceConfiguration".
     * 
     * @return the localized text.
     */
    static String ConfigurationService_ErrorSendingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class,
                "ConfigurationService.ErrorSendingDeviceConfiguration");
    }

    /**
     * Returns the localized text for "DeviceConfiguration.LoadConfig".
     * 
     * @return the localized text.
     */
    static String DeviceConfiguration_LoadConfig() {
        return NbBundle.getMessage(Bundle.class,
                "DeviceConfiguration.LoadConfig");
    }

    /**
     * Returns the localized text for "DeviceConfiguration.LoadingConfigdata".
     * 
     * @return the localized text.
     */
    static String DeviceConfiguration_LoadingConfigdata() {
        return NbBundle.getMessage(Bundle.class,
                "DeviceConfiguration.LoadingConfigdata");
    }

    /**
     * Returns the localized text for "DeviceConfiguration.ConfigdataLoaded".
     * 
     * @return the localized text.
     */
    static String DeviceConfiguration_ConfigdataLoaded() {
        return NbBundle.getMessage(Bundle.class,
                "DeviceConfiguration.ConfigdataLoaded");
    }

    /**
     * Returns the localized text for
     * "ConfigurationService.ErrorReadingDeviceConfiguration".
     * 
     * @return the localized text.
     */
    static String ConfigurationService_ErrorReadingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class,
                "ConfigurationService.ErrorReadingDeviceConfiguration");
    }

    /**
     * Returns the localized text for "Device.DeleteFirmware".
     * 
     * @return the localized text.
     */
    static String Device_DeleteFirmware() {
        return NbBundle.getMessage(Bundle.class, "Device.DeleteFirmware");
    }

    /**
     * Returns the localized text for "Device.SubmitFirmware".
     * 
     * @return the localized text.
     */
    static String Device_SubmitFirmware() {
        return NbBundle.getMessage(Bundle.class, "Device.SubmitFirmware");
    }

    /**
     * Returns the localized text for "Device.CheckDeviceState".
     * 
     * @return the localized text.
     */
    static String Device_CheckDeviceState() {
        return NbBundle.getMessage(Bundle.class, "Device.CheckDeviceState");
    }

    /**
     * Returns the localized text for "Device.CouldNotUpgrage".
     * 
     * @return the localized text.
     */
    static String Device_CouldNotUpgrage() {
        // The key is spelled exactly as in the properties file. Changing the string here without
        // changing the file breaks the lookup.
        return NbBundle.getMessage(Bundle.class, "Device.CouldNotUpgrage");
    }

    /**
     * Returns the localized text for "Device.CheckConnection".
     * 
     * @return the localized text.
     */
    static String Device_CheckConnection() {
        return NbBundle.getMessage(Bundle.class, "Device.CheckConnection");
    }

    /**
     * Returns the localized text for "Device.Upgrade".
     * 
     * @return the localized text.
     */
    static String Device_Upgrade() {
        return NbBundle.getMessage(Bundle.class, "Device.Upgrade");
    }

    /**
     * Returns the localized text for "Device.ResetDevice".
     * 
     * @return the localized text.
     */
    static String Device_ResetDevice() {
        return NbBundle.getMessage(Bundle.class, "Device.ResetDevice");
    }

    /**
     * Returns the localized text for "Device.DisableFirmware".
     * 
     * @return the localized text.
     */
    static String Device_DisableFirmware() {
        return NbBundle.getMessage(Bundle.class, "Device.DisableFirmware");
    }

    /**
     * Returns the localized text for "ModbusService.FetchDeviceInfo".
     * 
     * @return the localized text.
     */
    static String ModbusService_FetchDeviceInfo() {
        return NbBundle.getMessage(Bundle.class,
                "ModbusService.FetchDeviceInfo");
    }

    /**
     * Only the static accessors are meant to be used.
     */
    private Bundle() {
        // prevent instantiation
    }
}
