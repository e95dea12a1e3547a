/*
 * Supplies localized text for the Modbus services in this package. Each static method fetches one
 * fixed key from the package's resource bundle through NbBundle: device-info labels, the
 * not-available placeholder and progress-task titles.
 */
package de.telranix.pasw.device.ecsbase.modbus;

import org.openide.util.NbBundle;

class Bundle {

    static String CounterEM_CounterModuleNoResponse() {
        return NbBundle.getMessage(Bundle.class, "CounterEM.CounterModuleNoResponse");
    }

    static String CounterEM_DevType() {
        return NbBundle.getMessage(Bundle.class, "CounterEM.DevType");
    }

    static String CounterEM_HardwareVersion() {
        return NbBundle.getMessage(Bundle.class, "CounterEM.HardwareVersion");
    }

    static String CounterEM_ProductID() {
        return NbBundle.getMessage(Bundle.class, "CounterEM.ProductID");
    }

    /**
     * Placeholder returned by the system-info getters when an entry is missing or empty.
     */
    static String DeviceInfo_NotAvail() {
        return NbBundle.getMessage(Bundle.class, "DeviceInfo.NotAvail");
    }

    static String ModbusService_FetchDeviceInfo() {
        return NbBundle.getMessage(Bundle.class, "ModbusService.FetchDeviceInfo");
    }

    static String Modbus_CreateDeviceValueList() {
        return NbBundle.getMessage(Bundle.class, "Modbus.CreateDeviceValueList");
    }

    static String Modbus_FetchDeviceInfo() {
        return NbBundle.getMessage(Bundle.class, "Modbus.FetchDeviceInfo");
    }

    private void Bundle() {
    }
}
