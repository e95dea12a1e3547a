/*
 * Keeps a static two-way catalogue between value/type pairs and the upper-case variable names used
 * for them, plus the set of types each value supports. The static initializer fills three maps
 * through putValue and the helpers putValue4, putValueLL and putValue6, which expand one base name
 * into an indexed name per type. After class loading the maps are only read. findValueType and
 * getValueName look up in either direction, parseValues also expands NAME[from..to] ranges, and
 * getTypes and getValues hand out read-only views. Only parseValues upper-cases its input, so the
 * other lookups expect upper-case names.
 */
package de.telranix.pasw.device.umg605us.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IValueNameResolverService;
import de.telranix.pasw.device.services.IValuesService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Value service implementation.
 */
public class ValuesService extends BaseService implements IValuesService, IValueNameResolverService {

	/** Maps Values to a set of Types */
	private static final Map<Values, Set<Types>> VALUE_MAP;

	/** Maps ValueType to upper-case value names */
	private static final Map<ValueType, String> VALUE_NAME_MAP;

	/** Maps upper-case value names to ValueTypes */
	private static final Map<String, ValueType> NAME_VALUE_MAP;

	/**
	 * Indices 0, 1 and 2 go to L2L1, L3L2 and L1L3; for example, putValueLL(U_Effective, "_ULL")
	 * registers "_ULL[1]" as U_Effective/L3L2.
	 */
	private static void putValueLL(Values values, String valueString) {
		putValue(values, Types.L2L1, valueString + "[0]");
		putValue(values, Types.L3L2, valueString + "[1]");
		putValue(values, Types.L1L3, valueString + "[2]");
	}

	/**
	 * Indices 0 to 3 go to L1 to L4; for example, putValue4(I_Effective, "_ILN") maps "_ILN[3]" to
	 * I_Effective/L4.
	 */
	private static void putValue4(Values values, String valueString) {
		putValue(values, Types.L1, valueString + "[0]");
		putValue(values, Types.L2, valueString + "[1]");
		putValue(values, Types.L3, valueString + "[2]");
		putValue(values, Types.L4, valueString + "[3]");
	}

	/**
	 * Extends the four-index layout with index 4 for SUM13 and index 5 for SUM14, so each energy
	 * value gets six names.
	 */
	private static void putValue6(Values values, String valueString) {
		putValue4(values, valueString);
		putValue(values, Types.SUM13, valueString + "[4]");
		putValue(values, Types.SUM14, valueString + "[5]");
	}

	/**
	 * Upper-cases with a fixed locale so the keys don't depend on the JVM default locale; for
	 * example, "_P_Sum3" is stored as "_P_SUM3".
	 */
	private static void putValue(Values value, Types type, String valueString) {
		valueString = valueString.toUpperCase(Locale.UK);

		Set<Types> types = VALUE_MAP.get(value);

		// The type set for a value is created lazily on its first registration, and as a TreeSet
		// it keeps types in their natural order.
		if (types == null) {
			types = new TreeSet<Types>();
			VALUE_MAP.put(value, types);
		}

		// Adding a type twice leaves the set unchanged.
		types.add(type);

		ValueType valueType = ValueType.valueOf(value, type);

		// A later put for the same value/type pair replaces its name here, while the old name
		// stays in NAME_VALUE_MAP as a second alias. Repeating an identical registration changes
		// neither map.
		VALUE_NAME_MAP.put(valueType, valueString);

		// If two pairs ever share one name, the later registration wins for name lookups.
		NAME_VALUE_MAP.put(valueString, valueType);
	}

