/*
 * Supplies the localized display texts for the device's display configuration. Each static method
 * looks up one fixed key in this package's message bundle through NetBeans NbBundle and returns
 * the text for the current default locale. The methods share no state and can be called in any
 * order. Each call does a fresh lookup, so a key missing from the bundle fails when that method is
 * called, not when the class loads.
 */
package de.telranix.pasw.device.umg96s.configuration.displayconfiguration;

import org.openide.util.NbBundle;

/**
 * Package-private holder of static lookups, so only classes in this package can reach these texts.
 * Keys are resolved relative to this class, which ties them to the bundle file of the same
 * package.
 */
class Bundle {

    /**
     * Private and empty so the class is never instantiated; every member is static.
     */
    private Bundle() {
    }

    /**
     * Each key is the method name with the underscores between segments turned into dots, e.g.
     * DisplayConfiguration_UMG96S_ActiveEnergyHT becomes
     * DisplayConfiguration.UMG96S.ActiveEnergyHT. Renaming either side alone breaks the pairing,
     * and nothing checks it until the lookup runs.
     */
    static String DisplayConfiguration_UMG96S_ActiveEnergyHT() {
        // NbBundle.getMessage throws MissingResourceException when the key cannot be found, rather
        // than returning null or the key itself.
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.ActiveEnergyHT");
    }

