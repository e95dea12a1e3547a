/*
 * Exposes the localized text used by the services in this package, one static accessor per message
 * key. Each accessor calls NbBundle.getMessage with Bundle.class, so the text is read from the
 * resource bundle in this class's own package. No values are cached here.
 */
package de.telranix.pasw.device.prodata.services;

import org.openide.util.NbBundle;

/**
 * Each accessor name is the bundle key with its dots turned into underscores. For example,
 * "StorageService.Prodata.RecordNr" becomes StorageService_Prodata_RecordNr. A key that is renamed
 * in the properties file must also be renamed in its accessor here.
 */
class Bundle {

    static String ConfigurationService_ErrorReadingDeviceConfiguration() {
        // If the key is absent from the bundle, NbBundle reports a MissingResourceException rather
        // than returning null.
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

    static String StorageService_Prodata_ErrorReadingBuffer() {
        return NbBundle.getMessage(Bundle.class, "StorageService.Prodata.ErrorReadingBuffer");
    }

    static String StorageService_Prodata_ErrorStorage() {
        return NbBundle.getMessage(Bundle.class, "StorageService.Prodata.ErrorStorage");
    }

    static String StorageService_Prodata_InitReadOut() {
        return NbBundle.getMessage(Bundle.class, "StorageService.Prodata.InitReadOut");
    }

    static String StorageService_Prodata_ReadData() {
        return NbBundle.getMessage(Bundle.class, "StorageService.Prodata.ReadData");
    }

    static String StorageService_Prodata_ReadDataInProcess() {
        return NbBundle.getMessage(Bundle.class, "StorageService.Prodata.ReadDataInProcess");
    }

    static String StorageService_Prodata_ReadOut() {
        return NbBundle.getMessage(Bundle.class, "StorageService.Prodata.ReadOut");
    }

    static String StorageService_Prodata_RecordNr() {
        return NbBundle.getMessage(Bundle.class, "StorageService.Prodata.RecordNr");
    }

    static String StorageService_Prodata_StoreDataToDB() {
        return NbBundle.getMessage(Bundle.class, "StorageService.Prodata.StoreDataToDB");
    }

    static String StorageService_TaskTitle() {
        return NbBundle.getMessage(Bundle.class, "StorageService.TaskTitle");
    }

    static String TimeSetService_SetDeviceTime() {
        return NbBundle.getMessage(Bundle.class, "TimeSetService.SetDeviceTime");
    }

    private void Bundle() {
    }
}