	static {
		// The maps must exist before any putValue call below, because putValue writes into them
		// directly.
		VALUE_MAP = new HashMap<Values, Set<Types>>();
		VALUE_NAME_MAP = new HashMap<ValueType, String>();
		NAME_VALUE_MAP = new HashMap<String, ValueType>();

		putValue4(Values.U_Effective, "_ULN");
		putValue4(Values.U_CrestFactor, "_ULN_CF");
		putValue4(Values.U_UnderRel, "_ULN_UNDER");
		putValue4(Values.U_OverRel, "_ULN_OVER");
		putValue4(Values.U_PositivePeak, "_ULN_POS_PEAK");
		putValue4(Values.U_NegativePeak, "_ULN_NEG_PEAK");
		putValue4(Values.U_PeakPeak, "_ULN_PEAK_PEAK");
		putValueLL(Values.U_Effective, "_ULL");
		putValueLL(Values.U_CrestFactor, "_ULL_CF");
		putValueLL(Values.U_UnderRel, "_ULL_UNDER");
		putValueLL(Values.U_OverRel, "_ULL_OVER");
		putValueLL(Values.U_PositivePeak, "_ULL_POS_PEAK");
		putValueLL(Values.U_NegativePeak, "_ULL_NEG_PEAK");
		putValueLL(Values.U_PeakPeak, "_ULL_PEAK_PEAK");
		putValue(Values.U_Effective, Types.SUM13, "_SPU012");
		putValue4(Values.U_Real, "_ULN_RE");
		putValueLL(Values.U_Real, "_ULL_RE");
		putValue4(Values.U_Img, "_ULN_IM");
		putValueLL(Values.U_Img, "_ULL_IM");
		putValue4(Values.U_rcf, "_URC");
		putValueLL(Values.U_rcf, "_ULL_RC");
		putValue(Values.ZeroPhaseSeq, Types.Overall, "_UN");
		putValue(Values.PositivePhaseSeq, Types.Overall, "_UM");
		putValue(Values.NegativePhaseSeq, Types.Overall, "_UG");
		putValue(Values.Unbalance, Types.Overall, "_U_SYM");
		putValue4(Values.FlickerPf5, "_FLI_PF5");
		putValue4(Values.FlickerST, "_FLI_SHORT_TERM");
		putValue4(Values.FlickerLT, "_FLI_LONG_TERM");

		putValue4(Values.I_Effective, "_ILN");
		putValue4(Values.I_CrestFactor, "_IL_CF");
		putValue4(Values.I_UnderRel, "_IL_UNDER");
		putValue4(Values.I_OverRel, "_IL_OVER");
		putValue4(Values.I_PositivePeak, "_IL_POS_PEAK");
		putValue4(Values.I_NegativePeak, "_IL_NEG_PEAK");
		putValue4(Values.I_PeakPeak, "_IL_PEAK_PEAK");
		putValue(Values.I_Effective, Types.SUM13, "_I_SUM3");
		putValue(Values.I_Effective, Types.SUM14, "_I_SUM");
		putValue4(Values.I_rcf, "_IRC");
		putValue(Values.ZeroPhaseSeq_I, Types.Overall, "_IN");
		putValue(Values.PositivePhaseSeq_I, Types.Overall, "_IM");
		putValue(Values.NegativePhaseSeq_I, Types.Overall, "_IG");
		putValue(Values.Unbalance_I, Types.Overall, "_I_SYM");
		putValue4(Values.I_Real, "_IL_RE");
		putValue4(Values.I_Img, "_IL_IM");

		putValue4(Values.PowerActive, "_PLN");
		putValue(Values.PowerActive, Types.SUM13, "_P_Sum3");
		putValue(Values.PowerActive, Types.SUM14, "_P_Sum");
		putValue4(Values.PowerReactive, "_QLN");
		putValue(Values.PowerReactive, Types.SUM13, "_Q_SUM3");
		putValue(Values.PowerReactive, Types.SUM14, "_Q_SUM");
		putValue4(Values.PowerApparent, "_SLN");
		putValue(Values.PowerApparent, Types.SUM13, "_S_SUM3");
		putValue(Values.PowerApparent, Types.SUM14, "_S_SUM");
		putValue4(Values.PowerDistortion, "_DLN");
		putValue4(Values.PowerActivefund, "_PFLN");
		putValue4(Values.CosPhi, "_COS_PHI");
		putValue(Values.CosPhi, Types.SUM13, "_COS_SUM3");
		putValue(Values.CosPhi, Types.SUM14, "_COS_SUM");
		putValue4(Values.PhaseAngle, "_PHASE");
		putValue(Values.Frequency, Types.Overall, "_FREQ");
		putValue(Values.FrequencyNorm, Types.Overall, "_NORM_FREQ");
		putValue4(Values.KFactor, "_KFACT");
		putValue4(Values.TotalHarmonicDisturbation_U, "_THD_ULN");
		putValueLL(Values.TotalHarmonicDisturbation_U, "_THD_ULL");
		putValue4(Values.TotalHarmonicDisturbation_I, "_THD_IL");
		putValue4(Values.TotalinterHarmonicDisturbation_U, "_ZHD_ULN");
		putValueLL(Values.TotalinterHarmonicDisturbation_U, "_ZHD_ULL");
		putValue4(Values.TotalinterHarmonicDisturbation_I, "_ZHD_IL");

		// i is the constant's distance from Harmonic_I_0 in declaration order, since EnumSet.range
		// walks ordinals from both endpoints inclusive; the first constant gets index 0, so its L1
		// name is "_FFT_IL1[0]".
		for (Values value : EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_62)) {
			int i = value.ordinal() - Values.Harmonic_I_0.ordinal();

			putValue(value, Types.L1, "_FFT_IL1[" + i + "]");
			putValue(value, Types.L2, "_FFT_IL2[" + i + "]");
			putValue(value, Types.L3, "_FFT_IL3[" + i + "]");
			putValue(value, Types.L4, "_FFT_IL4[" + i + "]");
		}

