/*
 * Supplies the localized message for a configuration value that has not been set, read from the
 * NetBeans resource bundle of this package.
 */
package de.telranix.pasw.device.umg507.configuration.s0insettings;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_Config_ValueNotSet() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.ValueNotSet");
    }

    private void Bundle() {
    }
}
