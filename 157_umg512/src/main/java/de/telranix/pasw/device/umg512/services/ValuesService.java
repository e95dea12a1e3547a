/*
 * Builds, in one static block, the UMG512 value catalogue that JasicValuesService works on. It
 * records which Types each Values quantity is offered for, and which Jasic variable and array
 * index each value and type pair maps to, in both directions. A ValueMapHelper collects entries
 * through scalar calls, group calls and the private loops for harmonics, digital inputs and
 * outputs, and waveforms. Its collections are then copied into the three static maps. Each
 * constructor call passes those same three maps, with the device, to the superclass.
 */
package de.telranix.pasw.device.umg512.services;

import static de.telranix.pasw.value.core.legacy.api.Types.DigitalIn1;
import static de.telranix.pasw.value.core.legacy.api.Types.DigitalIn2;
import static de.telranix.pasw.value.core.legacy.api.Types.DigitalOut1;
import static de.telranix.pasw.value.core.legacy.api.Types.DigitalOut2;
import static de.telranix.pasw.value.core.legacy.api.Types.L1;
import static de.telranix.pasw.value.core.legacy.api.Types.L1L3;
import static de.telranix.pasw.value.core.legacy.api.Types.L2;
import static de.telranix.pasw.value.core.legacy.api.Types.L2L1;
import static de.telranix.pasw.value.core.legacy.api.Types.L3;
import static de.telranix.pasw.value.core.legacy.api.Types.L3L2;
import static de.telranix.pasw.value.core.legacy.api.Types.L4;
import static de.telranix.pasw.value.core.legacy.api.Types.Overall;
import static de.telranix.pasw.value.core.legacy.api.Types.SUM13;
import static de.telranix.pasw.value.core.legacy.api.Types.SUM14;
import static de.telranix.pasw.value.core.legacy.api.Types.Temp_intern;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.s0inputmapping.S0InCoding;
import de.telranix.pasw.device.jasic.services.JasicValuesService;
import de.telranix.pasw.device.jasic.valuestools.ValueMapHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeSet;

/**
 * Value catalogue of the UMG512. It maps each Values quantity to the Types it is offered for, and
 * links each entry to the Jasic variable it is read from. The static block builds it once, and
 * every instance shares it.
 * <p>
 * The variable names are those of the Jasic quality devices (UMG511); the digital inputs and
 * outputs are the two of each that the UMG512 has (see DeviceInformation).
 */
public class ValuesService extends JasicValuesService {

    /**
     * Quantity to its offered types, filled from the builder's value map at the end of the static
     * block.
     */
    private static final Map<Values, Set<Types>> VALUE_MAP;

    /**
     * Value and type pair to Jasic variable name, copied from the builder's vtype-to-name map.
     */
    private static final Map<ValueType, String> VALUE_NAME_MAP;

    /**
     * The reverse of VALUE_NAME_MAP. Because it is a HashMap keyed by String, a name lookup must
     * match case exactly.
     */
    private static final Map<String, ValueType> NAME_VALUE_MAP;

