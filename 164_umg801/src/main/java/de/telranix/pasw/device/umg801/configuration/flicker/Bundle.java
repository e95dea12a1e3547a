package de.telranix.pasw.device.umg801.configuration.flicker;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * @return the displayed name of the flicker measurement configuration
     */
    static String Device_FlickerMeasConfig_Name() {
        // Looks the key up through NbBundle in this package's Bundle resource.
        return NbBundle.getMessage(Bundle.class, "Device.FlickerMeasConfig.Name");
    }

    private Bundle() {
    }
}
