/*
 * Exposes each localized message of this configuration package as a static method that resolves a
 * fixed key through NbBundle.getMessage against this class, so the text comes from the package's
 * Bundle resource for the current locale. Each key is the method name with its underscores turned
 * back into dots. Nothing is cached or stored here, the methods share no state, and they need no
 * call order. The few methods that take arguments pass them into the message's numbered
 * placeholders.
 */
package de.telranix.pasw.device.jasic.configuration;

import org.openide.util.NbBundle;

/**
 * Accessors for the localized messages of this package.
 */
@SuppressWarnings("PMD")
class Bundle {

	/**
	 * The lookup happens on every call, not when the class loads, so a key missing from the
	 * resource only shows up when this method runs, as the MissingResourceException that NbBundle
	 * throws. Renaming a key in the resource means renaming it here too, or the method fails the
	 * same way.
	 */
	static String AvgTimeConfig_DifferentIntervals() {
		return NbBundle.getMessage(Bundle.class, "AvgTimeConfig.DifferentIntervals");
	}

	static String BacnetConfig_FirmwareAtLeast() {
		return NbBundle.getMessage(Bundle.class, "BacnetConfig.FirmwareAtLeast");
	}

	/**
	 * Methods without arguments use the plain getMessage overload, which returns the resource text
	 * as written with no MessageFormat pass. Any placeholder text in such a message would reach
	 * the user unchanged.
	 */
	static String BacnetConfig_JasicDevice_ErrorInValueList() {
		return NbBundle.getMessage(Bundle.class, "BacnetConfig.JasicDevice.ErrorInValueList");
	}

	static String BacnetConfig_JasicDevice_ExceedValuesNumber() {
		return NbBundle.getMessage(Bundle.class, "BacnetConfig.JasicDevice.ExceedValuesNumber");
	}

	static String BacnetConfig_JasicDevice_InvalidValueType() {
		return NbBundle.getMessage(Bundle.class, "BacnetConfig.JasicDevice.InvalidValueType");
	}

	static String BacnetConfig_JasicDevice_UnitSeconds() {
		return NbBundle.getMessage(Bundle.class, "BacnetConfig.JasicDevice.UnitSeconds");
	}

	static String ComPortConfig_DeviceID_Use() {
		return NbBundle.getMessage(Bundle.class, "ComPortConfig.DeviceID.Use");
	}

	static String Configuration_NoValueSpecified() {
		return NbBundle.getMessage(Bundle.class, "Configuration.NoValueSpecified");
	}

	/**
	 * Takes no arguments, so whatever the message says must be complete in the resource itself;
	 * the caller cannot inject device or time details.
	 */
	static String Configuration_UMG604_TimeSetConfigurationHint() {
		return NbBundle.getMessage(Bundle.class, "Configuration.UMG604.TimeSetConfigurationHint");
	}

	static String Configuration_ValueOutOfRange() {
		return NbBundle.getMessage(Bundle.class, "Configuration.ValueOutOfRange");
	}

	static String CustomtriggerConfig_DisplayName() {
		return NbBundle.getMessage(Bundle.class, "CustomtriggerConfig.DisplayName");
	}

	static String CustomtriggerConfig_HysteresisBiggerThanThreshold() {
		return NbBundle.getMessage(Bundle.class, "CustomtriggerConfig.HysteresisBiggerThanThreshold");
	}

	static String CustomtriggerConfig_NoValueAssigned() {
		return NbBundle.getMessage(Bundle.class, "CustomtriggerConfig.NoValueAssigned");
	}

	static String CustomtriggerConfig_ValueOutsideRange() {
		return NbBundle.getMessage(Bundle.class, "CustomtriggerConfig.ValueOutsideRange");
	}

	static String DeviceOffEvent_UserHintLine1() {
		return NbBundle.getMessage(Bundle.class, "DeviceOffEvent.UserHintLine1");
	}

	static String DeviceOffEvent_UserHintLine2() {
		return NbBundle.getMessage(Bundle.class, "DeviceOffEvent.UserHintLine2");
	}

	static String DeviceOffEvent_UserHintLine3() {
		return NbBundle.getMessage(Bundle.class, "DeviceOffEvent.UserHintLine3");
	}

	static String Device_Config_InvalidValue() {
		return NbBundle.getMessage(Bundle.class, "Device.Config.InvalidValue");
	}