    static {
        // Accumulates every registration; nothing reaches the static fields until the copy at the
        // end of the block.
        ValueMapHelper mapBuilder = new ValueMapHelper();
        // Voltages
        mapBuilder.putValue4(Values.U_Effective, "_ULN");
        // Most voltage quantities are registered twice, once through putValue4 and once through
        // putValueLL, as with U_Effective under "_ULN" and "_ULL".
        mapBuilder.putValueLL(Values.U_Effective, "_ULL");
        mapBuilder.putValue4(Values.U_CrestFactor, "_ULN_CF");
        mapBuilder.putValueLL(Values.U_CrestFactor, "_ULL_CF");
        mapBuilder.putValue4(Values.U_UnderRel, "_ULN_UNDER");
        mapBuilder.putValueLL(Values.U_UnderRel, "_ULL_UNDER");
        mapBuilder.putValue4(Values.U_OverRel, "_ULN_OVER");
        mapBuilder.putValueLL(Values.U_OverRel, "_ULL_OVER");
        mapBuilder.putValue4(Values.U_PositivePeak, "_ULN_POS_PEAK");
        mapBuilder.putValueLL(Values.U_PositivePeak, "_ULL_POS_PEAK");
        mapBuilder.putValue4(Values.U_NegativePeak, "_ULN_NEG_PEAK");
        mapBuilder.putValueLL(Values.U_NegativePeak, "_ULL_NEG_PEAK");
        mapBuilder.putValue4(Values.U_PeakPeak, "_ULN_PEAK_PEAK");
        mapBuilder.putValueLL(Values.U_PeakPeak, "_ULL_PEAK_PEAK");
        // Single overall quantities use putValue with an explicit type.
        mapBuilder.putValue(Values.U_NeutralPointDisplacement, Overall, "_SPU012");
        mapBuilder.putValue4(Values.U_Real, "_ULN_RE");
        mapBuilder.putValueLL(Values.U_Real, "_ULL_RE");
        mapBuilder.putValue4(Values.U_Img, "_ULN_IM");
        mapBuilder.putValueLL(Values.U_Img, "_ULL_IM");
        mapBuilder.putValue4(Values.U_rcf, "_URC");
        mapBuilder.putValueLL(Values.U_rcf, "_ULL_RC");
        mapBuilder.putValue(Values.ZeroPhaseSeq, Overall, "_UN");
        mapBuilder.putValue(Values.PositivePhaseSeq, Overall, "_UM");
        mapBuilder.putValue(Values.NegativePhaseSeq, Overall, "_UG");
        mapBuilder.putValue(Values.Unbalance, Overall, "_U_SYM");
        mapBuilder.putValue(Values.U_Sym_UO, Overall, "_U_SYM_U0");

        // Flicker
        mapBuilder.putValue4(Values.FlickerPf5, "_FLI_PF5");
        mapBuilder.putValue4(Values.FlickerST, "_FLI_SHORT_TERM");
        mapBuilder.putValue4(Values.FlickerLT, "_FLI_LONG_TERM");

        // Currents
        mapBuilder.putValue4(Values.I_Effective, "_ILN");
        // SUM13 and SUM14 each get their own variable, and the SUM13 name carries a trailing 3.
        mapBuilder.putValue(Values.I_Effective, SUM13, "_I_SUM3");
        mapBuilder.putValue(Values.I_Effective, SUM14, "_I_SUM");
        mapBuilder.putValue4(Values.I_CrestFactor, "_IL_CF");
        mapBuilder.putValue4(Values.I_UnderRel, "_IL_UNDER");
        mapBuilder.putValue4(Values.I_OverRel, "_IL_OVER");
        mapBuilder.putValue4(Values.I_PositivePeak, "_IL_POS_PEAK");
        mapBuilder.putValue4(Values.I_NegativePeak, "_IL_NEG_PEAK");
        mapBuilder.putValue4(Values.I_PeakPeak, "_IL_PEAK_PEAK");
        mapBuilder.putValue4(Values.I_rcf, "_IRC");
        mapBuilder.putValue4(Values.I_Real, "_IL_RE");
        mapBuilder.putValue4(Values.I_Img, "_IL_IM");
        mapBuilder.putValue(Values.ZeroPhaseSeq_I, Overall, "_IN");
        mapBuilder.putValue(Values.PositivePhaseSeq_I, Overall, "_IM");
        mapBuilder.putValue(Values.NegativePhaseSeq_I, Overall, "_IG");
        mapBuilder.putValue(Values.Unbalance_I, Overall, "_I_SYM");
        mapBuilder.putValue4(Values.TDD, "_TDD_IL");

        // Powers
        mapBuilder.putValue4(Values.PowerActive, "_PLN");
        // These two names are in mixed case, unlike the other totals, and lookups by name are
        // case-sensitive, so they must be kept exactly as written.
        mapBuilder.putValue(Values.PowerActive, SUM13, "_P_Sum3");
        mapBuilder.putValue(Values.PowerActive, SUM14, "_P_Sum");
        mapBuilder.putValue4(Values.PowerReactive, "_QLN");
        mapBuilder.putValue(Values.PowerReactive, SUM13, "_Q_SUM3");
        mapBuilder.putValue(Values.PowerReactive, SUM14, "_Q_SUM");
        mapBuilder.putValue4(Values.PowerApparent, "_SLN");
        mapBuilder.putValue(Values.PowerApparent, SUM13, "_S_SUM3");
        mapBuilder.putValue(Values.PowerApparent, SUM14, "_S_SUM");
        mapBuilder.putValue4(Values.PowerDistortion, "_DLN");
        mapBuilder.putValue4(Values.PowerActivefund, "_PFLN");
        mapBuilder.putValue4(Values.CosPhi, "_COS_PHI");
        mapBuilder.putValue(Values.CosPhi, SUM13, "_COS_SUM3");
        mapBuilder.putValue(Values.CosPhi, SUM14, "_COS_SUM");
        mapBuilder.putValue4(Values.PhaseAngle, "_PHASE");

        // Frequency, temperature, distortion
        mapBuilder.putValue(Values.Frequency, Overall, "_FREQ");
        mapBuilder.putValue(Values.FrequencyNorm, Overall, "_NORM_FREQ");
        // Temperature is offered only as Temp_intern.
        mapBuilder.putValue(Values.Temperature, Temp_intern, "_TEMPERATUR");
        mapBuilder.putValue4(Values.KFactor, "_KFACT");
        mapBuilder.putValue4(Values.TotalHarmonicDisturbation_U, "_THD_ULN");
        mapBuilder.putValueLL(Values.TotalHarmonicDisturbation_U, "_THD_ULL");
        mapBuilder.putValue4(Values.TotalHarmonicDisturbation_I, "_THD_IL");
        mapBuilder.putValue4(Values.TotalinterHarmonicDisturbation_U, "_ZHD_ULN");
        mapBuilder.putValueLL(Values.TotalinterHarmonicDisturbation_U, "_ZHD_ULL");
        mapBuilder.putValue4(Values.TotalinterHarmonicDisturbation_I, "_ZHD_IL");

        // Harmonics and interharmonics: the array index is the order, offset from the first
        // constant of each range.
        addHarmonics(mapBuilder, Values.Harmonic_U_0, Values.Harmonic_U_62, "_FFT_UL", "_FFT_ULL");
        // Currents, powers and interharmonic currents pass null for llName, so only L1 to L4 are
        // registered for them.
        addHarmonics(mapBuilder, Values.Harmonic_I_0, Values.Harmonic_I_62, "_FFT_IL", null);
        addHarmonics(mapBuilder, Values.Harmonic_P_0, Values.Harmonic_P_62, "_FFT_PL", null);
        addHarmonics(mapBuilder, Values.Harmonic_Q_0, Values.Harmonic_Q_62, "_FFT_QL", null);
        addHarmonics(mapBuilder, Values.interHarmonic_U_0, Values.interHarmonic_U_62, "_FFT_ULZ", "_FFT_ULLZ");
        addHarmonics(mapBuilder, Values.interHarmonic_I_0, Values.interHarmonic_I_62, "_FFT_ILZ", null);

        // Energies: L1..L4, SUM13, SUM14
        mapBuilder.putValue6(Values.ApparentEnergy, "_WH_S");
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

        // The digital inputs and outputs cover the two of each set by the ranges in the helpers
        // below.
        addDigInValues(mapBuilder);
        addDigOutValues(mapBuilder);

        mapBuilder.putValue(Values.Dir_Drehfeld, Overall, "_PHASE_SEQ");
        mapBuilder.putValue(Values.NTP_Diff, Overall, "_NTP_DIV");
        mapBuilder.putValue(Values.NTP_Turnaround, Overall, "_NTP_TURNAROUND");
        mapBuilder.putValue(Values.NTP_Corr, Overall, "_NTP_KORR");
        mapBuilder.putValue(Values.Tariff_W, Overall, "_W_TARIF");
        mapBuilder.putValue(Values.Tariff_Q, Overall, "_Q_TARIF");

        // The waveforms only add types, with no variable name.
        addWaveFormValues(mapBuilder);

        // The builder's collections are copied into TreeSets in an EnumMap, so both keys and
        // types are ordered by enum declaration order.
        Map<Values, Set<Types>> valueMap = new EnumMap<>(Values.class);
        // Copying each collection into a TreeSet also drops any type registered twice for the same
        // quantity.
        Map<Values, Collection<Types>> srcMap = mapBuilder.getValueMap();
        for (Entry<Values, Collection<Types>> entry : srcMap.entrySet()) {
            valueMap.put(entry.getKey(), new TreeSet<>(entry.getValue()));
        }
        VALUE_MAP = valueMap;
        // The HashMap copies hold the name mappings apart from the builder, which is not used
        // after this block.
        NAME_VALUE_MAP = new HashMap<>(mapBuilder.getName2Vtype());
        VALUE_NAME_MAP = new HashMap<>(mapBuilder.getVtype2Name());
    }

