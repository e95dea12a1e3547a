package de.telranix.pasw.device.umg96s.modbus;

import org.openide.util.NbBundle;

/**
 * Static accessors for this package's localized messages. Each method looks up its key through
 * NbBundle, so every key must exist in the package's resource bundle.
 */
class Bundle {

    /**
     * Returns the localized message stored under
     * ConfigurationService.ErrorReadingDeviceConfiguration.
     */
    static String ConfigurationService_ErrorReadingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingDeviceConfiguration");
    }

    /**
     * Returns the localized string of "Error sending device configuration"
     * @return the localized string of "Error sending device configuration"
     */
    static String ConfigurationService_ErrorSendingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingDeviceConfiguration");
    }

    /**
     * Returns the localized string of "Wrong device firmware. The device configuration might differ from the saved one!"
     * @return the localized string of "Wrong device firmware. The device configuration might differ from the saved one!"
     */
    static String ConfigurationService_WrongFirmware() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.WrongFirmware");
    }

    /**
     * Returns the localized string of "Configuration data loaded"
     * @return the localized string of "Configuration data loaded"
     */
    static String DeviceConfiguration_ConfigdataLoaded() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataLoaded");
    }

    /**
     * Returns the localized string of "Configuration data sent"
     * @return the localized string of "Configuration data sent"
     */
    static String DeviceConfiguration_ConfigdataSended() {
        // The key is spelled "ConfigdataSended" and must stay that way to match the bundle entry.
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataSended");
    }

    /**
     * Returns the localized string of "Loading configuration"
     * @return the localized string of "Loading configuration"
     */
    static String DeviceConfiguration_LoadConfig() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadConfig");
    }

    /**
     * Returns the localized string of "Loading configuration data"
     * @return the localized string of "Loading configuration data"
     */
    static String DeviceConfiguration_LoadingConfigdata() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadingConfigdata");
    }

    /**
     * Returns the localized string of "Storing configuration"
     * @return the localized string of "Storing configuration"
     */
    static String DeviceConfiguration_SendConfig() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SendConfig");
    }

    /**
     * Returns the localized string of "Transmitting configuration data"
     * @return the localized string of "Transmitting configuration data"
     */
    static String DeviceConfiguration_TransmitConfigdata() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.TransmitConfigdata");
    }

    /**
     * Returns the localized string of "Fetch serial number, device info and firmware version"
     * @return the localized string of "Fetch serial number, device info and firmware version"
     */
    static String ModbusService_FetchDeviceInfo() {
        return NbBundle.getMessage(Bundle.class, "ModbusService.FetchDeviceInfo");
    }

    /**
     * Returns the localized string of "Storing device data"
     * @return the localized string of "Storing device data"
     */
    static String StorageService_Prodata_StoreDataToDB() {
        return NbBundle.getMessage(Bundle.class, "StorageService.Prodata.StoreDataToDB");
    }

    /**
     * Returns the localized string of "Saving data"
     * @return the localized string of "Saving data"
     */
    static String StorageService_TaskTitle() {
        return NbBundle.getMessage(Bundle.class, "StorageService.TaskTitle");
    }

    /**
     * Returns the localized string of "Error reading buffer"
     * @return the localized string of "Error reading buffer"
     */
    static String StorageService_UMG96S_ErrorReadingBuffer() {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG96S.ErrorReadingBuffer");
    }

    /**
     * Returns the localized string of "Error while saving data"
     * @return the localized string of "Error while saving data"
     */
    static String StorageService_UMG96S_ErrorStorage() {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG96S.ErrorStorage");
    }

    /**
     * Returns the localized string of "Reading out device"
     * @return the localized string of "Reading out device"
     */
    static String StorageService_UMG96S_ReadOut() {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG96S.ReadOut");
    }

    /**
     * Returns the localized string of "Storing data to database"
     * @return the localized string of "Storing data to database"
     */
    static String StorageService_UMG96S_StoreDataToDB() {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG96S.StoreDataToDB");
    }

    /**
     * Returns the localized message stored under TimeSetService.SetDeviceTime.
     */
    static String TimeSetService_SetDeviceTime() {
        return NbBundle.getMessage(Bundle.class, "TimeSetService.SetDeviceTime");
    }

    /**
     * Returns the localized string of "Wrong firmware %s. Stored data might not be correct!"
     * @return the localized string of "Wrong firmware %s. Stored data might not be correct!"
     */
    static String UMG96S_DeviceInfo_WrongFirmware() {
        // The text has one %s placeholder, so callers format it with the firmware as a string.
        return NbBundle.getMessage(Bundle.class, "UMG96S.DeviceInfo.WrongFirmware");
    }

    /**
     * Returns the localized string of "Wrong firmware %d.%02d. Stored data might not be correct!"
     * @return the localized string of "Wrong firmware %d.%02d. Stored data might not be correct!"
     */
    static String UMG96S_DeviceInfo_WrongFirmware2() {
        // The text takes two integers. The second is zero-padded to two digits, so 1 and 5 format
        // as "1.05".
        return NbBundle.getMessage(Bundle.class, "UMG96S.DeviceInfo.WrongFirmware2");
    }

    /**
     * Private so the class is only used through its static methods.
     */
    private Bundle() {
    }
}
