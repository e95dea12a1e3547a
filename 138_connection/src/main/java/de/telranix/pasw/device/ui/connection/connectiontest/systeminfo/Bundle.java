package de.telranix.pasw.device.ui.connection.connectiontest.systeminfo;

import org.openide.util.NbBundle;

/**
 * Localized strings from this package's NbBundle. Each method name is its key with dots replaced
 * by underscores.
 */
class Bundle {
    /**
     * @return value of Device.SystemInfoBaseItems.APP_COMPATIBILITY key
     */
    static String Device_SystemInfoBaseItems_APP_COMPATIBILITY() {
        // NbBundle.getMessage throws MissingResourceException for an absent key.
        // SystemInfoTranslator catches it and falls back to the item's ID string.
        return NbBundle.getMessage(Bundle.class, "Device.SystemInfoBaseItems.APP_COMPATIBILITY");
    }
    /**
     * @return value of Device.SystemInfoBaseItems.BaseDeviceStatus key
     */
    static String Device_SystemInfoBaseItems_BaseDeviceStatus() {
        return NbBundle.getMessage(Bundle.class, "Device.SystemInfoBaseItems.BaseDeviceStatus");
    }
    /**
     * @return value of Device.SystemInfoBaseItems.DeviceName key
     */
    static String Device_SystemInfoBaseItems_DeviceName() {
        return NbBundle.getMessage(Bundle.class, "Device.SystemInfoBaseItems.DeviceName");
    }
    /**
     * @return value of Device.SystemInfoBaseItems.FirmwareOptions key
     */
    static String Device_SystemInfoBaseItems_FirmwareOptions() {
        return NbBundle.getMessage(Bundle.class, "Device.SystemInfoBaseItems.FirmwareOptions");
    }
    /**
     * @return value of Device.SystemInfoBaseItems.LastRcmCheck key
     */
    static String Device_SystemInfoBaseItems_LastRcmCheck() {
        return NbBundle.getMessage(Bundle.class, "Device.SystemInfoBaseItems.LastRcmCheck");
    }
    /**
     * @return value of Device.SystemInfoBaseItems.MAC_ADDRESS key
     */
    static String Device_SystemInfoBaseItems_MAC_ADDRESS() {
        return NbBundle.getMessage(Bundle.class, "Device.SystemInfoBaseItems.MAC_ADDRESS");
    }
    /**
     * @return value of Device.SystemInfoBaseItems.MeasurementGroupMode key
     */
    static String Device_SystemInfoBaseItems_MeasurementGroupMode() {
        return NbBundle.getMessage(Bundle.class, "Device.SystemInfoBaseItems.MeasurementGroupMode");
    }
    /**
     * @return value of Device.SystemInfoBaseItems.NextRcmCheck key
     */
    static String Device_SystemInfoBaseItems_NextRcmCheck() {
        return NbBundle.getMessage(Bundle.class, "Device.SystemInfoBaseItems.NextRcmCheck");
    }
    /**
     * @return value of Device.SystemInfoBaseItems.PRO_DEVICE_FLAG key
     */
    static String Device_SystemInfoBaseItems_PRO_DEVICE_FLAG() {
        return NbBundle.getMessage(Bundle.class, "Device.SystemInfoBaseItems.PRO_DEVICE_FLAG");
    }
    /**
     * @return value of Device.SystemInfoBaseItems.VirtualMeterState key
     */
    static String Device_SystemInfoBaseItems_VirtualMeterState() {
        return NbBundle.getMessage(Bundle.class, "Device.SystemInfoBaseItems.VirtualMeterState");
    }
    /**
     * Holds only static accessors and is never instantiated.
     */
    private Bundle() {}
}
