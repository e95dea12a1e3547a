/*
 * Looks up the localized display name of the flicker measurement configuration from this package's
 * NetBeans resource bundle.
 */
package de.telranix.pasw.device.umg96pql.configuration.flicker;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_FlickerMeasConfig_Name() {
        return NbBundle.getMessage(Bundle.class, "Device.FlickerMeasConfig.Name");
    }

    private Bundle() {
    }
}
