/*
 * Supplies localized strings for this package: each static method fetches one key from the
 * package's NetBeans resource bundle through NbBundle.getMessage, so callers get text for the
 * current locale without handling bundles themselves. Method names follow their keys, with
 * underscores as separators. Only the drag indicator interval message takes an argument, which
 * NbBundle formats into the text. The class is package-private and has no instances.
 */
package de.telranix.pasw.device.umg103plusbase.configuration;

import org.openide.util.NbBundle;

class Bundle {
    static String BaseComparatorConfigurationUMG103Plus_Default_Name_Prefix() {
        return NbBundle.getMessage(Bundle.class, "BaseComparatorConfigurationUMG103Plus.Default.Name.Prefix");
    }
    static String BaseComparatorConfigurationUMG103Plus_Identity_DescriptionTooLong() {
        return NbBundle.getMessage(Bundle.class, "BaseComparatorConfigurationUMG103Plus.Identity.DescriptionTooLong");
    }
    static String BaseComparatorConfigurationUMG103Plus_Identity_DevDescrRstrctns() {
        return NbBundle.getMessage(Bundle.class, "BaseComparatorConfigurationUMG103Plus.Identity.DevDescrRstrctns");
    }
    /**
     * Used by validateName in the comparator configuration as a String.format pattern, filled with
     * the maximum group name length.
     */
    static String BaseComparatorConfigurationUMG103Plus_Identity_DevNameRstrctns() {
        return NbBundle.getMessage(Bundle.class, "BaseComparatorConfigurationUMG103Plus.Identity.DevNameRstrctns");
    }
    /**
     * Error text that validateName passes when a comparator group name is longer than allowed.
     */
    static String BaseComparatorConfigurationUMG103Plus_Identity_NameTooLong() {
        return NbBundle.getMessage(Bundle.class, "BaseComparatorConfigurationUMG103Plus.Identity.NameTooLong");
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
    static String Configuration_NoValueSpecified() {
        return NbBundle.getMessage(Bundle.class, "Configuration.NoValueSpecified");
    }
    static String Configuration_ValueOutOfRange() {
        return NbBundle.getMessage(Bundle.class, "Configuration.ValueOutOfRange");
    }
    static String Device_Config_InvalidValue() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.InvalidValue");
    }
    static String Device_Configuration_DragIndicator() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration,DragIndicator");
    }
    /**
     * The argument goes to NbBundle.getMessage, which puts it in place of the first placeholder
     * ({0}) of the key's text, in MessageFormat style.
     */
    static String Device_Configuration_DragIndicator_NotSupportedIntervalLength(Object interval_length_stored_in_file) {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.DragIndicator.NotSupportedIntervalLength", interval_length_stored_in_file);
    }
    static String Device_Configuration_LCDSettings_TimeUnitSecond() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.LCDSettings.TimeUnitSecond");
    }
    static String Device_Configuration_TimeUnitSecond() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.TimeUnitSecond");
    }
    static String Device_LCDSettings() {
        return NbBundle.getMessage(Bundle.class, "Device.LCDSettings");
    }
    static String Device_TimeSetConfiguration_TimeSyncValidation() {
        return NbBundle.getMessage(Bundle.class, "Device.TimeSetConfiguration.TimeSyncValidation");
    }
    static String Device_TimeSetConfiguration_TimeSynchronizationMonitoringHint() {
        return NbBundle.getMessage(Bundle.class, "Device.TimeSetConfiguration.TimeSynchronizationMonitoringHint");
    }
    static String Device_TimeSetConfiguration_TimeSynchronizationMonitoringUnit() {
        return NbBundle.getMessage(Bundle.class, "Device.TimeSetConfiguration.TimeSynchronizationMonitoringUnit");
    }
    static String Device_TimeSetConfiguration_TimeSynchronizationMonitoring_UMG96PQL_CommonHint() {
        return NbBundle.getMessage(Bundle.class, "Device.TimeSetConfiguration.TimeSynchronizationMonitoring.UMG96PQL.CommonHint");
    }
    static String Device_Timer() {
        return NbBundle.getMessage(Bundle.class, "Device.Timer");
    }
    static String Recording_FailureInRecording() {
        return NbBundle.getMessage(Bundle.class, "Recording.FailureInRecording");
    }
    /**
     * The private constructor keeps the class to static lookups only.
     */
    private Bundle() {
    }
}
