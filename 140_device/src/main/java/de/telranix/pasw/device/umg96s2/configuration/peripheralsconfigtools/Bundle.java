package de.telranix.pasw.device.umg96s2.configuration.peripheralsconfigtools;

import org.openide.util.NbBundle;

/**
 * Localized strings for the peripherals tools package, read from its resource bundle by key.
 */
class Bundle {
    private Bundle() {}

    /**
     * @return String ms
     */
    static String PeripheralsSettings_S0PulseWidth_Millisek() {
        return NbBundle.getMessage(Bundle.class, "PeripheralsSettings.S0PulseWidth.Millisek");
    }
}
