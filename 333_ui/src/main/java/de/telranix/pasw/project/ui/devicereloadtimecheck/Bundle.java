/*
 * Returns localized texts for the device clock check, each method reading one key from the Bundle
 * properties of this package through NbBundle; each method name mirrors its key with dots turned
 * into underscores.
 */
package de.telranix.pasw.project.ui.devicereloadtimecheck;

import org.openide.util.NbBundle;

/**
 * Package-private, so only classes in this package use these texts.
 */
class Bundle {

    static String DeviceTimeCheck_CaptionAffectedDevices() {
        return NbBundle.getMessage(Bundle.class, "DeviceTimeCheck.CaptionAffectedDevices");
    }

    static String DeviceTimeCheck_DeviceCountCaption() {
        return NbBundle.getMessage(Bundle.class, "DeviceTimeCheck.DeviceCountCaption");
    }

    static String DeviceTimeCheck_OptionAutomaticClockSynchronization() {
        return NbBundle.getMessage(Bundle.class, "DeviceTimeCheck.OptionAutomaticClockSynchronization");
    }

    static String DeviceTimeCheck_OptionManuallySetClock() {
        return NbBundle.getMessage(Bundle.class, "DeviceTimeCheck.OptionManuallySetClock");
    }

    static String DeviceTimeCheck_OptionNtp() {
        return NbBundle.getMessage(Bundle.class, "DeviceTimeCheck.OptionNtp");
    }

    static String DeviceTimeCheck_OptionsCaption() {
        return NbBundle.getMessage(Bundle.class, "DeviceTimeCheck.OptionsCaption");
    }

    static String DeviceTimeCheck_Project() {
        return NbBundle.getMessage(Bundle.class, "DeviceTimeCheck.Project");
    }

    static String DeviceTimeCheck_RestrictionsHint() {
        return NbBundle.getMessage(Bundle.class, "DeviceTimeCheck.RestrictionsHint");
    }

    /**
     * The argument fills the message placeholder; DeviceTimeCheckDialog passes the deviation limit
     * label from DeviceTimeCheckConstants.STRING_DEVIATION_LIMIT.
     */
    static String DeviceTimeCheck_TimeCheckFail(Object place_holder_for_deviation_limit) {
        return NbBundle.getMessage(Bundle.class, "DeviceTimeCheck.TimeCheckFail", place_holder_for_deviation_limit);
    }

    static String DeviceTimeCheck_TimeDevicationLimit_TwoYears() {
        return NbBundle.getMessage(Bundle.class, "DeviceTimeCheck.TimeDevicationLimit.TwoYears");
    }

    static String DeviceTimeWarning() {
        return NbBundle.getMessage(Bundle.class, "DeviceTimeWarning");
    }

    /**
     * Private constructor, as only the static accessors are meant to be used.
     */
    private Bundle() {
    }
}
