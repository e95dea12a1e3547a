/*
 * Gives the recording package's code access to localised texts. Each method fetches one message
 * key through NbBundle from the package's resource bundle, so a key renamed in the properties file
 * must be renamed in the matching method too.
 */
package de.telranix.pasw.device.prodata2.configuration.recording;

import org.openide.util.NbBundle;

@SuppressWarnings("ClassWithoutLogger")
class Bundle {

    /**
     * NbBundle.getMessage throws MissingResourceException if the key is absent from the bundle.
     */
    static String Configuration_NoValueSpecified() {
        return NbBundle.getMessage(Bundle.class, "Configuration.NoValueSpecified");
    }

    static String Device_RecordingConfig_MappedValuesHint() {
        return NbBundle.getMessage(Bundle.class, "Device.RecordingConfig.MappedValuesHint");
    }

    static String Device_RecordingConfig_RejectValuesHint() {
        return NbBundle.getMessage(Bundle.class, "Device.RecordingConfig.RejectValuesHint");
    }

    static String RecordingProData2MixSmpAvg() {
        return NbBundle.getMessage(Bundle.class, "RecordingProData2MixSmpAvg");
    }

    static String RecordingProData2TimeBaseTooHigh() {
        return NbBundle.getMessage(Bundle.class, "RecordingProData2TimeBaseTooHigh");
    }

    static String RecordingProData2TimeBaseTooSmall() {
        return NbBundle.getMessage(Bundle.class, "RecordingProData2TimeBaseTooSmall");
    }

    static String RecordingProData2TooManyValues() {
        return NbBundle.getMessage(Bundle.class, "RecordingProData2TooManyValues");
    }

    static String Recording_NoValuesSpecified() {
        return NbBundle.getMessage(Bundle.class, "Recording.NoValuesSpecified");
    }

    /**
     * No instances, since every method is static.
     */
    private Bundle() {
    }
}
