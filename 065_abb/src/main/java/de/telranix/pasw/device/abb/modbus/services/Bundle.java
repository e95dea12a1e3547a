package de.telranix.pasw.device.abb.modbus.services;

import org.openide.util.NbBundle;

/**
 * Localized messages looked up by key from this package's resource bundle.
 */
class Bundle {

/**
* Looks up a string from the specified bundle.
* @return the string for the requested key
*/
static String DeviceInfo_NotAvail() {
return NbBundle.getMessage(Bundle.class, "DeviceInfo.NotAvail");
}
static String Device_Info_ModbusVersion() {
return NbBundle.getMessage(Bundle.class, "Device.Info.ModbusVersion");
}
static String Device_Modbus_FetchDeviceInfo() {
return NbBundle.getMessage(Bundle.class, "Device.Modbus.FetchDeviceInfo");
}
private Bundle() {
}
}
