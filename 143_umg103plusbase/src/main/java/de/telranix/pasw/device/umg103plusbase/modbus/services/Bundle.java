package de.telranix.pasw.device.umg103plusbase.modbus.services;

import org.openide.util.NbBundle;

/**
 * Gives access to the localized texts; NbBundle looks each key up in the Bundle properties of this
 * package.
 */
class Bundle {

    /**
     * The argument replaces the first placeholder of the localized text.
     */
    static String Device_umg96pa_AlarmStateSupportedByFirmwareVersion(Object spaceholder_for_firmware_version) {
        return NbBundle.getMessage(Bundle.class, "Device.umg96pa.AlarmStateSupportedByFirmwareVersion", spaceholder_for_firmware_version);
    }
    /**
     * @return the value of Device.umg96pa.AlarmState.BatteryLessThan10Percent
     */
    static String Device_umg96pa_AlarmState_BatteryLessThan10Percent() {
        return NbBundle.getMessage(Bundle.class, "Device.umg96pa.AlarmState.BatteryLessThan10Percent");
    }
    /**
     * @return the value of Device.umg96pa.AlarmState.OK
     */
    static String Device_umg96pa_AlarmState_OK() {
        return NbBundle.getMessage(Bundle.class, "Device.umg96pa.AlarmState.OK");
    }
    /**
     * @return the value of Device.umg96pa.AlarmState.RTCRequestToSetTime
     */
    static String Device_umg96pa_AlarmState_RTCRequestToSetTime() {
        return NbBundle.getMessage(Bundle.class, "Device.umg96pa.AlarmState.RTCRequestToSetTime");
    }
    /**
     * @return the value of Device.umg96pa.AlarmState.RTCUnsynchronized
     */
    static String Device_umg96pa_AlarmState_RTCUnsynchronized() {
        return NbBundle.getMessage(Bundle.class, "Device.umg96pa.AlarmState.RTCUnsynchronized");
    }
    /**
     * @return the value of Device.umg96pa.App
     */
    static String Device_umg96pa_App() {
        return NbBundle.getMessage(Bundle.class, "Device.umg96pa.App");
    }
    /**
     * @return the value of Device.umg96pa.Core
     */
    static String Device_umg96pa_Core() {
        return NbBundle.getMessage(Bundle.class, "Device.umg96pa.Core");
    }
    /**
     * @return the value of Device.umg96pa.CustomerVariant
     */
    static String Device_umg96pa_CustomerVariant() {
        return NbBundle.getMessage(Bundle.class, "Device.umg96pa.CustomerVariant");
    }
    /**
     * @return the value of Device.umg96pa.Extension
     */
    static String Device_umg96pa_Extension() {
        return NbBundle.getMessage(Bundle.class, "Device.umg96pa.Extension");
    }
    /**
     * @return the value of Device.umg96pa.FetchDeviceAlarmState
     */
    static String Device_umg96pa_FetchDeviceAlarmState() {
        return NbBundle.getMessage(Bundle.class, "Device.umg96pa.FetchDeviceAlarmState");
    }
    /**
     * @return the value of Device.umg96pa.FetchDeviceInfo
     */
    static String Device_umg96pa_FetchDeviceInfo() {
        return NbBundle.getMessage(Bundle.class, "Device.umg96pa.FetchDeviceInfo");
    }
    /**
     * @return the value of Device.umg96pa.Module
     */
    static String Device_umg96pa_Module() {
        return NbBundle.getMessage(Bundle.class, "Device.umg96pa.Module");
    }
    /**
     * @return the value of Device.umg96pa.ModuleComError
     */
    static String Device_umg96pa_ModuleComError() {
        return NbBundle.getMessage(Bundle.class, "Device.umg96pa.ModuleComError");
    }
    /**
     * @return the value of Device.umg96pa.ModuleType.Not.Retrievable
     */
    static String Device_umg96pa_ModuleType_Not_Retrievable() {
        return NbBundle.getMessage(Bundle.class, "Device.umg96pa.ModuleType.Not.Retrievable");
    }
    /**
     * @return the value of Device.umg96pa.RunningInCoreOnly
     */
    static String Device_umg96pa_RunningInCoreOnly() {
        // The storage service shows this text on its own and also appends it in parentheses to the
        // read error.
        return NbBundle.getMessage(Bundle.class, "Device.umg96pa.RunningInCoreOnly");
    }
    /**
     * @return the value of StorageService.ErrorReadingData
     */
    static String StorageService_ErrorReadingData() {
        // Used for any IOException while reading from the device, including core-only mode.
        return NbBundle.getMessage(Bundle.class, "StorageService.ErrorReadingData");
    }
    /**
     * @return the value of StorageService.ErrorStoringData
     */
    static String StorageService_ErrorStoringData() {
        // Used when a StorageException occurs while writing the read values.
        return NbBundle.getMessage(Bundle.class, "StorageService.ErrorStoringData");
    }
    /**
     * @return the value of StorageService.TaskTitle
     */
    static String StorageService_TaskTitle() {
        // Title of the task that is shown while a storage download runs.
        return NbBundle.getMessage(Bundle.class, "StorageService.TaskTitle");
    }
    /**
     * @return the value of TimeSetService.SetDeviceTime
     */
    static String TimeSetService_SetDeviceTime() {
        return NbBundle.getMessage(Bundle.class, "TimeSetService.SetDeviceTime");
    }

    /**
     * Only the static accessors are used, so no instances are ever created.
     */
    private Bundle() {
    }
}