	static String Device_Config_Seconds() {
		return NbBundle.getMessage(Bundle.class, "Device.Config.Seconds");
	}

	static String Device_Config_ValueNotSet() {
		return NbBundle.getMessage(Bundle.class, "Device.Config.ValueNotSet");
	}

	static String Device_Configuration_TimeUnitSecond() {
		return NbBundle.getMessage(Bundle.class, "Device.Configuration.TimeUnitSecond");
	}

	static String Device_FieldbusProfile() {
		return NbBundle.getMessage(Bundle.class, "Device.FieldbusProfile");
	}

	static String Device_FlickerMeasConfig() {
		return NbBundle.getMessage(Bundle.class, "Device.FlickerMeasConfig");
	}

	static String Device_NominalCurrent_OutOfLimits() {
		return NbBundle.getMessage(Bundle.class, "Device.NominalCurrent.OutOfLimits");
	}

	static String Device_NominalVoltage_OutOfLimits() {
		return NbBundle.getMessage(Bundle.class, "Device.NominalVoltage.OutOfLimits");
	}

	/**
	 * Callers compare or display this string only; returning a fresh lookup each time lets a
	 * changed default locale take effect on the next call.
	 */
	static String Device_PasswordSettings_VerificationDontMatch() {
		return NbBundle.getMessage(Bundle.class, "Device.PasswordSettings.VerificationDontMatch");
	}

	static String Device_Passwords_Jasic_InvalidPassword() {
		return NbBundle.getMessage(Bundle.class, "Device.Passwords.Jasic.InvalidPassword");
	}

	/**
	 * The single argument fills placeholder {0} through MessageFormat. Because formatting applies
	 * here, a literal apostrophe in this message's resource text must be doubled or it starts a
	 * quoted section. Declaring Object lets callers pass a character list as any type; its
	 * toString supplies the text.
	 */
	static String Device_Passwords_Jasic_InvalidPassword_Contains_Prohibited_Characters(Object characters) {
		return NbBundle.getMessage(Bundle.class, "Device.Passwords.Jasic.InvalidPassword.Contains.Prohibited.Characters", characters);
	}

	static String Device_Passwords_Jasic_InvalidPassword_Leading_Or_Trailing_Spaces() {
		return NbBundle.getMessage(Bundle.class, "Device.Passwords.Jasic.InvalidPassword.Leading.Or.Trailing.Spaces");
	}

	/**
	 * The first argument fills {0} and the second fills {1}; swapping them at the call site swaps
	 * their places in the message. A Number argument is formatted by the locale, so under an
	 * English locale 1000 appears as "1,000".
	 */
	static String Device_Passwords_Jasic_InvalidPassword_Length(Object first, Object second) {
		return NbBundle.getMessage(Bundle.class, "Device.Passwords.Jasic.InvalidPassword.Length", first, second);
	}

	static String Device_RelevantVoltConfig_Hint() {
		return NbBundle.getMessage(Bundle.class, "Device.RelevantVoltConfig.Hint");
	}

	static String Device_RelevantVoltConfig_PowerQuality_Hint() {
		return NbBundle.getMessage(Bundle.class, "Device.RelevantVoltConfig.PowerQuality.Hint");
	}

	static String Device_RelevantVoltage() {
		return NbBundle.getMessage(Bundle.class, "Device.RelevantVoltage");
	}

	static String Device_RippleControl() {
		return NbBundle.getMessage(Bundle.class, "Device.RippleControl");
	}

	static String DigitalOutputConfig_PulseWidth_HigherThan320Sec() {
		return NbBundle.getMessage(Bundle.class, "DigitalOutputConfig.PulseWidth.HigherThan320Sec");
	}

	static String DigitalOutputConfig_PulseWidth_LessThan10Msec() {
		return NbBundle.getMessage(Bundle.class, "DigitalOutputConfig.PulseWidth.LessThan10Msec");
	}

	static String DigitalOutputConfig_PulseWidth_NotSet() {
		return NbBundle.getMessage(Bundle.class, "DigitalOutputConfig.PulseWidth.NotSet");
	}

	static String DigitalOutputConfig_PulseWidth_OnlySteps10Msek() {
		return NbBundle.getMessage(Bundle.class, "DigitalOutputConfig.PulseWidth.OnlySteps10Msek");
	}

