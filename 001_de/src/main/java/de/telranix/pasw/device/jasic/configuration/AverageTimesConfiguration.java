/*
 * Builds, once per class load, a fixed catalogue of measured quantities and phases whose averaging
 * time can be configured, and gives each instance one Element per catalogue entry. The static
 * block fills the allowed time bases and, through addAvgValueType, a list of ValueType entries
 * plus lookup maps by quantity and by device register name. The constructor then walks that list
 * in its order to create the elements, each defaulting to 15 minutes. Callers read the selectable
 * times with getAverageTimes and the element for a ValueType with getAverageTime.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IAverageTimesConfiguration2;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.TimeBaseValues;
import de.telranix.pasw.device.configuration.impl.BaseAverageTimesConfiguration2;
import de.telranix.pasw.device.tools.ResourceTool;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Average times configuration.
 *
 */
public class AverageTimesConfiguration extends BaseAverageTimesConfiguration2 implements PropertyChangeListener {

	/**
	 * Registration order of all configurable quantity and phase pairs; it sets both what
	 * getValueTypes returns and the order in which the constructor creates elements.
	 */
	private static final List<ValueType> VALUETYPES_LIST;
	/**
	 * For each quantity, the phases registered for it, kept sorted in a TreeSet.
	 */
	private static final Map<Values, Set<Types>> VALUE2TYPES_MAP;
	/**
	 * Device register name to the ValueType it holds; a repeated name would replace the earlier
	 * entry.
	 */
	private static final Map<String, ValueType> NAME2VALUETYPE_MAP;

	/**
	 * Time bases offered for selection, sorted by their natural ordering and wrapped read-only.
	 */
	private static final Set<TimeBaseValues> AVGTIMES;

	/**
	 * Position of each time base in the sequence from 5 seconds to 15 minutes, numbered 0 to 8.
	 */
	private static final Map<TimeBaseValues, Short> AVGTIME2AVGTIMEINDEX;

