/*
 * Supplies localized display strings for this package's configuration items. Each static method
 * maps to one key in the package's resource bundle and returns the text NbBundle resolves for the
 * current locale. Methods taking arguments hand them to NbBundle, which formats them into the
 * message's placeholders. AutoResetRcmAlarmWarningValuesConfiguration takes its display name from
 * here.
 */
package de.telranix.pasw.device.rcm202ab.configuration;

import org.openide.util.NbBundle;

/**
 * Package-private, so only classes in this configuration package can reach these lookups. Method
 * names mirror the keys, with dots written as underscores.
 */
class Bundle {

    /**
     * Nothing is cached in this class; each call asks NbBundle again for the text.
     */
    static String Device_Configuration_Auto_Reset_Alarm_Warning_Values() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.Auto.Reset.Alarm.Warning.Values");
    }

    static String Device_Configuration_Rcm_Check_Time_Interval() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.Rcm.Check.Time.Interval");
    }

    static String Device_DiffMeasConfig() {
        return NbBundle.getMessage(Bundle.class, "Device.DiffMeasConfig");
    }

    /**
     * The error-message keys for the differential-measurement configuration share the
     * Device.DiffMeasConfig prefix; this one and the next two take no arguments.
     */
    static String Device_DiffMeasConfig_ErrorElementValueNull() {
        return NbBundle.getMessage(Bundle.class, "Device.DiffMeasConfig.ErrorElementValueNull");
    }

    static String Device_DiffMeasConfig_FractionError() {
        return NbBundle.getMessage(Bundle.class, "Device.DiffMeasConfig.FractionError");
    }

    static String Device_DiffMeasConfig_HysteresisTooHighError() {
        return NbBundle.getMessage(Bundle.class, "Device.DiffMeasConfig.HysteresisTooHighError");
    }

    /**
     * The three arguments fill the stored message's placeholders by index, 0 to 2, in the order
     * min, max, unit, formatted the way MessageFormat formats them.
     */
    static String Device_DiffMeasConfig_RangeError(Object min, Object max, Object unit) {
        return NbBundle.getMessage(Bundle.class, "Device.DiffMeasConfig.RangeError", min, max, unit);
    }

    /**
     * The single argument fills placeholder 0 of the stored message.
     */
    static String Device_DiffMeasConfig_StepSizeError(Object stepSize) {
        return NbBundle.getMessage(Bundle.class, "Device.DiffMeasConfig.StepSizeError", stepSize);
    }

    static String Device_TransformerConfiguration() {
        return NbBundle.getMessage(Bundle.class, "Device.TransformerConfiguration");
    }

    /**
     * Each RCM input has its own additional-description key, one for input 1 and one for input 2.
     */
    static String RCMConfig_Input1_additionalDescription() {
        return NbBundle.getMessage(Bundle.class, "RCMConfig.Input1.additionalDescription");
    }

    static String RCMConfig_Input2_additionalDescription() {
        return NbBundle.getMessage(Bundle.class, "RCMConfig.Input2.additionalDescription");
    }

    /**
     * The transformer-model keys all share the TransformerConfig.RCM202_AB prefix; a key absent
     * from the bundle makes NbBundle throw MissingResourceException instead of returning a
     * fallback text.
     */
    static String TransformerConfig_RCM202_AB_CT_AC_RCM_110N() {
        return NbBundle.getMessage(Bundle.class, "TransformerConfig.RCM202_AB.CT_AC_RCM_110N");
    }

    static String TransformerConfig_RCM202_AB_CT_AC_RCM_140N() {
        return NbBundle.getMessage(Bundle.class, "TransformerConfig.RCM202_AB.CT_AC_RCM_140N");
    }

    static String TransformerConfig_RCM202_AB_CT_AC_RCM_210N() {
        return NbBundle.getMessage(Bundle.class, "TransformerConfig.RCM202_AB.CT_AC_RCM_210N");
    }

    static String TransformerConfig_RCM202_AB_CT_AC_RCM_35N() {
        return NbBundle.getMessage(Bundle.class, "TransformerConfig.RCM202_AB.CT_AC_RCM_35N");
    }

    static String TransformerConfig_RCM202_AB_CT_AC_RCM_80N() {
        return NbBundle.getMessage(Bundle.class, "TransformerConfig.RCM202_AB.CT_AC_RCM_80N");
    }

    static String TransformerConfig_RCM202_AB_CT_AC_RCM_A110N() {
        return NbBundle.getMessage(Bundle.class, "TransformerConfig.RCM202_AB.CT_AC_RCM_A110N");
    }

    static String TransformerConfig_RCM202_AB_CT_AC_RCM_A150N() {
        return NbBundle.getMessage(Bundle.class, "TransformerConfig.RCM202_AB.CT_AC_RCM_A150N");
    }

    static String TransformerConfig_RCM202_AB_CT_AC_RCM_A310N() {
        return NbBundle.getMessage(Bundle.class, "TransformerConfig.RCM202_AB.CT_AC_RCM_A310N");
    }

    static String TransformerConfig_RCM202_AB_DACT20() {
        return NbBundle.getMessage(Bundle.class, "TransformerConfig.RCM202_AB.DACT20");
    }

    static String TransformerConfig_RCM202_AB_DW18() {
        return NbBundle.getMessage(Bundle.class, "TransformerConfig.RCM202_AB.DW18");
    }

    static String TransformerConfig_RCM202_AB_MBS_KBU23D() {
        return NbBundle.getMessage(Bundle.class, "TransformerConfig.RCM202_AB.MBS_KBU23D");
    }

    static String TransformerConfig_RCM202_AB_MBS_KBU58D() {
        return NbBundle.getMessage(Bundle.class, "TransformerConfig.RCM202_AB.MBS_KBU58D");
    }

    static String TransformerConfig_RCM202_AB_MBS_KBU812D() {
        return NbBundle.getMessage(Bundle.class, "TransformerConfig.RCM202_AB.MBS_KBU812D");
    }

    static String TransformerConfig_RCM202_AB_SOCOMEC_DELTA_IC_200() {
        return NbBundle.getMessage(Bundle.class, "TransformerConfig.RCM202_AB.SOCOMEC_DELTA_IC_200");
    }

    static String TransformerConfig_RCM202_AB_TRAFO_PARAM_ANALYSED() {
        return NbBundle.getMessage(Bundle.class, "TransformerConfig.RCM202_AB.TRAFO_PARAM_ANALYSED");
    }

    static String TransformerConfig_RCM202_AB_TRAFO_PARAM_VIA_VISU() {
        return NbBundle.getMessage(Bundle.class, "TransformerConfig.RCM202_AB.TRAFO_PARAM_VIA_VISU");
    }

    static String TransformerConfig_RCM202_AB_W1_S35() {
        return NbBundle.getMessage(Bundle.class, "TransformerConfig.RCM202_AB.W1_S35");
    }

    static String TransformerConfig_RCM202_AB_W3_S105() {
        return NbBundle.getMessage(Bundle.class, "TransformerConfig.RCM202_AB.W3_S105");
    }

    static String TransformerConfig_RCM202_AB_W4_S140() {
        return NbBundle.getMessage(Bundle.class, "TransformerConfig.RCM202_AB.W4_S140");
    }

    /**
     * Private constructor, because the class only groups static lookups and is never instantiated.
     */
    private Bundle() {
    }
}