		// Voltage harmonics also get line-to-line types, with ULL names using the same index i as
		// the line names.
		for (Values value : EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_62)) {
			int i = value.ordinal() - Values.Harmonic_U_0.ordinal();

			putValue(value, Types.L1, "_FFT_UL1[" + i + "]");
			putValue(value, Types.L2, "_FFT_UL2[" + i + "]");
			putValue(value, Types.L3, "_FFT_UL3[" + i + "]");
			putValue(value, Types.L4, "_FFT_UL4[" + i + "]");

			putValue(value, Types.L2L1, "_FFT_ULL1[" + i + "]");
			putValue(value, Types.L3L2, "_FFT_ULL2[" + i + "]");
			putValue(value, Types.L1L3, "_FFT_ULL3[" + i + "]");
		}

		// Same indexing as the harmonic loops, with the Z-marked names.
		for (Values value : EnumSet.range(Values.interHarmonic_I_0, Values.interHarmonic_I_62)) {
			int i = value.ordinal() - Values.interHarmonic_I_0.ordinal();

			putValue(value, Types.L1, "_FFT_ILZ1[" + i + "]");
			putValue(value, Types.L2, "_FFT_ILZ2[" + i + "]");
			putValue(value, Types.L3, "_FFT_ILZ3[" + i + "]");
			putValue(value, Types.L4, "_FFT_ILZ4[" + i + "]");
		}

		// Like the voltage harmonic loop: four line types plus three line-to-line types for each
		// constant.
		for (Values value : EnumSet.range(Values.interHarmonic_U_0, Values.interHarmonic_U_62)) {
			int i = value.ordinal() - Values.interHarmonic_U_0.ordinal();

			putValue(value, Types.L1, "_FFT_ULZ1[" + i + "]");
			putValue(value, Types.L2, "_FFT_ULZ2[" + i + "]");
			putValue(value, Types.L3, "_FFT_ULZ3[" + i + "]");
			putValue(value, Types.L4, "_FFT_ULZ4[" + i + "]");

			putValue(value, Types.L2L1, "_FFT_ULLZ1[" + i + "]");
			putValue(value, Types.L3L2, "_FFT_ULLZ2[" + i + "]");
			putValue(value, Types.L1L3, "_FFT_ULLZ3[" + i + "]");
		}

		// Harmonic P and Q constants only get the four line types.
		for (Values value : EnumSet.range(Values.Harmonic_P_0, Values.Harmonic_P_62)) {
			int i = value.ordinal() - Values.Harmonic_P_0.ordinal();

			putValue(value, Types.L1, "_FFT_PL1[" + i + "]");
			putValue(value, Types.L2, "_FFT_PL2[" + i + "]");
			putValue(value, Types.L3, "_FFT_PL3[" + i + "]");
			putValue(value, Types.L4, "_FFT_PL4[" + i + "]");
		}

		// Same scheme as the P loop above, with Q names.
		for (Values value : EnumSet.range(Values.Harmonic_Q_0, Values.Harmonic_Q_62)) {
			int i = value.ordinal() - Values.Harmonic_Q_0.ordinal();

			putValue(value, Types.L1, "_FFT_QL1[" + i + "]");
			putValue(value, Types.L2, "_FFT_QL2[" + i + "]");
			putValue(value, Types.L3, "_FFT_QL3[" + i + "]");
			putValue(value, Types.L4, "_FFT_QL4[" + i + "]");
		}

		putValue(Values.PositivePhaseSeq_I, Types.Overall, "_IM");
		putValue(Values.NegativePhaseSeq_I, Types.Overall, "_IG");
		putValue(Values.ZeroPhaseSeq_I, Types.Overall, "_IN");

		putValue6(Values.ApparentEnergy, "_WH_S");
		putValue6(Values.ActiveEnergy, "_WH");

		putValue6(Values.ActiveEnergyConsumed, "_WH_V");
		putValue6(Values.ActiveEnergyConsumed_Tariff1, "_WH_V_HT");
		putValue6(Values.ActiveEnergyConsumed_Tariff2, "_WH_V_NT");
		putValue6(Values.ActiveEnergyConsumed_Tariff3, "_WH_V_T3");
		putValue6(Values.ActiveEnergyConsumed_Tariff4, "_WH_V_T4");

		putValue6(Values.ActiveEnergySupplied, "_WH_Z");
		putValue6(Values.ActiveEnergySupplied_Tariff1, "_WH_Z_HT");
		putValue6(Values.ActiveEnergySupplied_Tariff2, "_WH_Z_NT");
		putValue6(Values.ActiveEnergySupplied_Tariff3, "_WH_Z_T3");
		putValue6(Values.ActiveEnergySupplied_Tariff4, "_WH_Z_T4");

		putValue6(Values.ReactiveEnergy, "_QH");
		putValue6(Values.ReactiveEnergyCap, "_CQH");
		putValue6(Values.ReactiveEnergyInd, "_IQH");
		putValue6(Values.ReactiveEnergyInd_Tariff1, "_IQH_HT");
		putValue6(Values.ReactiveEnergyInd_Tariff2, "_IQH_NT");
		putValue6(Values.ReactiveEnergyInd_Tariff3, "_IQH_T3");
		putValue6(Values.ReactiveEnergyInd_Tariff4, "_IQH_T4");
		// Binary input and output values each have two channels, with name indices 0 and 1 going
		// to the first and second channel types.
		putValue(Values.BinInp_State, Types.DigitalIn1, "_DIGIN_STAT[0]");
		putValue(Values.BinInp_State, Types.DigitalIn2, "_DIGIN_STAT[1]");

		putValue(Values.BinInp_Counter, Types.DigitalIn1, "_S0_CNT[0]");
		putValue(Values.BinInp_Counter, Types.DigitalIn2, "_S0_CNT[1]");

		putValue(Values.BinInp_S0Rate, Types.DigitalIn1, "_S0_POWER[0]");
		putValue(Values.BinInp_S0Rate, Types.DigitalIn2, "_S0_POWER[1]");

		putValue(Values.BinOutput_State, Types.DigitalOut1, "_DIGOUT_STAT[0]");
		putValue(Values.BinOutput_State, Types.DigitalOut2, "_DIGOUT_STAT[1]");

		// Temperature has a single type and a name with no index.
		putValue(Values.Temperature, Types.Temp_Extern1, "_EXT_TEMPERATUR");

		putValue(Values.Dir_Drehfeld, Types.Overall, "_PHASE_SEQ");
		putValue(Values.NTP_Diff, Types.Overall, "_NTP_DIV");
		putValue(Values.NTP_Turnaround, Types.Overall, "_NTP_TURNAROUND");
		putValue(Values.NTP_Corr, Types.Overall, "_NTP_KORR");
		putValue(Values.Tariff_W, Types.Overall, "_W_TARIF");
		putValue(Values.Tariff_Q, Types.Overall, "_Q_TARIF");
		putValue4(Values.TDD, "_TDD_IL");
		putValue(Values.U_Sym_UO, Types.Overall, "_U_SYM_U0");
	}

	/**
	 * Constructor.
	 * 
	 * @param device
	 *            The device.
	 */
	public ValuesService(IDevice device) {
		super(device);
	}

	/**
	 * Exact, case-sensitive lookup; an unregistered name gives null.
	 */
	@Override
	public ValueType findValueType(String name) {
		return NAME_VALUE_MAP.get(name);
	}

	@Override
	public String getValueName(ValueType valueType) {
		// Returns null for a pair that was never registered.
		return VALUE_NAME_MAP.get(valueType);
	}

	@Override
	public List<ValueType> parseValues(String string) {
		// Upper-casing first lets "_iln[0]" find the same entry as "_ILN[0]"; a null argument
		// throws NullPointerException here.
		String valueString = string.toUpperCase(Locale.UK);
		List<ValueType> valueTypes = new ArrayList<ValueType>();

		// An exact name wins, and the range syntax is only tried when there is no direct hit.
		ValueType valueType = findValueType(valueString);

		if (valueType == null) {
			// Range syntax: NAME[from..to]
			Pattern pattern = Pattern.compile("(.*)\\[(\\d+)\\.\\.(\\d+)\\]", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);

			// The greedy first group takes everything before the last matching bracket; for
			// example, "_ILN[0..2]" gives "_ILN", 0 and 2, which then resolve to I_Effective for
			// L1, L2 and L3.
			Matcher matcher = pattern.matcher(valueString);

			if (matcher.find()) {
				// A bound beyond int range makes parseInt throw NumberFormatException.
				int from = Integer.parseInt(matcher.group(2));
				int to = Integer.parseInt(matcher.group(3));

				// Indices with no entry are skipped silently; for example, "_ULL[0..5]" yields
				// only the three line-to-line types at 0 to 2.
				for (int i = from; i <= to; i++) {
					valueType = findValueType(matcher.group(1) + "[" + i + "]");

					if (valueType != null) {
						valueTypes.add(valueType);
					}
				}
			}

			// Overall Unknown is added when there is no range syntax, when from exceeds to, or
			// when no index in the range has an entry.
			if (valueTypes.isEmpty()) {
				valueTypes.add(ValueType.valueOf(Values.Unknown, Types.Overall));
			}
		} else {
			// A direct hit always yields a list with exactly one element.
			valueTypes.add(valueType);
		}

		return valueTypes;
	}

	@Override
	public Set<Types> getTypes(Values values) {
		// A value with no registrations gives an empty set instead of null.
		Set<Types> types = VALUE_MAP.get(values);

		if (types == null) {
			types = Collections.emptySet();
		}

		// Wraps the shared static set in a read-only view so callers can't change the catalogue;
		// it is a view, not a copy.
		return Collections.unmodifiableSet(types);
	}

	@Override
	public Set<Values> getValues() {
		// Holds only the values that received at least one registration in the static initializer.
		return Collections.unmodifiableSet(VALUE_MAP.keySet());
	}
}
