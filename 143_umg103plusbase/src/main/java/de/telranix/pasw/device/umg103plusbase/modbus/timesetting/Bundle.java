/*
 * Fetches the localized time-setting error text from this package's NbBundle resources by key.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.timesetting;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_TimeSetError() {
        return NbBundle.getMessage(Bundle.class, "Device.TimeSetError");
    }

    private Bundle() {
    }
}
