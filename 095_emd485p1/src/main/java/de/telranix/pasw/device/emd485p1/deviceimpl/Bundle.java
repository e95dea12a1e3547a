/*
 * Fetches the localized device name and device group label from this package's NetBeans resource
 * bundle by key.
 */
package de.telranix.pasw.device.emd485p1.deviceimpl;

import org.openide.util.NbBundle;

class Bundle {
    static String Device_Name() {
        return NbBundle.getMessage(Bundle.class, "Device.Name");
                
    }
    static String Devices_TelranixDinRail() {
        return NbBundle.getMessage(Bundle.class, "Devices.TelranixDinRail");
                
    }
    private Bundle() {
    }
}