	static {
		Set<TimeBaseValues> avgTimes = new TreeSet<>();
		avgTimes.add(TimeBaseValues.TIMEBASE_5SEC);
		avgTimes.add(TimeBaseValues.TIMEBASE_10SEC);
		avgTimes.add(TimeBaseValues.TIMEBASE_15SEC);
		avgTimes.add(TimeBaseValues.TIMEBASE_30SEC);
		avgTimes.add(TimeBaseValues.TIMEBASE_60SEC);
		avgTimes.add(TimeBaseValues.TIMEBASE_5MIN);
		avgTimes.add(TimeBaseValues.TIMEBASE_8MIN);
		avgTimes.add(TimeBaseValues.TIMEBASE_10MIN);
		avgTimes.add(TimeBaseValues.TIMEBASE_15MIN);
		AVGTIMES = Collections.unmodifiableSet(avgTimes);

		AVGTIME2AVGTIMEINDEX = new HashMap<>(9);
		AVGTIME2AVGTIMEINDEX.put(TimeBaseValues.TIMEBASE_5SEC, (short) 0);
		AVGTIME2AVGTIMEINDEX.put(TimeBaseValues.TIMEBASE_10SEC, (short) 1);
		AVGTIME2AVGTIMEINDEX.put(TimeBaseValues.TIMEBASE_15SEC, (short) 2);
		AVGTIME2AVGTIMEINDEX.put(TimeBaseValues.TIMEBASE_30SEC, (short) 3);
		AVGTIME2AVGTIMEINDEX.put(TimeBaseValues.TIMEBASE_60SEC, (short) 4);
		AVGTIME2AVGTIMEINDEX.put(TimeBaseValues.TIMEBASE_5MIN, (short) 5);
		AVGTIME2AVGTIMEINDEX.put(TimeBaseValues.TIMEBASE_8MIN, (short) 6);
		AVGTIME2AVGTIMEINDEX.put(TimeBaseValues.TIMEBASE_10MIN, (short) 7);
		AVGTIME2AVGTIMEINDEX.put(TimeBaseValues.TIMEBASE_15MIN, (short) 8);

		// These three collections must exist before the calls below, because addAvgValueType
		// writes into them.
		VALUETYPES_LIST = new ArrayList<>();
		VALUE2TYPES_MAP = new LinkedHashMap<>();
		NAME2VALUETYPE_MAP = new LinkedHashMap<>();
		// addAvgValueTypes expands one base register into four per-phase entries L1 to L4; the
		// single calls add one phase each, such as the line-to-line voltages with indices 0 to 2.
		addAvgValueTypes(Values.U_Effective, "_ULN_AVG_T");
		addAvgValueType(Values.U_Effective, Types.L2L1, "_ULL_AVG_T[0]");
		addAvgValueType(Values.U_Effective, Types.L3L2, "_ULL_AVG_T[1]");
		addAvgValueType(Values.U_Effective, Types.L1L3, "_ULL_AVG_T[2]");
		addAvgValueTypes(Values.I_Effective, "_ILN_AVG_T");
		addAvgValueType(Values.I_Effective, Types.SUM13, "_I_SUM3_AVG_T");
		addAvgValueType(Values.I_Effective, Types.SUM14, "_I_SUM_AVG_T");
		addAvgValueTypes(Values.PowerActive, "_PLN_AVG_T");
		addAvgValueType(Values.PowerActive, Types.SUM13, "_P_SUM3_AVG_T");
		addAvgValueType(Values.PowerActive, Types.SUM14, "_P_SUM_AVG_T");
		addAvgValueTypes(Values.PowerReactive, "_QLN_AVG_T");
		addAvgValueType(Values.PowerReactive, Types.SUM13, "_Q_SUM3_AVG_T");
		addAvgValueType(Values.PowerReactive, Types.SUM14, "_Q_SUM_AVG_T");
		addAvgValueTypes(Values.PowerApparent, "_SLN_AVG_T");
		addAvgValueType(Values.PowerApparent, Types.SUM13, "_S_SUM3_AVG_T");
		addAvgValueType(Values.PowerApparent, Types.SUM14, "_S_SUM_AVG_T");
		addAvgValueType(Values.Frequency, Types.Overall, "_FREQ_AVG_T");
		addAvgValueType(Values.NegativePhaseSeq, Types.Overall, "_G_AVG_T");
		addAvgValueType(Values.PositivePhaseSeq, Types.Overall, "_M_AVG_T");
		addAvgValueType(Values.ZeroPhaseSeq, Types.Overall, "_N_AVG_T");
		addAvgValueType(Values.Unbalance, Types.Overall, "_SYM_AVG_T");
		addAvgValueType(Values.U_Sym_UO, Types.Overall, "_U_SYM_AVG_T_U0");

		addAvgValueType(Values.NegativePhaseSeq_I, Types.Overall, "_IG_AVG_T");
		addAvgValueType(Values.PositivePhaseSeq_I, Types.Overall, "_IM_AVG_T");
		addAvgValueType(Values.ZeroPhaseSeq_I, Types.Overall, "_I N_AVG_T");


		//Nur bei UMG507
		addAvgValueType(Values.BinInp_S0Rate, Types.DigitalIn1, "_S0_POWER_AVG_T[0]");
		addAvgValueType(Values.BinInp_S0Rate, Types.DigitalIn2, "_S0_POWER_AVG_T[1]");

		addAvgValueTypes(Values.KFactor, "_KFACT_AVG_T");
		addAvgValueType(Values.Temperature, Types.Temp_Extern1, "_EXT_TEMPERATUR_AVG_T");
		addAvgValueTypes(Values.TotalHarmonicDisturbation_U, "_THD_ULN_AVG_T");
		addAvgValueTypes(Values.TotalHarmonicDisturbation_I, "_THD_ILN_AVG_T");

		// EnumSet.range yields the constants in declaration order, and idx is the ordinal offset
		// from Harmonic_U_0, so a constant three places after it gives idx 3 and registers
		// _FFT_UL1_AVG_T[3] through _FFT_UL4_AVG_T[3].
		for (Values value : EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_39)) {
			int idx = value.ordinal() - Values.Harmonic_U_0.ordinal();
			addAvgValueType(value, Types.L1, String.format("_FFT_UL1_AVG_T[%d]", idx));
			addAvgValueType(value, Types.L2, String.format("_FFT_UL2_AVG_T[%d]", idx));
			addAvgValueType(value, Types.L3, String.format("_FFT_UL3_AVG_T[%d]", idx));
			addAvgValueType(value, Types.L4, String.format("_FFT_UL4_AVG_T[%d]", idx));
		}
		// Same scheme for current harmonics, with the offset taken from Harmonic_I_0.
		for (Values value : EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_39)) {
			int idx = value.ordinal() - Values.Harmonic_I_0.ordinal();
            addAvgValueType(value, Types.L1, String.format("_FFT_IL1_AVG_T[%d]", idx));
			addAvgValueType(value, Types.L2, String.format("_FFT_IL2_AVG_T[%d]", idx));
			addAvgValueType(value, Types.L3, String.format("_FFT_IL3_AVG_T[%d]", idx));
			addAvgValueType(value, Types.L4, String.format("_FFT_IL4_AVG_T[%d]", idx));
		}
		// Same scheme for active power harmonics, offset from Harmonic_P_0.
		for (Values value : EnumSet.range(Values.Harmonic_P_0, Values.Harmonic_P_39)) {
			int idx = value.ordinal() - Values.Harmonic_P_0.ordinal();
            addAvgValueType(value, Types.L1, String.format("_FFT_PL1_AVG_T[%d]", idx));
			addAvgValueType(value, Types.L2, String.format("_FFT_PL2_AVG_T[%d]", idx));
			addAvgValueType(value, Types.L3, String.format("_FFT_PL3_AVG_T[%d]", idx));
			addAvgValueType(value, Types.L4, String.format("_FFT_PL4_AVG_T[%d]", idx));
		}
		// Same scheme for reactive power harmonics, offset from Harmonic_Q_0.
		for (Values value : EnumSet.range(Values.Harmonic_Q_0, Values.Harmonic_Q_39)) {
			int idx = value.ordinal() - Values.Harmonic_Q_0.ordinal();
            addAvgValueType(value, Types.L1, String.format("_FFT_QL1_AVG_T[%d]", idx));
			addAvgValueType(value, Types.L2, String.format("_FFT_QL2_AVG_T[%d]", idx));
			addAvgValueType(value, Types.L3, String.format("_FFT_QL3_AVG_T[%d]", idx));
			addAvgValueType(value, Types.L4, String.format("_FFT_QL4_AVG_T[%d]", idx));
		}

	}

	/**
	 * Per-instance settings, one Element for each entry of VALUETYPES_LIST, keyed by ValueType for
	 * getAverageTime.
	 */
	private final Map<ValueType, Element<TimeBaseValues>> m_MapValueType2AvgTimes = new HashMap<>();

	public AverageTimesConfiguration() {
		for (ValueType type : VALUETYPES_LIST) {
			// The name joins the two enum names, so value U_Effective with type L1 gives
			// AVGTIMEU_EffectiveL1; putElement registers the element under it, and the shared
			// property change support carries its change events.
			String name = "AVGTIME" + type.getValue().name() + type.getType().name();
			Element<TimeBaseValues> element = new Element<>(name, getPropertyChangeSupport());
			m_MapValueType2AvgTimes.put(type, element);
			putElement(element.getName(), element);
			// The default is set after registration, and every entry starts at 15 minutes whatever
			// its quantity.
			element.setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
		}
	}

	/**
	 * Leaves the elements unchanged; their defaults are already assigned in the constructor.
	 */
	public void setDefaults() {
	}

	/**
	 * Validates that the configuration item is of type 'IAverageTimesConfiguration2'.
	 *
	 * @param configuration Configuration to set, must be of type 'IAverageTimesConfiguration2'
	 * @throws IllegalArgumentException
	 */
	@Override
	public boolean validate(IConfigurationItem configuration) {
		// Never returns false: any item not implementing IAverageTimesConfiguration2 raises an
		// IllegalArgumentException instead.
		if (configuration instanceof IAverageTimesConfiguration2) {
			return true;
		} else {
			throw new IllegalArgumentException("Must be of Type 'IAverageTimesConfiguration2'");
		}
	}

	@Override
	public List<ValueType> getValueTypes() {
		// Returns the static list itself, shared by every instance and in registration order.
		return VALUETYPES_LIST;
	}

	@Override
	public Set<TimeBaseValues> getAverageTimes() {
		return AVGTIMES;
	}

	@Override
	public Element<TimeBaseValues> getAverageTime(final ValueType valueType) {
		// The lookup relies on ValueType equality; a value type not registered in the static block
		// yields null.
		return m_MapValueType2AvgTimes.get(valueType);
	}

	@Override
	public String getSpecialHint() {
		// Joins four localized hint texts, separated by <br>, into one HTML string.
		StringBuilder sb = new StringBuilder("<html>");
		sb.append(ResourceTool.getResource("AvgTimeConfig.UMG507.Hint1"));
		sb.append("<br>");
		sb.append(ResourceTool.getResource("AvgTimeConfig.UMG507.Hint2"));
		sb.append("<br>");
		sb.append(ResourceTool.getResource("AvgTimeConfig.UMG507.Hint3"));
		sb.append("<br>");
		sb.append(ResourceTool.getResource("AvgTimeConfig.UMG507.Hint4"));
		return sb.toString();
	}

	@Override
	public void propertyChange(PropertyChangeEvent pce) {
	}

	/**
	 * The register index follows the phase, L1 to [0] through L4 to [3], so _ULN_AVG_T gives
	 * _ULN_AVG_T[0] for L1 and _ULN_AVG_T[3] for L4.
	 */
	private static void addAvgValueTypes(Values value, String registerName) {
		addAvgValueType(value, Types.L1, String.format("%s[%d]", registerName, 0));
		addAvgValueType(value, Types.L2, String.format("%s[%d]", registerName, 1));
		addAvgValueType(value, Types.L3, String.format("%s[%d]", registerName, 2));
		addAvgValueType(value, Types.L4, String.format("%s[%d]", registerName, 3));
	}

	private static void addAvgValueType(Values value, Types type, String registerName) {
		// Every call appends to the list, while the per-value set ignores a repeated phase and the
		// name map replaces a repeated name.
		VALUETYPES_LIST.add(ValueType.valueOf(value, type));
		Set<Types> typeSet = VALUE2TYPES_MAP.get(value);
		// The phase set for a quantity is created on its first registration.
		if (typeSet == null) {
			typeSet = new TreeSet<>();
			VALUE2TYPES_MAP.put(value, typeSet);
		}
		typeSet.add(type);
		// A null register name still registers the pair but leaves the name map untouched.
		if (registerName != null) {
			NAME2VALUETYPE_MAP.put(registerName, ValueType.valueOf(value, type));
		}
	}
}
