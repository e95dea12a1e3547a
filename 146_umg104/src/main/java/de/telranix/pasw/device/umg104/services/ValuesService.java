/*
 * Translates between a device's measured quantities, each a Values constant combined with a Types
 * variant such as a phase, a sum or an input, and upper-case register-style names. A static
 * initializer fills three static tables once when the class loads, using putValue and its helpers.
 * After that, instances only read these tables. findValueType and getValueName are direct lookups
 * in the two name tables. parseValues builds on findValueType and also accepts a NAME[a..b] range.
 * getTypes and getValues expose read-only views of the Values-to-Types table.
 */
package de.telranix.pasw.device.umg104.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.s0inputmapping.S0InCoding;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValuesService extends BaseService implements IValuesService, IValueNameResolverService {

	/**
	 * Holds every registered Values with a TreeSet of its Types, including types registered
	 * without a name, so it can list types that the name maps cannot resolve.
	 */
	private static final Map<Values, Set<Types>> VALUE_MAP = new EnumMap<Values, Set<Types>>(Values.class);
	private static final Map<ValueType, String> VALUE_NAME_MAP = new HashMap<ValueType, String>();
	/**
	 * Reverse of VALUE_NAME_MAP, keyed by the upper-cased name, so lookups must use upper-case
	 * keys.
	 */
	private static final Map<String, ValueType> NAME_VALUE_MAP = new HashMap<String, ValueType>();

	static {
		// putValue4 expands a base name into four indexed entries, so "_ULN" becomes "_ULN[0]" for
		// L1 through "_ULN[3]" for L4.
		putValue4(Values.U_Effective, "_ULN");
		putValue(Values.U_Effective, Types.SUM13, "_SPU012");
		putValue(Values.U_Effective, Types.L2L1, "_ULL[0]");
		putValue(Values.U_Effective, Types.L3L2, "_ULL[1]");
		putValue(Values.U_Effective, Types.L1L3, "_ULL[2]");

		putValue4(Values.U_Real, "_ULN_RE");
		putValue4(Values.U_Img, "_ULN_IM");

		putValue4(Values.I_Effective, "_ILN");
		putValue(Values.I_Effective, Types.SUM13, "_I_SUM3");
		putValue(Values.I_Effective, Types.SUM14, "_I_SUM");
		putValue4(Values.I_Real, "_ILN_RE");
		putValue4(Values.I_Img, "_ILN_IM");

		putValue4(Values.PowerActive, "_PLN");
		putValue(Values.PowerActive, Types.SUM13, "_P_Sum3");
		putValue(Values.PowerActive, Types.SUM14, "_P_Sum");

		putValue4(Values.PowerReactivefund, "_QLN");
		putValue(Values.PowerReactivefund, Types.SUM13, "_Q_SUM3");
		putValue(Values.PowerReactivefund, Types.SUM14, "_Q_SUM");

		putValue4(Values.PowerApparent, "_SLN");
		putValue(Values.PowerApparent, Types.SUM13, "_S_SUM3");
		putValue(Values.PowerApparent, Types.SUM14, "_S_SUM");

		putValue4(Values.Powerfactor, "_PFLN");

		putValue4(Values.CosPhi, "_COS_PHI");
		putValue(Values.CosPhi, Types.SUM13, "_COS_SUM3");
		putValue(Values.CosPhi, Types.SUM14, "_COS_SUM");

		putValue4(Values.PhaseAngle, "_PHASE");

		putValue(Values.Frequency, Types.Overall, "_FREQ");

		putValue4(Values.KFactor, "_KFACT");

		putValue4(Values.TotalHarmonicDisturbation_U, "_THD_ULN");
		putValue4(Values.TotalHarmonicDisturbation_I, "_THD_ILN");

		// The range covers every constant declared between the two bounds, and each index is its
		// offset from Harmonic_I_0, so Harmonic_I_0 gives "_FFT_IL1[0]" and the constant after it
		// gives "_FFT_IL1[1]".
		Set<Values> fft = EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_39);
		for (Values myValue : fft) {
			int myIndex = myValue.ordinal() - Values.Harmonic_I_0.ordinal();
			putValue(myValue, Types.L1, "_FFT_IL1[" + myIndex + "]");
			putValue(myValue, Types.L2, "_FFT_IL2[" + myIndex + "]");
			putValue(myValue, Types.L3, "_FFT_IL3[" + myIndex + "]");
			putValue(myValue, Types.L4, "_FFT_IL4[" + myIndex + "]");
		}

		fft = EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_39);
		for (Values myValue : fft) {
			int myIndex = myValue.ordinal() - Values.Harmonic_U_0.ordinal();
			putValue(myValue, Types.L1, "_FFT_UL1[" + myIndex + "]");
			putValue(myValue, Types.L2, "_FFT_UL2[" + myIndex + "]");
			putValue(myValue, Types.L3, "_FFT_UL3[" + myIndex + "]");
			putValue(myValue, Types.L4, "_FFT_UL4[" + myIndex + "]");
		}

		fft = EnumSet.range(Values.Harmonic_P_0, Values.Harmonic_P_39);
		for (Values myValue : fft) {
			int myIndex = myValue.ordinal() - Values.Harmonic_P_0.ordinal();
			putValue(myValue, Types.L1, "_FFT_PL1[" + myIndex + "]");
			putValue(myValue, Types.L2, "_FFT_PL2[" + myIndex + "]");
			putValue(myValue, Types.L3, "_FFT_PL3[" + myIndex + "]");
			putValue(myValue, Types.L4, "_FFT_PL4[" + myIndex + "]");
		}

		fft = EnumSet.range(Values.Harmonic_Q_0, Values.Harmonic_Q_39);
		for (Values myValue : fft) {
			int myIndex = myValue.ordinal() - Values.Harmonic_Q_0.ordinal();
			putValue(myValue, Types.L1, "_FFT_QL1[" + myIndex + "]");
			putValue(myValue, Types.L2, "_FFT_QL2[" + myIndex + "]");
			putValue(myValue, Types.L3, "_FFT_QL3[" + myIndex + "]");
			putValue(myValue, Types.L4, "_FFT_QL4[" + myIndex + "]");
		}

		putValue(Values.PositivePhaseSeq, Types.Overall, "_M");
		putValue(Values.NegativePhaseSeq, Types.Overall, "_G");
		putValue(Values.ZeroPhaseSeq, Types.Overall, "_N");

		putValue(Values.Unbalance, Types.Overall, "_SYM");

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

		putValueBin(Values.BinInp_State, Types.DigitalIn1, Types.DigitalIn2, "_DIGIN_STAT");
		putValueBin(Values.BinInp_Counter, Types.DigitalIn1, Types.DigitalIn2, "_S0_CNT");
		putValueBin(Values.BinInp_S0Rate, Types.DigitalIn1, Types.DigitalIn2, "_S0_POWER");


		// Passing a null name registers the DigitalIn types in VALUE_MAP only, so getTypes lists
		// them while findValueType and getValueName do not know them.
		for (Values value : S0InCoding.getMappedValues()) {
			putValueBin(value, Types.DigitalIn1, Types.DigitalIn2, null);
		}

		putValue(Values.BinOutput_State, Types.DigitalOut1, "_DIGOUT_STAT[0]");
		putValue(Values.BinOutput_State, Types.DigitalOut2, "_DIGOUT_STAT[1]");

		putValue(Values.Temperature, Types.Temp_Extern1, "_EXT_TEMPERATUR");

		putValue(Values.Dir_Drehfeld, Types.Overall, "_PHASE_SEQ");

		putValue(Values.OutputStatus, Types.Comparator1A, "_COMP_OUT1[0]");
		putValue(Values.OutputStatus, Types.Comparator1B, "_COMP_OUT1[1]");
		putValue(Values.OutputStatus, Types.Comparator1C, "_COMP_OUT1[2]");
		putValue(Values.OutputStatus, Types.Comparator1D, "_COMP_OUT1[3]");
		putValue(Values.OutputStatus, Types.Comparator01, "_COMP_OUT1[4]");

		putValue(Values.OutputStatus, Types.Comparator2A, "_COMP_OUT2[0]");
		putValue(Values.OutputStatus, Types.Comparator2B, "_COMP_OUT2[1]");
		putValue(Values.OutputStatus, Types.Comparator2C, "_COMP_OUT2[2]");
		putValue(Values.OutputStatus, Types.Comparator2D, "_COMP_OUT2[3]");
		putValue(Values.OutputStatus, Types.Comparator02, "_COMP_OUT2[4]");

		putValue(Values.ActivityTime, Types.Comparator1A, "_COMP_RUNTIME1[0]");
		putValue(Values.ActivityTime, Types.Comparator1B, "_COMP_RUNTIME1[1]");
		putValue(Values.ActivityTime, Types.Comparator1C, "_COMP_RUNTIME1[2]");
		putValue(Values.ActivityTime, Types.Comparator1D, "_COMP_RUNTIME1[3]");
		putValue(Values.ActivityTime, Types.Comparator2A, "_COMP_RUNTIME2[0]");
		putValue(Values.ActivityTime, Types.Comparator2B, "_COMP_RUNTIME2[1]");
		putValue(Values.ActivityTime, Types.Comparator2C, "_COMP_RUNTIME2[2]");
		putValue(Values.ActivityTime, Types.Comparator2D, "_COMP_RUNTIME2[3]");

		putValue(Values.Tariff_W, Types.Overall, "_W_TARIF");
		putValue(Values.Tariff_Q, Types.Overall, "_Q_TARIF");

	}

	/**
	 * All lookup state is static and shared, so every instance answers the same way regardless of
	 * the device passed to BaseService.
	 */
	public ValuesService(IDevice device) {
		super(device);
	}

	private static void putValue4(Values value, String name) {
		putValue(value, Types.L1, name + "[0]");
		putValue(value, Types.L2, name + "[1]");
		putValue(value, Types.L3, name + "[2]");
		putValue(value, Types.L4, name + "[3]");
	}

	/**
	 * Extends putValue4 with two sum slots, so "_WH" also yields "_WH[4]" for SUM13 and "_WH[5]"
	 * for SUM14.
	 */
	private static void putValue6(Values value, String name) {
		putValue4(value, name);
		putValue(value, Types.SUM13, name + "[4]");
		putValue(value, Types.SUM14, name + "[5]");
	}

	/**
	 * Indexes by enum ordinal offset from typeStart, so DigitalIn1 gets "[0]" and DigitalIn2 gets
	 * "[1]". This depends on the declaration order of Types. A null name registers the types
	 * without any name.
	 */
	private static void putValueBin(Values value, Types typeStart, Types typeEnd, String string) {

		int startPos = typeStart.ordinal();
		for (Types type : EnumSet.range(typeStart, typeEnd)) {
			int pos = type.ordinal() - startPos;
			String indexedName = string == null ? null : String.format("%s[%d]", string, pos);
			putValue(value, type, indexedName);
		}
	}

	/**
	 * Creates the type set the first time a Values is seen, then records the type. A name, if
	 * given, goes into both name maps in upper case with Locale.UK, so the result does not depend
	 * on the default locale.
	 */
	private static void putValue(Values value, Types type, String name) {
		Set<Types> types = VALUE_MAP.get(value);
		if (types == null) {
			types = new TreeSet<Types>();
			VALUE_MAP.put(value, types);
		}
		types.add(type);

		if (name != null) {
			String uName = name.toUpperCase(Locale.UK);
			ValueType valueType = ValueType.valueOf(value, type);
			VALUE_NAME_MAP.put(valueType, uName);
			NAME_VALUE_MAP.put(uName, valueType);
		}
	}

	/**
	 * Exact, case-sensitive lookup against the upper-cased keys, which gives null for any name not
	 * registered, including lower-case spellings; parseValues upper-cases before calling this.
	 */
	@Override
	public ValueType findValueType(String name) {
		return NAME_VALUE_MAP.get(name);
	}

	@Override
	public String getValueName(ValueType vType) {
		return VALUE_NAME_MAP.get(vType);
	}

	/**
	 * Upper-cases the input first, so a null name throws NullPointerException. An exact match
	 * returns a single-element list. Otherwise a range is expanded: "_ull[0..2]" becomes
	 * "_ULL[0..2]", group 1 is "_ULL", and indices 0 to 2 yield the L2L1, L3L2 and L1L3 entries.
	 */
	@Override
	public List<ValueType> parseValues(String name) {
		String uName = name.toUpperCase(Locale.UK);

		List<ValueType> result = new ArrayList<ValueType>();

		ValueType valueType = findValueType(uName);
		if (valueType == null) {
			// Because the pattern uses find(), any text after the closing bracket is ignored.
			// Too-large bounds make parseInt throw NumberFormatException.
			String pattern = "(.*)\\[(\\d+)\\.\\.(\\d+)\\]";
			// The pattern is compiled on each call that misses the exact lookup. The greedy first
			// group takes everything before the last range in the input.
			Pattern pat = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);

			Matcher matcher = pat.matcher(uName);
			if (matcher.find()) {
				int start = Integer.parseInt(matcher.group(2));
				int end = Integer.parseInt(matcher.group(3));

				// Bounds are inclusive, and indices with no mapping are skipped silently. If start
				// is greater than end, the loop does not run.
				for (int i = start; i <= end; i++) {
					valueType = findValueType(matcher.group(1) + "[" + i + "]");
					if (valueType != null) {
						result.add(valueType);
					}
				}
			}

			// Unknown/Overall is added only when no lookup made here found a mapping. A name that is
			// neither an exact key nor a range gives the single result Unknown/Overall.
			if (result.isEmpty()) {
				result.add(ValueType.valueOf(Values.Unknown, Types.Overall));
			}

		} else {
			// An exact match takes precedence, so a registered name is never treated as a range.
			result.add(valueType);
		}

		return result;
	}

	/**
	 * Values without entries give an empty set rather than null. Iteration follows Types
	 * declaration order because the backing set is a TreeSet of enum constants.
	 */
	public Set<Types> getTypes(Values value) {
		Set<Types> myset = VALUE_MAP.get(value);
		if (myset == null) {
			myset = Collections.emptySet();
		}
		return Collections.unmodifiableSet(myset);
	}

	public Set<Values> getValues() {
		// EnumMap keys iterate in Values declaration order. The view cannot be modified through
		// this reference.
		return Collections.unmodifiableSet(VALUE_MAP.keySet());
	}


}
