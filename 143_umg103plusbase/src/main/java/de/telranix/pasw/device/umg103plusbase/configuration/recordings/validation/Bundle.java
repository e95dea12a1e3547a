/*
 * Supplies the failure texts the recording validator attaches to elements: no value, no values,
 * sample mixed with average, timebase too high, timebase too small and too many values. Each text
 * is looked up anew on every call, and nothing is stored in this class.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.recordings.validation;

import org.openide.util.NbBundle;

/**
 * Each method returns the localized text for one key from this package's resource bundle.
 */
class Bundle {

    static String Configuration_NoValueSpecified() {
        return NbBundle.getMessage(Bundle.class, "Configuration.NoValueSpecified");
    }

    static String Recording_NoValuesSpecified() {
        return NbBundle.getMessage(Bundle.class, "Recording.NoValuesSpecified");
    }

    static String Recording_UMG103Plus_MixSmpAvg() {
        return NbBundle.getMessage(Bundle.class, "Recording.UMG103Plus.MixSmpAvg");
    }

    static String Recording_UMG103Plus_TimeBaseTooHigh() {
        return NbBundle.getMessage(Bundle.class, "Recording.UMG103Plus.TimeBaseTooHigh");
    }

    static String Recording_UMG103Plus_TimeBaseTooSmall() {
        return NbBundle.getMessage(Bundle.class, "Recording.UMG103Plus.TimeBaseTooSmall");
    }

    static String Recording_UMG103Plus_TooManyValues() {
        return NbBundle.getMessage(Bundle.class, "Recording.UMG103Plus.TooManyValues");
    }

    /**
     * The constructor is private, so only the static accessors are used.
     */
    private Bundle() {
    }
}
