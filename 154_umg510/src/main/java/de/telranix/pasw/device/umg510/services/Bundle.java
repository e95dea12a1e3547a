/*
 * Gives the UMG510 services in this package typed access to their localized texts: each static
 * method returns the string stored under one fixed key, looked up through NetBeans NbBundle in the
 * resource bundle of this class's package. Method names mirror the keys with the dot replaced by
 * an underscore, so callers use a checked method name instead of a raw key string. Keys fall into
 * groups by prefix: DeviceConfiguration for loading, saving and sending configuration sections,
 * Device for file deletion, ResetValuesService and StorageService for their messages, and
 * SystemInfo for loading status. The class holds no state, so the accessors can be called in any
 * order.
 */
package de.telranix.pasw.device.umg510.services;

import org.openide.util.NbBundle;

/**
 * Package-private, so only classes in this services package can read these texts.
 */
class Bundle {

    /**
     * Each accessor resolves its key again on every call; a key absent from the bundle raises
     * MissingResourceException at that call, not at class loading, so a key renamed here must be
     * renamed in the properties file too.
     */
    static String DeviceConfiguration_ConfigdataSended() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataSended");
    }
    /**
     * The Load accessors from here on cover one configuration section each; LoadID has no Save
     * counterpart, while each other section loaded here has one.
     */
    static String DeviceConfiguration_LoadComparators() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadComparators");
    }
    static String DeviceConfiguration_LoadConfig() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadConfig");
    }
    static String DeviceConfiguration_LoadDigitalInputs() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadDigitalInputs");
    }
    static String DeviceConfiguration_LoadDigitalOutputs() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadDigitalOutputs");
    }
    static String DeviceConfiguration_LoadEvents() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadEvents");
    }
    static String DeviceConfiguration_LoadFieldBusParams() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadFieldBusParams");
    }
    static String DeviceConfiguration_LoadFieldBusProfiles() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadFieldBusProfiles");
    }
    static String DeviceConfiguration_LoadID() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadID");
    }
    static String DeviceConfiguration_LoadMeasCircuit() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadMeasCircuit");
    }
    static String DeviceConfiguration_LoadNTPSettings() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadNTPSettings");
    }
    static String DeviceConfiguration_LoadNominalValues() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadNominalValues");
    }
    static String DeviceConfiguration_LoadRippleControl() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadRippleControl");
    }
    static String DeviceConfiguration_LoadTimeSettings() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadTimeSettings");
    }
    static String DeviceConfiguration_LoadTimezone() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadTimezone");
    }
    static String DeviceConfiguration_LoadTransformers() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadTransformers");
    }
    static String DeviceConfiguration_LoadTransients() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadTransients");
    }
    /**
     * Sorted after LoadTransients because lowercase "i" comes after uppercase "T" in plain
     * character order.
     */
    static String DeviceConfiguration_LoadingRecdata() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadingRecdata");
    }
    static String DeviceConfiguration_SaveComparators() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SaveComparators");
    }
    static String DeviceConfiguration_SaveDigitalInputs() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SaveDigitalInputs");
    }
    static String DeviceConfiguration_SaveDigitalOutputs() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SaveDigitalOutputs");
    }
    static String DeviceConfiguration_SaveFieldBusParams() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SaveFieldBusParams");
    }
    static String DeviceConfiguration_SaveFieldBusProfiles() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SaveFieldBusProfiles");
    }
    static String DeviceConfiguration_SaveMeasCircuit() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SaveMeasCircuit");
    }
    static String DeviceConfiguration_SaveNTPSettings() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SaveNTPSettings");
    }
    static String DeviceConfiguration_SaveNominalValues() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SaveNominalValues");
    }
    /**
     * Pairs with LoadingRecdata despite the different verb form; keys must be written exactly as
     * they appear in the bundle.
     */
    static String DeviceConfiguration_SaveRecdata() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SaveRecdata");
    }
    static String DeviceConfiguration_SaveRippleControl() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SaveRippleControl");
    }
    static String DeviceConfiguration_SaveTimezone() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SaveTimezone");
    }
    static String DeviceConfiguration_SaveTransformers() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SaveTransformers");
    }
    static String DeviceConfiguration_SaveTransients() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SaveTransients");
    }
    static String DeviceConfiguration_SendConfig() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SendConfig");
    }
    static String DeviceConfiguration_SynchronizeTime() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SynchronizeTime");
    }
    static String DeviceConfiguration_UnlockDevice() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.UnlockDevice");
    }
    /**
     * Placed after every DeviceConfiguration accessor because methods are ordered by method name,
     * where "C" sorts before "_"; by key, "Device." would come first, since "." sorts before "C".
     */
    static String Device_DeleteFile() {
        return NbBundle.getMessage(Bundle.class, "Device.DeleteFile");
    }
    static String Device_DeletingFiles() {
        return NbBundle.getMessage(Bundle.class, "Device.DeletingFiles");
    }
    static String ResetValuesService_ErrorDeletingFile() {
        return NbBundle.getMessage(Bundle.class, "ResetValuesService.ErrorDeletingFile");
    }
    static String ResetValuesService_ErrorResetEnergy() {
        return NbBundle.getMessage(Bundle.class, "ResetValuesService.ErrorResetEnergy");
    }
    /**
     * No arguments are passed, and NbBundle.getMessage with only a class and a key returns the
     * stored text unformatted, so any placeholder in it comes back as written.
     */
    static String StorageService_FileProgress() {
        return NbBundle.getMessage(Bundle.class, "StorageService.FileProgress");
    }
    static String StorageService_FileWrongFileSize() {
        return NbBundle.getMessage(Bundle.class, "StorageService.FileWrongFileSize");
    }
    static String StorageService_FileWrongHeaderChecksum() {
        return NbBundle.getMessage(Bundle.class, "StorageService.FileWrongHeaderChecksum");
    }
    static String StorageService_FileWrongItemChecksum() {
        return NbBundle.getMessage(Bundle.class, "StorageService.FileWrongItemChecksum");
    }
    static String StorageService_HistogramFileOnDevice() {
        return NbBundle.getMessage(Bundle.class, "StorageService.HistogramFileOnDevice");
    }
    static String StorageService_InconsistentTimeInformation() {
        return NbBundle.getMessage(Bundle.class, "StorageService.InconsistentTimeInformation");
    }
    static String StorageService_ReadDirs() {
        return NbBundle.getMessage(Bundle.class, "StorageService.ReadDirs");
    }
    static String StorageService_TaskTitle() {
        return NbBundle.getMessage(Bundle.class, "StorageService.TaskTitle");
    }
    static String SystemInfo_LoadingInfo() {
        return NbBundle.getMessage(Bundle.class, "SystemInfo.LoadingInfo");
    }

    /**
     * Private constructor keeps the class from being instantiated; it is used only through its
     * static accessors.
     */
    private Bundle() {
    }
}
