/*
 * Turns fixed message keys into localized strings through NetBeans NbBundle, which looks each key
 * up in the resource bundle of this class's package. Each accessor passes one literal key.
 * Device_Comparator_UnsupportedValue is the only one that also passes an argument for the message
 * text. The comparator settings class uses these accessors for failure messages and unit labels,
 * and the hint generator uses the UMG96PA keys to assemble its HTML. Every key string must match
 * an entry in the properties file, because NbBundle throws MissingResourceException for an unknown
 * key.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.comparators;

import org.openide.util.NbBundle;

/**
 * Package-private, so only classes in this comparators package can call these accessors.
 */
class Bundle {

    /**
     * The argument fills the message's first format parameter; validateValueType passes the value
     * name already wrapped in double quotes, so the resulting text names the rejected value type.
     */
    static String Device_Comparator_UnsupportedValue(Object name_of_value_type) {
        return NbBundle.getMessage(Bundle.class, "Device.Comparator.UnsupportedValue", name_of_value_type);
    }

    static String SubComparatorUMG103Plus_Identity_DevNameRstrctns() {
        return NbBundle.getMessage(Bundle.class, "SubComparatorUMG103Plus.Identity.DevNameRstrctns");
    }

    static String SubComparatorUMG103Plus_Identity_NameTooLong() {
        return NbBundle.getMessage(Bundle.class, "SubComparatorUMG103Plus.Identity.NameTooLong");
    }

    /**
     * Returned by getVorlaufzeitUnit and handed to the lead-time range check as the unit text of
     * its message.
     */
    static String SubComparatorUMG103Plus_LeadTimeUnit_SECOND() {
        return NbBundle.getMessage(Bundle.class, "SubComparatorUMG103Plus.LeadTimeUnit.SECOND");
    }

    /**
     * Returned by getMinActTimeUnit and used the same way for the minimum activation time range
     * check.
     */
    static String SubComparatorUMG103Plus_MinActTimeUnit_SECOND() {
        return NbBundle.getMessage(Bundle.class, "SubComparatorUMG103Plus.MinActTimeUnit.SECOND");
    }

    /**
     * Each UMG96PA accessor from here on feeds one heading, paragraph or list item of the HTML
     * built by RCMHintGenerator.
     */
    static String UMG96PA_config_comparator_rcm_hint_caption() {
        return NbBundle.getMessage(Bundle.class, "UMG96PA.config.comparator.rcm.hint.caption");
    }

    static String UMG96PA_config_comparator_rcm_hint_explanation_BrokenTransformerConnection() {
        return NbBundle.getMessage(Bundle.class, "UMG96PA.config.comparator.rcm.hint.explanation.BrokenTransformerConnection");
    }

    /**
     * RCMHintGenerator appends a "(*) " suffix to every Historic variant, and the
     * ConditionsToAcknowledge text explains that mark.
     */
    static String UMG96PA_config_comparator_rcm_hint_explanation_BrokenTransformerConnectionHistoric() {
        return NbBundle.getMessage(Bundle.class, "UMG96PA.config.comparator.rcm.hint.explanation.BrokenTransformerConnectionHistoric");
    }

    static String UMG96PA_config_comparator_rcm_hint_explanation_ConditionsToAcknowledge() {
        return NbBundle.getMessage(Bundle.class, "UMG96PA.config.comparator.rcm.hint.explanation.ConditionsToAcknowledge");
    }

    static String UMG96PA_config_comparator_rcm_hint_explanation_OvercurrentAlarm() {
        return NbBundle.getMessage(Bundle.class, "UMG96PA.config.comparator.rcm.hint.explanation.OvercurrentAlarm");
    }

    static String UMG96PA_config_comparator_rcm_hint_explanation_OvercurrentAlarmHistoric() {
        return NbBundle.getMessage(Bundle.class, "UMG96PA.config.comparator.rcm.hint.explanation.OvercurrentAlarmHistoric");
    }

    static String UMG96PA_config_comparator_rcm_hint_explanation_OvercurrentWarnFlag() {
        return NbBundle.getMessage(Bundle.class, "UMG96PA.config.comparator.rcm.hint.explanation.OvercurrentWarnFlag");
    }

    static String UMG96PA_config_comparator_rcm_hint_explanation_OvercurrentWarnFlagHistoric() {
        return NbBundle.getMessage(Bundle.class, "UMG96PA.config.comparator.rcm.hint.explanation.OvercurrentWarnFlagHistoric");
    }

    static String UMG96PA_config_comparator_rcm_hint_explanation_ThresholdInfringement() {
        return NbBundle.getMessage(Bundle.class, "UMG96PA.config.comparator.rcm.hint.explanation.ThresholdInfringement");
    }

    static String UMG96PA_config_comparator_rcm_hint_explanation_ThresholdInfringementHistoric() {
        return NbBundle.getMessage(Bundle.class, "UMG96PA.config.comparator.rcm.hint.explanation.ThresholdInfringementHistoric");
    }

    static String UMG96PA_config_comparator_rcm_hint_leadin() {
        return NbBundle.getMessage(Bundle.class, "UMG96PA.config.comparator.rcm.hint.leadin");
    }

    static String UMG96PA_config_comparator_rcm_hint_step1() {
        return NbBundle.getMessage(Bundle.class, "UMG96PA.config.comparator.rcm.hint.step1");
    }

    static String UMG96PA_config_comparator_rcm_hint_step2() {
        return NbBundle.getMessage(Bundle.class, "UMG96PA.config.comparator.rcm.hint.step2");
    }

    static String UMG96PA_config_comparator_rcm_hint_step3() {
        return NbBundle.getMessage(Bundle.class, "UMG96PA.config.comparator.rcm.hint.step3");
    }

    static String UMG96PA_config_comparator_rcm_hint_step4() {
        return NbBundle.getMessage(Bundle.class, "UMG96PA.config.comparator.rcm.hint.step4");
    }

    static String UMG96PA_config_comparator_rcm_hint_step5() {
        return NbBundle.getMessage(Bundle.class, "UMG96PA.config.comparator.rcm.hint.step5");
    }

    /**
     * Private constructor: the class only groups static lookups and is never instantiated.
     */
    private Bundle() {
    }
}
