/*
 * Supplies localized user messages for the UMG96RM configuration code: each static accessor passes
 * one fixed key to NbBundle.getMessage, which resolves it against the resource bundle named Bundle
 * in this class's package for the current default locale. Callers get ready-to-show text for
 * validation errors, hints and unit labels without spelling out keys themselves. Method names
 * mirror the keys, with each dot turned into an underscore, so renaming a key in the properties
 * file means renaming its accessor and every caller. The class holds no state of its own.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme;

import org.openide.util.NbBundle;

/**
 * Package-private, so only classes in this configuration package reach these messages; a key
 * missing from the bundle shows up as a MissingResourceException when the accessor is called, not
 * when the code compiles.
 */
class Bundle {

    /**
     * Returns the stored text as is: the two-argument form of getMessage applies no MessageFormat
     * processing, so braces and single quotes in this entry appear verbatim.
     */
    static String BacnetConfig_UMG96RME_BacnetValueNameTooLong() {
        return NbBundle.getMessage(Bundle.class, "BacnetConfig.UMG96RME.BacnetValueNameTooLong");
    }

    static String BacnetConfig_UMG96RME_ErrorInValueList() {
        return NbBundle.getMessage(Bundle.class, "BacnetConfig.UMG96RME.ErrorInValueList");
    }

    static String BacnetConfig_UMG96RME_ExceedValuesNumber() {
        return NbBundle.getMessage(Bundle.class, "BacnetConfig.UMG96RME.ExceedValuesNumber");
    }

    static String BacnetConfig_UMG96RME_InvalidValueType() {
        return NbBundle.getMessage(Bundle.class, "BacnetConfig.UMG96RME.InvalidValueType");
    }

    /**
     * Seconds labels exist under two separate keys, this one and
     * Device_Configuration_Display_Configuration_TimeUnitSecond; each resolves on its own, so
     * changing one label does not change the other.
     */
    static String BacnetConfig_UMG96RME_UnitSeconds() {
        return NbBundle.getMessage(Bundle.class, "BacnetConfig.UMG96RME.UnitSeconds");
    }

    static String Configuration_IPConfig_HostNameRstrctns() {
        return NbBundle.getMessage(Bundle.class, "Configuration.IPConfig.HostNameRstrctns");
    }

    static String Configuration_IPConfig_HostNameTooLong() {
        return NbBundle.getMessage(Bundle.class, "Configuration.IPConfig.HostNameTooLong");
    }

