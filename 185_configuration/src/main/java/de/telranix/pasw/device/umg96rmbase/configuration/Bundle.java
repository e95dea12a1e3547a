/*
 * Gives this package typed access to its localised messages, each method looking up one key with
 * NetBeans NbBundle in the resource bundle named Bundle beside this class.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Each call looks the text up again; callers that keep the result in a static final field fix
     * it at class initialisation.
     */
    static String Configuration_NoValueSpecified() {
        return NbBundle.getMessage(Bundle.class, "Configuration.NoValueSpecified");
    }
    /**
     * Looked up on each failed value-type check in the comparator class rather than cached.
     */
    static String Configuration_NotAllowedValue() {
        return NbBundle.getMessage(Bundle.class, "Configuration.NotAllowedValue");
    }
    static String Configuration_ValueOutOfRange() {
        return NbBundle.getMessage(Bundle.class, "Configuration.ValueOutOfRange");
    }
    static String Device_Config_ValueNotSet() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.ValueNotSet");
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
     * The arguments fill the message's numbered placeholders in the order given.
     */
    static String UMG96RMPasswordNotvalidNumber(Object arg0, Object arg1) {
        return NbBundle.getMessage(Bundle.class, "UMG96RMPasswordNotvalidNumber", arg0, arg1);
    }
    static String UMG96RMPasswordTooLong(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "UMG96RMPasswordTooLong", arg0);
    }
    /**
     * The comparator class asks for this unit text only when its lead-time element exists.
     */
    static String UMG96RM_ComparatorConfig_LeadTimeUnit() {
        return NbBundle.getMessage(Bundle.class, "UMG96RM.ComparatorConfig.LeadTimeUnit");
    }
    static String UMG96RM_ComparatorConfig_MinActTimeUnit() {
        return NbBundle.getMessage(Bundle.class, "UMG96RM.ComparatorConfig.MinActTimeUnit");
    }
    private void Bundle() {
    }

}
