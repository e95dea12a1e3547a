package de.telranix.pasw.device.umg96pamid.modbus.services;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * @return A message for error, if the operation of setting the time fails.
     */
    static String Device_TimeSetError() {
        return NbBundle.getMessage(Bundle.class, "Device.TimeSetError");
    }

    /**
     * Localized text used as both task name and task action while the device time is set.
     */
    static String TimeSetService_SetDeviceTime() {
        return NbBundle.getMessage(Bundle.class, "TimeSetService.SetDeviceTime");
    }

    private Bundle() {
    }

}
