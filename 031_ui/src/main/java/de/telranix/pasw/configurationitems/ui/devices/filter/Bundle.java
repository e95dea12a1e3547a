package de.telranix.pasw.configurationitems.ui.devices.filter;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * @return the value for the key: Device.Type.All
     */
    static String Device_Type_All() {
        return NbBundle.getMessage(Bundle.class, "Device.Type.All");
    }
    private Bundle() {
    }
}
