package de.telranix.pasw.device.genericmodbus.templates;

import org.openide.util.NbBundle;

class Bundle {

    private Bundle() {
    }

    /**
     * @return the localized "no name" text for a profile
     */
    static String Device_GenericModbus_Profile_NoName() {
        // NbBundle looks up this key in the Bundle.properties of this package.
        return NbBundle.getMessage(Bundle.class, "Device.GenericModbus.Profile.NoName");
    }
}
