/*
 * Looks up localized display texts for the LCD settings through NetBeans NbBundle, resolving each
 * dotted key against the resource bundle of this class's package. The language and value type
 * enums and the color settings item take their labels from these static methods.
 */
package de.telranix.pasw.device.umg96pa.configuration.lcdsettings;

import org.openide.util.NbBundle;

//CHECKSTYLE:OFF
class Bundle {
	//CHECKSTYLE:ON
    private void Bundle() {
        // nothing to do here
    }

    static String Device_DisplayLanguage_English() {
        return NbBundle.getMessage(Bundle.class, "Device.DisplayLanguage.English");
    }

    static String Device_DisplayLanguage_German() {
        return NbBundle.getMessage(Bundle.class, "Device.DisplayLanguage.German");
    }

    static String ValueType_Current() {
        return NbBundle.getMessage(Bundle.class, "ValueType.Current");
    }

    static String ValueType_Voltage() {
        return NbBundle.getMessage(Bundle.class, "ValueType.Voltage");
    }

    static String Device_LCDSettings_ColorSelection() {
        return NbBundle.getMessage(Bundle.class, "Device.LCDSettings.ColorSelection");
    }
}
