package de.telranix.pasw.device.umg503.configuration;

/**
 * Each method looks up its key in the Bundle properties of this package each time it is called,
 * using NbBundle; a key missing from the properties file throws MissingResourceException at that
 * call, not at load time. The text in each method's doc comment is the entry as it stands in the
 * properties file, so keep both in step.
 */
@SuppressWarnings("all")
class Bundle {

    /**
     * "UMG503.Config.MaxSizeEventBuf=Warnung: die Gesamtgröße des Aufzeichnungskonzepts \nüberschreitet den Pufferspeicher des Geräts"
     */
    static String UMG503_Config_MaxSizeEventBuf() {
        // The stored text contains a literal line break, so a single-line label shows it either
        // wrapped or run together.
        return org.openide.util.NbBundle.getMessage(Bundle.class, "UMG503.Config.MaxSizeEventBuf");
    }

    /**
     * "UMG503Config.ValueOutOfRange=Ihre Eingabe ist zulässig\nimmer im Bereich [{0},{1}]{2}"
     */
    static String UMG503Config_ValueOutOfRange() {
        // The no-argument getMessage returns the pattern as stored, so {0}, {1} and {2} are still
        // in the text; the caller has to fill them in, for example with MessageFormat.
        return org.openide.util.NbBundle.getMessage(Bundle.class, "UMG503Config.ValueOutOfRange");
    }

