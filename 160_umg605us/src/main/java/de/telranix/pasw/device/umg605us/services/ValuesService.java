/*
 * Builds, once per class load, the lookup tables that tie each measured quantity (Values) and its
 * phase, sum or channel variant (Types) to a device variable name, then hands them to
 * JasicValuesService through the constructor. The static block feeds every pairing into one
 * ValueMapHelper through putValue, putValue4, putValueLL, putValue6 and putArrayvalue calls, plus
 * three private helpers for digital inputs, digital outputs and waveforms. Once all calls are
 * done, the builder's contents are copied into three final maps. Every instance shares those maps,
 * so only the IDevice differs between instances.
 */
package de.telranix.pasw.device.umg605us.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.device.jasic.services.JasicValuesService;
import de.telranix.pasw.device.jasic.valuestools.ValueMapHelper;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The device-specific part of this service is the static tables; all value reading is left to the
 * inherited JasicValuesService.
 */
public class ValuesService extends JasicValuesService {
    /**
     * For each quantity, the Types it was registered with, held in a TreeSet, so the variants come
     * out in the enum's declaration order.
     */
    private static final Map<Values, Set<Types>> VALUE_MAP;
    /**
     * Copy of the builder's vtype2Name map, used for lookups from a value type to its device
     * variable name.
     */
    private static final Map<ValueType, String> VALUE_NAME_MAP;
    /**
     * Copy of the builder's name2Vtype map, the reverse of VALUE_NAME_MAP.
     */
    private static final Map<String, ValueType> NAME_VALUE_MAP;

