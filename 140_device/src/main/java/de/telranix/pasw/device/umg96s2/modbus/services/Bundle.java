/*
 * Gives typed access to a localized message, looked up by key through NbBundle from this package's
 * resources.
 */
package de.telranix.pasw.device.umg96s2.modbus.services;

import org.openide.util.NbBundle;

@SuppressWarnings("PublicInnerClass")
class Bundle {

    static String Device_umg96s2_FetchDeviceInfo() {
        return NbBundle.getMessage(Bundle.class, "Device.umg96s2.FetchDeviceInfo");
    }

    private Bundle() {
    }
}