	static String DigitalOutputConfig_S0PulseWidth_Millisek() {
		return NbBundle.getMessage(Bundle.class, "DigitalOutputConfig.S0PulseWidth.Millisek");
	}

	/**
	 * Like the other no-argument accessors, this cannot report the actual count; any limit the
	 * text names must be written into the resource.
	 */
	static String FieldBusProfileConfig_TooMuchEntries() {
		return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.TooMuchEntries");
	}

	static String FieldBusProfileConfig_ValueFormat_UnknownValueFormat() {
		return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.ValueFormat.UnknownValueFormat");
	}

	static String FirewallConfig_PortConfigWarningLine1() {
		return NbBundle.getMessage(Bundle.class, "FirewallConfig.PortConfigWarningLine1");
	}

	static String FirewallConfig_PortConfigWarningLine2() {
		return NbBundle.getMessage(Bundle.class, "FirewallConfig.PortConfigWarningLine2");
	}

	static String FirewallConfig_PortConfigWarning_NoAccess() {
		return NbBundle.getMessage(Bundle.class, "FirewallConfig.PortConfigWarning.NoAccess");
	}

	static String FlickerMeasConfig_NoValidSetting() {
		return NbBundle.getMessage(Bundle.class, "FlickerMeasConfig.NoValidSetting");
	}

	static String NTPConfig_NoServername() {
		return NbBundle.getMessage(Bundle.class, "NTPConfig.NoServername");
	}

	static String Recording_FailureInRecording() {
		return NbBundle.getMessage(Bundle.class, "Recording.FailureInRecording");
	}

	/**
	 * The allowed count fills {0}. Passing an Integer lets MessageFormat apply locale number
	 * formatting, whereas passing a String would show the digits exactly as given, for example
	 * "1000" instead of "1,000".
	 */
	static String Recording_Limitation(Object number_of_allowed_values_in_record) {
		return NbBundle.getMessage(Bundle.class, "Recording.Limitation", number_of_allowed_values_in_record);
	}

	static String Recording_MixSmpAvg() {
		return NbBundle.getMessage(Bundle.class, "Recording.MixSmpAvg");
	}

	static String Recording_NoValuesSpecified() {
		return NbBundle.getMessage(Bundle.class, "Recording.NoValuesSpecified");
	}

	/**
	 * Both values go through MessageFormat as {0} and {1}; the order of the two arguments must
	 * match the order the resource text expects.
	 */
	static String Recording_RecordingIntervallTooSmall(Object first, Object second) {
		return NbBundle.getMessage(Bundle.class, "Recording.RecordingIntervallTooSmall", first, second);
	}

	static String Recording_TooManyValues() {
		return NbBundle.getMessage(Bundle.class, "Recording.TooManyValues");
	}

	static String RippleControlConfig_FreqTooHigh() {
		return NbBundle.getMessage(Bundle.class, "RippleControlConfig.FreqTooHigh");
	}

	static String RippleControlConfig_FreqTooLow() {
		return NbBundle.getMessage(Bundle.class, "RippleControlConfig.FreqTooLow");
	}

	static String SerialPortConfig_TimeOutMillisecs() {
		return NbBundle.getMessage(Bundle.class, "SerialPortConfig.TimeOutMillisecs");
	}

	static String TemplateVersionConfig_DisplayName() {
		return NbBundle.getMessage(Bundle.class, "TemplateVersionConfig.DisplayName");
	}

	static String TemplateVersionConfig_ErrorMessageNoNegativeValuesAllowed() {
		return NbBundle.getMessage(Bundle.class, "TemplateVersionConfig.ErrorMessageNoNegativeValuesAllowed");
	}

	/**
	 * The rejected value fills {0}, so the message can echo what the user entered; a null argument
	 * is formatted as the text "null" by MessageFormat.
	 */
	static String TemplateVersionConfig_ErrorMessageValueOutsideOfLegalRange(Object value) {
		return NbBundle.getMessage(Bundle.class, "TemplateVersionConfig.ErrorMessageValueOutsideOfLegalRange", value);
	}

	/**
	 * Only static accessors exist, so the private constructor keeps the class from being
	 * instantiated; being package-private, the class is reachable only from this package.
	 */
	private Bundle() {
	}
}
