/*
 * Returns localized message texts for this package by key, through NetBeans NbBundle resolved
 * relative to Bundle.class, so the keys must exist in the package's resource bundle. Each static
 * method maps to exactly one key. The methods that take parameters pass them to NbBundle for
 * substitution into that key's message pattern.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

import org.openide.util.NbBundle;

/**
 * Package-private and static-only, so only classes in this package, such as the configuration
 * parts, read these texts.
 */
class Bundle {

    static String Configuration_NoValueSpecified() {
        return NbBundle.getMessage(Bundle.class, "Configuration.NoValueSpecified");
    }

    static String Configuration_NotAllowedValue() {
        return NbBundle.getMessage(Bundle.class, "Configuration.NotAllowedValue");
    }

    static String Configuration_ValueOutOfRange() {
        return NbBundle.getMessage(Bundle.class, "Configuration.ValueOutOfRange");
    }

    static String Device_Config_ValueNotSet() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.ValueNotSet");
    }

    static String Device_IP() {
        return NbBundle.getMessage(Bundle.class, "Device.IP");
    }

    static String Device_PasswordSettings_VerificationDontMatch() {
        return NbBundle.getMessage(Bundle.class, "Device.PasswordSettings.VerificationDontMatch");
    }

    static String DisplayConfiguration_UMG96RM_ChangeOverTimeHint() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ChangeOverTimeHint");
    }

    static String DisplayConfiguration_UMG96RM_DisplayVoltageHint() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.DisplayVoltageHint");
    }

    static String NominalFrequency_UsrDefFreq_MustBeInteger() {
        return NbBundle.getMessage(Bundle.class, "NominalFrequency.UsrDefFreq.MustBeInteger");
    }

    static String NominalFrequency_UsrDefFreq_NotSet() {
        return NbBundle.getMessage(Bundle.class, "NominalFrequency.UsrDefFreq.NotSet");
    }

    static String NominalFrequency_UsrDefFreq_OutOfRange() {
        return NbBundle.getMessage(Bundle.class, "NominalFrequency.UsrDefFreq.OutOfRange");
    }

    /**
     * The two arguments fill the message's placeholders in order: minimum first, then maximum.
     */
    static String UMG96RMPasswordNotvalidNumber(Object minimum_value_for_user_input, Object maximum_value_for_user_input) {
        return NbBundle.getMessage(Bundle.class, "UMG96RMPasswordNotvalidNumber", minimum_value_for_user_input, maximum_value_for_user_input);
    }

    /**
     * The single argument fills the message's only placeholder.
     */
    static String UMG96RMPasswordTooLong(Object maximal_length_for_user_input) {
        return NbBundle.getMessage(Bundle.class, "UMG96RMPasswordTooLong", maximal_length_for_user_input);
    }

    static String UMG96RM_ComparatorConfig_LeadTimeUnit() {
        return NbBundle.getMessage(Bundle.class, "UMG96RM.ComparatorConfig.LeadTimeUnit");
    }

    static String UMG96RM_ComparatorConfig_MinActTimeUnit() {
        return NbBundle.getMessage(Bundle.class, "UMG96RM.ComparatorConfig.MinActTimeUnit");
    }

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private Bundle() {
    }
}