    static String Configuration_Identity_DescriptionTooLong() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DescriptionTooLong");
    }

    static String Configuration_Identity_DevDescrRstrctns() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DevDescrRstrctns");
    }

    static String Configuration_Identity_DevNameRstrctns() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DevNameRstrctns");
    }

    static String Configuration_Identity_NameTooLong() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.NameTooLong");
    }

    /**
     * Keys without a model segment, like this one and Configuration_ValueOutOfRange, still resolve
     * only in this package's bundle, so the entry must exist there even if other packages define
     * the same key.
     */
    static String Configuration_NoValueSpecified() {
        return NbBundle.getMessage(Bundle.class, "Configuration.NoValueSpecified");
    }

    static String Configuration_UMG604_TimeSetConfigurationHint() {
        return NbBundle.getMessage(Bundle.class, "Configuration.UMG604.TimeSetConfigurationHint");
    }

    static String Configuration_UMG96RME_EventPreUnit() {
        return NbBundle.getMessage(Bundle.class, "Configuration.UMG96RME.EventPreUnit");
    }

    /**
     * This and the next accessor differ only by the model segment in the key, so they can return
     * different texts for the same kind of error.
     */
    static String Configuration_UMG96RM_ValueOutOfRange() {
        return NbBundle.getMessage(Bundle.class, "Configuration.UMG96RM.ValueOutOfRange");
    }

    static String Configuration_ValueOutOfRange() {
        return NbBundle.getMessage(Bundle.class, "Configuration.ValueOutOfRange");
    }

    static String Device_Config_ValueNotSet() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.ValueNotSet");
    }

    static String Device_Configuration_Display_Configuration_TimeUnitSecond() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.Display.Configuration.TimeUnitSecond");
    }

    static String Device_EMailConfig() {
        return NbBundle.getMessage(Bundle.class, "Device.EMailConfig");
    }

    static String Device_GateWayConfig() {
        return NbBundle.getMessage(Bundle.class, "Device.GateWayConfig");
    }

    static String Device_InputOutput() {
        return NbBundle.getMessage(Bundle.class, "Device.InputOutput");
    }

    static String Device_PasswordSettings_VerificationDontMatch() {
        return NbBundle.getMessage(Bundle.class, "Device.PasswordSettings.VerificationDontMatch");
    }

    static String DigitalInputConfig_UMG96RM_NoEnergyValuesSelected() {
        return NbBundle.getMessage(Bundle.class, "DigitalInputConfig.UMG96RM.NoEnergyValuesSelected");
    }

    /**
     * Hints 1 to 5 are five separate keys, each looked up on its own; any combined hint text is
     * put together by the caller.
     */
    static String EmailConfig_UMG96RME_EmailTextHint1() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG96RME.EmailTextHint1");
    }

    static String EmailConfig_UMG96RME_EmailTextHint2() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG96RME.EmailTextHint2");
    }

    static String EmailConfig_UMG96RME_EmailTextHint3() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG96RME.EmailTextHint3");
    }

    static String EmailConfig_UMG96RME_EmailTextHint4() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG96RME.EmailTextHint4");
    }

    static String EmailConfig_UMG96RME_EmailTextHint5() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG96RME.EmailTextHint5");
    }

    static String GateWayConfig_UMG96RME_DeviceID() {
        return NbBundle.getMessage(Bundle.class, "GateWayConfig.UMG96RME.DeviceID");
    }

    static String GateWayConfig_UMG96RME_DeviceIDUse() {
        return NbBundle.getMessage(Bundle.class, "GateWayConfig.UMG96RME.DeviceIDUse");
    }

    static String GateWayConfig_UMG96RME_SerialTimeOutFirmwareHint() {
        return NbBundle.getMessage(Bundle.class, "GateWayConfig.UMG96RME.SerialTimeOutFirmwareHint");
    }

    static String GateWayConfig_UMG96RME_SerialTimeOutHint() {
        return NbBundle.getMessage(Bundle.class, "GateWayConfig.UMG96RME.SerialTimeOutHint");
    }

    static String GateWayConfig_UMG96RME_SerialTimeOutUnit() {
        return NbBundle.getMessage(Bundle.class, "GateWayConfig.UMG96RME.SerialTimeOutUnit");
    }

    static String InOut2Config_NotSet() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.NotSet");
    }

    static String InOut2Config_NotValid() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.NotValid");
    }

    /**
     * The limits named in these pulse-width keys (above 320 seconds, below 10 milliseconds, steps
     * of 10 milliseconds) appear only in key names and message text; no range check happens in
     * this class.
     */
    static String InOut2Config_PulseWidth_HigherThan320Sec() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.PulseWidth.HigherThan320Sec");
    }

    static String InOut2Config_PulseWidth_LessThan10Msec() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.PulseWidth.LessThan10Msec");
    }

    static String InOut2Config_PulseWidth_NotSet() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.PulseWidth.NotSet");
    }

    static String InOut2Config_PulseWidth_OnlySteps10Msek() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.PulseWidth.OnlySteps10Msek");
    }

    static String InOut2Config_S0PulseWidth_Millisek() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0PulseWidth.Millisek");
    }

    static String NTPConfig_NoServername() {
        return NbBundle.getMessage(Bundle.class, "NTPConfig.NoServername");
    }

    static String SnmpConfig_TrapValues_LeadTime_UnitMilliseconds() {
        return NbBundle.getMessage(Bundle.class, "SnmpConfig.TrapValues.LeadTime.UnitMilliseconds");
    }

    static String SnmpConfig_UMG96RME_ErrorInValueList() {
        return NbBundle.getMessage(Bundle.class, "SnmpConfig.UMG96RME.ErrorInValueList");
    }

    static String SnmpConfig_UMG96RME_ExceedValuesNumber() {
        return NbBundle.getMessage(Bundle.class, "SnmpConfig.UMG96RME.ExceedValuesNumber");
    }

    static String SnmpConfig_UMG96RME_InvalidValueType() {
        return NbBundle.getMessage(Bundle.class, "SnmpConfig.UMG96RME.InvalidValueType");
    }

    /**
     * The only accessor taking an argument: the three-argument getMessage formats the stored text
     * through MessageFormat, substituting maxvalues for {0}. For example, passing 6 turns a {0} in
     * the text into 6. Because MessageFormat runs here, a literal single quote in this entry must
     * be written twice to appear once.
     */
    static String UMG96RME_config_comparator_rcm_hint(Object maxvalues) {
        return NbBundle.getMessage(Bundle.class, "UMG96RME.config.comparator.rcm.hint", maxvalues);
    }

    /**
     * Unit labels are returned as display text only; no value conversion is applied.
     */
    static String UMG96RM_ComparatorConfig_LeadTimeUnit() {
        return NbBundle.getMessage(Bundle.class, "UMG96RM.ComparatorConfig.LeadTimeUnit");
    }

    static String UMG96RM_ComparatorConfig_MinActTimeUnit() {
        return NbBundle.getMessage(Bundle.class, "UMG96RM.ComparatorConfig.MinActTimeUnit");
    }

    /**
     * Private constructor blocks instantiation, so all access goes through the static methods.
     */
    private Bundle() {
    }
}