    static String DisplayConfiguration_UMG96S_ActiveEnergyNT() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.ActiveEnergyNT");
    }

    /**
     * The HT, NT, Sum and Total energy variants are separate keys, so each can be translated
     * independently even when the texts coincide.
     */
    static String DisplayConfiguration_UMG96S_ActiveEnergySum() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.ActiveEnergySum");
    }

    static String DisplayConfiguration_UMG96S_ActiveEnergyTotal() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.ActiveEnergyTotal");
    }

    /**
     * The per-line getters come as parallel L1, L2 and L3 trios followed by a Sum entry. Adding a
     * line-specific text means adding both a matching method and a bundle key in the same pattern.
     */
    static String DisplayConfiguration_UMG96S_ActivePowerL1() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.ActivePowerL1");
    }

    static String DisplayConfiguration_UMG96S_ActivePowerL2() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.ActivePowerL2");
    }

    static String DisplayConfiguration_UMG96S_ActivePowerL3() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.ActivePowerL3");
    }

    static String DisplayConfiguration_UMG96S_ActivePowerSum() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.ActivePowerSum");
    }

    static String DisplayConfiguration_UMG96S_ApparentEnergySum() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.ApparentEnergySum");
    }

    static String DisplayConfiguration_UMG96S_ApparentPowerL1() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.ApparentPowerL1");
    }

    static String DisplayConfiguration_UMG96S_ApparentPowerL2() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.ApparentPowerL2");
    }

    static String DisplayConfiguration_UMG96S_ApparentPowerL3() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.ApparentPowerL3");
    }

    static String DisplayConfiguration_UMG96S_ApparentPowerSum() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.ApparentPowerSum");
    }

    /**
     * The value-kind texts (AvgValue, MaxAvgValue, MaxIndValue, MaxValue, MeasuredValue, MinValue)
     * use the same lookup. Nothing in this class combines them with a quantity text.
     */
    static String DisplayConfiguration_UMG96S_AvgValue() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.AvgValue");
    }

    /**
     * Called without arguments, so the bundle string is returned as stored and any formatting
     * placeholders in it are left unfilled.
     */
    static String DisplayConfiguration_UMG96S_Comparator() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.Comparator");
    }

    static String DisplayConfiguration_UMG96S_ComparatorRuntime() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.ComparatorRuntime");
    }

    static String DisplayConfiguration_UMG96S_CosPhiL1() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.CosPhiL1");
    }

    static String DisplayConfiguration_UMG96S_CosPhiL2() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.CosPhiL2");
    }

    static String DisplayConfiguration_UMG96S_CosPhiL3() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.CosPhiL3");
    }

    static String DisplayConfiguration_UMG96S_CosPhiSum() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.CosPhiSum");
    }

    static String DisplayConfiguration_UMG96S_CurrentL1() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.CurrentL1");
    }

    static String DisplayConfiguration_UMG96S_CurrentL2() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.CurrentL2");
    }

    static String DisplayConfiguration_UMG96S_CurrentL3() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.CurrentL3");
    }

    static String DisplayConfiguration_UMG96S_CurrentNeutral() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.CurrentNeutral");
    }

    /**
     * This is the only key whose last part keeps an underscore. The method name maps to
     * DisplayConfiguration.UMG96S.FirmwareHint_109, so only the separators before that last part
     * become dots.
     */
    static String DisplayConfiguration_UMG96S_FirmwareHint_109() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.FirmwareHint_109");
    }

    static String DisplayConfiguration_UMG96S_FrequencyL1() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.FrequencyL1");
    }

    /**
     * Harmonics keys exist for IL1, IL2, IL3, UL1N, UL2N and UL3N, and THD keys exist for the same
     * six plus a bare THD key. The two groups must stay in step if a line is added.
     */
    static String DisplayConfiguration_UMG96S_HarmonicsIL1() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.HarmonicsIL1");
    }

    static String DisplayConfiguration_UMG96S_HarmonicsIL2() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.HarmonicsIL2");
    }

    static String DisplayConfiguration_UMG96S_HarmonicsIL3() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.HarmonicsIL3");
    }

    static String DisplayConfiguration_UMG96S_HarmonicsUL1N() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.HarmonicsUL1N");
    }

    static String DisplayConfiguration_UMG96S_HarmonicsUL2N() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.HarmonicsUL2N");
    }

    static String DisplayConfiguration_UMG96S_HarmonicsUL3N() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.HarmonicsUL3N");
    }

    static String DisplayConfiguration_UMG96S_MaxAvgValue() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.MaxAvgValue");
    }

    static String DisplayConfiguration_UMG96S_MaxIndValue() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.MaxIndValue");
    }

    static String DisplayConfiguration_UMG96S_MaxValue() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.MaxValue");
    }

    static String DisplayConfiguration_UMG96S_MeasuredValue() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.MeasuredValue");
    }

    static String DisplayConfiguration_UMG96S_MinValue() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.MinValue");
    }

    /**
     * OperatingHours and OperatingHoursCounter resolve to different keys, so the label and the
     * counter can be worded differently.
     */
    static String DisplayConfiguration_UMG96S_OperatingHours() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.OperatingHours");
    }

    static String DisplayConfiguration_UMG96S_OperatingHoursCounter() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.OperatingHoursCounter");
    }

    static String DisplayConfiguration_UMG96S_ReactiveEnergyIndHT() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.ReactiveEnergyIndHT");
    }

    static String DisplayConfiguration_UMG96S_ReactiveEnergyIndNT() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.ReactiveEnergyIndNT");
    }

    static String DisplayConfiguration_UMG96S_ReactiveEnergyIndTotal() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.ReactiveEnergyIndTotal");
    }

    static String DisplayConfiguration_UMG96S_ReactiveEnergySum() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.ReactiveEnergySum");
    }

    static String DisplayConfiguration_UMG96S_ReactivePowerL1() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.ReactivePowerL1");
    }

    static String DisplayConfiguration_UMG96S_ReactivePowerL2() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.ReactivePowerL2");
    }

    static String DisplayConfiguration_UMG96S_ReactivePowerL3() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.ReactivePowerL3");
    }

    static String DisplayConfiguration_UMG96S_ReactivePowerSum() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.ReactivePowerSum");
    }

    static String DisplayConfiguration_UMG96S_RotFieldDir() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.RotFieldDir");
    }

    static String DisplayConfiguration_UMG96S_THD() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.THD");
    }

    static String DisplayConfiguration_UMG96S_THDIL1() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.THDIL1");
    }

    static String DisplayConfiguration_UMG96S_THDIL2() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.THDIL2");
    }

    static String DisplayConfiguration_UMG96S_THDIL3() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.THDIL3");
    }

    static String DisplayConfiguration_UMG96S_THDUL1N() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.THDUL1N");
    }

    static String DisplayConfiguration_UMG96S_THDUL2N() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.THDUL2N");
    }

    static String DisplayConfiguration_UMG96S_THDUL3N() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.THDUL3N");
    }

    /**
     * Voltages are split into VoltageL1 to VoltageL3 and the pairs VoltageL2L1, VoltageL3L2 and
     * VoltageL1L3. The pair keys use exactly that order, so, for example, no method exists for
     * VoltageL1L2.
     */
    static String DisplayConfiguration_UMG96S_VoltageL1() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.VoltageL1");
    }

    static String DisplayConfiguration_UMG96S_VoltageL1L3() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.VoltageL1L3");
    }

    static String DisplayConfiguration_UMG96S_VoltageL2() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.VoltageL2");
    }

    static String DisplayConfiguration_UMG96S_VoltageL2L1() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.VoltageL2L1");
    }

    static String DisplayConfiguration_UMG96S_VoltageL3() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.VoltageL3");
    }

    /**
     * Every lookup uses the locale in effect at the moment of the call, so a locale switch at run
     * time changes the texts that later calls return.
     */
    static String DisplayConfiguration_UMG96S_VoltageL3L2() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96S.VoltageL3L2");
    }
}
