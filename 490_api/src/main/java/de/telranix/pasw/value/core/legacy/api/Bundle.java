/*
 * Each static method maps one fixed key to its localized text by calling NbBundle.getMessage with
 * Bundle.class, so NbBundle resolves the "Bundle" resource in this same package for the current
 * locale. The methods keep no state and do not depend on each other, so they may be called in any
 * order and from any class in this package. The class and its methods have no access modifier,
 * which limits callers to this package. Keys fall under three prefixes, "Types.", "Values." and
 * "Input.". Eight lookups take one argument that NbBundle formats into the pattern; all the rest
 * return the stored text as is.
 */
package de.telranix.pasw.value.core.legacy.api;

import org.openide.util.NbBundle;

// Lookups of localized type-name and value-name messages from the resource bundle.
/**
 * Lookup methods that fetch localized display texts for value names, units and
 * short labels from the resource bundle, some taking a position argument for
 * drag indicators.
 */
class Bundle {

    /**
     * The key comes from the method name: the underscore after the prefix becomes a dot, so
     * Types_MaxValue123 reads "Types.MaxValue123". The digits are part of the key and are never
     * parsed. The text is fetched again on each call and nothing is cached in this class. A change
     * of default locale therefore shows up on the next call.
     */
    static String Types_MaxValue123() {
        return NbBundle.getMessage(Bundle.class, "Types.MaxValue123");
    }

