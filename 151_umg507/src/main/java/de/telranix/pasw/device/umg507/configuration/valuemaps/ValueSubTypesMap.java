/*
 * Builds once, when the class is loaded, a read-only table that gives for each value type the
 * subtypes that can be chosen for it: actual, average, minimum, maximum or maximum-average.
 * fillSubTypeMap fills a LinkedHashMap by calling putValue for each value/connection pair, with
 * one of four shared subtype groups. The static initializer then wraps the map so it cannot be
 * changed. getValueSubTypes is the only public read and returns the stored group, or null for a
 * type that was never registered.
 */
package de.telranix.pasw.device.umg507.configuration.valuemaps;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Enthält für die ValueType(s) die anwählbaren
 * SubTypes.
 */
public final class ValueSubTypesMap {
    
    /**
     * Keys are ValueType instances made by ValueType.valueOf. Because the backing map is a
     * LinkedHashMap, iterating it follows the order of the putValue calls.
     */
    private static final Map<ValueType, Set<ValueSubType>> MAP_VTYPE2VALUESUBTYPES;
    
    static {
        //ValueType-ValueSubType-MAP aufbauen
        final Map<ValueType, Set<ValueSubType>> mymap = new LinkedHashMap<>();
        // Filling must finish before the map is wrapped. After this block the map cannot gain or
        // lose entries, and a put on it throws UnsupportedOperationException.
        fillSubTypeMap(mymap);
        
        //Map gegen Veränderung schützen
        MAP_VTYPE2VALUESUBTYPES = Collections.unmodifiableMap(mymap);
    }
    
    private ValueSubTypesMap() {
    }
    
