package de.telranix.pasw.device.umg505.configuration.displayconfiguration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.shared_503_505.configuration.displayconfiguration.IValueMap;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Value map beetween value ids and device {@link ValueType} type objects of max values.
 * <P>
 * The {@link ValueSubType} is max values contains
 * <ul>
 * <li>Effective electric current I</li>
 * <li>Effective voltage U</li>
 * <li>Active power P</li>
 * <li>Aparent power P</li>
 * <li>Reactive power Q</li>
 * <li>Harmonic analysis</li>
 * <li>Total harmonic disturbation - THD</li>
 * </ul>
 * all for phase L1, L2 and L3 and some global values.
 * 
 */
public final class MaxValueMap implements IValueMap {
	/** All defined {@link ValueType} objects for device. */
	private final static Map<ValueType, Integer> MAP_VALUETYPE2VALUEID = new HashMap<ValueType, Integer>();

	/** All defined {@link ValueType} objects for device. */
	private final static Map<Integer, ValueType> MAP_VALUEID2VALUETYPE = new HashMap<Integer, ValueType>();

	/** All defined {@link ValueType} types - contains the phases for a typicall value */
	private static final Map<Values, Set<Types>> VALUE_MAP = new HashMap<Values, Set<Types>>();

	/**
	 * Init map.
	 */
	static {
		fillValueMap();
	}

	/**
	 * Fill map with all {@link ValueType} objects.
	 */
	private static void fillValueMap() {
		/*
		 * max values
		 */
		final Types[] types = new Types[] { Types.L1, Types.L2, Types.L3 };
		// Each phase block uses base + phase. Example: the current of L2 is 10, the voltage of L3
		// is 23.
		for (int phase = 0; phase < types.length; ++phase) {
			final Types type = types[phase];
			putValue(9 + phase, Values.I_Effective, type);
			putValue(21 + phase, Values.U_Effective, type);
			putValue(45 + phase, Values.PowerActive, type);
			putValue(57 + phase, Values.PowerApparent, type);
			putValue(69 + phase, Values.PowerReactive, type);
			putValue(81 + phase, Values.CosPhi_IND_CAP, type);
			putValue(93 + phase, Values.Frequency, type);

			// U harmonics
			for (final Values harmonicU : EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_19)) {
				// Harmonic ids are interleaved by phase with a stride of 3: 2500 + phase + 3 * k.
				// Example: U harmonic 2 on L2 is 2500 + 1 + 6 = 2507, and the range is 2500–2559.
				// EnumSet.range follows declaration order, so Harmonic_U_0..19 must be contiguous
				// in Values.
				putValue(2500 + phase + (harmonicU.ordinal() - Values.Harmonic_U_0.ordinal()) * 3, harmonicU, type);
			}

			// I harmonics L1 - L3
			for (final Values values : EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_19)) {
				// Same scheme from 2600, covering 2600–2659.
				putValue(2600 + phase + (values.ordinal() - Values.Harmonic_I_0.ordinal()) * 3, values, type);
			}

			// THDU & THDI
			putValue(2050 + phase, Values.TotalHarmonicDisturbation_U, type);
			putValue(2060 + phase, Values.TotalHarmonicDisturbation_I, type);
		}

		// U_L2L1/U_L3L2/U_L1L3
		putValue(33 + 0, Values.U_Effective, Types.L2L1);
		putValue(33 + 1, Values.U_Effective, Types.L3L2);
		putValue(33 + 2, Values.U_Effective, Types.L1L3);

		// T1_2_3_Summen - real single max values!!!
		putValue(1003, Values.PowerActive, Types.SUM13);
		putValue(1007, Values.PowerApparent, Types.SUM13);
		putValue(1011, Values.PowerReactive, Types.SUM13);
		putValue(1015, Values.CosPhi_IND_CAP, Types.SUM13);

		// I_N Neutral
		putValue(1019, Values.I_Effective, Types.Neutral);

		// ActiveEnergy Emax values: PowerEmax
		// Emax page
		putValue(4003, Values.PowerEmax, Types.Overall);
	}

	/**
	 * Store {@link ValueType} object in map with values id.
	 * 
	 * @param valueId
	 *            Value id from map table.
	 * @param value
	 *            Value of modbus adress in map table.
	 * @param type
	 */
	private static void putValue(final Integer valueId, final Values value, final Types type) {
		// created
		final ValueType entry = ValueType.valueOf(value, type);

		// max values
		MAP_VALUETYPE2VALUEID.put(entry, valueId);
		// max values
		MAP_VALUEID2VALUETYPE.put(valueId, entry);

		// def map
		Set<Types> typeSet = VALUE_MAP.get(value);
		// Each value/type pair must be stored only once. A second id would replace the first in
		// the type-to-id map, while both ids would stay in the reverse map.
		if (typeSet == null) {
			typeSet = EnumSet.noneOf(Types.class);
			VALUE_MAP.put(value, typeSet);
		}
		typeSet.add(type);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ValueType convertValueID2ValueType(final int valueId) {
		// Returns null for any id not listed in fillValueMap.
		return MAP_VALUEID2VALUETYPE.get(valueId);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int convertValueType2ValueId(final ValueType valueType) {
		return MAP_VALUETYPE2VALUEID.get(valueType);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ValueSubType getValueSubType() {
		return ValueSubType.MAXVALUE;
	}
}
