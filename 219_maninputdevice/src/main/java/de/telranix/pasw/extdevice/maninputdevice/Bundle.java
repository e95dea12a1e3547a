/*
 * Looks up the module's localized texts by key through NetBeans NbBundle, resolving each key
 * against the resource bundle of the Bundle class's package. Every accessor is static and fetches
 * the string on each call. Those that take an argument pass it to NbBundle, which formats it into
 * the message with MessageFormat. InputValueChecker uses the validation texts, and
 * DeviceInformation uses the short device name.
 */
package de.telranix.pasw.extdevice.maninputdevice;

import org.openide.util.NbBundle;

/**
 * Simple wrapper for localized message handling.
 * 
 */
class Bundle {

    /**
     * The argument is the formatted start time that the end time must exceed, and it fills the
     * message's placeholder.
     */
    static String DataInputIntervalendEarlierThanIntervalstart(Object arg) {
        return NbBundle.getMessage(Bundle.class, "DataInputIntervalendEarlierThanIntervalstart", arg);
    }

    static String DataInputIntervalendNotSet() {
        return NbBundle.getMessage(Bundle.class, "DataInputIntervalendNotSet");
    }

    static String DataInputIntervalstartNotSet() {
        return NbBundle.getMessage(Bundle.class, "DataInputIntervalstartNotSet");
    }

    static String DataInputIntervalendEarlierThanLastsavedtime(Object arg) {
        return NbBundle.getMessage(Bundle.class, "DataInputIntervalendEarlierThanLastsavedtime", arg);
    }

    /**
     * Unit labels for time bases given in seconds, minutes and hours.
     */
    static String DataInputTimebaseUnitSeconds() {
        return NbBundle.getMessage(Bundle.class, "DataInputTimebaseUnitSeconds");
    }

    static String DataInputTimebaseUnitMinutes() {
        return NbBundle.getMessage(Bundle.class, "DataInputTimebaseUnitMinutes");
    }

    static String DataInputTimebaseUnitHours() {
        return NbBundle.getMessage(Bundle.class, "DataInputTimebaseUnitHours");
    }

    static String DataInputIntervalendTimebaseMismatch(Object arg) {
        return NbBundle.getMessage(Bundle.class, "DataInputIntervalendTimebaseMismatch", arg);
    }

    static String DataInputIntervalstartLaterThanIntervalend(Object arg) {
        return NbBundle.getMessage(Bundle.class, "DataInputIntervalstartLaterThanIntervalend", arg);
    }

    static String DataInputIntervalstartEarlierThanLastsavedtime(Object arg) {
        return NbBundle.getMessage(Bundle.class, "DataInputIntervalstartEarlierThanLastsavedtime", arg);
    }

    static String DataInputIntervalstartTimebaseMismatch(Object arg) {
        return NbBundle.getMessage(Bundle.class, "DataInputIntervalstartTimebaseMismatch", arg);
    }

    static String DataInputStartTimeInFuture() {
        return NbBundle.getMessage(Bundle.class, "DataInputStartTimeInFuture");
    }

    static String DataInputEndTimeInFuture() {
        return NbBundle.getMessage(Bundle.class, "DataInputEndTimeInFuture");
    }

    /**
     * Use static methods instead.
     */
    private Bundle() {
    }

    /**
     * The bundle key contains dots, so the method name spells them as underscores.
     */
    static String Device_Name_Short() {
        return NbBundle.getMessage(Bundle.class, "Device.Name.Short");
    }
}
