/*
 * Looks up the localized display name for modular value adjustment in the package's NetBeans
 * message bundle.
 */
package de.telranix.pasw.device.umg801.configuration.valuadjustment;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_ValueAdjustment_Modular() {
        return NbBundle.getMessage(Bundle.class, "Device.ValueAdjustment.Modular");
    }

    private Bundle() {
    }
}
