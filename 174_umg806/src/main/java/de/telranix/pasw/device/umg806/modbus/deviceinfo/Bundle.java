/*
 * Looks up the localized wrong-device-type message text by key from this package's NetBeans
 * resource bundle.
 */
package de.telranix.pasw.device.umg806.modbus.deviceinfo;

import org.openide.util.NbBundle;

class Bundle {
    static String Device_Wrong_Device_Type_UMG806_Serie() {
        return NbBundle.getMessage(de.telranix.pasw.device.umg806.modbus.deviceinfo.Bundle.class, "Device.Wrong.Device.Type.UMG806.Serie");
    }

    private Bundle() {
    }
}
