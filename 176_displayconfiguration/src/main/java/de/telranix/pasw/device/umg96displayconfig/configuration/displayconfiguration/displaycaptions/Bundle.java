/*
 * Supplies localized caption texts. Each static method returns the message stored under one key in
 * the resource bundle that NbBundle finds for this class's package. The method name is the key
 * with dots replaced by underscores, so renaming a key in the properties file means renaming its
 * method and every caller. The lookup runs on every call, not at class load. A key that is absent
 * from the bundle makes getMessage throw MissingResourceException.
 */
package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions;

import org.openide.util.NbBundle;

/**
 * Package-private, so only classes in this package reach these texts, and the private constructor
 * at the end prevents instances.
 */
class Bundle {
    /**
     * Each getter takes no arguments and returns a String, so it fits Supplier<String>. Passing
     * one as a method reference, such as Bundle::DisplayConfiguration_UMG96RM_ActiveEnergySum, to
     * a caption item defers the lookup until that item's getDisplayString runs.
     */
    static String DisplayConfiguration_UMG96RM_ActiveEnergyConsumed() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ActiveEnergyConsumed");
    }
    static String DisplayConfiguration_UMG96RM_ActiveEnergyL1Consumed() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ActiveEnergyL1Consumed");
    }
    static String DisplayConfiguration_UMG96RM_ActiveEnergyL2Consumed() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ActiveEnergyL2Consumed");
    }
    static String DisplayConfiguration_UMG96RM_ActiveEnergyL3Consumed() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ActiveEnergyL3Consumed");
    }
    static String DisplayConfiguration_UMG96RM_ActiveEnergySum() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ActiveEnergySum");
    }
    static String DisplayConfiguration_UMG96RM_ActiveEnergySupplied() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ActiveEnergySupplied");
    }
    static String DisplayConfiguration_UMG96RM_ActiveEnergyTotal() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ActiveEnergyTotal");
    }
    static String DisplayConfiguration_UMG96RM_ActivePowerL1() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ActivePowerL1");
    }
    static String DisplayConfiguration_UMG96RM_ActivePowerL2() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ActivePowerL2");
    }
    static String DisplayConfiguration_UMG96RM_ActivePowerL3() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ActivePowerL3");
    }
    static String DisplayConfiguration_UMG96RM_ActivePowerSum() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ActivePowerSum");
    }
    static String DisplayConfiguration_UMG96RM_ApparentEnergySum() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ApparentEnergySum");
    }
    static String DisplayConfiguration_UMG96RM_ApparentPowerL1() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ApparentPowerL1");
    }
    static String DisplayConfiguration_UMG96RM_ApparentPowerL2() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ApparentPowerL2");
    }
    static String DisplayConfiguration_UMG96RM_ApparentPowerL3() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ApparentPowerL3");
    }
    static String DisplayConfiguration_UMG96RM_ApparentPowerSum() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ApparentPowerSum");
    }
    static String DisplayConfiguration_UMG96RM_AvgValue() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.AvgValue");
    }
    static String DisplayConfiguration_UMG96RM_Comparator() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.Comparator");
    }
    static String DisplayConfiguration_UMG96RM_ComparatorRuntime() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ComparatorRuntime");
    }
    static String DisplayConfiguration_UMG96RM_CosPhiL1() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.CosPhiL1");
    }
    static String DisplayConfiguration_UMG96RM_CosPhiL2() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.CosPhiL2");
    }
    static String DisplayConfiguration_UMG96RM_CosPhiL3() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.CosPhiL3");
    }
    static String DisplayConfiguration_UMG96RM_CosPhiSum() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.CosPhiSum");
    }
    static String DisplayConfiguration_UMG96RM_CurrentL1() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.CurrentL1");
    }
    static String DisplayConfiguration_UMG96RM_CurrentL2() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.CurrentL2");
    }
    static String DisplayConfiguration_UMG96RM_CurrentL3() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.CurrentL3");
    }
    /**
     * The numbered current keys run from L1 to L6, alongside a neutral key. Each is an independent
     * lookup with no shared fallback, so a gap in a locale file affects only that one getter.
     */
    static String DisplayConfiguration_UMG96RM_CurrentL4() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.CurrentL4");
    }
    static String DisplayConfiguration_UMG96RM_CurrentL5() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.CurrentL5");
    }
    static String DisplayConfiguration_UMG96RM_CurrentL6() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.CurrentL6");
    }
    static String DisplayConfiguration_UMG96RM_CurrentNeutral() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.CurrentNeutral");
    }
    static String DisplayConfiguration_UMG96RM_EnergyTariff1() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.EnergyTariff1");
    }
    static String DisplayConfiguration_UMG96RM_FrequencyL1() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.FrequencyL1");
    }
    /**
     * Fetched without arguments, the text comes back as stored, with no MessageFormat processing.
     * Any String.format pattern in it therefore survives for a caller to fill in.
     */
    static String DisplayConfiguration_UMG96RM_HarmonicsIL1() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.HarmonicsIL1");
    }
    static String DisplayConfiguration_UMG96RM_HarmonicsIL2() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.HarmonicsIL2");
    }
    static String DisplayConfiguration_UMG96RM_HarmonicsIL3() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.HarmonicsIL3");
    }
    static String DisplayConfiguration_UMG96RM_HarmonicsUL1L3() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.HarmonicsUL1L3");
    }
    static String DisplayConfiguration_UMG96RM_HarmonicsUL1N() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.HarmonicsUL1N");
    }
    static String DisplayConfiguration_UMG96RM_HarmonicsUL2L1() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.HarmonicsUL2L1");
    }
    static String DisplayConfiguration_UMG96RM_HarmonicsUL2N() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.HarmonicsUL2N");
    }
    static String DisplayConfiguration_UMG96RM_HarmonicsUL3L2() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.HarmonicsUL3L2");
    }
    static String DisplayConfiguration_UMG96RM_HarmonicsUL3N() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.HarmonicsUL3N");
    }
    static String DisplayConfiguration_UMG96RM_MaxAvgValue() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.MaxAvgValue");
    }
    static String DisplayConfiguration_UMG96RM_MaxIndValue() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.MaxIndValue");
    }
    static String DisplayConfiguration_UMG96RM_MaxValue() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.MaxValue");
    }
    static String DisplayConfiguration_UMG96RM_MeasuredValue() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.MeasuredValue");
    }
    static String DisplayConfiguration_UMG96RM_MinValue() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.MinValue");
    }
    static String DisplayConfiguration_UMG96RM_OperatingHours() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.OperatingHours");
    }
    static String DisplayConfiguration_UMG96RM_OperatingHoursCounter() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.OperatingHoursCounter");
    }
    static String DisplayConfiguration_UMG96RM_ReacEnergyCap() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ReacEnergyCap");
    }
    static String DisplayConfiguration_UMG96RM_ReacEnergyInd() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ReacEnergyInd");
    }
    static String DisplayConfiguration_UMG96RM_ReacEnergyL1Ind() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ReacEnergyL1Ind");
    }
    static String DisplayConfiguration_UMG96RM_ReacEnergyL2Ind() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ReacEnergyL2Ind");
    }
    static String DisplayConfiguration_UMG96RM_ReacEnergyL3Ind() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ReacEnergyL3Ind");
    }
    static String DisplayConfiguration_UMG96RM_ReacEnergyTotal() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ReacEnergyTotal");
    }
    static String DisplayConfiguration_UMG96RM_ReactiveEnergySum() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ReactiveEnergySum");
    }
    static String DisplayConfiguration_UMG96RM_ReactivePowerL1() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ReactivePowerL1");
    }
    static String DisplayConfiguration_UMG96RM_ReactivePowerL2() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ReactivePowerL2");
    }
    static String DisplayConfiguration_UMG96RM_ReactivePowerL3() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ReactivePowerL3");
    }
    static String DisplayConfiguration_UMG96RM_ReactivePowerSum() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ReactivePowerSum");
    }
    static String DisplayConfiguration_UMG96RM_RotFieldDir() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.RotFieldDir");
    }
    static String DisplayConfiguration_UMG96RM_THDIL1() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.THDIL1");
    }
    static String DisplayConfiguration_UMG96RM_THDIL2() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.THDIL2");
    }
    static String DisplayConfiguration_UMG96RM_THDIL3() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.THDIL3");
    }
    static String DisplayConfiguration_UMG96RM_THDUL1L3() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.THDUL1L3");
    }
    static String DisplayConfiguration_UMG96RM_THDUL1N() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.THDUL1N");
    }
    static String DisplayConfiguration_UMG96RM_THDUL2L1() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.THDUL2L1");
    }
    static String DisplayConfiguration_UMG96RM_THDUL2N() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.THDUL2N");
    }
    static String DisplayConfiguration_UMG96RM_THDUL3L2() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.THDUL3L2");
    }
    static String DisplayConfiguration_UMG96RM_THDUL3N() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.THDUL3N");
    }
    static String DisplayConfiguration_UMG96RM_VoltageL1() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.VoltageL1");
    }
    static String DisplayConfiguration_UMG96RM_VoltageL1L3() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.VoltageL1L3");
    }
    static String DisplayConfiguration_UMG96RM_VoltageL2() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.VoltageL2");
    }
    static String DisplayConfiguration_UMG96RM_VoltageL2L1() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.VoltageL2L1");
    }
    static String DisplayConfiguration_UMG96RM_VoltageL3() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.VoltageL3");
    }
    static String DisplayConfiguration_UMG96RM_VoltageL3L2() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.VoltageL3L2");
    }
    /**
     * hide group instantiation
     */
    private Bundle() {}
}