    /**
     * "UMG503.RecordingConfig.ConfigHint=Im UMG 503 sind nur 3 Aufzeichnungsebenen möglich."
     */
    static String UMG503_RecordingConfig_ConfigHint() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "UMG503.RecordingConfig.ConfigHint");
    }

    /**
     * "RecordingConfig3.NumberEvents=Konfigurierte Ereignisparameter gesamt"
     */
    static String RecordingConfig3_NumberEvents() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "RecordingConfig3.NumberEvents");
    }

    /**
     * "Device.Comparators=Grenzwerte"
     */
    static String Device_Comparators() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Device.Comparators");
    }

    /**
     * "AnalogueOutputsConfig.UMG503.NoAnalogueOutWarn=Dieses Gerät unterstützt nicht unbedingt analoge Ausgänge!"
     */
    static String AnalogueOutputsConfig_UMG503_NoAnalogueOutWarn() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "AnalogueOutputsConfig.UMG503.NoAnalogueOutWarn");
    }

    /**
     * Shown by AuxinUsageConfig.getSpecialHint when the device options lack AUXEIN; the key keeps
     * its AnalogueOutputsConfig prefix, so a rename must change the properties file as well.
     */
    static String AnalogueOutputsConfig_UMG503_NoAuxinWarn() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "AnalogueOutputsConfig.UMG503.NoAuxinWarn");
    }

    /**
     * "DeviceConfiguration.TransmitConfigdata=Übertrage Konfigurationsdaten"
     */
    static String DeviceConfiguration_TransmitConfigdata() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "DeviceConfiguration.TransmitConfigdata");
    }

    /**
     * "Device.ProfiBusConfig=Konfiguration PROFIBUS"
     */
    static String Device_ProfiBusConfig() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Device.ProfiBusConfig");
    }

    /**
     * "Configuration.UMG503.NoInfoAnalogueOutAvail=Es liegen keine Informationen über die im Gerät vorhandenen analogen Ausgänge vor."
     */
    static String Configuration_UMG503_NoInfoAnalogueOutAvail() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Configuration.UMG503.NoInfoAnalogueOutAvail");
    }

    /**
     * "AvgTimeConfig.UMG503.Hint4=Alle Änderungen werden erst nach Schreiben in das Gerät wirksam."
     */
    static String AvgTimeConfig_UMG503_Hint4() {
        // Hint1 to Hint5 are joined in numeric order, with <br> between them, by
        // AverageTimesConfiguration.getSpecialHint.
        return org.openide.util.NbBundle.getMessage(Bundle.class, "AvgTimeConfig.UMG503.Hint4");
    }

    /**
     * "Device.AuxinUsage=Nutzung Zusatzeingang"
     */
    static String Device_AuxinUsage() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Device.AuxinUsage");
    }

    /**
     * "Configuration.UMG503.AssignedRelayOutK2=Zuordnung von Digitalausgang K2 (REL. OUT2)"
     */
    static String Configuration_UMG503_AssignedRelayOutK2() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Configuration.UMG503.AssignedRelayOutK2");
    }

    /**
     * "Configuration.UMG503.NoEnergyValuesAllowed=Zäherwerte dürfen nicht ausgewählt sein! Da UMG 503 dann Geräte-Tarife abgelegte Energiewerte mit diesem Datum\nüberschreibt. Bitte zuerst einen Zeitstempel auf Geräte-Tarife setzen, danach\nerst die verfügbaren Energiewerte (oben) auswählen."
     */
    static String Configuration_UMG503_NoEnergyValuesAllowed() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Configuration.UMG503.NoEnergyValuesAllowed");
    }

    /**
     * "Configuration.UMG503.AssignedRelayOutK1=Zuordnung von Digitalausgang K1 (REL. OUT1)"
     */
    static String Configuration_UMG503_AssignedRelayOutK1() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Configuration.UMG503.AssignedRelayOutK1");
    }

    /**
     * "AvgTimeConfig.UMG503.Hint2=Zeiteinstellungen wirken sich auf die Min/Max-Erfassung aus."
     */
    static String AvgTimeConfig_UMG503_Hint2() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "AvgTimeConfig.UMG503.Hint2");
    }

    /**
     * "Device.ProfiBusConfig.Words=Wörter (Bereich 0..104)"
     */
    static String Device_ProfiBusConfig_Words() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Device.ProfiBusConfig.Words");
    }

    /**
     * "Configuration.UMG503.NoInfoFirmwareRelease=Es liegt keine Information über das aktuelle Firmware-Release des Geräts vor."
     */
    static String Configuration_UMG503_NoInfoFirmwareRelease() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Configuration.UMG503.NoInfoFirmwareRelease");
    }

    /**
     * "AvgTimeConfig.UMG503.Hint5=Bereich: 3 Minuten ... 255 Minuten"
     */
    static String AvgTimeConfig_UMG503_Hint5() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "AvgTimeConfig.UMG503.Hint5");
    }

    /**
     * "Configuration.UMG503.MaybeNotThisDevice=Dieser Konfigurationsdialog erscheint nicht zum angeschlossenen Gerät zu passen."
     */
    static String Configuration_UMG503_MaybeNotThisDevice() {
        // AuxinUsageConfig puts this line above NoInfoAuxinAvail when no DeviceVersionInfo has
        // been assigned.
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Configuration.UMG503.MaybeNotThisDevice");
    }

    /**
     * "DisplayConfiguration.UMG503.ChangeOverTimeUnit=Zeiteinheit für Energiedarstellung"
     */
    static String DisplayConfiguration_UMG503_ChangeOverTimeUnit() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG503.ChangeOverTimeUnit");
    }

    /**
     * "AvgTimeConfig.UMG503.Hint3=Genauigkeit je nach eingestellter Mittelungsart."
     */
    static String AvgTimeConfig_UMG503_Hint3() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "AvgTimeConfig.UMG503.Hint3");
    }

    /**
     * "UMG503.Config.ValueOutOfRange={2} außerhalb {0}..{1}"
     */
    static String UMG503_Config_ValueOutOfRange() {
        // The placeholders come back unformatted here: {2} is meant for the value, {0} and {1} for
        // the bounds.
        return org.openide.util.NbBundle.getMessage(Bundle.class, "UMG503.Config.ValueOutOfRange");
    }

    /**
     * "DeviceConfiguration.LoadingConfigdata=Lade Konfigurationsdaten"
     */
    static String DeviceConfiguration_LoadingConfigdata() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadingConfigdata");
    }

    /**
     * "Configuration.UMG503.NoInfoRelayOutAvail=Es liegen keine Informationen über die im Gerät vorhandenen Relaisausgänge vor."
     */
    static String Configuration_UMG503_NoInfoRelayOutAvail() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Configuration.UMG503.NoInfoRelayOutAvail");
    }

    /**
     * "Device.ProfiBusConfig.Bytes=Bytes Sende- und Empfangs-Offset (Bereich 0..255)"
     */
    static String Device_ProfiBusConfig_Bytes() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Device.ProfiBusConfig.Bytes");
    }

    /**
     * "ComparatorConfig.UMG503.NoRelayOutWarn=Dieses Gerät unterstützt nicht notwendigerweise Relaisausgänge!"
     */
    static String ComparatorConfig_UMG503_NoRelayOutWarn() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ComparatorConfig.UMG503.NoRelayOutWarn");
    }

    /**
     * "Device.AverageTimes=Zeitbasen"
     */
    static String Device_AverageTimes() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Device.AverageTimes");
    }

    /**
     * "S0OutConfig.UMG503.PulseWeightRangeError=Pulswertigkeit liegt außerhalb des erlaubten Bereichs !"
     */
    static String S0OutConfig_UMG503_PulseWeightRangeError() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "S0OutConfig.UMG503.PulseWeightRangeError");
    }

    /**
     * "AvgTimeConfig.UMG503.Hint1=Geräteinterne Mittelwertzeiten"
     */
    static String AvgTimeConfig_UMG503_Hint1() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "AvgTimeConfig.UMG503.Hint1");
    }

    /**
     * "Configuration.UMG503.NoInfoAuxinAvail=Es liegen keine Informationen über die im Gerät vorhandenen Zusatzeingänge vor."
     */
    static String Configuration_UMG503_NoInfoAuxinAvail() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Configuration.UMG503.NoInfoAuxinAvail");
    }

    /**
     * "Configuration.UMG503.TransformWarn=Das Gerät unterstützt keine (verschiedenen) Wandlerfaktoren/-überhöhungen !"
     */
    static String Configuration_UMG503_TransformWarn() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Configuration.UMG503.TransformWarn");
    }

    /**
     * "Configuration.UMG503.OnlyFWAtLeast1900=Diese Konfiguration benötigt eine Firmware ab Version 1.90 !"
     */
    static String Configuration_UMG503_OnlyFWAtLeast1900() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Configuration.UMG503.OnlyFWAtLeast1900");
    }

    /**
     * Private constructor: only the static accessors are used, never an instance.
     */
    private Bundle() {
    }
}
