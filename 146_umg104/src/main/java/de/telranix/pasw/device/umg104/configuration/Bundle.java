/*
 * Supplies localized message texts, each static method looking up one fixed key through NetBeans
 * NbBundle in the Bundle resource of this package. The keys name pulse-width validation messages
 * and a millisecond unit label for the digital output configuration.
 */
package de.telranix.pasw.device.umg104.configuration;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * NbBundle.getMessage throws MissingResourceException when the key is absent from the bundle,
     * so each key here must exist in the properties file.
     */
    static String DigitalOutputConfig_PulseWidth_HigherThan320Sec() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputConfig.PulseWidth.HigherThan320Sec"); // NOI18N
    }

    static String DigitalOutputConfig_PulseWidth_LessThan10Msec() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputConfig.PulseWidth.LessThan10Msec"); // NOI18N
    }

    static String DigitalOutputConfig_PulseWidth_NotSet() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputConfig.PulseWidth.NotSet"); // NOI18N
    }

    static String DigitalOutputConfig_PulseWidth_OnlySteps10Msek() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputConfig.PulseWidth.OnlySteps10Msek"); // NOI18N
    }

    static String DigitalOutputConfig_S0PulseWidth_Millisek() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputConfig.S0PulseWidth.Millisek"); // NOI18N
    }

    private Bundle() {
    }
}