    /**
     * Every instance gets the same static maps; the device is the only per-instance argument.
     */
    public ValuesService(IDevice device) {
        super(device, VALUE_MAP, VALUE_NAME_MAP, NAME_VALUE_MAP);
    }

    /**
     * Adds the orders first..last (0..62) of one harmonic quantity for L1..L4 ("_FFT_UL1[5]") and, if llName is
     * given, for the line-to-line voltages L2L1, L3L2, L1L3 ("_FFT_ULL1[5]").
     */
    private static void addHarmonics(ValueMapHelper mapBuilder, Values first, Values last, String lnName, String llName) {
        // EnumSet.range walks first to last in declaration order and throws
        // IllegalArgumentException if first comes after last. For the constant six places after
        // Harmonic_U_0, order is 6, giving "_FFT_UL1" to "_FFT_UL4" at index 6. With llName
        // "_FFT_ULL" it also gives L2L1 as "_FFT_ULL1", L3L2 as "_FFT_ULL2" and L1L3 as
        // "_FFT_ULL3", all at index 6.
        for (Values value : EnumSet.range(first, last)) {
            int order = value.ordinal() - first.ordinal();
            mapBuilder.putArrayvalue(value, L1, lnName + "1", order);
            mapBuilder.putArrayvalue(value, L2, lnName + "2", order);
            mapBuilder.putArrayvalue(value, L3, lnName + "3", order);
            mapBuilder.putArrayvalue(value, L4, lnName + "4", order);
            // A null llName skips the line-to-line pairs entirely.
            if (llName != null) {
                mapBuilder.putArrayvalue(value, L2L1, llName + "1", order);
                mapBuilder.putArrayvalue(value, L3L2, llName + "2", order);
                mapBuilder.putArrayvalue(value, L1L3, llName + "3", order);
            }
        }
    }

