package de.telranix.pasw.value.impl.format.i18n;

/**
 * Static accessors that look up localized value-name strings from the resource bundle,
 * covering integrals, inter-harmonic quantities, K-factor, KNX alarm, fuel and gas units,
 * NTP values, and related entries.
 */
class Bundle {

    /**
     * Looks up the full display name under key "Values.Integrator_Integral". NbBundle finds the
     * properties file named Bundle in this class's package and picks the variant for the default
     * locale. If the key is missing, it throws MissingResourceException when this method is
     * called, not at compile time. So renaming a key here means renaming it in every locale file
     * too. The result is never null, because a missing entry fails instead of returning a value.
     */
    static String Values_Integrator_Integral() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Integrator_Integral");
    }

    /**
     * The ".Abbr" key holds the abbreviated form of the same entry. The trailing "_Abbr" in the
     * method name stands for the ".Abbr" suffix in the key. Every triple in this class follows
     * this rule: base name, base name plus "_Abbr", base name plus "_Short".
     */
    static String Values_Integrator_Integral_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Integrator_Integral.Abbr");
    }

    /**
     * This overload of getMessage takes no arguments, so the text comes back exactly as stored in
     * the properties file. MessageFormat is not applied, so a "{0}" or a single quote in the
     * bundle stays literal. Adding a placeholder needs a call that passes arguments.
     */
    static String Values_Integrator_Integral_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Integrator_Integral.Short");
    }

    /**
     * Methods are ordered by method name in ASCII order, not by key. For example,
     * InterHarmonicCurrentRelative comes before InterHarmonicCurrent_Abbr because 'R' (0x52) sorts
     * below '_' (0x5F). Put new accessors in the same order to keep the triples easy to find.
     */
    static String Values_InterHarmonicCurrent() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicCurrent");
    }

    /**
     * The relative variant is a separate key with its own abbreviation and short form. Changing
     * the plain InterHarmonicCurrent text leaves this one untouched.
     */
    static String Values_InterHarmonicCurrentRelative() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicCurrentRelative");
    }

    static String Values_InterHarmonicCurrentRelative_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicCurrentRelative.Abbr");
    }

    static String Values_InterHarmonicCurrentRelative_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicCurrentRelative.Short");
    }

    static String Values_InterHarmonicCurrent_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicCurrent.Abbr");
    }

    static String Values_InterHarmonicCurrent_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicCurrent.Short");
    }

    static String Values_InterHarmonicPower() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicPower");
    }

    static String Values_InterHarmonicPower_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicPower.Abbr");
    }

    static String Values_InterHarmonicPower_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicPower.Short");
    }

    static String Values_InterHarmonicReactivePower() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicReactivePower");
    }

    static String Values_InterHarmonicReactivePower_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicReactivePower.Abbr");
    }

    static String Values_InterHarmonicReactivePower_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicReactivePower.Short");
    }

    static String Values_InterHarmonicVoltage() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicVoltage");
    }

    static String Values_InterHarmonicVoltageRelative() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicVoltageRelative");
    }

    static String Values_InterHarmonicVoltageRelative_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicVoltageRelative.Abbr");
    }

    static String Values_InterHarmonicVoltageRelative_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicVoltageRelative.Short");
    }

    static String Values_InterHarmonicVoltage_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicVoltage.Abbr");
    }

    static String Values_InterHarmonicVoltage_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicVoltage.Short");
    }

    /**
     * "InterHarmonics_I" is a different key from "InterHarmonicCurrent", with its own triple.
     * Editing one set of texts does not change the other.
     */
    static String Values_InterHarmonics_I() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonics_I");
    }

    static String Values_InterHarmonics_IRelative() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonics_IRelative");
    }

    static String Values_InterHarmonics_IRelative_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonics_IRelative.Abbr");
    }

    static String Values_InterHarmonics_IRelative_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonics_IRelative.Short");
    }

    /**
     * Underscores inside the key name stay underscores; only the final suffix becomes a dot. So
     * Values_InterHarmonics_I_Abbr reads "Values.InterHarmonics_I.Abbr", not
     * "Values.InterHarmonics.I.Abbr". The key cannot be rebuilt by replacing every underscore in
     * the method name.
     */
    static String Values_InterHarmonics_I_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonics_I.Abbr");
    }

    static String Values_InterHarmonics_I_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonics_I.Short");
    }

    /**
     * This is the voltage counterpart of InterHarmonics_I. It uses the same three-key pattern
     * under "Values.InterHarmonics_U".
     */
    static String Values_InterHarmonics_U() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonics_U");
    }

    static String Values_InterHarmonics_URelative() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonics_URelative");
    }

    static String Values_InterHarmonics_URelative_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonics_URelative.Abbr");
    }

    static String Values_InterHarmonics_URelative_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonics_URelative.Short");
    }

    static String Values_InterHarmonics_U_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonics_U.Abbr");
    }

    static String Values_InterHarmonics_U_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonics_U.Short");
    }

    /**
     * The K-factor entry has just a base key plus the ".Abbr" and ".Short" forms, like every other
     * triple here.
     */
    static String Values_KFactor() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.KFactor");
    }

    static String Values_KFactor_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.KFactor.Abbr");
    }

    static String Values_KFactor_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.KFactor.Short");
    }

    /**
     * "KNX_EIBAlarm" keeps both underscores in the key, so the method name has three underscores
     * before any suffix.
     */
    static String Values_KNX_EIBAlarm() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.KNX_EIBAlarm");
    }

    static String Values_KNX_EIBAlarm_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.KNX_EIBAlarm.Abbr");
    }

    static String Values_KNX_EIBAlarm_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.KNX_EIBAlarm.Short");
    }

    /**
     * Each fuel has one triple per unit variant: G_UK, G_US, Wh and l, and for some fuels also kg.
     * These are independent keys, so the UK and US texts can differ per locale.
     */
    static String Values_Kerosene_G_UK() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Kerosene_G_UK");
    }

    static String Values_Kerosene_G_UK_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Kerosene_G_UK.Abbr");
    }

    static String Values_Kerosene_G_UK_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Kerosene_G_UK.Short");
    }

    static String Values_Kerosene_G_US() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Kerosene_G_US");
    }

    static String Values_Kerosene_G_US_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Kerosene_G_US.Abbr");
    }

    static String Values_Kerosene_G_US_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Kerosene_G_US.Short");
    }

    static String Values_Kerosene_Wh() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Kerosene_Wh");
    }

    static String Values_Kerosene_Wh_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Kerosene_Wh.Abbr");
    }

    static String Values_Kerosene_Wh_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Kerosene_Wh.Short");
    }

    /**
     * Lowercase "l" sorts after uppercase "W" in ASCII, which is why the litre variant follows the
     * Wh variant for each fuel.
     */
    static String Values_Kerosene_l() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Kerosene_l");
    }

    static String Values_Kerosene_l_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Kerosene_l.Abbr");
    }

    static String Values_Kerosene_l_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Kerosene_l.Short");
    }

    static String Values_LightOil_G_UK() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LightOil_G_UK");
    }

    static String Values_LightOil_G_UK_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LightOil_G_UK.Abbr");
    }

    static String Values_LightOil_G_UK_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LightOil_G_UK.Short");
    }

    static String Values_LightOil_G_US() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LightOil_G_US");
    }

    static String Values_LightOil_G_US_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LightOil_G_US.Abbr");
    }

    static String Values_LightOil_G_US_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LightOil_G_US.Short");
    }

    static String Values_LightOil_Wh() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LightOil_Wh");
    }

    static String Values_LightOil_Wh_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LightOil_Wh.Abbr");
    }

    static String Values_LightOil_Wh_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LightOil_Wh.Short");
    }

    static String Values_LightOil_l() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LightOil_l");
    }

    static String Values_LightOil_l_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LightOil_l.Abbr");
    }

    static String Values_LightOil_l_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LightOil_l.Short");
    }

    static String Values_LiquidGas_G_UK() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_G_UK");
    }

    static String Values_LiquidGas_G_UK_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_G_UK.Abbr");
    }

    static String Values_LiquidGas_G_UK_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_G_UK.Short");
    }

    static String Values_LiquidGas_G_US() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_G_US");
    }

    static String Values_LiquidGas_G_US_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_G_US.Abbr");
    }

    static String Values_LiquidGas_G_US_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_G_US.Short");
    }

    static String Values_LiquidGas_Wh() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_Wh");
    }

    static String Values_LiquidGas_Wh_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_Wh.Abbr");
    }

    static String Values_LiquidGas_Wh_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_Wh.Short");
    }

    /**
     * Liquid gas and lubricant also have a "kg" variant. It sorts between "Wh" and "l" because 'k'
     * (0x6B) is below 'l' (0x6C).
     */
    static String Values_LiquidGas_kg() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_kg");
    }

    static String Values_LiquidGas_kg_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_kg.Abbr");
    }

    static String Values_LiquidGas_kg_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_kg.Short");
    }

    static String Values_LiquidGas_l() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_l");
    }

    static String Values_LiquidGas_l_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_l.Abbr");
    }

    static String Values_LiquidGas_l_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_l.Short");
    }

    /**
     * The lubricant entries follow the liquid-gas layout exactly: G_UK, G_US, Wh, kg and l, each
     * with Abbr and Short.
     */
    static String Values_Lubricant_G_UK() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_G_UK");
    }

    static String Values_Lubricant_G_UK_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_G_UK.Abbr");
    }

    static String Values_Lubricant_G_UK_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_G_UK.Short");
    }

    static String Values_Lubricant_G_US() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_G_US");
    }

    static String Values_Lubricant_G_US_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_G_US.Abbr");
    }

    static String Values_Lubricant_G_US_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_G_US.Short");
    }

    static String Values_Lubricant_Wh() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_Wh");
    }

    static String Values_Lubricant_Wh_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_Wh.Abbr");
    }

    static String Values_Lubricant_Wh_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_Wh.Short");
    }

    static String Values_Lubricant_kg() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_kg");
    }

    static String Values_Lubricant_kg_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_kg.Abbr");
    }

    static String Values_Lubricant_kg_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_kg.Short");
    }

    static String Values_Lubricant_l() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_l");
    }

    static String Values_Lubricant_l_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_l.Abbr");
    }

    static String Values_Lubricant_l_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_l.Short");
    }

    /**
     * The alarm and marker entries below use the same three-key pattern as the measurement values.
     * Nothing here separates status texts from unit texts.
     */
    static String Values_MainMeterAlarm() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.MainMeterAlarm");
    }

    static String Values_MainMeterAlarm_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.MainMeterAlarm.Abbr");
    }

    static String Values_MainMeterAlarm_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.MainMeterAlarm.Short");
    }

    static String Values_Marker() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Marker");
    }

    static String Values_Marker_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Marker.Abbr");
    }

    static String Values_Marker_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Marker.Short");
    }

    static String Values_MaximumValueExceeded() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.MaximumValueExceeded");
    }

    static String Values_MaximumValueExceeded_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.MaximumValueExceeded.Abbr");
    }

    static String Values_MaximumValueExceeded_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.MaximumValueExceeded.Short");
    }

    /**
     * "m3" is part of the key name, so the abbreviation key is
     * "Values.MunicipalWaterConsumption_m3.Abbr".
     */
    static String Values_MunicipalWaterConsumption_m3() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.MunicipalWaterConsumption_m3");
    }

    static String Values_MunicipalWaterConsumption_m3_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.MunicipalWaterConsumption_m3.Abbr");
    }

    static String Values_MunicipalWaterConsumption_m3_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.MunicipalWaterConsumption_m3.Short");
    }

    /**
     * Both "_m3_h" underscores stay in the key. Only the trailing "_Abbr" or "_Short" of the
     * method name turns into a dot.
     */
    static String Values_MunicipalWaterFlow_m3_h() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.MunicipalWaterFlow_m3_h");
    }

    static String Values_MunicipalWaterFlow_m3_h_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.MunicipalWaterFlow_m3_h.Abbr");
    }

    static String Values_MunicipalWaterFlow_m3_h_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.MunicipalWaterFlow_m3_h.Short");
    }

    /**
     * The three NTP entries (Corr, Diff, Turnaround) are independent keys, each with Abbr and
     * Short forms.
     */
    static String Values_NTP_Corr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NTP_Corr");
    }

    static String Values_NTP_Corr_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NTP_Corr.Abbr");
    }

    static String Values_NTP_Corr_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NTP_Corr.Short");
    }

    static String Values_NTP_Diff() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NTP_Diff");
    }

    static String Values_NTP_Diff_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NTP_Diff.Abbr");
    }

    static String Values_NTP_Diff_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NTP_Diff.Short");
    }

    static String Values_NTP_Turnaround() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NTP_Turnaround");
    }

    static String Values_NTP_Turnaround_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NTP_Turnaround.Abbr");
    }

    static String Values_NTP_Turnaround_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NTP_Turnaround.Short");
    }

    /**
     * The high-gas, low-gas and plain natural-gas entries are separate keys, each with Wh and m3
     * variants. Editing the plain NaturalGas texts does not affect the HighGas or LowGas texts.
     */
    static String Values_NaturalGasHighGas_Wh() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGasHighGas_Wh");
    }

    static String Values_NaturalGasHighGas_Wh_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGasHighGas_Wh.Abbr");
    }

    static String Values_NaturalGasHighGas_Wh_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGasHighGas_Wh.Short");
    }

    static String Values_NaturalGasHighGas_m3() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGasHighGas_m3");
    }

    static String Values_NaturalGasHighGas_m3_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGasHighGas_m3.Abbr");
    }

    static String Values_NaturalGasHighGas_m3_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGasHighGas_m3.Short");
    }

    static String Values_NaturalGasLowGas_Wh() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGasLowGas_Wh");
    }

    static String Values_NaturalGasLowGas_Wh_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGasLowGas_Wh.Abbr");
    }

    static String Values_NaturalGasLowGas_Wh_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGasLowGas_Wh.Short");
    }

    static String Values_NaturalGasLowGas_m3() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGasLowGas_m3");
    }

    static String Values_NaturalGasLowGas_m3_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGasLowGas_m3.Abbr");
    }

    static String Values_NaturalGasLowGas_m3_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGasLowGas_m3.Short");
    }

    /**
     * Within each natural-gas kind, "Wh" comes before "m3" because uppercase 'W' sorts below
     * lowercase 'm' in ASCII.
     */
    static String Values_NaturalGas_Wh() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGas_Wh");
    }

    static String Values_NaturalGas_Wh_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGas_Wh.Abbr");
    }

    static String Values_NaturalGas_Wh_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGas_Wh.Short");
    }

    static String Values_NaturalGas_m3() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGas_m3");
    }

    static String Values_NaturalGas_m3_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGas_m3.Abbr");
    }

    static String Values_NaturalGas_m3_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGas_m3.Short");
    }

    /**
     * Only the base key "Values.NegativePhaseSeq" is read in this class. No ".Abbr" or ".Short"
     * lookup for it is made here.
     */
    static String Values_NegativePhaseSeq() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NegativePhaseSeq");
    }
}
