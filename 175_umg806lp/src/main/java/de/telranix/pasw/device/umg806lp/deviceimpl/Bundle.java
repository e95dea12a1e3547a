/*
 * Reads the localized "Device.Name" message; the private constructor blocks instantiation.
 */
package de.telranix.pasw.device.umg806lp.deviceimpl;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_Name() {
        return NbBundle.getMessage(Bundle.class, "Device.Name");
    }

    private Bundle() {
    }

}
