package de.telranix.pasw.value.core.legacy.api;

import org.openide.util.NbBundle;

// Lookups of localized type-name and value-name messages from the resource bundle.
class Bundle {

    /**
     * Each method looks up its key in the resource bundle named after this class in its own
     * package. Locale variants of that file take precedence for the current default locale. A key
     * missing from the properties file fails only when the method is called, with a
     * MissingResourceException rather than a null, so a renamed key breaks at run time and not at
     * compile time.
     */
    static String Types_MaxValue123() {
        // No arguments are passed, so the stored text comes back unformatted and any placeholder
        // braces in it stay literal.
        return NbBundle.getMessage(Bundle.class, "Types.MaxValue123");
    }

    /**
     * Short forms live under their own key with a ".Short" suffix. The long and short texts are
     * separate entries, so editing one never changes the other.
     */
    static String Types_MaxValue123_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MaxValue123.Short");
    }

    static String Types_MeterCountIO() {
        return NbBundle.getMessage(Bundle.class, "Types.MeterCountIO");
    }

    /**
     * Numbered keys are independent entries. "Types.MeterCountIO10" is its own key and is not
     * built from "Types.MeterCountIO1" plus a digit. The methods are in string order, so 10 to 12
     * come before 2.
     */
    static String Types_MeterCountIO1() {
        return NbBundle.getMessage(Bundle.class, "Types.MeterCountIO1");
    }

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

    static String Types_MeterCountIO_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MeterCountIO.Short");
    }

    static String Types_MultiFunctionalInput() {
        return NbBundle.getMessage(Bundle.class, "Types.MultiFunctionalInput");
    }

    static String Types_MultiFunctionalInput_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MultiFunctionalInput.Short");
    }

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

    static String Types_PulseOut() {
        return NbBundle.getMessage(Bundle.class, "Types.PulseOut");
    }

    /**
     * Short texts are read per index from 1 to 8, but there is only the single long key
     * "Types.PulseOut". Adding an index means adding both a key to the properties file and a
     * method here.
     */
    static String Types_PulseOut1_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.PulseOut1.Short");
    }

    static String Types_PulseOut2_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.PulseOut2.Short");
    }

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

    static String Types_RelayOut1() {
        return NbBundle.getMessage(Bundle.class, "Types.RelayOut1");
    }

    static String Types_RelayOut1_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.RelayOut1.Short");
    }

    /**
     * The letter suffixes a, b and c are part of the key. Each one needs its own long and short
     * entry, with "Types.RelayOut1a" and "Types.RelayOut1a.Short" as one such pair.
     */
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

    /**
     * "Types.SUM13" and "Types.SUM13ARTH" are unrelated keys that share a prefix. A lookup matches
     * only the whole key, never a prefix.
     */
    static String Types_SUM13() {
        return NbBundle.getMessage(Bundle.class, "Types.SUM13");
    }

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
     * An underscore in a method name does not always stand for a dot in the key. Here the key
     * itself holds an underscore, so Types_Temp_Extern reads "Types.Temp_Extern" and
     * Types_Temp_Extern_Short reads "Types.Temp_Extern.Short". Go by the string literal, not the
     * method name, when matching keys.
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

    static String Types_Temp_Extern_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.Temp_Extern.Short");
    }

    /**
     * The key spells "intern" in lower case, while "Types.Intern" and "Types.TemperatureIntern"
     * use upper case. Bundle keys are case-sensitive, so these are all distinct entries.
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
     * Only the short form of this key is read here. The method sits outside string order, but the
     * order of methods has no effect because every lookup goes by key.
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

    /**
     * Phase keys run from L1 to L6 with an optional second phase. The sequence of the pair is part
     * of the key, so "Types.L1L3" is a different entry from a key written L3 then L1.
     */
    static String Types_L1() {
        return NbBundle.getMessage(Bundle.class, "Types.L1");
    }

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
     * Only the short form is read for this key.
     */
    static String Types_MarkerNr_Short() {
        return NbBundle.getMessage(Bundle.class, "Types.MarkerNr.Short");
    }

    /**
     * Each phase of each limit marker is a separate key, for example "Types.MarkerOverCurrL1" and
     * "Types.MarkerOverCurrL1.Short". Renaming a phase means editing three pairs of entries.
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
     * "Types.MarkerTrue" and "Types.MarkerFalse" are two separate keys. Neither text is derived
     * from the other.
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
     * Value names use the "Values." prefix in the same bundle file as the "Types." entries. A key
     * with the same tail under the other prefix is a different entry.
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
     * "Values.ActiveEnergyConsumedMID15min" is a whole key of its own and is not composed from
     * "Values.ActiveEnergyConsumedMID" at run time.
     */
    static String Values_ActiveEnergyConsumedMID15min() {
        return NbBundle.getMessage(Bundle.class, "Values.ActiveEnergyConsumedMID15min");
    }

    /**
     * Tariff keys join the tariff number with an underscore inside the key,
     * "Values.ActiveEnergyConsumedMID_Tariff1", while the type keys use a dot before ".Short". The
     * same underscore in a method name therefore maps to different characters in different keys.
     * The tariff values run from 1 to 8, whereas the type keys run from "Types.Tariff0" to
     * "Types.Tariff4".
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

}