    static {
        // Local builder that collects every registration below; it is read only at the end of this
        // block, so every put call must come before the copy into the final maps.
        ValueMapHelper mapBuilder = new ValueMapHelper();

        mapBuilder.putValue4(Values.U_Effective, "_ULN");
        mapBuilder.putValue4(Values.U_CrestFactor, "_ULN_CF");
        mapBuilder.putValue4(Values.U_UnderRel, "_ULN_UNDER");
        mapBuilder.putValue4(Values.U_OverRel, "_ULN_OVER");
        mapBuilder.putValue4(Values.U_PositivePeak, "_ULN_POS_PEAK");
        mapBuilder.putValue4(Values.U_NegativePeak, "_ULN_NEG_PEAK");
        mapBuilder.putValue4(Values.U_PeakPeak, "_ULN_PEAK_PEAK");

        mapBuilder.putValueLL(Values.U_Effective, "_ULL");
        mapBuilder.putValueLL(Values.U_CrestFactor, "_ULL_CF");
        mapBuilder.putValueLL(Values.U_UnderRel, "_ULL_UNDER");
        mapBuilder.putValueLL(Values.U_OverRel, "_ULL_OVER");
        mapBuilder.putValueLL(Values.U_PositivePeak, "_ULL_POS_PEAK");
        mapBuilder.putValueLL(Values.U_NegativePeak, "_ULL_NEG_PEAK");
        mapBuilder.putValueLL(Values.U_PeakPeak, "_ULL_PEAK_PEAK");

        // Voltage gets only a SUM13 entry here, while current, power and cos phi below get both
        // SUM13 and SUM14 names.
        mapBuilder.putValue(Values.U_Effective, Types.SUM13, "_SPU012");
        mapBuilder.putValue4(Values.U_Real, "_ULN_RE");
        mapBuilder.putValueLL(Values.U_Real, "_ULL_RE");
        mapBuilder.putValue4(Values.U_Img, "_ULN_IM");
        mapBuilder.putValueLL(Values.U_Img, "_ULL_IM");
        mapBuilder.putValue4(Values.U_rcf, "_URC");
        mapBuilder.putValueLL(Values.U_rcf, "_ULL_RC");
        // Symmetrical components and unbalance are single device-wide figures, so they use
        // Types.Overall rather than per-phase registration.
        mapBuilder.putValue(Values.ZeroPhaseSeq, Types.Overall, "_UN");
        mapBuilder.putValue(Values.PositivePhaseSeq, Types.Overall, "_UM");
        mapBuilder.putValue(Values.NegativePhaseSeq, Types.Overall, "_UG");
        mapBuilder.putValue(Values.Unbalance, Types.Overall, "_U_SYM");
        mapBuilder.putValue4(Values.FlickerPf5, "_FLI_PF5");
        mapBuilder.putValue4(Values.FlickerST, "_FLI_SHORT_TERM");
        mapBuilder.putValue4(Values.FlickerLT, "_FLI_LONG_TERM");

        mapBuilder.putValue4(Values.I_Effective, "_ILN");
        mapBuilder.putValue4(Values.I_CrestFactor, "_IL_CF");
        mapBuilder.putValue4(Values.I_UnderRel, "_IL_UNDER");
        mapBuilder.putValue4(Values.I_OverRel, "_IL_OVER");
        mapBuilder.putValue4(Values.I_PositivePeak, "_IL_POS_PEAK");
        mapBuilder.putValue4(Values.I_NegativePeak, "_IL_NEG_PEAK");
        mapBuilder.putValue4(Values.I_PeakPeak, "_IL_PEAK_PEAK");

        // The SUM13 and SUM14 variants of current map to two different variable names, "_I_SUM3"
        // and "_I_SUM".
        mapBuilder.putValue(Values.I_Effective, Types.SUM13, "_I_SUM3");
        mapBuilder.putValue(Values.I_Effective, Types.SUM14, "_I_SUM");
        mapBuilder.putValue4(Values.I_rcf, "_IRC");
        mapBuilder.putValue(Values.ZeroPhaseSeq_I, Types.Overall, "_IN");
        mapBuilder.putValue(Values.PositivePhaseSeq_I, Types.Overall, "_IM");
        mapBuilder.putValue(Values.NegativePhaseSeq_I, Types.Overall, "_IG");
        mapBuilder.putValue(Values.Unbalance_I, Types.Overall, "_I_SYM");
        mapBuilder.putValue4(Values.I_Real, "_IL_RE");
        mapBuilder.putValue4(Values.I_Img, "_IL_IM");

        mapBuilder.putValue4(Values.PowerActive, "_PLN");
        mapBuilder.putValue(Values.PowerActive, Types.SUM13, "_P_Sum3");
        mapBuilder.putValue(Values.PowerActive, Types.SUM14, "_P_Sum");
        mapBuilder.putValue4(Values.PowerReactivefund, "_QLN");
        mapBuilder.putValue(Values.PowerReactivefund, Types.SUM13, "_Q_SUM3");
        mapBuilder.putValue(Values.PowerReactivefund, Types.SUM14, "_Q_SUM");
        mapBuilder.putValue4(Values.PowerApparent, "_SLN");
        mapBuilder.putValue(Values.PowerApparent, Types.SUM13, "_S_SUM3");
        mapBuilder.putValue(Values.PowerApparent, Types.SUM14, "_S_SUM");
        mapBuilder.putValue4(Values.PowerDistortion, "_DLN");

        mapBuilder.putValue4(Values.Powerfactor, "_PFLN");
        mapBuilder.putValue4(Values.CosPhi, "_COS_PHI");
        mapBuilder.putValue(Values.CosPhi, Types.SUM13, "_COS_SUM3");
        mapBuilder.putValue(Values.CosPhi, Types.SUM14, "_COS_SUM");

        mapBuilder.putValue4(Values.PhaseAngle, "_PHASE");

        // Frequency and nominal frequency exist once per device and are therefore registered only
        // under Types.Overall.
        mapBuilder.putValue(Values.Frequency, Types.Overall, "_FREQ");
        mapBuilder.putValue(Values.FrequencyNorm, Types.Overall, "_NORM_FREQ");

        mapBuilder.putValue4(Values.KFactor, "_KFACT");

        mapBuilder.putValue4(Values.TotalHarmonicDisturbation_U, "_THD_ULN");
        mapBuilder.putValueLL(Values.TotalHarmonicDisturbation_U, "_THD_ULL");
        mapBuilder.putValue4(Values.TotalHarmonicDisturbation_I, "_THD_IL");
        mapBuilder.putValue4(Values.TotalinterHarmonicDisturbation_U, "_ZHD_ULN");
        mapBuilder.putValueLL(Values.TotalinterHarmonicDisturbation_U, "_ZHD_ULL");
        mapBuilder.putValue4(Values.TotalinterHarmonicDisturbation_I, "_ZHD_IL");

        // Harmonische Oberschwingung -----------------------------------------------------------
        EnumSet<Values> fftValues = EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_62);
        // EnumSet.range includes both endpoints and iterates in ordinal order, so this walks every
        // Values constant declared from Harmonic_I_0 through Harmonic_I_62.
        for (Values myValue : fftValues) {
            // The array index is the constant's offset from the first one in the range. For
            // example, Harmonic_I_0 gives 0, and a constant declared five places later gives 5.
            // This relies on the harmonic constants being declared consecutively.
            int myIndex = myValue.ordinal() - Values.Harmonic_I_0.ordinal();
            // All four current channels use the same index into their own per-channel array name.
            mapBuilder.putArrayvalue(myValue, Types.L1, "_FFT_IL1", myIndex);
            mapBuilder.putArrayvalue(myValue, Types.L2, "_FFT_IL2", myIndex);
            mapBuilder.putArrayvalue(myValue, Types.L3, "_FFT_IL3", myIndex);
            mapBuilder.putArrayvalue(myValue, Types.L4, "_FFT_IL4", myIndex);
        }
        // The same variable is reused for each range; each loop reassigns it before iterating.
        fftValues = EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_62);
        for (Values myValue : fftValues) {
            int myIndex = myValue.ordinal() - Values.Harmonic_U_0.ordinal();
            // Voltage harmonics get seven entries per order: four phase-to-neutral arrays here,
            // then three line-to-line arrays.
            mapBuilder.putArrayvalue(myValue, Types.L1, "_FFT_UL1", myIndex);
            mapBuilder.putArrayvalue(myValue, Types.L2, "_FFT_UL2", myIndex);
            mapBuilder.putArrayvalue(myValue, Types.L3, "_FFT_UL3", myIndex);
            mapBuilder.putArrayvalue(myValue, Types.L4, "_FFT_UL4", myIndex);
            // Line-to-line pairs map in the order L2L1, L3L2, L1L3 to arrays numbered 1, 2 and 3.
            mapBuilder.putArrayvalue(myValue, Types.L2L1, "_FFT_ULL1", myIndex);
            mapBuilder.putArrayvalue(myValue, Types.L3L2, "_FFT_ULL2", myIndex);
            mapBuilder.putArrayvalue(myValue, Types.L1L3, "_FFT_ULL3", myIndex);
        }

        // Interharmonische Oberschwingung ------------------------------------------------------
        fftValues = EnumSet.range(Values.interHarmonic_I_0, Values.interHarmonic_I_62);
        // Interharmonics follow the same indexing scheme as harmonics; their array names carry a Z
        // after the phase prefix.
        for (Values myValue : fftValues) {
            int myIndex = myValue.ordinal() - Values.interHarmonic_I_0.ordinal();
            mapBuilder.putArrayvalue(myValue, Types.L1, "_FFT_ILZ1", myIndex);
            mapBuilder.putArrayvalue(myValue, Types.L2, "_FFT_ILZ2", myIndex);
            mapBuilder.putArrayvalue(myValue, Types.L3, "_FFT_ILZ3", myIndex);
            mapBuilder.putArrayvalue(myValue, Types.L4, "_FFT_ILZ4", myIndex);
        }
        fftValues = EnumSet.range(Values.interHarmonic_U_0, Values.interHarmonic_U_62);
        // Index is the offset from interHarmonic_U_0, computed the same way as for the harmonic
        // loops.
        for (Values myValue : fftValues) {
            int myIndex = myValue.ordinal() - Values.interHarmonic_U_0.ordinal();
            mapBuilder.putArrayvalue(myValue, Types.L1, "_FFT_ULZ1", myIndex);
            mapBuilder.putArrayvalue(myValue, Types.L2, "_FFT_ULZ2", myIndex);
            mapBuilder.putArrayvalue(myValue, Types.L3, "_FFT_ULZ3", myIndex);
            mapBuilder.putArrayvalue(myValue, Types.L4, "_FFT_ULZ4", myIndex);
            mapBuilder.putArrayvalue(myValue, Types.L2L1, "_FFT_ULLZ1", myIndex);
            mapBuilder.putArrayvalue(myValue, Types.L3L2, "_FFT_ULLZ2", myIndex);
            mapBuilder.putArrayvalue(myValue, Types.L1L3, "_FFT_ULLZ3", myIndex);
        }

        // Oberschwingung P------------------------------------------------------------------
        fftValues = EnumSet.range(Values.Harmonic_P_0, Values.Harmonic_P_62);
        // Active power harmonics are registered per channel only (L1 to L4), with no line-to-line
        // variants.
        for (Values myValue : fftValues) {
            int myIndex = myValue.ordinal() - Values.Harmonic_P_0.ordinal();
            mapBuilder.putArrayvalue(myValue, Types.L1, "_FFT_PL1", myIndex);
            mapBuilder.putArrayvalue(myValue, Types.L2, "_FFT_PL2", myIndex);
            mapBuilder.putArrayvalue(myValue, Types.L3, "_FFT_PL3", myIndex);
            mapBuilder.putArrayvalue(myValue, Types.L4, "_FFT_PL4", myIndex);
        }

        // Oberschwingung Q------------------------------------------------------------------
        fftValues = EnumSet.range(Values.Harmonic_Q_0, Values.Harmonic_Q_62);
        // Reactive power harmonics mirror the active power loop, using the Q-prefixed array names.
        for (Values myValue : fftValues) {
            int myIndex = myValue.ordinal() - Values.Harmonic_Q_0.ordinal();
            mapBuilder.putArrayvalue(myValue, Types.L1, "_FFT_QL1", myIndex);
            mapBuilder.putArrayvalue(myValue, Types.L2, "_FFT_QL2", myIndex);
            mapBuilder.putArrayvalue(myValue, Types.L3, "_FFT_QL3", myIndex);
            mapBuilder.putArrayvalue(myValue, Types.L4, "_FFT_QL4", myIndex);
        }
        // End Oberschwingungen -------------------------------------------------------------

        mapBuilder.putValue(Values.PositivePhaseSeq_I, Types.Overall, "_IM");
        mapBuilder.putValue(Values.NegativePhaseSeq_I, Types.Overall, "_IG");
        mapBuilder.putValue(Values.ZeroPhaseSeq_I, Types.Overall, "_IN");
        // Energie Werte-----------------------------------------------------------------------
        mapBuilder.putValue6(Values.ApparentEnergy, "_WH_S");
        // Each energy quantity goes through putValue6, like every other entry in this energy
        // group.
        mapBuilder.putValue6(Values.ActiveEnergy, "_WH");
        mapBuilder.putValue6(Values.ActiveEnergyConsumed, "_WH_V");
        mapBuilder.putValue6(Values.ActiveEnergyConsumed_Tariff1, "_WH_V_HT");
        mapBuilder.putValue6(Values.ActiveEnergyConsumed_Tariff2, "_WH_V_NT");
        mapBuilder.putValue6(Values.ActiveEnergyConsumed_Tariff3, "_WH_V_T3");
        mapBuilder.putValue6(Values.ActiveEnergyConsumed_Tariff4, "_WH_V_T4");
        mapBuilder.putValue6(Values.ActiveEnergySupplied, "_WH_Z");
        mapBuilder.putValue6(Values.ActiveEnergySupplied_Tariff1, "_WH_Z_HT");
        mapBuilder.putValue6(Values.ActiveEnergySupplied_Tariff2, "_WH_Z_NT");
        mapBuilder.putValue6(Values.ActiveEnergySupplied_Tariff3, "_WH_Z_T3");
        mapBuilder.putValue6(Values.ActiveEnergySupplied_Tariff4, "_WH_Z_T4");
        mapBuilder.putValue6(Values.ReactiveEnergy, "_QH");
        mapBuilder.putValue6(Values.ReactiveEnergyCap, "_CQH");
        mapBuilder.putValue6(Values.ReactiveEnergyInd, "_IQH");
        mapBuilder.putValue6(Values.ReactiveEnergyInd_Tariff1, "_IQH_HT");
        mapBuilder.putValue6(Values.ReactiveEnergyInd_Tariff2, "_IQH_NT");
        mapBuilder.putValue6(Values.ReactiveEnergyInd_Tariff3, "_IQH_T3");
        mapBuilder.putValue6(Values.ReactiveEnergyInd_Tariff4, "_IQH_T4");

        // Digital input and output entries are registered through helpers that assign array
        // indexes from the EnumSet order.
        addDigInValues(mapBuilder);
        addDigOutValues(mapBuilder);

        //Externe Temperatur Werte-----------------------------------------------------------
        mapBuilder.putValue(Values.Temperature, Types.Temp_Extern1, "_EXT_TEMPERATUR");

        //Drehfeld-----------------------------------------------------------------------------
        mapBuilder.putValue(Values.Dir_Drehfeld, Types.Overall, "_PHASE_SEQ");

        //NTP Abweichung----------------------------------------------------------------------
        mapBuilder.putValue(Values.NTP_Diff, Types.Overall, "_NTP_DIV");

        //NTP Laufzeit----------------------------------------------------------------------
        mapBuilder.putValue(Values.NTP_Turnaround, Types.Overall, "_NTP_TURNAROUND");

        //NTP Korrektur----------------------------------------------------------------------
        mapBuilder.putValue(Values.NTP_Corr, Types.Overall, "_NTP_KORR");

        // Active and reactive tariff selectors are single device-wide values.
        mapBuilder.putValue(Values.Tariff_W, Types.Overall, "_W_TARIF");
        mapBuilder.putValue(Values.Tariff_Q, Types.Overall, "_Q_TARIF");

        // TDD uses the per-channel putValue4 registration, like the other current-based
        // quantities.
        mapBuilder.putValue4(Values.TDD, "_TDD_IL");
        mapBuilder.putValue(Values.U_Sym_UO, Types.Overall, "_U_SYM_U0");
        // Waveform entries are added last; they are the only ones registered with a null name.
        addWaveFormValues(mapBuilder);

        // EnumMap keeps quantities in Values declaration order, so iterating VALUE_MAP visits them
        // in enum order.
        Map<Values, Set<Types>> valueMap = new EnumMap<>(Values.class);
        Map<Values, Collection<Types>> srcMap = mapBuilder.getValueMap();
        for (Map.Entry<Values, Collection<Types>> entry : srcMap.entrySet()) {
            // The TreeSet copy sorts the collected Types and keeps each one once, even if the
            // builder collected the same Types twice for one quantity.
            valueMap.put(entry.getKey(), new TreeSet<>(entry.getValue()));
        }
        // The static finals are assigned only after every registration is complete, so no reader
        // can see a partly filled table.
        VALUE_MAP = valueMap;
        // new HashMap copies the builder's name maps, so the final tables no longer depend on the
        // builder object.
        NAME_VALUE_MAP = new HashMap<>(mapBuilder.getName2Vtype());
        VALUE_NAME_MAP = new HashMap<>(mapBuilder.getVtype2Name());
    }


    /**
     * Passes the shared static tables to the base class together with the device, which is the
     * only per-instance input.
     */
    public ValuesService(IDevice device) {
        super(device, VALUE_MAP, VALUE_NAME_MAP, NAME_VALUE_MAP);
    }


    /**
     * Registers state, counter and rate entries for each digital input under one shared array
     * index per input.
     */
    private static void addDigInValues(ValueMapHelper mapBuilder) {
        Set<Types> digin = EnumSet.of(Types.DigitalIn1, Types.DigitalIn2);
        // toArray on an EnumSet returns the elements in ordinal order, so the array position
        // matches the order in which the two inputs are declared in Types.
        Types[] diginArray = digin.toArray(new Types[digin.size()]);

        // With two inputs, inputNr is 0 for the lower-ordinal input and 1 for the other. Each
        // index is used for all three of that input's arrays.
        for (int inputNr = 0; inputNr < diginArray.length; inputNr++) {
            Types input = diginArray[inputNr];
            mapBuilder.putArrayvalue(Values.BinInp_State, input, "_DIGIN_STAT", inputNr);
            mapBuilder.putArrayvalue(Values.BinInp_Counter, input, "_S0_CNT", inputNr);
            mapBuilder.putArrayvalue(Values.BinInp_S0Rate, input, "_S0_POWER", inputNr);
        }
    }


    /**
     * Registers only a state entry per digital output, indexed the same way as the digital inputs.
     */
    private static void addDigOutValues(ValueMapHelper mapBuilder) {
        Set<Types> digout = EnumSet.of(Types.DigitalOut1, Types.DigitalOut2);
        Types[] digoutArray = digout.toArray(new Types[digout.size()]);

        // outputNr 0 and 1 select the positions in the "_DIGOUT_STAT" array for the two outputs in
        // ordinal order.
        for (int outputNr = 0; outputNr < digoutArray.length; outputNr++) {
            Types output = digoutArray[outputNr];
            mapBuilder.putArrayvalue(Values.BinOutput_State, output, "_DIGOUT_STAT", outputNr);
        }
    }

    /**
     * Waveform voltage covers seven Types, including the three line-to-line pairs, while waveform
     * current covers only L1 to L4.
     */
    private static void addWaveFormValues(ValueMapHelper mapBuilder) {
        for (Types type : EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.L1L3, Types.L2L1, Types.L3L2)) {
            // The name argument is null for every waveform entry, so these pairings carry no
            // variable name.
            mapBuilder.putValue(Values.waveform_U, type, null);
        }
        for (Types type : EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4)) {
            mapBuilder.putValue(Values.waveform_I, type, null);
        }
    }
}
