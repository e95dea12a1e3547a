/*
 * Supplies the labels this configuration package shows for its choices: Auxin usage modes, Emax
 * set point texts, the energy meter and S0 output placeholders, digital output and display types,
 * password user kinds and SchaltUhr day and channel texts. Each static method returns the text
 * stored under one fixed key of the package's Bundle.properties through NbBundle. The methods keep
 * no state and need no call order.
 */
package de.telranix.pasw.device.configuration;

import org.openide.util.NbBundle;

/**
 * Localized texts of this package, read from its Bundle.properties on every call. A key missing
 * from the bundle makes {@code getMessage} throw {@code MissingResourceException}.
 */
class Bundle {

    /**
     * First of seven AuxinUsage keys. ClockSync, ResetEmax and TariffSwitch each have a second key
     * ending in "Ext", and NotUsed has none, so these seven methods cover four base modes.
     */
    static String Configuration_AuxinUsage_ClockSync() {
        return NbBundle.getMessage(Bundle.class, "Configuration.AuxinUsage.ClockSync");
    }

    static String Configuration_AuxinUsage_ClockSyncExt() {
        return NbBundle.getMessage(Bundle.class, "Configuration.AuxinUsage.ClockSyncExt");
    }

    static String Configuration_AuxinUsage_NotUsed() {
        return NbBundle.getMessage(Bundle.class, "Configuration.AuxinUsage.NotUsed");
    }

    static String Configuration_AuxinUsage_ResetEmax() {
        return NbBundle.getMessage(Bundle.class, "Configuration.AuxinUsage.ResetEmax");
    }

    static String Configuration_AuxinUsage_ResetEmaxExt() {
        return NbBundle.getMessage(Bundle.class, "Configuration.AuxinUsage.ResetEmaxExt");
    }

    static String Configuration_AuxinUsage_TariffSwitch() {
        return NbBundle.getMessage(Bundle.class, "Configuration.AuxinUsage.TariffSwitch");
    }

    static String Configuration_AuxinUsage_TariffSwitchExt() {
        return NbBundle.getMessage(Bundle.class, "Configuration.AuxinUsage.TariffSwitchExt");
    }

    /**
     * The keys differ in case: this one ends in "NOTASSIGNED", while the Energymeter and
     * S0OutConfig keys use "NotAssigned". Bundle lookup is case sensitive, so each key must be
     * spelled in the properties exactly as here.
     */
    static String DeviceConfiguration_EmaxSetPoint_NOTASSIGNED() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.EmaxSetPoint.NOTASSIGNED");
    }

    static String DeviceConfiguration_EmaxSetPoint_SetPoint() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.EmaxSetPoint.SetPoint");
    }

    static String DeviceConfiguration_Energymeter_NotAssigned() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.Energymeter.NotAssigned");
    }

    /**
     * The four OutputType keys carry their suffix in upper case (COMPARATORGROUP,
     * ETHERNETREMOTEOUT, MODBUSREMOTEOUT and PROFIBUSREMOTEOUT), and a lookup with any other
     * spelling throws.
     */
    static String DigitalOutputsConfig_OutputType_COMPARATORGROUP() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputType.COMPARATORGROUP");
    }

    static String DigitalOutputsConfig_OutputType_ETHERNETREMOTEOUT() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputType.ETHERNETREMOTEOUT");
    }

    static String DigitalOutputsConfig_OutputType_MODBUSREMOTEOUT() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputType.MODBUSREMOTEOUT");
    }

    static String DigitalOutputsConfig_OutputType_PROFIBUSREMOTEOUT() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.OutputType.PROFIBUSREMOTEOUT");
    }

    static String DisplayConfiguration_DisplayType_STANDARD() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.DisplayType.STANDARD");
    }

    static String DisplayConfiguration_DisplayType_USERDEFINED() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.DisplayType.USERDEFINED");
    }

    /**
     * Returns only the label stored under the key; no password value is read or held here.
     */
    static String Password_Users_BACNetPassword() {
        return NbBundle.getMessage(Bundle.class, "Password.Users.BACNetPassword");
    }

    static String Password_Users_DisplayPassword() {
        return NbBundle.getMessage(Bundle.class, "Password.Users.DisplayPassword");
    }

    static String Password_Users_EmaxPassword() {
        return NbBundle.getMessage(Bundle.class, "Password.Users.EmaxPassword");
    }

    static String S0OutConfig_NotAssigned() {
        return NbBundle.getMessage(Bundle.class, "S0OutConfig.NotAssigned");
    }

    static String SchaltUhrConfig_DayOfWeek_NotUsed() {
        return NbBundle.getMessage(Bundle.class, "SchaltUhrConfig.DayOfWeek.NotUsed");
    }

    static String SchaltUhrConfig_TimerChannel_Channel() {
        return NbBundle.getMessage(Bundle.class, "SchaltUhrConfig.TimerChannel.Channel");
    }

    static String SchaltUhrConfig_TimerChannel_NotAssigned() {
        return NbBundle.getMessage(Bundle.class, "SchaltUhrConfig.TimerChannel.NotAssigned");
    }

    /**
     * Private, so the class stays a holder of static lookups only.
     */
    private Bundle() {
    }
}
