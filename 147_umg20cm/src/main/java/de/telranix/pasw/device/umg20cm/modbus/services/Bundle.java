package de.telranix.pasw.device.umg20cm.modbus.services;

import org.openide.util.NbBundle;

/**
 * Accessors for localized texts of this package. Each key must exist in the package bundle exactly
 * as spelled here, or NbBundle throws a MissingResourceException.
 */
class Bundle {

    /**
     * @return the value of Device.CouldNotUpgrage
     */
    static String Device_CouldNotUpgrage() {
        return NbBundle.getMessage(Bundle.class, "Device.CouldNotUpgrage");
    }

    /**
     * @return the value of ModbusService.FetchDeviceInfo
     */
    static String ModbusService_FetchDeviceInfo() {
        return NbBundle.getMessage(Bundle.class, "ModbusService.FetchDeviceInfo");
    }

    /**
     * @return the value of StorageService.TaskTitle
     */
    static String StorageService_TaskTitle() {
        return NbBundle.getMessage(Bundle.class, "StorageService.TaskTitle");
    }

    /**
     * @return the value of StorageService.UMG20CM.ErrorReadingData
     */
    static String StorageService_UMG20CM_ErrorReadingData() {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG20CM.ErrorReadingData");
    }

    /**
     * @return the value of StorageService.UMG20CM.ErrorStoringData
     */
    static String StorageService_UMG20CM_ErrorStoringData() {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG20CM.ErrorStoringData");
    }

    /**
     * @return the value of TimeSetService.SetDeviceTime
     */
    static String TimeSetService_SetDeviceTime() {
        return NbBundle.getMessage(Bundle.class, "TimeSetService.SetDeviceTime");
    }

    /**
     * @return the value of TimeSetUMG20CMError
     */
    static String TimeSetUMG20CMError() {
        return NbBundle.getMessage(Bundle.class, "TimeSetUMG20CMError");
    }

    /**
     * @return the value of UMG20CMNoDownGrade
     */
    static String UMG20CMNoDownGrade() {
        return NbBundle.getMessage(Bundle.class, "UMG20CMNoDownGrade");
    }

    /**
     * No instances. All accessors are static.
     */
    private Bundle() {
    }
}
