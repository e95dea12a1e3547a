package de.telranix.pasw.device.umg96s.configuration;

import org.openide.util.NbBundle;

/**
 * Each accessor returns the text stored under its key in the "Bundle" properties of this package,
 * which NbBundle picks for the current locale. The key is the method name with underscores turned
 * into dots, so renaming one without the other breaks the lookup. A missing key throws
 * MissingResourceException when the accessor is called, not at compile time. The annotation
 * silences warnings for accessors that no code in this package calls.
 */
@SuppressWarnings("unused")
class Bundle
{
    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String AnalogueOutputsConfig_UMG96S_NoAnalogueOutWarn()
    {
        return NbBundle.getMessage(Bundle.class, "AnalogueOutputsConfig.UMG96S.NoAnalogueOutWarn");
    }

    /**
     * Firmware Release Warning
     * <i>Parameters: Double</i>
     * @return A message from the resource bundle.<br>
     */
    static String AvgTimeConfig_UMG96S_FWRelWarn()
    {
        // No arguments are passed, so the text comes back unformatted. AverageTimesConfiguration
        // passes it to String.format with one Double, so it must contain a placeholder for that
        // double, and any literal percent sign must be written as %%.
        return NbBundle.getMessage(Bundle.class, "AvgTimeConfig.UMG96S.FWRelWarn");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String Configuration_NoValueSpecified()
    {
        return NbBundle.getMessage(Bundle.class, "Configuration.NoValueSpecified");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String Configuration_UMG96S_MaybeNotThisDevice()
    {
        // This text and the two texts of NoInfoFirmwareRelease and OnlyFWAtLeast109 are joined by
        // <br> into one "<html>" string in getSpecialHint. Characters such as < or & in them are
        // therefore read as markup.
        return NbBundle.getMessage(Bundle.class, "Configuration.UMG96S.MaybeNotThisDevice");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String Configuration_UMG96S_NoInfoAnalogueOutAvail()
    {
        return NbBundle.getMessage(Bundle.class, "Configuration.UMG96S.NoInfoAnalogueOutAvail");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String Configuration_UMG96S_NoInfoClockAvail()
    {
        return NbBundle.getMessage(Bundle.class, "Configuration.UMG96S.NoInfoClockAvail");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String Configuration_UMG96S_NoInfoDigitalInAvail()
    {
        return NbBundle.getMessage(Bundle.class, "Configuration.UMG96S.NoInfoDigitalInAvail");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String Configuration_UMG96S_NoInfoFirmwareRelease()
    {
        return NbBundle.getMessage(Bundle.class, "Configuration.UMG96S.NoInfoFirmwareRelease");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String Configuration_UMG96S_NoInfoProfiBusAvail()
    {
        return NbBundle.getMessage(Bundle.class, "Configuration.UMG96S.NoInfoProfiBusAvail");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String Configuration_UMG96S_NoInformationBufferAvail()
    {
        return NbBundle.getMessage(Bundle.class, "Configuration.UMG96S.NoInformationBufferAvail");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String Configuration_UMG96S_NotThisDevice()
    {
        return NbBundle.getMessage(Bundle.class, "Configuration.UMG96S.NotThisDevice");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String Configuration_UMG96S_OnlyFWAtLeast109()
    {
        // This text is shown only when the firmware release is unknown. Known releases below 109
        // get AvgTimeConfig_UMG96S_FWRelWarn instead.
        return NbBundle.getMessage(Bundle.class, "Configuration.UMG96S.OnlyFWAtLeast109");
    }

    /**
     * @return A message from the resource bundle.<br>
     */
    static String Configuration_ValueOutOfRange()
    {
        return NbBundle.getMessage(Bundle.class, "Configuration.ValueOutOfRange");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String Device_AverageTimes()
    {
        return NbBundle.getMessage(Bundle.class, "Device.AverageTimes");
    }

    /**
     * @return A message from the resource bundle.<br>
     */
    static String Device_Config_InvalidValue()
    {
        return NbBundle.getMessage(Bundle.class, "Device.Config.InvalidValue");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String Device_InputOutput()
    {
        return NbBundle.getMessage(Bundle.class, "Device.InputOutput");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String Device_Recording()
    {
        return NbBundle.getMessage(Bundle.class, "Device.Recording");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String DisplayConfiguration_UMG96S_ChangeOverTimeHint()
    {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.ChangeOverTimeHint");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String InputOutputConfig_UMG96S_NoAnalogueOutput()
    {
        return NbBundle.getMessage(Bundle.class, "InputOutputConfig.UMG96S.NoAnalogueOutput");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String InputOutputConfig_UMG96S_NoDigitalInput()
    {
        return NbBundle.getMessage(Bundle.class, "InputOutputConfig.UMG96S.NoDigitalInput");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String InputOutputConfig_UMG96S_NoProfibus()
    {
        return NbBundle.getMessage(Bundle.class, "InputOutputConfig.UMG96S.NoProfibus");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String InputOutputConfig_UMG96S_NotThisDevice()
    {
        return NbBundle.getMessage(Bundle.class, "InputOutputConfig.UMG96S.NotThisDevice");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String InputOutputConfig_UMG96S_OnlyFWLT109()
    {
        return NbBundle.getMessage(Bundle.class, "InputOutputConfig.UMG96S.OnlyFWLT109");
    }

    /**
     * Impulsausgang-Hinweis
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String InputOutputConfig_UMG96S_PulseOut1Hint()
    {
        return NbBundle.getMessage(Bundle.class, "InputOutputConfig.UMG96S.PulseOut1Hint");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String InputOutputConfig_UMG96S_PulseOut1ValNotSet()
    {
        return NbBundle.getMessage(Bundle.class, "InputOutputConfig.UMG96S.PulseOut1ValNotSet");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String InputOutputConfig_UMG96S_PulseOut1ValRangeError()
    {
        return NbBundle.getMessage(Bundle.class, "InputOutputConfig.UMG96S.PulseOut1ValRangeError");
    }

    /**
     * Impulsausgang-Hinweis
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String InputOutputConfig_UMG96S_PulseOut2Hint()
    {
        return NbBundle.getMessage(Bundle.class, "InputOutputConfig.UMG96S.PulseOut2Hint");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String InputOutputConfig_UMG96S_PulseOut2ValNotSet()
    {
        return NbBundle.getMessage(Bundle.class, "InputOutputConfig.UMG96S.PulseOut2ValNotSet");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String InputOutputConfig_UMG96S_PulseOut2ValRangeError()
    {
        return NbBundle.getMessage(Bundle.class, "InputOutputConfig.UMG96S.PulseOut2ValRangeError");
    }

    /**
     * Impulsausgang-Hinweis
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String InputOutputConfig_UMG96S_PulseOutWidthHint()
    {
        return NbBundle.getMessage(Bundle.class, "InputOutputConfig.UMG96S.PulseOutWidthHint");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String InputOutputConfig_UMG96S_PulseWidthNotSet()
    {
        return NbBundle.getMessage(Bundle.class, "InputOutputConfig.UMG96S.PulseWidthNotSet");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String InputOutputConfig_UMG96S_PulseWidthRangeError()
    {
        return NbBundle.getMessage(Bundle.class, "InputOutputConfig.UMG96S.PulseWidthRangeError");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String InputOutputConfig_UMG96S_Terminal1()
    {
        return NbBundle.getMessage(Bundle.class, "InputOutputConfig.UMG96S.Terminal1");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String InputOutputConfig_UMG96S_Terminal2()
    {
        return NbBundle.getMessage(Bundle.class, "InputOutputConfig.UMG96S.Terminal2");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String InputOutputConfig_UMG96S_TerminalNotConfigured()
    {
        return NbBundle.getMessage(Bundle.class, "InputOutputConfig.UMG96S.TerminalNotConfigured");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String RecordingConfig_UMG96S_Days()
    {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.UMG96S.Days");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String RecordingConfig_UMG96S_FWRelAtLeast109()
    {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.UMG96S.FWRelAtLeast109");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String RecordingConfig_UMG96S_FWRelLower109()
    {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.UMG96S.FWRelLower109");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String RecordingConfig_UMG96S_Hours()
    {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.UMG96S.Hours");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String RecordingConfig_UMG96S_NoBufferWarn()
    {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.UMG96S.NoBufferWarn");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String RecordingConfig_UMG96S_NoRecording()
    {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.UMG96S.NoRecording");
    }

    /**
     * Not computable
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String RecordingConfig_UMG96S_TimeNotComputable()
    {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.UMG96S.TimeNotComputable");
    }

    /**
     * <i>Parameters: none</i>
     * @return A message from the resource bundle.<br>
     */
    static String TimeSetConfig_UMG96S_NoClockWarn()
    {
        return NbBundle.getMessage(Bundle.class, "TimeSetConfig.UMG96S.NoClockWarn");
    }

    /**
     * The private constructor means the class is used only through its static accessors.
     */
    private Bundle()
    {
    }
}
