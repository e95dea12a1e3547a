/*
 * Static accessors for localized texts, each returning one key of this package's resource bundle
 * through NbBundle; the private constructor keeps it from being instantiated.
 */
package de.telranix.pasw.device.umg804.modbus.services;

import org.openide.util.NbBundle;

class Bundle {
    static String DeviceInfo_NotAvail() {
        return NbBundle.getMessage(Bundle.class, "DeviceInfo.NotAvail");
    }
    static String Device_umg804_bootloader() {
        return NbBundle.getMessage(Bundle.class, "Device.umg804.bootloader");
    }
    static String ModbusService_FetchDeviceInfo() {
        return NbBundle.getMessage(Bundle.class, "ModbusService.FetchDeviceInfo");
    }
    private Bundle() {
    }
}
