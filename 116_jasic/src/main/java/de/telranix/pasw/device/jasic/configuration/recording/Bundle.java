/*
 * Looks up localized texts for this package by key through NetBeans NbBundle, which reads the
 * package's Bundle properties; the private constructor prevents instances.
 */
package de.telranix.pasw.device.jasic.configuration.recording;

import org.openide.util.NbBundle;

class Bundle {
    static String AHFReport_Title() {
        return NbBundle.getMessage(Bundle.class, "AHFReport.Title");
    }

    static String Device_RecordingConfig_MappedValuesHint() {
        return NbBundle.getMessage(Bundle.class, "Device.RecordingConfig.MappedValuesHint");
    }

    static String Device_RecordingConfig_RejectValuesHint() {
        return NbBundle.getMessage(Bundle.class, "Device.RecordingConfig.RejectValuesHint");
    }

    private Bundle() {
    }
}
