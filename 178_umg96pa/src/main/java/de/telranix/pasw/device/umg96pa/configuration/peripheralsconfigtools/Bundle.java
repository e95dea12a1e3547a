/*
 * Static accessors that return localized texts for this package by passing a fixed key to NetBeans
 * NbBundle.getMessage, which looks the key up in the resource bundle beside this class.
 */
package de.telranix.pasw.device.umg96pa.configuration.peripheralsconfigtools;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_PeripheralsSettings_TemperaturMeasurement() {
        return NbBundle.getMessage(Bundle.class, "Device.PeripheralsSettings.TemperaturMeasurement");
    }

    static String PeripheralsConfig_PulseWidth_NotSet() {
        return NbBundle.getMessage(Bundle.class, "PeripheralsConfig.PulseWidth.NotSet");
    }

    static String PeripheralsSettings_S0PulseWidth_Millisek() {
        return NbBundle.getMessage(Bundle.class, "PeripheralsSettings.S0PulseWidth.Millisek");
    }

    private void Bundle() {
    }
}
