/*
 * Static accessors that look up localized message texts by key through NetBeans NbBundle. The
 * lookup resolves against the resource bundle of this class's package. The method names follow
 * their keys, with underscores in place of separators.
 */
package de.telranix.pasw.device.umg103plus.configuration;

import org.openide.util.NbBundle;

/**
 * an den variablen namen wird erkannt, zu welcher übersetzung diese entry
 * gehört, auch wenn keine kommentare vorhanden sind
 */
class Bundle {

    static String Configuration_Identity_DescriptionTooLong() {
        // NbBundle.getMessage throws MissingResourceException if the key is absent, so each key
        // string must match the properties file exactly.
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DescriptionTooLong");
    }

    static String Configuration_Identity_DevDescrRstrctns() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DevDescrRstrctns");
    }

    static String Configuration_Identity_DevNameRstrctns() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DevNameRstrctns");
    }

    static String Configuration_Identity_NameTooLong() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.NameTooLong");
    }

    static String Device_Configuration_DragIndicator() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration,DragIndicator");
    }

    static String Device_Configuration_TimeUnitSecond() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.TimeUnitSecond");
    }

    static String Device_TimeSetConfig_TimeunitSeconds() {
        return NbBundle.getMessage(Bundle.class, "Device.TimeSetConfig.TimeunitSeconds");
    }

    static String Recording_FailureInRecording() {
        return NbBundle.getMessage(Bundle.class, "Recording.FailureInRecording");
    }

    /**
     * Key for the hint text shown about stop bits and parity on the serial port.
     */
    static String UMG103Plus_SerialPortConfig_StopBitsParityHint() {
        return NbBundle.getMessage(Bundle.class, "UMG103Plus.SerialPortConfig.StopBitsParityHint");
    }

    private void Bundle() {
    }
}
