package de.telranix.pasw.device.ui.configuration;

import org.openide.util.NbBundle;

/**
 * Each accessor looks up its key in the Bundle.properties of this package through NbBundle, so a
 * key string here must match a key in that file exactly, or NbBundle throws
 * MissingResourceException at the call. The Javadoc above each method shows that key's text for
 * the default locale. NbBundle picks a locale-specific variant such as Bundle_de.properties when
 * the current locale has one.
 */
@SuppressWarnings("PMD.BeanMembersShouldSerialize")
class Bundle {

    /**
     * Channel X
     */
    static String ChannelConfiguration_Title() {
        return NbBundle.getMessage(Bundle.class, "ChannelConfiguration.Title");
    }
    /**
     * Select action to enable or disable digital input or output.
     */
    static String ClockTimerActionSelect() {
        return NbBundle.getMessage(Bundle.class, "ClockTimerActionSelect");
    }
    /**
     * Select weekdays for time period, into which the action shall take place.
     */
    static String ClockTimerDaySelect() {
        return NbBundle.getMessage(Bundle.class, "ClockTimerDaySelect");
    }
    /**
     * Set start time as hour [00..23] and minute [00..59].
     */
    static String ClockTimerStartTime() {
        // Documents the valid start range: hour 00..23 and minute 00..59.
        return NbBundle.getMessage(Bundle.class, "ClockTimerStartTime");
    }
    /**
     * Set end time. The end time is not contained in the action period. Set hour
     * to 24 and minute to 00 to take the action to midnight (24:00).
     */
    static String ClockTimerStopTime() {
        // This text states the rule the stop time panel supports: the end time is exclusive, and
        // 24:00 is allowed as end time to cover up to midnight.
        return NbBundle.getMessage(Bundle.class, "ClockTimerStopTime");
    }
    /**
     * Demand monitoring (P,I,T)
     */
    static String CurrentMonitorConfig_Title() {
        return NbBundle.getMessage(Bundle.class, "CurrentMonitorConfig.Title");
    }
    /**
     * This configuration applies to the next recorded event.
     */
    static String CustomTriggerPanel_ComtradeChosen() {
        return NbBundle.getMessage(Bundle.class, "CustomTriggerPanel.ComtradeChosen");
    }
    /**
     * Event recording format:
     */
    static String CustomTriggerPanel_EventRecordingFormat() {
        return NbBundle.getMessage(Bundle.class, "CustomTriggerPanel.EventRecordingFormat");
    }
    /**
     * Not available for this device.
     */
    static String CustomTriggerPanel_FeatureNotAvailable() {
        return NbBundle.getMessage(Bundle.class, "CustomTriggerPanel.FeatureNotAvailable");
    }
    /**
     * can not be changed
     */
    static String CustomTriggerPanel_FormatChangeNotAvailable() {
        return NbBundle.getMessage(Bundle.class, "CustomTriggerPanel.FormatChangeNotAvailable");
    }
    /**
     * Wollen Sie das Aufzeichnungsformat wirklich ändern?
     */
    static String CustomTriggerPanel_RecordingFormatChange() {
        // Returns the confirmation text for the current locale. The Javadoc shows the text as it
        // stands in the bundle.
        return NbBundle.getMessage(Bundle.class, "CustomTriggerPanel.RecordingFormatChange");
    }
    /**
     * Event recording while device is off: (Sag, ...)
     */
    static String DeviceOffEventConfig_Title() {
        return NbBundle.getMessage(Bundle.class, "DeviceOffEventConfig.Title");
    }
    /**
     * Mode:
     */
    static String Device_Configuration_Homepage_Mode() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.Homepage.Mode");
    }
    /**
     * Device password verification
     */
    static String Device_Configuration_Password_Verification() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.Password.Verification");
    }
    /**
     * Push Service:
     */
    static String Device_Configuration_PushService() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.PushService");
    }
    /**
     * Device display Settings
     */
    static String DisplayLCDSettingsPanel_Title() {
        return NbBundle.getMessage(Bundle.class, "DisplayLCDSettingsPanel.Title");
    }
    /**
     * Triggerindicator configuration:
     */
    static String DragIndicatorPanel_Title() {
        return NbBundle.getMessage(Bundle.class, "DragIndicatorPanel.Title");
    }
    /**
     * This configuration applies to all measuring channels except calculated
     * ones.
     */
    static String EventLinePanel_MainLL() {
        return NbBundle.getMessage(Bundle.class, "EventLinePanel.MainLL");
    }
    /**
     * Limit Deviation Length:
     */
    static String EventPanel_LimitDeviationMinimumLength_Caption() {
        return NbBundle.getMessage(Bundle.class, "EventPanel.LimitDeviationMinimumLength.Caption");
    }
    /**
     * Limit deviation length (min)
     */
    static String EventPanel_LimitDeviationMinimumLength_Caption_Border() {
        return NbBundle.getMessage(Bundle.class, "EventPanel.LimitDeviationMinimumLength.Caption.Border");
    }
    /**
     * Recording time (in channels following event):
     */
    static String EventRecordingPanel_RecLength() {
        return NbBundle.getMessage(Bundle.class, "EventRecordingPanel.RecLength");
    }
    /**
     * Event recording configuration
     */
    static String EventRecordingPanel_Title() {
        return NbBundle.getMessage(Bundle.class, "EventRecordingPanel.Title");
    }
    /**
     * Big Endian (Motorola)
     */
    static String FieldBusProfileConfig_ByteOrderBigEndian() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.ByteOrderBigEndian");
    }
    /**
     * Little Endian (Intel)
     */
    static String FieldBusProfileConfig_ByteOrderLittleEndian() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.ByteOrderLittleEndian");
    }
    /**
     * Edit definition of field bus profile
     */
    static String FieldBusProfileEditPanel_Title() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileEditPanel.Title");
    }
    /**
     * Port selection:
     */
    static String FirewallConfig_PortSeelction() {
        // The key keeps the spelling "PortSeelction". Renaming the method is fine, but the string
        // must stay equal to the key in the properties file.
        return NbBundle.getMessage(Bundle.class, "FirewallConfig.PortSeelction");
    }
    /**
     * Internal firewall
     */
    static String FirewallConfig_Title() {
        return NbBundle.getMessage(Bundle.class, "FirewallConfig.Title");
    }
    /**
     * Network Configuration:
     */
    static String IPConfiguration_Title() {
        return NbBundle.getMessage(Bundle.class, "IPConfiguration.Title");
    }
    /**
     * Digital inputs/outputs
     */
    static String InOutConfig2Panel_Title() {
        return NbBundle.getMessage(Bundle.class, "InOutConfig2Panel.Title");
    }
    /**
     * Legacy...
     */
    static String PASW_ChangeKL() {
        return NbBundle.getMessage(Bundle.class, "PASW.ChangeKL");
    }
    /**
     * Peak Demand Calculation(PDC)
     */
    static String PeakDemandConfigPanel_Title() {
        return NbBundle.getMessage(Bundle.class, "PeakDemandConfigPanel.Title");
    }
    /**
     * Peripheral readout
     */
    static String PeripheralsConfigPanel_Title() {
        return NbBundle.getMessage(Bundle.class, "PeripheralsConfigPanel.Title");
    }
    /**
     * Line mapping for calculated channel:
     */
    static String PhaseMapping_MappedLineCaption() {
        return NbBundle.getMessage(Bundle.class, "PhaseMapping.MappedLineCaption");
    }
    /**
     * Predefined transformation settings from configurations on other (similar)
     * devices can be applied to all transformation groups of this device.\n\nOn
     * device, different polarity settings for current might be configured
     * individually per group. They will not be considered and might have to be
     * adjusted manually.\n\nAre you sure to apply the predefined
     * transformation settings to all transformation groups of the device now?
     */
    static String PredefTransfPanel_applyToAll_confirmation() {
        // The stored text contains \n\n separators, so the dialog that shows it gets blank lines
        // between its three paragraphs.
        return NbBundle.getMessage(Bundle.class, "PredefTransfPanel.applyToAll.confirmation");
    }
    /**
     * Error while applying predefined transformation settings to all groups.
     */
    static String PredefTransfPanel_applyToAll_error() {
        return NbBundle.getMessage(Bundle.class, "PredefTransfPanel.applyToAll.error");
    }
    /**
     * The predefined transformation settings were successfully applied to all
     * configurations.
     */
    static String PredefTransfPanel_applyToAll_success() {
        return NbBundle.getMessage(Bundle.class, "PredefTransfPanel.applyToAll.success");
    }
    /**
     * Recording configurations
     */
    static String RecordingConfigPanel_Title() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfigPanel.Title");
    }
    /**
     * Configurations of recorded value types of time base mode can not refer to
     * the time values. The event count is used as abscissa.
     */
    static String RecordingEditPanel_TimeBaseSetToZeroMessage() {
        // This one takes no arguments, so NbBundle returns the text without MessageFormat
        // processing.
        return NbBundle.getMessage(Bundle.class, "RecordingEditPanel.TimeBaseSetToZeroMessage");
    }
    /**
     * Configurations of recorded value types of user-defined time base mode can
     * not refer to the time values. The data is plotted versus the time base up
     * to {0} which is stored along the records.
     */
    static String RecordingEditPanel_UserDefinedTimeBaseInfoMessage(Object arg0) {
        // The one-argument form runs the text through MessageFormat, so arg0 replaces {0}. For
        // example, passing 3600 makes the text end in "up to 3600 which is stored along the
        // records". In such patterns a literal apostrophe must be written as two ('').
        return NbBundle.getMessage(Bundle.class, "RecordingEditPanel.UserDefinedTimeBaseInfoMessage", arg0);
    }
    /**
     * Protocol configuration
     */
    static String SingleComPortPanel_Title() {
        return NbBundle.getMessage(Bundle.class, "SingleComPortPanel.Title");
    }
    /**
     * SNMP configuration
     */
    static String SnmpConfiguration_Title() {
        return NbBundle.getMessage(Bundle.class, "SnmpConfiguration.Title");
    }
    /**
     * Temperature measurement
     */
    static String TempMonitorConfigPanel_Title() {
        return NbBundle.getMessage(Bundle.class, "TempMonitorConfigPanel.Title");
    }
    /**
     * Template version
     */
    static String TemplateVersionPanel_Title() {
        return NbBundle.getMessage(Bundle.class, "TemplateVersionPanel.Title");
    }
    /**
     * Current version:
     */
    static String TemplateVersionPanel_UserInputFieldLabel() {
        return NbBundle.getMessage(Bundle.class, "TemplateVersionPanel.UserInputFieldLabel");
    }
    /**
     * NTP configuration
     */
    static String TimeConfig_NTPPanel_Title() {
        return NbBundle.getMessage(Bundle.class, "TimeConfig.NTPPanel.Title");
    }
    /**
     * Time zone
     */
    static String TimezonePanel_Title() {
        return NbBundle.getMessage(Bundle.class, "TimezonePanel.Title");
    }
    /**
     * Legacy...
     */
    static String Transformer_ChangeKL() {
        return NbBundle.getMessage(Bundle.class, "Transformer.ChangeKL");
    }
    /**
     * Wiring check
     */
    static String Transformer_ConnCheck() {
        return NbBundle.getMessage(Bundle.class, "Transformer.ConnCheck");
    }
    /**
     * Activate low-pass filter for U and I
     */
    static String Transformer_EnableLowPassFilter() {
        return NbBundle.getMessage(Bundle.class, "Transformer.EnableLowPassFilter");
    }
    /**
     * Current (I)
     */
    static String TransientLinePanel_Current() {
        return NbBundle.getMessage(Bundle.class, "TransientLinePanel.Current");
    }
    /**
     * Voltage (U)
     */
    static String TransientLinePanel_Voltage() {
        return NbBundle.getMessage(Bundle.class, "TransientLinePanel.Voltage");
    }
    /**
     * Extend devices readings by values based on entered coefficients
     */
    static String ValueAdjustmentConfig_PanelTitle() {
        return NbBundle.getMessage(Bundle.class, "ValueAdjustmentConfig.PanelTitle");
    }

    /**
     * Only static lookups are offered, so the class is never instantiated.
     */
    private Bundle() {
    }
}