    /**
     * A trailing _Short in a method name becomes ".Short" in the key, so this reads
     * "Types.MaxValue123.Short". If the properties file has no such key, NbBundle throws a
     * MissingResourceException. That happens when this method is called, not when the class loads,
     * so a misspelled key only fails at the first lookup.
     */
    static String Types_MaxValue123_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MaxValue123.Short");
    }

    /**
     * This is the base key of the MeterCountIO group. Its numbered forms, "Types.MeterCountIO1"
     * through "Types.MeterCountIO12", are separate entries, each with its own method. None of them
     * is built by adding a number to this key.
     */
    static String Types_MeterCountIO() {
        return NbBundle.getMessage(Bundle.class, "Types.MeterCountIO");
    }

    static String Types_MeterCountIO1() {
        return NbBundle.getMessage(Bundle.class, "Types.MeterCountIO1");
    }

    /**
     * The methods sort as strings, which puts MeterCountIO10, 11 and 12 before MeterCountIO2. The
     * order has no effect on lookup, because each method names its key outright.
     */
    static String Types_MeterCountIO10() {
        return NbBundle.getMessage(Bundle.class, "Types.MeterCountIO10");
    }

    static String Types_MeterCountIO11() {
        return NbBundle.getMessage(Bundle.class, "Types.MeterCountIO11");
    }

    static String Types_MeterCountIO12() {
        return NbBundle.getMessage(Bundle.class, "Types.MeterCountIO12");
    }

    static String Types_MeterCountIO2() {
        return NbBundle.getMessage(Bundle.class, "Types.MeterCountIO2");
    }

    static String Types_MeterCountIO3() {
        return NbBundle.getMessage(Bundle.class, "Types.MeterCountIO3");
    }

    static String Types_MeterCountIO4() {
        return NbBundle.getMessage(Bundle.class, "Types.MeterCountIO4");
    }

    static String Types_MeterCountIO5() {
        return NbBundle.getMessage(Bundle.class, "Types.MeterCountIO5");
    }

    static String Types_MeterCountIO6() {
        return NbBundle.getMessage(Bundle.class, "Types.MeterCountIO6");
    }

    static String Types_MeterCountIO7() {
        return NbBundle.getMessage(Bundle.class, "Types.MeterCountIO7");
    }

    static String Types_MeterCountIO8() {
        return NbBundle.getMessage(Bundle.class, "Types.MeterCountIO8");
    }

    static String Types_MeterCountIO9() {
        return NbBundle.getMessage(Bundle.class, "Types.MeterCountIO9");
    }

    /**
     * The _Short suffix here sits on the unnumbered base, giving the key
     * "Types.MeterCountIO.Short". It has nothing to do with the numbered keys above it.
     */
    static String Types_MeterCountIO_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MeterCountIO.Short");
    }

    static String Types_MultiFunctionalInput() {
        return NbBundle.getMessage(Bundle.class, "Types.MultiFunctionalInput");
    }

    static String Types_MultiFunctionalInput_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MultiFunctionalInput.Short");
    }

    /**
     * Keys are case-sensitive, so the all-capitals "Types.NONE" must match the properties entry
     * exactly. An entry written as "Types.None" would not be found, and this call would throw.
     */
    static String Types_NONE() {
        return NbBundle.getMessage(Bundle.class, "Types.NONE");
    }

    static String Types_NONE_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.NONE.Short");
    }

    static String Types_Neutral() {
        return NbBundle.getMessage(Bundle.class, "Types.Neutral");
    }

    static String Types_Neutral_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Neutral.Short");
    }

    static String Types_Operator() {
        return NbBundle.getMessage(Bundle.class, "Types.Operator");
    }

    /**
     * "Types.Operator1" is a key of its own next to "Types.Operator". Renaming either entry in the
     * properties file needs a matching change to the string here, since the two are tied only by
     * exact spelling.
     */
    static String Types_Operator1() {
        return NbBundle.getMessage(Bundle.class, "Types.Operator1");
    }

    static String Types_Operator1_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Operator1.Short");
    }

    static String Types_Output() {
        return NbBundle.getMessage(Bundle.class, "Types.Output");
    }

    static String Types_Output_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Output.Short");
    }

    static String Types_Overall() {
        return NbBundle.getMessage(Bundle.class, "Types.Overall");
    }

    static String Types_Overall_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Overall.Short");
    }

    /**
     * "Types.PulseOut" is looked up on its own. The short keys that follow carry the digits 1 to 8
     * before ".Short", for example Types_PulseOut3_Short reads "Types.PulseOut3.Short".
     */
    static String Types_PulseOut() {
        return NbBundle.getMessage(Bundle.class, "Types.PulseOut");
    }

    static String Types_PulseOut1_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.PulseOut1.Short");
    }

    static String Types_PulseOut2_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.PulseOut2.Short");
    }

    /**
     * The key is the literal "Types.PulseOut3.Short". To add a ninth output you would add both a
     * new properties entry and a new method, because no method here takes the number as an
     * argument.
     */
    static String Types_PulseOut3_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.PulseOut3.Short");
    }

    static String Types_PulseOut4_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.PulseOut4.Short");
    }

    static String Types_PulseOut5_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.PulseOut5.Short");
    }

    static String Types_PulseOut6_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.PulseOut6.Short");
    }

    static String Types_PulseOut7_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.PulseOut7.Short");
    }

    static String Types_PulseOut8_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.PulseOut8.Short");
    }

    static String Types_PulseOut_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.PulseOut.Short");
    }

    static String Types_RelayOut() {
        return NbBundle.getMessage(Bundle.class, "Types.RelayOut");
    }

    /**
     * In the RelayOut group a letter after the digit belongs to the key too. Types_RelayOut1a
     * reads "Types.RelayOut1a", and Types_RelayOut2b_Short reads "Types.RelayOut2b.Short".
     */
    static String Types_RelayOut1() {
        return NbBundle.getMessage(Bundle.class, "Types.RelayOut1");
    }

    static String Types_RelayOut1_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.RelayOut1.Short");
    }

    static String Types_RelayOut1a() {
        return NbBundle.getMessage(Bundle.class, "Types.RelayOut1a");
    }

    static String Types_RelayOut1a_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.RelayOut1a.Short");
    }

    static String Types_RelayOut1b() {
        return NbBundle.getMessage(Bundle.class, "Types.RelayOut1b");
    }

    static String Types_RelayOut1b_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.RelayOut1b.Short");
    }

    static String Types_RelayOut1c() {
        return NbBundle.getMessage(Bundle.class, "Types.RelayOut1c");
    }

    static String Types_RelayOut1c_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.RelayOut1c.Short");
    }

    /**
     * "Types.RelayOut2" is separate from the lettered keys "Types.RelayOut2a" to
     * "Types.RelayOut2c". Each of the four is looked up alone, and a missing entry for one does
     * not affect the others.
     */
    static String Types_RelayOut2() {
        return NbBundle.getMessage(Bundle.class, "Types.RelayOut2");
    }

    static String Types_RelayOut2_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.RelayOut2.Short");
    }

    static String Types_RelayOut2a() {
        return NbBundle.getMessage(Bundle.class, "Types.RelayOut2a");
    }

    static String Types_RelayOut2a_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.RelayOut2a.Short");
    }

    static String Types_RelayOut2b() {
        return NbBundle.getMessage(Bundle.class, "Types.RelayOut2b");
    }

    static String Types_RelayOut2b_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.RelayOut2b.Short");
    }

    static String Types_RelayOut2c() {
        return NbBundle.getMessage(Bundle.class, "Types.RelayOut2c");
    }

    static String Types_RelayOut2c_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.RelayOut2c.Short");
    }

    static String Types_RemoteModbus() {
        return NbBundle.getMessage(Bundle.class, "Types.RemoteModbus");
    }

    static String Types_SUM13() {
        return NbBundle.getMessage(Bundle.class, "Types.SUM13");
    }

    /**
     * The capitals and digits of the name are copied into the key unchanged, as "Types.SUM13ARTH".
     * No part of the name is turned into a number or taken apart.
     */
    static String Types_SUM13ARTH() {
        return NbBundle.getMessage(Bundle.class, "Types.SUM13ARTH");
    }

    static String Types_SUM13ARTH_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.SUM13ARTH.Short");
    }

    static String Types_SUM13_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.SUM13.Short");
    }

    static String Types_SUM14() {
        return NbBundle.getMessage(Bundle.class, "Types.SUM14");
    }

    static String Types_SUM14_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.SUM14.Short");
    }

    static String Types_SumChannel() {
        return NbBundle.getMessage(Bundle.class, "Types.SumChannel");
    }

    static String Types_SumChannel_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.SumChannel.Short");
    }

    /**
     * Tariff keys run from 0 to 4, each paired with a ".Short" form. For example,
     * Types_Tariff0_Short reads "Types.Tariff0.Short".
     */
    static String Types_Tariff0() {
        return NbBundle.getMessage(Bundle.class, "Types.Tariff0");
    }

    static String Types_Tariff0_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Tariff0.Short");
    }

    static String Types_Tariff1() {
        return NbBundle.getMessage(Bundle.class, "Types.Tariff1");
    }

    static String Types_Tariff1_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Tariff1.Short");
    }

    static String Types_Tariff2() {
        return NbBundle.getMessage(Bundle.class, "Types.Tariff2");
    }

    static String Types_Tariff2_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Tariff2.Short");
    }

    static String Types_Tariff3() {
        return NbBundle.getMessage(Bundle.class, "Types.Tariff3");
    }

    static String Types_Tariff3_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Tariff3.Short");
    }

    static String Types_Tariff4() {
        return NbBundle.getMessage(Bundle.class, "Types.Tariff4");
    }

    static String Types_Tariff4_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Tariff4.Short");
    }

    static String Types_TariffInput() {
        return NbBundle.getMessage(Bundle.class, "Types.TariffInput");
    }

    /**
     * An underscore inside the key body stays an underscore, so this reads "Types.Temp_Extern"
     * with no dot between Temp and Extern. Only the underscore after the prefix, and one in front
     * of a final Short, become dots.
     */
    static String Types_Temp_Extern() {
        return NbBundle.getMessage(Bundle.class, "Types.Temp_Extern");
    }

    static String Types_Temp_Extern1() {
        return NbBundle.getMessage(Bundle.class, "Types.Temp_Extern1");
    }

    static String Types_Temp_Extern1_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Temp_Extern1.Short");
    }

    static String Types_Temp_Extern2() {
        return NbBundle.getMessage(Bundle.class, "Types.Temp_Extern2");
    }

    static String Types_Temp_Extern2_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Temp_Extern2.Short");
    }

    /**
     * Here both rules apply at once: the inner underscore stays and the trailing _Short becomes a
     * dot. The key is "Types.Temp_Extern.Short".
     */
    static String Types_Temp_Extern_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Temp_Extern.Short");
    }

    /**
     * "Types.Temp_intern" has a lower-case i and an underscore. That makes it a different key from
     * "Types.TemperatureIntern" further down, so the two texts can differ.
     */
    static String Types_Temp_intern() {
        return NbBundle.getMessage(Bundle.class, "Types.Temp_intern");
    }

    static String Types_Temp_intern_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Temp_intern.Short");
    }

    static String Types_Temperature() {
        return NbBundle.getMessage(Bundle.class, "Types.Temperature");
    }

    static String Types_TemperatureIntern() {
        return NbBundle.getMessage(Bundle.class, "Types.TemperatureIntern");
    }

    static String Types_Timer() {
        return NbBundle.getMessage(Bundle.class, "Types.Timer");
    }

    static String Types_Timer1() {
        return NbBundle.getMessage(Bundle.class, "Types.Timer1");
    }

    static String Types_Timer1_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Timer1.Short");
    }

    static String Types_Total() {
        return NbBundle.getMessage(Bundle.class, "Types.Total");
    }

    static String Types_Total_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Total.Short");
    }

    /**
     * This short key comes before its long form, Types_ExtMeterCount, which sits further down the
     * class. Where a method stands has no effect on the key it reads.
     */
    static String Types_ExtMeterCount_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.ExtMeterCount.Short");
    }

    static String Types_Input() {
        return NbBundle.getMessage(Bundle.class, "Types.Input");
    }

    static String Types_Input_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Input.Short");
    }

    static String Types_Integrator() {
        return NbBundle.getMessage(Bundle.class, "Types.Integrator");
    }

    static String Types_Integrator1() {
        return NbBundle.getMessage(Bundle.class, "Types.Integrator1");
    }

    static String Types_Integrator1_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Integrator1.Short");
    }

    static String Types_Intern() {
        return NbBundle.getMessage(Bundle.class, "Types.Intern");
    }

    static String Types_Intern_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Intern.Short");
    }

    static String Types_L1() {
        return NbBundle.getMessage(Bundle.class, "Types.L1");
    }

    /**
     * "Types.L1L3" is one key, not two lookups joined together. The same goes for "Types.L2L1" and
     * "Types.L3L2" below.
     */
    static String Types_L1L3() {
        return NbBundle.getMessage(Bundle.class, "Types.L1L3");
    }

    static String Types_L1L3_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.L1L3.Short");
    }

    static String Types_L1_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.L1.Short");
    }

    static String Types_L2() {
        return NbBundle.getMessage(Bundle.class, "Types.L2");
    }

    static String Types_L2L1() {
        return NbBundle.getMessage(Bundle.class, "Types.L2L1");
    }

    static String Types_L2L1_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.L2L1.Short");
    }

    static String Types_L2_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.L2.Short");
    }

    static String Types_L3() {
        return NbBundle.getMessage(Bundle.class, "Types.L3");
    }

    static String Types_L3L2() {
        return NbBundle.getMessage(Bundle.class, "Types.L3L2");
    }

    static String Types_L3L2_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.L3L2.Short");
    }

    static String Types_L3_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.L3.Short");
    }

    /**
     * L4, L5 and L6 follow the same long/short pattern as L1 to L3. For example, Types_L4_Short
     * reads "Types.L4.Short".
     */
    static String Types_L4() {
        return NbBundle.getMessage(Bundle.class, "Types.L4");
    }

    static String Types_L4_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.L4.Short");
    }

    static String Types_L5() {
        return NbBundle.getMessage(Bundle.class, "Types.L5");
    }

    static String Types_L5_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.L5.Short");
    }

    static String Types_L6() {
        return NbBundle.getMessage(Bundle.class, "Types.L6");
    }

    static String Types_L6_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.L6.Short");
    }

    static String Types_Main() {
        return NbBundle.getMessage(Bundle.class, "Types.Main");
    }

    static String Types_Main_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Main.Short");
    }

    static String Types_MarkerComparator() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerComparator");
    }

    /**
     * A "1" on a Marker name makes a key of its own, like "Types.MarkerComparator1". Its short
     * form adds ".Short" after the digit, giving "Types.MarkerComparator1.Short".
     */
    static String Types_MarkerComparator1() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerComparator1");
    }

    static String Types_MarkerComparator1_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerComparator1.Short");
    }

    static String Types_MarkerDigitalIn() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerDigitalIn");
    }

    static String Types_MarkerDigitalIn1() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerDigitalIn1");
    }

    static String Types_MarkerDigitalIn1_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerDigitalIn1.Short");
    }

    static String Types_MarkerFalse() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerFalse");
    }

    static String Types_MarkerFalse_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerFalse.Short");
    }

    /**
     * The method returns the stored text as is. NbBundle runs no MessageFormat over it, because
     * the call passes no arguments.
     */
    static String Types_MarkerNr_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerNr.Short");
    }

    /**
     * The OverCurr, OverVolt and UnderVolt marker keys each end in a phase label, L1 to L3. Each
     * phase has its own long and short key, and no phase value is passed in at run time.
     */
    static String Types_MarkerOverCurrL1() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerOverCurrL1");
    }

    static String Types_MarkerOverCurrL1_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerOverCurrL1.Short");
    }

    static String Types_MarkerOverCurrL2() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerOverCurrL2");
    }

    static String Types_MarkerOverCurrL2_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerOverCurrL2.Short");
    }

    static String Types_MarkerOverCurrL3() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerOverCurrL3");
    }

    static String Types_MarkerOverCurrL3_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerOverCurrL3.Short");
    }

    static String Types_MarkerOverVoltL1() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerOverVoltL1");
    }

    static String Types_MarkerOverVoltL1_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerOverVoltL1.Short");
    }

    static String Types_MarkerOverVoltL2() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerOverVoltL2");
    }

    static String Types_MarkerOverVoltL2_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerOverVoltL2.Short");
    }

    static String Types_MarkerOverVoltL3() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerOverVoltL3");
    }

    static String Types_MarkerOverVoltL3_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerOverVoltL3.Short");
    }

    static String Types_MarkerProfiBus() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerProfiBus");
    }

    static String Types_MarkerProfiBus1() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerProfiBus1");
    }

    static String Types_MarkerProfiBus1_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerProfiBus1.Short");
    }

    /**
     * MarkerTrue and MarkerFalse are separate keys. The caller chooses which method to call; this
     * class does not map a boolean to a text.
     */
    static String Types_MarkerTrue() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerTrue");
    }

    static String Types_MarkerTrue_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerTrue.Short");
    }

    static String Types_MarkerUnderVoltL1() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerUnderVoltL1");
    }

    static String Types_MarkerUnderVoltL1_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerUnderVoltL1.Short");
    }

    static String Types_MarkerUnderVoltL2() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerUnderVoltL2");
    }

    static String Types_MarkerUnderVoltL2_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerUnderVoltL2.Short");
    }

    static String Types_MarkerUnderVoltL3() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerUnderVoltL3");
    }

    static String Types_MarkerUnderVoltL3_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerUnderVoltL3.Short");
    }

    static String Types_MarkerUserDefined() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerUserDefined");
    }

    static String Types_MarkerUserDefined1() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerUserDefined1");
    }

    static String Types_MarkerUserDefined1_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerUserDefined1.Short");
    }

    /**
     * This is the first key under the "Values." prefix. The lookup is the same:
     * "Values.ActiveEnergy" is read from the same Bundle resource as the "Types." keys.
     */
    static String Values_ActiveEnergy() {
        return NbBundle.getMessage(Bundle.class, "Values.ActiveEnergy");
    }

    static String Values_ActiveEnergyConsumed() {
        return NbBundle.getMessage(Bundle.class, "Values.ActiveEnergyConsumed");
    }

    static String Values_ActiveEnergyConsumedMID() {
        return NbBundle.getMessage(Bundle.class, "Values.ActiveEnergyConsumedMID");
    }

    /**
     * The digits and letters at the end of the name are copied into the key unchanged, giving
     * "Values.ActiveEnergyConsumedMID15min".
     */
    static String Values_ActiveEnergyConsumedMID15min() {
        return NbBundle.getMessage(Bundle.class, "Values.ActiveEnergyConsumedMID15min");
    }

    /**
     * The underscore before Tariff is kept, so the key is
     * "Values.ActiveEnergyConsumedMID_Tariff1". Only a trailing Short is turned into a dot.
     */
    static String Values_ActiveEnergyConsumedMID_Tariff1() {
        return NbBundle.getMessage(Bundle.class, "Values.ActiveEnergyConsumedMID_Tariff1");
    }

    static String Values_ActiveEnergyConsumedMID_Tariff2() {
        return NbBundle.getMessage(Bundle.class, "Values.ActiveEnergyConsumedMID_Tariff2");
    }

    static String Values_ActiveEnergyConsumedMID_Tariff3() {
        return NbBundle.getMessage(Bundle.class, "Values.ActiveEnergyConsumedMID_Tariff3");
    }

    static String Values_ActiveEnergyConsumedMID_Tariff4() {
        return NbBundle.getMessage(Bundle.class, "Values.ActiveEnergyConsumedMID_Tariff4");
    }

    static String Values_ActiveEnergyConsumedMID_Tariff5() {
        return NbBundle.getMessage(Bundle.class, "Values.ActiveEnergyConsumedMID_Tariff5");
    }

    static String Values_ActiveEnergyConsumedMID_Tariff6() {
        return NbBundle.getMessage(Bundle.class, "Values.ActiveEnergyConsumedMID_Tariff6");
    }

    static String Values_ActiveEnergyConsumedMID_Tariff7() {
        return NbBundle.getMessage(Bundle.class, "Values.ActiveEnergyConsumedMID_Tariff7");
    }

    static String Values_ActiveEnergyConsumedMID_Tariff8() {
        return NbBundle.getMessage(Bundle.class, "Values.ActiveEnergyConsumedMID_Tariff8");
    }


    /**
     * The long name keeps Historic inside the key and turns only the final _Short into a dot,
     * giving "Values.BrokenConnectDiffCurrTransfHistoric.Short".
     */
    static String Values_BrokenConnectDiffCurrTransfHistoric_Short() {
        return NbBundle.getMessage(Bundle.class, "Values.BrokenConnectDiffCurrTransfHistoric.Short");
    }

    static String Values_BrokenConnectDiffCurrTransf_Short() {
        return NbBundle.getMessage(Bundle.class, "Values.BrokenConnectDiffCurrTransf.Short");
    }

    /**
     * Unit tags such as _Wh and _kg stay in the key with their underscores, for example
     * "Values.BrownCoal_Wh". The unit is fixed by which method the caller picks; nothing here
     * converts a value.
     */
    static String Values_BrownCoal_Wh() {
        return NbBundle.getMessage(Bundle.class, "Values.BrownCoal_Wh");
    }

    /**
     * An _Intvl ending stays as an underscore, unlike _Short, giving "Values.BrownCoal_Wh_Intvl".
     * So _Intvl and _Short map to the key in different ways.
     */
    static String Values_BrownCoal_Wh_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.BrownCoal_Wh_Intvl");
    }

    static String Values_BrownCoal_kg() {
        return NbBundle.getMessage(Bundle.class, "Values.BrownCoal_kg");
    }

    static String Values_BrownCoal_kg_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.BrownCoal_kg_Intvl");
    }

    static String Values_BusDeviceAlarm() {
        return NbBundle.getMessage(Bundle.class, "Values.BusDeviceAlarm");
    }

    static String Values_CO2ProductionRate_g_h() {
        return NbBundle.getMessage(Bundle.class, "Values.CO2ProductionRate_g_h");
    }

    static String Values_CO2ProductionRate_g_h_Short() {
        return NbBundle.getMessage(Bundle.class, "Values.CO2ProductionRate_g_h.Short");
    }

    static String Values_CO2ProductionRate_t_h() {
        return NbBundle.getMessage(Bundle.class, "Values.CO2ProductionRate_t_h");
    }

    static String Values_CO2ProductionRate_t_h_Short() {
        return NbBundle.getMessage(Bundle.class, "Values.CO2ProductionRate_t_h.Short");
    }

    static String Values_CO2_g() {
        return NbBundle.getMessage(Bundle.class, "Values.CO2_g");
    }

    static String Values_CO2_g_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CO2_g_Intvl");
    }

    /**
     * Both endings appear here: _Intvl keeps its underscore and the final _Short becomes a dot.
     * The key is "Values.CO2_g_Intvl.Short".
     */
    static String Values_CO2_g_Intvl_Short() {
        return NbBundle.getMessage(Bundle.class, "Values.CO2_g_Intvl.Short");
    }

    static String Values_CO2_g_Short() {
        return NbBundle.getMessage(Bundle.class, "Values.CO2_g.Short");
    }

    static String Values_CO2_t() {
        return NbBundle.getMessage(Bundle.class, "Values.CO2_t");
    }

    static String Values_CO2_t_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CO2_t_Intvl");
    }

    static String Values_CO2_t_Intvl_Short() {
        return NbBundle.getMessage(Bundle.class, "Values.CO2_t_Intvl.Short");
    }

    /**
     * "Values.CO2_t.Short" and "Values.CO2_g.Short" differ only in the unit letter. Each is looked
     * up on its own, with no unit conversion.
     */
    static String Values_CO2_t_Short() {
        return NbBundle.getMessage(Bundle.class, "Values.CO2_t.Short");
    }

    static String Values_CalibrationTermYearsRemaining() {
        return NbBundle.getMessage(Bundle.class, "Values.CalibrationTermYearsRemaining");
    }

    static String Values_CarloGavazziAnalinkAlarm() {
        return NbBundle.getMessage(Bundle.class, "Values.CarloGavazziAnalinkAlarm");
    }

    static String Values_ChargingStationNotConnectedAlarm() {
        return NbBundle.getMessage(Bundle.class, "Values.ChargingStationNotConnectedAlarm");
    }

    static String Values_ComparatorState() {
        return NbBundle.getMessage(Bundle.class, "Values.ComparatorState");
    }

    static String Values_ComparatorTime() {
        return NbBundle.getMessage(Bundle.class, "Values.ComparatorTime");
    }

    /**
     * "Nm3_h" is part of the key, so this reads "Values.CompressedAirFlowNegative_Nm3_h". The
     * positive form below differs only in the word Positive.
     */
    static String Values_CompressedAirFlowNegative_Nm3_h() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAirFlowNegative_Nm3_h");
    }

    static String Values_CompressedAirFlowPositive_Nm3_h() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAirFlowPositive_Nm3_h");
    }

    static String Values_CompressedAirFlow_l_h() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAirFlow_l_h");
    }

    static String Values_CompressedAirFlow_m3_h() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAirFlow_m3_h");
    }

    static String Values_CompressedAirFlow_m3_h_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAirFlow_m3_h_Intvl");
    }

    static String Values_CompressedAirNormConsumption_Nm3() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAirNormConsumption_Nm3");
    }

    static String Values_CompressedAirNormConsumption_Nm3_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAirNormConsumption_Nm3_Intvl");
    }

    static String Values_CompressedAirNormFlow_Nm3_h() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAirNormFlow_Nm3_h");
    }

    static String Values_CompressedAirPressure() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAirPressure");
    }

    static String Values_CompressedAirQuantityNegative_Nm3() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAirQuantityNegative_Nm3");
    }

    static String Values_CompressedAirQuantityPositive_Nm3() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAirQuantityPositive_Nm3");
    }

    static String Values_CompressedAirTemperature() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAirTemperature");
    }

    static String Values_CompressedAir_Wh() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAir_Wh");
    }

    static String Values_CompressedAir_Wh_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAir_Wh_Intvl");
    }

    static String Values_CompressedAir_l() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAir_l");
    }

    static String Values_CompressedAir_l_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAir_l_Intvl");
    }

    static String Values_CompressedAir_m3() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAir_m3");
    }

    static String Values_CompressedAir_m3_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAir_m3_Intvl");
    }

    static String Values_CompressedAir_m3_h() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAir_m3_h");
    }

    static String Values_CompressedAir_m3_h_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAir_m3_h_Intvl");
    }

    static String Values_Cooling() {
        return NbBundle.getMessage(Bundle.class, "Values.Cooling");
    }

    static String Values_CoolingLubricantConsumption_m3() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantConsumption_m3");
    }

    static String Values_CoolingLubricantConsumption_m3_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantConsumption_m3_Intvl");
    }

    static String Values_CoolingLubricantCoolingPower() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantCoolingPower");
    }

    static String Values_CoolingLubricantCoolingPower_kW() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantCoolingPower_kW");
    }

    static String Values_CoolingLubricantCoolingQuantity() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantCoolingQuantity");
    }

    static String Values_CoolingLubricantCoolingQuantity_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantCoolingQuantity_Intvl");
    }

    static String Values_CoolingLubricantCoolingQuantity_kWh() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantCoolingQuantity_kWh");
    }

    static String Values_CoolingLubricantCoolingQuantity_kWh_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantCoolingQuantity_kWh_Intvl");
    }

    /**
     * The flow temperature has three keys, one per scale: _Celsius, _Fahrenheit and _Kelvin. The
     * caller picks the scale by picking the method, and no conversion takes place in this class.
     */
    static String Values_CoolingLubricantFlowTemperature_Celsius() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantFlowTemperature_Celsius");
    }

    static String Values_CoolingLubricantFlowTemperature_Fahrenheit() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantFlowTemperature_Fahrenheit");
    }

    static String Values_CoolingLubricantFlowTemperature_Kelvin() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantFlowTemperature_Kelvin");
    }

    static String Values_CoolingLubricantFlow_m3_h() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantFlow_m3_h");
    }

    /**
     * The return-flow temperature keys repeat the three-scale pattern of the flow keys. Each scale
     * is a separate properties entry.
     */
    static String Values_CoolingLubricantReturnFlowTemperature_Celsius() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantReturnFlowTemperature_Celsius");
    }

    static String Values_CoolingLubricantReturnFlowTemperature_Fahrenheit() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantReturnFlowTemperature_Fahrenheit");
    }

    static String Values_CoolingLubricantReturnFlowTemperature_Kelvin() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantReturnFlowTemperature_Kelvin");
    }

    static String Values_CoolingWaterConsumption_m3() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterConsumption_m3");
    }

    static String Values_CoolingWaterConsumption_m3_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterConsumption_m3_Intvl");
    }

    static String Values_CoolingWaterCoolingPower() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterCoolingPower");
    }

    static String Values_CoolingWaterCoolingPower_kW() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterCoolingPower_kW");
    }

    static String Values_CoolingWaterCoolingQuantity() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterCoolingQuantity");
    }

    static String Values_CoolingWaterCoolingQuantity_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterCoolingQuantity_Intvl");
    }

    static String Values_CoolingWaterCoolingQuantity_kWh() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterCoolingQuantity_kWh");
    }

    static String Values_CoolingWaterCoolingQuantity_kWh_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterCoolingQuantity_kWh_Intvl");
    }

    static String Values_CoolingWaterFlowTemperature_Celsius() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterFlowTemperature_Celsius");
    }

    static String Values_CoolingWaterFlowTemperature_Fahrenheit() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterFlowTemperature_Fahrenheit");
    }

    static String Values_CoolingWaterFlowTemperature_Kelvin() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterFlowTemperature_Kelvin");
    }

    static String Values_CoolingWaterFlow_m3_h() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterFlow_m3_h");
    }

    static String Values_CoolingWaterReturnFlowTemperature_Celsius() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterReturnFlowTemperature_Celsius");
    }

    static String Values_CoolingWaterReturnFlowTemperature_Fahrenheit() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterReturnFlowTemperature_Fahrenheit");
    }

    static String Values_CoolingWaterReturnFlowTemperature_Kelvin() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterReturnFlowTemperature_Kelvin");
    }

    static String Values_CoolingWaterValvePosition() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterValvePosition");
    }

    /**
     * _G_UK and _G_US stay in the key with both underscores, as "Values.CoolingWater_G_UK". The UK
     * and US variants are separate entries.
     */
    static String Values_CoolingWater_G_UK() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWater_G_UK");
    }

    static String Values_CoolingWater_G_UK_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWater_G_UK_Intvl");
    }

    static String Values_CoolingWater_G_US() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWater_G_US");
    }

    static String Values_CoolingWater_G_US_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWater_G_US_Intvl");
    }

    static String Values_CoolingWater_Wh() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWater_Wh");
    }

    static String Values_CoolingWater_Wh_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWater_Wh_Intvl");
    }

    static String Values_CoolingWater_l() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWater_l");
    }

    static String Values_CoolingWater_l_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWater_l_Intvl");
    }

    static String Values_Cooling_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.Cooling_Intvl");
    }

    static String Values_CosPhi() {
        return NbBundle.getMessage(Bundle.class, "Values.CosPhi");
    }

    /**
     * The capitals after CosPhi stay as written, giving "Values.CosPhi_IND_CAP". This is a
     * separate key from "Values.CosPhi".
     */
    static String Values_CosPhi_IND_CAP() {
        return NbBundle.getMessage(Bundle.class, "Values.CosPhi_IND_CAP");
    }

    static String Values_CurrentHysteresis() {
        return NbBundle.getMessage(Bundle.class, "Values.CurrentHysteresis");
    }

    /**
     * "Values.DataArray" is not the same key as "Types.DataArray", which has its own method
     * further down. The prefix keeps the two entries apart in the one properties file.
     */
    static String Values_DataArray() {
        return NbBundle.getMessage(Bundle.class, "Values.DataArray");
    }

    static String Values_DataTransferAlarm() {
        return NbBundle.getMessage(Bundle.class, "Values.DataTransferAlarm");
    }

    static String Values_DegreeDayNumber() {
        return NbBundle.getMessage(Bundle.class, "Values.DegreeDayNumber");
    }

    static String Values_DeviceBootloaderState() {
        return NbBundle.getMessage(Bundle.class, "Values.DeviceBootloaderState");
    }

    static String Values_DeviceClockNotSynchronizedAlarm() {
        return NbBundle.getMessage(Bundle.class, "Values.DeviceClockNotSynchronizedAlarm");
    }

    static String Values_DeviceClockNotSynchronizedState() {
        return NbBundle.getMessage(Bundle.class, "Values.DeviceClockNotSynchronizedState");
    }

    static String Values_DeviceClockNotSynchronizedWarning() {
        return NbBundle.getMessage(Bundle.class, "Values.DeviceClockNotSynchronizedWarning");
    }

    static String Values_DeviceClockStoppedState() {
        return NbBundle.getMessage(Bundle.class, "Values.DeviceClockStoppedState");
    }

    static String Values_DeviceCoreOnlyState() {
        return NbBundle.getMessage(Bundle.class, "Values.DeviceCoreOnlyState");
    }

    static String Values_Diesel_G_UK() {
        return NbBundle.getMessage(Bundle.class, "Values.Diesel_G_UK");
    }

    static String Values_Diesel_G_UK_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.Diesel_G_UK_Intvl");
    }

    static String Values_Diesel_G_US() {
        return NbBundle.getMessage(Bundle.class, "Values.Diesel_G_US");
    }

    static String Values_Diesel_G_US_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.Diesel_G_US_Intvl");
    }

    static String Values_Diesel_Wh() {
        return NbBundle.getMessage(Bundle.class, "Values.Diesel_Wh");
    }

    static String Values_Diesel_Wh_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.Diesel_Wh_Intvl");
    }

    static String Values_Diesel_l() {
        return NbBundle.getMessage(Bundle.class, "Values.Diesel_l");
    }

    static String Values_Diesel_l_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.Diesel_l_Intvl");
    }

    /**
     * The name is used as it stands, so the key is "Values.Dir_Drehfeld" with the underscore kept.
     * The short form below adds ".Short".
     */
    static String Values_Dir_Drehfeld() {
        return NbBundle.getMessage(Bundle.class, "Values.Dir_Drehfeld");
    }

    static String Values_Dir_Drehfeld_Short() {
        return NbBundle.getMessage(Bundle.class, "Values.Dir_Drehfeld.Short");
    }

    static String Values_DistrictCooling_Wh() {
        return NbBundle.getMessage(Bundle.class, "Values.DistrictCooling_Wh");
    }

    static String Values_DistrictCooling_Wh_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.DistrictCooling_Wh_Intvl");
    }

    static String Values_DistrictHeating_Wh() {
        return NbBundle.getMessage(Bundle.class, "Values.DistrictHeating_Wh");
    }

    static String Values_DistrictHeating_Wh_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.DistrictHeating_Wh_Intvl");
    }

    static String Values_DiverseFluidsConsumption_m3() {
        return NbBundle.getMessage(Bundle.class, "Values.DiverseFluidsConsumption_m3");
    }

    static String Values_DiverseFluidsConsumption_m3_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.DiverseFluidsConsumption_m3_Intvl");
    }

    static String Values_DiverseFluidsFlow_m3_h() {
        return NbBundle.getMessage(Bundle.class, "Values.DiverseFluidsFlow_m3_h");
    }

    static String Values_DiverseGasesNormConsumption_Nm3() {
        return NbBundle.getMessage(Bundle.class, "Values.DiverseGasesNormConsumption_Nm3");
    }

    static String Values_DiverseGasesNormConsumption_Nm3_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.DiverseGasesNormConsumption_Nm3_Intvl");
    }

    static String Values_DiverseGasesNormFlow_Nm3_h() {
        return NbBundle.getMessage(Bundle.class, "Values.DiverseGasesNormFlow_Nm3_h");
    }

    /**
     * The position is handed to NbBundle as the single format argument, and NbBundle fills it in
     * with MessageFormat wherever the pattern has {0}. If the pattern were "Drag {0}" and position
     * were 2, the result would be "Drag 2". If the pattern has no {0}, the argument is simply
     * ignored.
     */
    static String Values_DragIndicatorCurrent(Object position) {
        return NbBundle.getMessage(Bundle.class, "Values.DragIndicatorCurrent",
                position);
    }

    /**
     * The short form also takes the position, so its pattern goes through MessageFormat as well.
     * The same argument rules apply as for the long form.
     */
    static String Values_DragIndicatorCurrent_Short(Object position) {
        return NbBundle.getMessage(Bundle.class, "Values.DragIndicatorCurrent.Short",
                position);
    }

    /**
     * With a number as position, MessageFormat formats it by locale. Under an English locale, 1234
     * comes out as "1,234", not "1234".
     */
    static String Values_DragIndicatorPowerApparent(Object position) {
        return NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerApparent",
                position);
    }

    static String Values_DragIndicatorPowerApparent_Short(Object position) {
        return NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerApparent.Short",
                position);
    }

    /**
     * A null position is written by MessageFormat as the text "null", not skipped. A caller with
     * no position should therefore not pass null.
     */
    static String Values_DragIndicatorPowerConsumption(Object position) {
        return NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerConsumption",
                position);
    }

    static String Values_DragIndicatorPowerConsumption_Short(Object position) {
        return NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerConsumption.Short",
                position);
    }

    /**
     * Because this pattern goes through MessageFormat, a single quote in the properties text
     * starts a quoted section and drops out of the result. A literal apostrophe must be written as
     * two quotes. That is not needed for the lookups that take no argument.
     */
    static String Values_DragIndicatorPowerSupply(Object position) {
        return NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerSupply",
                position);
    }

    /**
     * The key is "Values.DragIndicatorPowerSupply.Short", and the position is formatted into it
     * like the other drag-indicator lookups.
     */
    static String Values_DragIndicatorPowerSupply_Short(Object position) {
        return NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerSupply.Short",
                position);
    }

    /**
     * The drinking-water keys follow the same _G_UK, _G_US and _Intvl endings as the cooling-water
     * keys. The volume key at the end of this group is "Values.DrinkingWater_l".
     */
    static String Values_DrinkingWater_G_UK() {
        return NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_G_UK");
    }

    static String Values_DrinkingWater_G_UK_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_G_UK_Intvl");
    }

    static String Values_DrinkingWater_G_US() {
        return NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_G_US");
    }

    static String Values_DrinkingWater_G_US_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_G_US_Intvl");
    }

    static String Values_DrinkingWater_l() {
        return NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_l");
    }

    /**
     * The "Input." prefix starts a third key group in the same resource. The rule of turning the
     * first underscore into a dot still holds, so this reads "Input.ComparatorGroup".
     */
    static String Input_ComparatorGroup() {
        return NbBundle.getMessage(Bundle.class, "Input.ComparatorGroup");
    }

    static String Input_ComparatorOutput() {
        return NbBundle.getMessage(Bundle.class, "Input.ComparatorOutput");
    }

    static String Input_DigitalIn() {
        return NbBundle.getMessage(Bundle.class, "Input.DigitalIn");
    }

    static String Input_DigitalOut() {
        return NbBundle.getMessage(Bundle.class, "Input.DigitalOut");
    }

    static String Input_EmaxChannel() {
        return NbBundle.getMessage(Bundle.class, "Input.EmaxChannel");
    }

    /**
     * The name repeats Input, and the key repeats it the same way, as "Input.Input". Both parts
     * must match the properties entry exactly.
     */
    static String Input_Input() {
        return NbBundle.getMessage(Bundle.class, "Input.Input");
    }

    static String Input_InputOutput() {
        return NbBundle.getMessage(Bundle.class, "Input.InputOutput");
    }

    static String Input_MultifunctionalInput() {
        return NbBundle.getMessage(Bundle.class, "Input.MultifunctionalInput");
    }

    /**
     * The "Types." keys continue here after the Values and Input groups. Adding a method whose
     * name already exists anywhere in the class will not compile, so check the whole class before
     * adding a lookup.
     */
    static String Types_AnalogueIn() {
        return NbBundle.getMessage(Bundle.class, "Types.AnalogueIn");
    }

    static String Types_AnalogueIn_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.AnalogueIn.Short");
    }

    static String Types_AnalogueValue() {
        return NbBundle.getMessage(Bundle.class, "Types.AnalogueValue");
    }

    static String Types_AnalogueValue_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.AnalogueValue.Short");
    }

    static String Types_ClockTimer1() {
        return NbBundle.getMessage(Bundle.class, "Types.ClockTimer1");
    }

    static String Types_ClockTimer1_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.ClockTimer1.Short");
    }

    static String Types_DataArray() {
        return NbBundle.getMessage(Bundle.class, "Types.DataArray");
    }

    static String Types_DataArray_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.DataArray.Short");
    }

    static String Types_DigitalIn() {
        return NbBundle.getMessage(Bundle.class, "Types.DigitalIn");
    }

    static String Types_DigitalIn_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.DigitalIn.Short");
    }

    static String Types_DigitalOut() {
        return NbBundle.getMessage(Bundle.class, "Types.DigitalOut");
    }

    static String Types_DigitalOut_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.DigitalOut.Short");
    }

    /**
     * The key is "Types.EmaxChannel1". It is separate from "Input.EmaxChannel", which has no digit
     * and sits under a different prefix.
     */
    static String Types_EmaxChannel1() {
        return NbBundle.getMessage(Bundle.class, "Types.EmaxChannel1");
    }

    static String Types_EmaxChannel1_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.EmaxChannel1.Short");
    }

    static String Types_ExtHeatMeter() {
        return NbBundle.getMessage(Bundle.class, "Types.ExtHeatMeter");
    }

    static String Types_ExtHeatMeter_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.ExtHeatMeter.Short");
    }

    static String Types_ExtMeterCount() {
        return NbBundle.getMessage(Bundle.class, "Types.ExtMeterCount");
    }

    /**
     * The harmonic keys end in a quantity letter, I, P, Q or U, with an optional _rel. For
     * example, Values_Harmonic_U_rel reads "Values.Harmonic_U_rel", with both underscores kept.
     */
    static String Values_Harmonic_I() {
        return NbBundle.getMessage(Bundle.class, "Values.Harmonic_I");
    }

    static String Values_Harmonic_I_rel() {
        return NbBundle.getMessage(Bundle.class, "Values.Harmonic_I_rel");
    }

    static String Values_Harmonic_P() {
        return NbBundle.getMessage(Bundle.class, "Values.Harmonic_P");
    }

    static String Values_Harmonic_Q() {
        return NbBundle.getMessage(Bundle.class, "Values.Harmonic_Q");
    }

    static String Values_Harmonic_U() {
        return NbBundle.getMessage(Bundle.class, "Values.Harmonic_U");
    }

    static String Values_Harmonic_U_rel() {
        return NbBundle.getMessage(Bundle.class, "Values.Harmonic_U_rel");
    }

    /**
     * The lower-case "interHarmonic" is copied into the key exactly, giving
     * "Values.interHarmonic_I". An entry spelled "InterHarmonic" would not match.
     */
    static String Values_interHarmonic_I() {
        return NbBundle.getMessage(Bundle.class, "Values.interHarmonic_I");
    }

    static String Values_interHarmonic_I_rel() {
        return NbBundle.getMessage(Bundle.class, "Values.interHarmonic_I_rel");
    }

    static String Values_interHarmonic_P() {
        return NbBundle.getMessage(Bundle.class, "Values.interHarmonic_P");
    }

    static String Values_interHarmonic_Q() {
        return NbBundle.getMessage(Bundle.class, "Values.interHarmonic_Q");
    }

    static String Values_interHarmonic_U() {
        return NbBundle.getMessage(Bundle.class, "Values.interHarmonic_U");
    }

    static String Values_interHarmonic_U_rel() {
        return NbBundle.getMessage(Bundle.class, "Values.interHarmonic_U_rel");
    }

    /**
     * Even this long name keeps the lookup rule: only the underscore after the prefix becomes a
     * dot. The resulting key is "Values.numberedSupraHarmonic200HzBinBaseTranslationBundle", and
     * no value is formatted into it.
     */
    static String Values_numberedSupraHarmonic200HzBinBaseTranslationBundle() {
        return NbBundle.getMessage(Bundle.class, "Values.numberedSupraHarmonic200HzBinBaseTranslationBundle");
    }
}