    /**
     * Registers every selectable value type. Each call stores a reference to one of four shared
     * sets, so many entries point at the same set object. If a pair is put twice, the set from the
     * later call is kept, because Map.put replaces the value.
     */
    private static void fillSubTypeMap(Map<ValueType, Set<ValueSubType>> mymap) {
        // Group 1 offers only ACTMEASVALUE. It is given below to energies, runtimes, counters,
        // states, markers, timers, integrators and similar entries.
        final Set<ValueSubType> subtypeset1 = new LinkedHashSet<>(1);
        subtypeset1.add(ValueSubType.ACTMEASVALUE);
        
        // Group 2 offers actual, average, minimum and maximum. It is used for U_Effective,
        // CosPhi_IND_CAP, Frequency, the phase-sequence and Unbalance values, Temperature and
        // AnalogueIn.
        final Set<ValueSubType> subtypeset2 = new LinkedHashSet<>(4);
        subtypeset2.add(ValueSubType.ACTMEASVALUE);
        subtypeset2.add(ValueSubType.AVGVALUE);
        subtypeset2.add(ValueSubType.MINVALUE);
        subtypeset2.add(ValueSubType.MAXVALUE);
        
        // Group 3 drops minimum and adds maximum-average. It is used for I_Effective per phase and
        // on Neutral, and for PowerActive per phase and on SUM13.
        final Set<ValueSubType> subtypeset3 = new LinkedHashSet<>(4);
        subtypeset3.add(ValueSubType.ACTMEASVALUE);
        subtypeset3.add(ValueSubType.AVGVALUE);
        subtypeset3.add(ValueSubType.MAXVALUE);
        subtypeset3.add(ValueSubType.MAXAVGVALUE);
        
        // Group 4 offers actual, average and maximum. It is used for apparent and reactive power,
        // KFactor, the harmonics, the total harmonic values and BinInp_S0Rate.
        final Set<ValueSubType> subtypeset4 = new LinkedHashSet<>(3);
        subtypeset4.add(ValueSubType.ACTMEASVALUE);
        subtypeset4.add(ValueSubType.AVGVALUE);
        subtypeset4.add(ValueSubType.MAXVALUE);
        
        Set<Types> typeset;
        
        // The loop runs three times, once for each of L1, L2 and L3 in enum order. Each pass puts
        // 7 single values, 8 current harmonics, 8 voltage harmonics and 2 harmonic totals: 25 puts
        // per phase and 75 in all.
        typeset = EnumSet.of(Types.L1, Types.L2, Types.L3);
        for (Types type: typeset) {
            putValue(Values.U_Effective, type, subtypeset2, mymap);
            putValue(Values.I_Effective, type, subtypeset3, mymap);
            putValue(Values.PowerActive, type, subtypeset3, mymap);
            putValue(Values.PowerApparent, type, subtypeset4, mymap);
            putValue(Values.PowerReactivefund, type, subtypeset4, mymap);
            putValue(Values.CosPhi_IND_CAP, type, subtypeset2, mymap);
            putValue(Values.KFactor, type, subtypeset4, mymap);
            
            // Every harmonic entry gets group 4, so none of them offers minimum or
            // maximum-average. FFT is then reused for the voltage list.
            EnumSet<Values> FFT = EnumSet.of(Values.Harmonic_I_0, Values.Harmonic_I_2, Values.Harmonic_I_4, Values.Harmonic_I_6, Values.Harmonic_I_8, Values.Harmonic_I_10, Values.Harmonic_I_12, Values.Harmonic_I_14);
            for (Values value: FFT) {
                putValue(value, type, subtypeset4, mymap);
            }
            
            FFT = EnumSet.of(Values.Harmonic_U_0, Values.Harmonic_U_2, Values.Harmonic_U_4, Values.Harmonic_U_6, Values.Harmonic_U_8, Values.Harmonic_U_10, Values.Harmonic_U_12, Values.Harmonic_U_14);
            for (Values value: FFT) {
                putValue(value, type, subtypeset4, mymap);
            }
            
            putValue(Values.TotalHarmonicDisturbation_U, type, subtypeset4, mymap);
            putValue(Values.TotalHarmonicDisturbation_I, type, subtypeset4, mymap);
        }
        
        // Line-to-line voltages use group 2, the same as the phase voltages. The SUM13 entries use
        // the same groups as the per-phase entries: group 2 for CosPhi_IND_CAP, group 3 for active
        // power, and group 4 for reactive and apparent power.
        putValue(Values.U_Effective, Types.L2L1, subtypeset2, mymap);
        putValue(Values.U_Effective, Types.L3L2, subtypeset2, mymap);
        putValue(Values.U_Effective, Types.L1L3, subtypeset2, mymap);
        putValue(Values.I_Effective, Types.Neutral, subtypeset3, mymap);
        putValue(Values.Frequency, Types.Overall, subtypeset2, mymap);
        putValue(Values.CosPhi_IND_CAP, Types.SUM13, subtypeset2, mymap);
        putValue(Values.PowerActive, Types.SUM13, subtypeset3, mymap);
        putValue(Values.PowerReactivefund, Types.SUM13, subtypeset4, mymap);
        putValue(Values.PowerApparent, Types.SUM13, subtypeset4, mymap);
        putValue(Values.NegativePhaseSeq, Types.Overall, subtypeset2, mymap);
        putValue(Values.PositivePhaseSeq, Types.Overall, subtypeset2, mymap);
        putValue(Values.ZeroPhaseSeq, Types.Overall, subtypeset2, mymap);
        putValue(Values.Unbalance, Types.Overall, subtypeset2, mymap);
        putValue(Values.Dir_Drehfeld, Types.Overall, subtypeset1, mymap);
        putValue(Values.Temperature, Types.Temp_intern, subtypeset2, mymap);
        putValue(Values.Temperature, Types.Temp_Extern1, subtypeset2, mymap);
        // EmaxVarInt für AnalogueIn, nicht anwählbar
        putValue(Values.PowerEmax, Types.Overall, subtypeset1, mymap);
        putValue(Values.EmaxTrend, Types.Overall, subtypeset1, mymap);
        putValue(Values.EmaxAnalogueOut, Types.EmaxAnalogueOut1, subtypeset1, mymap);
        putValue(Values.EmaxAnalogueOut, Types.EmaxAnalogueOut2, subtypeset1, mymap);
        // All energy and runtime entries, both without tariff and for tariffs 1 to 4, get group 1,
        // so only the actual value can be chosen for them.
        putValue(Values.ActiveEnergy, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ActiveEnergyConsumed, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ActiveEnergySupplied, Types.SUM13, subtypeset1, mymap);
        putValue(Values.Runtime_WhVAh, Types.Overall, subtypeset1, mymap);
        putValue(Values.ReactiveEnergy, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ReactiveEnergyInd, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ReactiveEnergyCap, Types.SUM13, subtypeset1, mymap);
        putValue(Values.Runtime_Qh, Types.Overall, subtypeset1, mymap);
        putValue(Values.ActiveEnergy_Tariff1, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ActiveEnergyConsumed_Tariff1, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ActiveEnergySupplied_Tariff1, Types.SUM13, subtypeset1, mymap);
        putValue(Values.Runtime_WhVAh_Tariff1, Types.Overall, subtypeset1, mymap);
        putValue(Values.ReactiveEnergy_Tariff1, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ReactiveEnergyInd_Tariff1, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ReactiveEnergyCap_Tariff1, Types.SUM13, subtypeset1, mymap);
        putValue(Values.Runtime_Qh_Tariff1, Types.Overall, subtypeset1, mymap);
        putValue(Values.ActiveEnergy_Tariff2, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ActiveEnergyConsumed_Tariff2, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ActiveEnergySupplied_Tariff2, Types.SUM13, subtypeset1, mymap);
        putValue(Values.Runtime_WhVAh_Tariff2, Types.Overall, subtypeset1, mymap);
        putValue(Values.ReactiveEnergy_Tariff2, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ReactiveEnergyInd_Tariff2, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ReactiveEnergyCap_Tariff2, Types.SUM13, subtypeset1, mymap);
        putValue(Values.Runtime_Qh_Tariff2, Types.Overall, subtypeset1, mymap);
        putValue(Values.ActiveEnergy_Tariff3, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ActiveEnergyConsumed_Tariff3, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ActiveEnergySupplied_Tariff3, Types.SUM13, subtypeset1, mymap);
        putValue(Values.Runtime_WhVAh_Tariff3, Types.Overall, subtypeset1, mymap);
        putValue(Values.ReactiveEnergy_Tariff3, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ReactiveEnergyInd_Tariff3, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ReactiveEnergyCap_Tariff3, Types.SUM13, subtypeset1, mymap);
        putValue(Values.Runtime_Qh_Tariff3, Types.Overall, subtypeset1, mymap);
        putValue(Values.ActiveEnergy_Tariff4, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ActiveEnergyConsumed_Tariff4, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ActiveEnergySupplied_Tariff4, Types.SUM13, subtypeset1, mymap);
        putValue(Values.Runtime_WhVAh_Tariff4, Types.Overall, subtypeset1, mymap);
        putValue(Values.ReactiveEnergy_Tariff4, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ReactiveEnergyInd_Tariff4, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ReactiveEnergyCap_Tariff4, Types.SUM13, subtypeset1, mymap);
        putValue(Values.Runtime_Qh_Tariff4, Types.Overall, subtypeset1, mymap);
        // AnalogueIn20mA gets group 2, with minimum and maximum. Both internal analogue outputs
        // get group 1.
        putValue(Values.AnalogueIn, Types.AnalogueIn20mA, subtypeset2, mymap);
        putValue(Values.AnalogueOut, Types.AnalogueOut_Intern1, subtypeset1, mymap);
        putValue(Values.AnalogueOut, Types.AnalogueOut_Intern2, subtypeset1, mymap);
        // Digital outputs 1 to 6, and below them inputs 1 to 6, are listed one by one instead of
        // by EnumSet.range. Their entries therefore do not depend on the declaration order of
        // Types.
        putValue(Values.BinOutput_State, Types.DigitalOut1, subtypeset1, mymap);
        putValue(Values.BinOutput_State, Types.DigitalOut2, subtypeset1, mymap);
        putValue(Values.BinOutput_State, Types.DigitalOut3, subtypeset1, mymap);
        putValue(Values.BinOutput_State, Types.DigitalOut4, subtypeset1, mymap);
        putValue(Values.BinOutput_State, Types.DigitalOut5, subtypeset1, mymap);
        putValue(Values.BinOutput_State, Types.DigitalOut6, subtypeset1, mymap);
        // MULTIPLEXED128, nicht anwählbar
        putValue(Values.BinInp_State, Types.DigitalIn1, subtypeset1, mymap);
        putValue(Values.BinInp_State, Types.DigitalIn2, subtypeset1, mymap);
        putValue(Values.BinInp_State, Types.DigitalIn3, subtypeset1, mymap);
        putValue(Values.BinInp_State, Types.DigitalIn4, subtypeset1, mymap);
        putValue(Values.BinInp_State, Types.DigitalIn5, subtypeset1, mymap);
        putValue(Values.BinInp_State, Types.DigitalIn6, subtypeset1, mymap);
        // For a digital input, only the S0 rate offers average and maximum. Its state and counter
        // offer just the actual value.
        putValue(Values.BinInp_S0Rate, Types.DigitalIn1, subtypeset4, mymap);
        putValue(Values.BinInp_S0Rate, Types.DigitalIn2, subtypeset4, mymap);
        putValue(Values.BinInp_S0Rate, Types.DigitalIn3, subtypeset4, mymap);
        putValue(Values.BinInp_S0Rate, Types.DigitalIn4, subtypeset4, mymap);
        putValue(Values.BinInp_S0Rate, Types.DigitalIn5, subtypeset4, mymap);
        putValue(Values.BinInp_S0Rate, Types.DigitalIn6, subtypeset4, mymap);
        putValue(Values.BinInp_Counter, Types.DigitalIn1, subtypeset1, mymap);
        putValue(Values.BinInp_Counter, Types.DigitalIn2, subtypeset1, mymap);
        putValue(Values.BinInp_Counter, Types.DigitalIn3, subtypeset1, mymap);
        putValue(Values.BinInp_Counter, Types.DigitalIn4, subtypeset1, mymap);
        putValue(Values.BinInp_Counter, Types.DigitalIn5, subtypeset1, mymap);
        putValue(Values.BinInp_Counter, Types.DigitalIn6, subtypeset1, mymap);
        //Trigger / Key, nicht anwählbar
        //Status, nicht anwählbar
        putValue(Values.EmaxMaxValue, Types.Overall, subtypeset1, mymap);
        putValue(Values.ApparentEnergy, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ApparentEnergy_Tariff1, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ApparentEnergy_Tariff2, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ApparentEnergy_Tariff3, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ApparentEnergy_Tariff4, Types.SUM13, subtypeset1, mymap);
        //SynchroniseClock & TariffActive nicht anwählbar
        typeset = EnumSet.range(Types.Comparator01, Types.Comparator16);
        for (Types type: typeset) {
            putValue(Values.TriggerCount, type, subtypeset1, mymap);
            putValue(Values.RunTimeMSek, type, subtypeset1, mymap);
            putValue(Values.OutputStatus, type, subtypeset1, mymap);
        }
        //Harmonic_Stability, nicht anwählbar
        //Uhrzeit, nicht anwählbar
        //Profibus, nicht anwählbar
        putValue(Values.Marker, Types.MarkerFalse, subtypeset1, mymap);
        putValue(Values.Marker, Types.MarkerTrue, subtypeset1, mymap);
        
        typeset = EnumSet.range(Types.MarkerDigitalIn1, Types.MarkerDigitalIn6);
        for (Types type: typeset) {
            putValue(Values.Marker, type, subtypeset1, mymap);
        }
        
        putValue(Values.Marker, Types.MarkerUnderVoltL1, subtypeset1, mymap);
        putValue(Values.Marker, Types.MarkerUnderVoltL2, subtypeset1, mymap);
        putValue(Values.Marker, Types.MarkerUnderVoltL3, subtypeset1, mymap);
        putValue(Values.Marker, Types.MarkerOverVoltL1, subtypeset1, mymap);
        putValue(Values.Marker, Types.MarkerOverVoltL2, subtypeset1, mymap);
        putValue(Values.Marker, Types.MarkerOverVoltL3, subtypeset1, mymap);
        putValue(Values.Marker, Types.MarkerOverCurrL1, subtypeset1, mymap);
        putValue(Values.Marker, Types.MarkerOverCurrL2, subtypeset1, mymap);
        putValue(Values.Marker, Types.MarkerOverCurrL3, subtypeset1, mymap);
        
        typeset = EnumSet.range(Types.ClockTimer1, Types.ClockTimer24);
        for (Types type: typeset) {
            putValue(Values.Marker, type, subtypeset1, mymap);
        }
        
        typeset = EnumSet.range(Types.MarkerComparator1, Types.MarkerComparator16);
        for (Types type: typeset) {
            putValue(Values.Marker, type, subtypeset1, mymap);
        }
        
        typeset = EnumSet.range(Types.EmaxChannel1, Types.EmaxChannel16);
        for (Types type: typeset) {
            putValue(Values.Marker, type, subtypeset1, mymap);
        }
        
        // The Emax channels are covered by two ranges, 1 to 16 and 17 to 32. Any constant declared
        // between EmaxChannel16 and EmaxChannel17 is not covered by these two loops.
        typeset = EnumSet.range(Types.EmaxChannel17, Types.EmaxChannel32);
        for (Types type: typeset) {
            putValue(Values.Marker, type, subtypeset1, mymap);
        }
        
        typeset = EnumSet.range(Types.MarkerProfiBus1, Types.MarkerProfiBus8);
        for (Types type: typeset) {
            putValue(Values.Marker, type, subtypeset1, mymap);
        }
        
        typeset = EnumSet.range(Types.MarkerUserDefined1, Types.MarkerUserDefined63);
        for (Types type: typeset) {
            putValue(Values.Marker, type, subtypeset1, mymap);
        }
        
        // Each timer gets two group 1 entries, RunTime and RunStatus.
        typeset = EnumSet.range(Types.Timer1, Types.Timer8);
        for (Types type: typeset) {
            putValue(Values.RunTime, type, subtypeset1, mymap);
            putValue(Values.RunStatus, type, subtypeset1, mymap);
        }
        
        // Each integrator gets seven group 1 entries. RunStatus, TriggerCount and RunTimeMSek are
        // also registered for timers or comparators, but there they are paired with other Types
        // constants.
        typeset = EnumSet.range(Types.Integrator1, Types.Integrator6);
        for (Types type: typeset) {
            putValue(Values.Integrator_Integral, type, subtypeset1, mymap);
            putValue(Values.Integrator_Average, type, subtypeset1, mymap);
            putValue(Values.ParameterAddress, type, subtypeset1, mymap);
            putValue(Values.RunStatus, type, subtypeset1, mymap);
            putValue(Values.TriggerCount, type, subtypeset1, mymap);
            putValue(Values.ActivityTime, type, subtypeset1, mymap);
            putValue(Values.RunTimeMSek, type, subtypeset1, mymap);
        }
        
        typeset = EnumSet.range(Types.Operator1, Types.Operator6);
        for (Types type: typeset) {
            putValue(Values.OperatorResult, type, subtypeset1, mymap);
        }
        
        putValue(Values.EmaxRestzeit, Types.Overall, subtypeset1, mymap);
        // EmaxSetPoint is registered for the active set point and for set points 1 to 5, each pair
        // as its own key.
        putValue(Values.EmaxSetPoint, Types.EmaxActSetPoint, subtypeset1, mymap);
        putValue(Values.EmaxAbschalt, Types.Overall, subtypeset1, mymap);
        // EMAXEQUIPZONES, nicht anwählbar
        putValue(Values.EmaxSetPoint, Types.EmaxSetPoint1, subtypeset1, mymap);
        putValue(Values.EmaxSetPoint, Types.EmaxSetPoint2, subtypeset1, mymap);
        putValue(Values.EmaxSetPoint, Types.EmaxSetPoint3, subtypeset1, mymap);
        putValue(Values.EmaxSetPoint, Types.EmaxSetPoint4, subtypeset1, mymap);
        putValue(Values.EmaxSetPoint, Types.EmaxSetPoint5, subtypeset1, mymap);
        // EMAXEQUIPCHANNELSSTART, nicht anwählbar
        // EMAXEQUIPCHANNELSSTOP, nicht anwählbar
        putValue(Values.EmaxInterval, Types.Overall, subtypeset1, mymap);
        // EMAXEXP, nicht anwählbar
        
        typeset = EnumSet.range(Types.DataArray01, Types.DataArray64);
        // Puts one DataArray entry for each constant in the DataArray01 to DataArray64 range. This
        // is the last registration.
        for (Types type: typeset) {
            putValue(Values.DataArray, type, subtypeset1, mymap);
        }
        //Constant, nicht anwählbar
        
        // EmaxThresVarAnal, nicht anwählbar
        // EqemPathSetting, nicht anwählbar
        // NoFunction, nicht anwählbar
    }
    
    /**
     * Turns the value/connection pair into its ValueType key and stores the shared subtype set
     * itself, not a copy. The set is not wrapped as read-only.
     */
    private static void putValue(Values value, Types type, Set<ValueSubType> subtypeset, 
            Map<ValueType, Set<ValueSubType>> subtypemap) {
        final ValueType vtype = ValueType.valueOf(value, type);
        subtypemap.put(vtype, subtypeset);
    }
    
    /**
     * Returns the stored set directly, which is the same object that every other value type in its
     * group maps to, so callers must treat it as read-only. For example,
     * valueOf(Values.I_Effective, Types.L2) gives group 3, which iterates ACTMEASVALUE, AVGVALUE,
     * MAXVALUE and MAXAVGVALUE in that order. An unregistered type gives null.
     */
    public static Set<ValueSubType> getValueSubTypes(final ValueType vtype) {
        return(MAP_VTYPE2VALUESUBTYPES.get(vtype));
    }
}
