/*
 * Resolves localized strings for display languages, the color selection title and value types from
 * this package's NetBeans resource bundle by key. Each method reads its string afresh on each
 * call.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.lcdsettings;

import org.openide.util.NbBundle;

class Bundle {
    static String Device_DisplayLanguage_English() {
        return NbBundle.getMessage(Bundle.class, "Device.DisplayLanguage.English");
    }

    static String Device_DisplayLanguage_German() {
        return NbBundle.getMessage(Bundle.class, "Device.DisplayLanguage.German");
    }

    static String Device_LCDSettings_ColorSelection() {
        return NbBundle.getMessage(Bundle.class, "Device.LCDSettings.ColorSelection");
    }

    static String ValueType_Current() {
        return NbBundle.getMessage(Bundle.class, "ValueType.Current");
    }

    static String ValueType_Voltage() {
        return NbBundle.getMessage(Bundle.class, "ValueType.Voltage");
    }

    private Bundle() {
    }
}
