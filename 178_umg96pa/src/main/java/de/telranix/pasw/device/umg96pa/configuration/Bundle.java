package de.telranix.pasw.device.umg96pa.configuration;

import org.openide.util.NbBundle;

/**
 * Accessors for this package's localized texts, looked up by key in the package resource bundle.
 */
class Bundle {

    /**
     * @return the value for the(n) "Device.Configuration.TimeUnitSecond" key
     */
    static String Device_Configuration_TimeUnitSecond() {
        // Each key must exist in the bundle, because NbBundle.getMessage throws
        // MissingResourceException when a key is absent.
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.TimeUnitSecond");
    }

    /**
     * @return the value for the(n) "Device.LCDSettings" key
     */
    static String Device_LCDSettings() {
        return NbBundle.getMessage(Bundle.class, "Device.LCDSettings");
    }

    /**
     * @return the value for the(n) "Device.PeripheralsSettings" key
     */
    static String Device_PeripheralsSettings() {
        return NbBundle.getMessage(Bundle.class, "Device.PeripheralsSettings");
    }

    /**
     * @return the value for the(n) "Device.Timer" key
     */
    static String Device_Timer() {
        return NbBundle.getMessage(Bundle.class, "Device.Timer");
    }

    /**
     * @return the value for the(n) "NTPConfig.NoServername" key
     */
    static String NTPConfig_NoServername() {
        return NbBundle.getMessage(Bundle.class, "NTPConfig.NoServername");
    }

    /**
     * @return the value for the(n) "PeripheralsSettings.S0PulseWidth.Millisek" key
     */
    static String PeripheralsSettings_S0PulseWidth_Millisek() {
        return NbBundle.getMessage(Bundle.class, "PeripheralsSettings.S0PulseWidth.Millisek");
    }

    /**
     * @return the value for the(n) "SerialPortConfig.TimeOutMillisecs" key
     */
    static String SerialPortConfig_TimeOutMillisecs() {
        return NbBundle.getMessage(Bundle.class, "SerialPortConfig.TimeOutMillisecs");
    }

    private void Bundle() {
    }
}
