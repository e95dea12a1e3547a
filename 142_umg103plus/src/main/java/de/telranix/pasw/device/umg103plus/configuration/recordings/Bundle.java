/*
 * Supplies the localized message texts that Recording's validators attach to failing elements.
 * Each static method looks up one fixed key with NbBundle.getMessage, relative to this class's
 * package.
 */
package de.telranix.pasw.device.umg103plus.configuration.recordings;

import org.openide.util.NbBundle;

class Bundle {

    static String Configuration_NoValueSpecified() {
        // The key must be present in the package's Bundle properties, or NbBundle throws
        // MissingResourceException when the text is requested.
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

    private void Bundle() {
    }
}