    /**
     * DigitalIn1..DigitalIn2, numbered 0..1 as the index into _DIGIN_STAT, _S0_CNT and
     * _S0_POWER.
     */
    private static void addDigInValues(ValueMapHelper mapBuilder) {
        // The index is the ordinal offset from DigitalIn1, so widening the range to more inputs
        // needs only a new end constant.
        for (Types digInType : EnumSet.range(DigitalIn1, DigitalIn2)) {
            int digInNr = digInType.ordinal() - DigitalIn1.ordinal();
            mapBuilder.putArrayvalue(Values.BinInp_State, digInType, "_DIGIN_STAT", digInNr);
            mapBuilder.putArrayvalue(Values.BinInp_Counter, digInType, "_S0_CNT", digInNr);
            mapBuilder.putArrayvalue(Values.BinInp_S0Rate, digInType, "_S0_POWER", digInNr);
            // The values an S0 input can be mapped to are offered for every input, without a
            // variable name.
            for (Values value : S0InCoding.getMappedValues()) {
                mapBuilder.putValue(value, digInType, null);
            }
        }
    }

    /**
     * DigitalOut1..DigitalOut2, numbered 0..1 as the index into _DIGOUT_STAT.
     */
    private static void addDigOutValues(ValueMapHelper mapBuilder) {
        // The same scheme as the inputs: DigitalOut2 gives index 1 of _DIGOUT_STAT.
        for (Types digOutType : EnumSet.range(DigitalOut1, DigitalOut2)) {
            int digOutNr = digOutType.ordinal() - DigitalOut1.ordinal();
            mapBuilder.putArrayvalue(Values.BinOutput_State, digOutType, "_DIGOUT_STAT", digOutNr);
        }
    }

    /**
     * Waveform values are registered for L1..L4 without a variable name.
     */
    private static void addWaveFormValues(ValueMapHelper mapBuilder) {
        // Both waveforms for each of the four phase types, eight registrations in all.
        for (Types type : EnumSet.of(L1, L2, L3, L4)) {
            mapBuilder.putValue(Values.waveform_U, type, null);
            mapBuilder.putValue(Values.waveform_I, type, null);
        }
    }

}
