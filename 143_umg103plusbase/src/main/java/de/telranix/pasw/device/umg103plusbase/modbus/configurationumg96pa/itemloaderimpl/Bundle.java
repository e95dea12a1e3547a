/*
 * Returns two localized store-failure messages, looked up by key through NbBundle; the private
 * constructor prevents instances.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_IpConfig_Hostname_StoreFailure() {
        return NbBundle.getMessage(Bundle.class, "Device.IpConfig.Hostname.StoreFailure");
    }

    static String Device_TimeSetSlaveDevices_StoreFailure() {
        return NbBundle.getMessage(Bundle.class, "Device.TimeSetSlaveDevices.StoreFailure");
    }
    private Bundle() {}
}
