/*
 * Static accessors for this package's localized texts, each fetching one fixed key through
 * NbBundle.getMessage with Bundle.class, so the text comes from the resource bundle in the same
 * package. Keys that take arguments fill their placeholders in argument order through
 * MessageFormat, as NbBundle does. The class is package-private and cannot be instantiated, so
 * callers in this package use only the static methods.
 */
package de.telranix.pasw.device.umg96pql.configuration;

import org.openide.util.NbBundle;

class Bundle {
    static String Configuration_AcceptedValues() {
        return NbBundle.getMessage(Bundle.class, "Configuration.AcceptedValues");
    }

    /**
     * The value argument fills the first placeholder and the limit argument fills the second.
     */
    static String Configuration_ValueMustBeHigherThan(Object value, Object limit) {
        return NbBundle.getMessage(Bundle.class, "Configuration.ValueMustBeHigherThan", value, limit);
    }

    static String Configuration_ValueOutOfRange() {
        return NbBundle.getMessage(Bundle.class, "Configuration.ValueOutOfRange");
    }

    static String Device_MainsSignallingVoltage() {
        return NbBundle.getMessage(Bundle.class, "Device.MainsSignallingVoltage");
    }

    static String Device_Recording() {
        return NbBundle.getMessage(Bundle.class, "Device.Recording");
    }

    static String Device_Recording_Selected_Unsupported_Profiles() {
        return NbBundle.getMessage(Bundle.class, "Device.Recording.Selected.Unsupported.Profiles");
    }

    static String Device_Recording_Too_Many_Recorded_Values() {
        return NbBundle.getMessage(Bundle.class, "Device.Recording.Too.Many.Recorded.Values");
    }

    /**
     * The single argument is inserted into the message as given; its formatting is up to the
     * caller.
     */
    static String Recording_UMG103Plus_TimeBaseTooSmallInRecord(Object text_for_timebase_limit) {
        return NbBundle.getMessage(Bundle.class, "Recording.UMG103Plus.TimeBaseTooSmallInRecord", text_for_timebase_limit);
    }

    static String Recording_UMG103Plus_Timebase_Unit() {
        return NbBundle.getMessage(Bundle.class, "Recording.UMG103Plus.Timebase.Unit");
    }

    static String UMG96PQL_config_comparator_threshold_hint() {
        return NbBundle.getMessage(Bundle.class, "UMG96PQL.config.comparator.threshold.hint");
    }

    /**
     * The private constructor blocks instances, because every accessor is static.
     */
    private Bundle() {
    }
}
