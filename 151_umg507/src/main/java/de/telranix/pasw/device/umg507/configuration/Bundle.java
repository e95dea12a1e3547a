/*
 * Turns message keys into localized text for the configuration classes of this package. Each
 * static method passes one fixed key to NbBundle.getMessage together with Bundle.class, so
 * NetBeans looks the key up in the Bundle properties resource of this same package. A message with
 * a locale variant takes the variant that matches the current default locale. The methods hold no
 * state and do not depend on each other, so they may be called in any order and as often as
 * needed. The class and its methods are package-private, so only code in this package can reach
 * them.
 */
package de.telranix.pasw.device.umg507.configuration;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * The four averaging-time hints are looked up again on every call, not cached, so a change of
     * the default locale shows up on the next call. A key missing from the properties resource
     * makes NbBundle throw MissingResourceException instead of returning null or an empty text.
     */
    static String AvgTimeConfig_UMG507_Hint1() {
        return NbBundle.getMessage(Bundle.class, "AvgTimeConfig.UMG507.Hint1");
    }

    static String AvgTimeConfig_UMG507_Hint2() {
        return NbBundle.getMessage(Bundle.class, "AvgTimeConfig.UMG507.Hint2");
    }

    static String AvgTimeConfig_UMG507_Hint3() {
        return NbBundle.getMessage(Bundle.class, "AvgTimeConfig.UMG507.Hint3");
    }

    static String AvgTimeConfig_UMG507_Hint4() {
        return NbBundle.getMessage(Bundle.class, "AvgTimeConfig.UMG507.Hint4");
    }

    /**
     * Each method name is its key with the dots replaced by underscores. Renaming a key in the
     * properties resource therefore means changing the quoted string here as well, or the lookup
     * fails at run time.
     */
    static String ComPortConfig_UMG507_TimeOutMillisecs() {
        return NbBundle.getMessage(Bundle.class, "ComPortConfig.UMG507.TimeOutMillisecs");
    }

    /**
     * These two texts describe loading configuration data and transmitting it. They are plain
     * strings with no placeholders to fill in.
     */
    static String DeviceConfiguration_LoadingConfigdata() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadingConfigdata");
    }

    static String DeviceConfiguration_TransmitConfigdata() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.TransmitConfigdata");
    }

    /**
     * ComparatorConfiguration.getDisplayName returns this text, so the comparator item is shown
     * under whatever the properties resource holds for this key.
     */
    static String Device_Comparators() {
        return NbBundle.getMessage(Bundle.class, "Device.Comparators");
    }

    /**
     * The Device_ group gives one caption per configuration area of the device. Each is a single
     * lookup with no arguments.
     */
    static String Device_Display() {
        return NbBundle.getMessage(Bundle.class, "Device.Display");
    }

    static String Device_EMailConfig() {
        return NbBundle.getMessage(Bundle.class, "Device.EMailConfig");
    }

    static String Device_EMaxAnalogChannel() {
        return NbBundle.getMessage(Bundle.class, "Device.EMaxAnalogChannel");
    }

    static String Device_FieldbusProfile() {
        return NbBundle.getMessage(Bundle.class, "Device.FieldbusProfile");
    }

    static String Device_IP() {
        return NbBundle.getMessage(Bundle.class, "Device.IP");
    }

    static String Device_Identity() {
        return NbBundle.getMessage(Bundle.class, "Device.Identity");
    }

    static String Device_Integrator() {
        return NbBundle.getMessage(Bundle.class, "Device.Integrator");
    }

    static String Device_LogicOperator() {
        return NbBundle.getMessage(Bundle.class, "Device.LogicOperator");
    }

    static String Device_MathOperator() {
        return NbBundle.getMessage(Bundle.class, "Device.MathOperator");
    }

    static String Device_ModbusMaster() {
        return NbBundle.getMessage(Bundle.class, "Device.ModbusMaster");
    }

    static String Device_OutputFunction() {
        return NbBundle.getMessage(Bundle.class, "Device.OutputFunction");
    }

    static String Device_ShortTermInterruption() {
        return NbBundle.getMessage(Bundle.class, "Device.ShortTermInterruption");
    }

    static String Device_TimeSet() {
        return NbBundle.getMessage(Bundle.class, "Device.TimeSet");
    }

    static String Device_Timer() {
        return NbBundle.getMessage(Bundle.class, "Device.Timer");
    }

    /**
     * The display texts come back exactly as stored. This overload of getMessage takes no
     * parameters and applies no MessageFormat, so braces and apostrophes in the stored text are
     * not interpreted.
     */
    static String DisplayConfiguration_UMG507_ChangeOverTimeUnit() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG507.ChangeOverTimeUnit");
    }

    static String DisplayConfiguration_UMG507_OutOfRange() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG507.OutOfRange");
    }

    /**
     * The TooLong messages carry no limit values. Because no arguments are passed, a number that
     * should appear in the text must be written into the properties resource itself.
     */
    static String EmailConfig_UMG507_AccountNameTooLong() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG507.AccountNameTooLong");
    }

    static String EmailConfig_UMG507_EmailAddressTooLong() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG507.EmailAddressTooLong");
    }

    static String EmailConfig_UMG507_EmailConfigHint() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG507.EmailConfigHint");
    }

    /**
     * The six e-mail text hints are separate keys, so each can be translated or reordered on its
     * own.
     */
    static String EmailConfig_UMG507_EmailTextHint1() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG507.EmailTextHint1");
    }

    static String EmailConfig_UMG507_EmailTextHint2() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG507.EmailTextHint2");
    }

    static String EmailConfig_UMG507_EmailTextHint3() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG507.EmailTextHint3");
    }

    static String EmailConfig_UMG507_EmailTextHint4() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG507.EmailTextHint4");
    }

    static String EmailConfig_UMG507_EmailTextHint5() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG507.EmailTextHint5");
    }

    static String EmailConfig_UMG507_EmailTextHint6() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG507.EmailTextHint6");
    }

    static String EmailConfig_UMG507_EmailTextTooLong() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG507.EmailTextTooLong");
    }

    static String EmailConfig_UMG507_PasswordTooLong() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG507.PasswordTooLong");
    }

    static String EmailConfig_UMG507_SMTPServerTooLong() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG507.SMTPServerTooLong");
    }

    static String EmailConfig_UMG507_SenderTooLong() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG507.SenderTooLong");
    }

    static String EmailConfig_UMG507_SubjectTooLong() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.UMG507.SubjectTooLong");
    }

    /**
     * These texts belong to the Emax settings. They cover hints on analog and digital channels,
     * labels for input and parameter numbers, and a unit for seconds.
     */
    static String EmaxConfig_UMG507_AnalogConsumersHint() {
        return NbBundle.getMessage(Bundle.class, "EmaxConfig.UMG507.AnalogConsumersHint");
    }

    static String EmaxConfig_UMG507_DigChannelHint() {
        return NbBundle.getMessage(Bundle.class, "EmaxConfig.UMG507.DigChannelHint");
    }

    static String EmaxConfig_UMG507_S0InputNr() {
        return NbBundle.getMessage(Bundle.class, "EmaxConfig.UMG507.S0InputNr");
    }

    static String EmaxConfig_UMG507_Seconds() {
        return NbBundle.getMessage(Bundle.class, "EmaxConfig.UMG507.Seconds");
    }

    static String EmaxConfig_UMG507_UserDefinedParamNr() {
        return NbBundle.getMessage(Bundle.class, "EmaxConfig.UMG507.UserDefinedParamNr");
    }

    /**
     * The key prefix FieldBusProfileConfig here has no UMG507 part, unlike most keys in this
     * class. The method name follows the key exactly.
     */
    static String FieldBusProfileConfig_TooMuchEntries() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.TooMuchEntries");
    }

    static String IPConfig_UMG507_IPConfigHint() {
        return NbBundle.getMessage(Bundle.class, "IPConfig.UMG507.IPConfigHint");
    }

    /**
     * The user-defined frequency has two separate messages, one for a value that is not set and
     * one for a value out of range.
     */
    static String NominalFrequency_UsrDefFreq_NotSet() {
        return NbBundle.getMessage(Bundle.class, "NominalFrequency.UsrDefFreq.NotSet");
    }

    static String NominalFrequency_UsrDefFreq_OutOfRange() {
        return NbBundle.getMessage(Bundle.class, "NominalFrequency.UsrDefFreq.OutOfRange");
    }

    /**
     * The S0 output has range-error messages for pulse weight and pulse width, plus a unit label
     * for the pulse width.
     */
    static String S0OutConfig_UMG507_PulseWeightRangeError() {
        return NbBundle.getMessage(Bundle.class, "S0OutConfig.UMG507.PulseWeightRangeError");
    }

    static String S0OutConfig_UMG507_PulseWidthRangeError() {
        return NbBundle.getMessage(Bundle.class, "S0OutConfig.UMG507.PulseWidthRangeError");
    }

    static String S0OutConfig_UMG507_PulseWidthUnit() {
        return NbBundle.getMessage(Bundle.class, "S0OutConfig.UMG507.PulseWidthUnit");
    }

    /**
     * The hour and minute value errors of the time-switch settings are looked up under separate
     * keys.
     */
    static String SchaltUhrConfig_Hour_ValueError() {
        return NbBundle.getMessage(Bundle.class, "SchaltUhrConfig.Hour.ValueError");
    }

    static String SchaltUhrConfig_Minutes_ValueError() {
        return NbBundle.getMessage(Bundle.class, "SchaltUhrConfig.Minutes.ValueError");
    }

    static String ShortTermInterruptConfig_UMG507_NachlaufzeitHint() {
        return NbBundle.getMessage(Bundle.class, "ShortTermInterruptConfig.UMG507.NachlaufzeitHint");
    }

    static String ShortTermInterruptConfig_VorlaufzeitError() {
        return NbBundle.getMessage(Bundle.class, "ShortTermInterruptConfig.VorlaufzeitError");
    }

    static String TimeSetConfig_UMG507_TimeDiffUnits() {
        return NbBundle.getMessage(Bundle.class, "TimeSetConfig.UMG507.TimeDiffUnits");
    }

    /**
     * These two are general messages for a value that is not set and for a value out of range.
     * They are not tied to any single setting.
     */
    static String UMG507_Config_ValueNotSet() {
        return NbBundle.getMessage(Bundle.class, "UMG507.Config.ValueNotSet");
    }

    static String UMG507_Config_ValueOutOfRange() {
        return NbBundle.getMessage(Bundle.class, "UMG507.Config.ValueOutOfRange");
    }

    /**
     * The LogicDestination and LogicSource texts label the numbered operands of the logic
     * operators. The OutputAction texts below do the same for output actions, each by number or
     * phase.
     */
    static String UMG507_LogicDestination_MarkerFlagNr() {
        return NbBundle.getMessage(Bundle.class, "UMG507.LogicDestination.MarkerFlagNr");
    }

    static String UMG507_LogicSource_ComparatorNr() {
        return NbBundle.getMessage(Bundle.class, "UMG507.LogicSource.ComparatorNr");
    }

    static String UMG507_LogicSource_DigitalEmaxChannelNr() {
        return NbBundle.getMessage(Bundle.class, "UMG507.LogicSource.DigitalEmaxChannelNr");
    }

    static String UMG507_LogicSource_DigitalInputNr() {
        return NbBundle.getMessage(Bundle.class, "UMG507.LogicSource.DigitalInputNr");
    }

    static String UMG507_LogicSource_MarkerFlagNr() {
        return NbBundle.getMessage(Bundle.class, "UMG507.LogicSource.MarkerFlagNr");
    }

    static String UMG507_LogicSource_Phase() {
        return NbBundle.getMessage(Bundle.class, "UMG507.LogicSource.Phase");
    }

    static String UMG507_LogicSource_ProfiBusMarkerFlagNr() {
        return NbBundle.getMessage(Bundle.class, "UMG507.LogicSource.ProfiBusMarkerFlagNr");
    }

    static String UMG507_LogicSource_TimeSwitchChannelNr() {
        return NbBundle.getMessage(Bundle.class, "UMG507.LogicSource.TimeSwitchChannelNr");
    }

    static String UMG507_OutputAction_DigitalOutNr() {
        return NbBundle.getMessage(Bundle.class, "UMG507.OutputAction.DigitalOutNr");
    }

    static String UMG507_OutputAction_EmailConfigNr() {
        return NbBundle.getMessage(Bundle.class, "UMG507.OutputAction.EmailConfigNr");
    }

    static String UMG507_OutputAction_IntegratorNr() {
        return NbBundle.getMessage(Bundle.class, "UMG507.OutputAction.IntegratorNr");
    }

    static String UMG507_OutputAction_ParameterNr() {
        return NbBundle.getMessage(Bundle.class, "UMG507.OutputAction.ParameterNr");
    }

    static String UMG507_OutputAction_SecTimerNr() {
        return NbBundle.getMessage(Bundle.class, "UMG507.OutputAction.SecTimerNr");
    }

    static String UMG507_OutputAction_SetPointNr() {
        return NbBundle.getMessage(Bundle.class, "UMG507.OutputAction.SetPointNr");
    }

    static String UMG507_OutputAction_TariffNr() {
        return NbBundle.getMessage(Bundle.class, "UMG507.OutputAction.TariffNr");
    }

    private void Bundle() {
    }
}
