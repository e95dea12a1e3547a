/*
 * Holds a fixed two-way table between numeric value ids and ValueType entries for minimum values,
 * built once when the class is initialised. The static block calls fillValueMap, which registers
 * each pairing through putValue. After that, the instance methods only read the two lookup maps.
 * Because the maps are static, every instance shares the same tables.
 */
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

public final class MinValueMap implements IValueMap {

	private final static Map<ValueType, Integer> MAP_VALUETYPE2VALUEID = new HashMap<>();
	private final static Map<Integer, ValueType> MAP_VALUEID2VALUETYPE = new HashMap<>();
	/**
	 * Records, for each Values constant, which Types it was registered with; it is filled
	 * alongside the two id maps.
	 */
	private final static Map<Values, Set<Types>> VALUE_MAP = new HashMap<>();

	static {
		// This block runs after the three static maps above are created, because static
		// initialisers execute in textual order; moving it above them would write into null maps.
		fillValueMap();
	}

	private static void fillValueMap() {
		Types[] phases = { Types.L1, Types.L2, Types.L3 };
		EnumSet<Values> harmonicUSet = EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_19);
		EnumSet<Values> harmonicISet = EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_19);
		for (int i = 0; i < 3; i++) {
			Types phase = phases[i];
			putValue(6 + i, Values.I_Effective, phase);
			putValue(18 + i, Values.U_Effective, phase);
			putValue(42 + i, Values.PowerActive, phase);
			putValue(54 + i, Values.PowerApparent, phase);
			putValue(66 + i, Values.PowerReactive, phase);
			putValue(78 + i, Values.CosPhi_IND_CAP, phase);
			putValue(90 + i, Values.Frequency, phase);
			for (Values value : harmonicUSet) {
				// Harmonics are interleaved by phase: id = 2700 + phase index + 3 × offset from
				// Harmonic_U_0, so offset 2 on L2 (i = 1) gives 2700 + 1 + 6 = 2707.
				putValue(2700 + i + (3 * (value.ordinal() - Values.Harmonic_U_0.ordinal())), value, phase);
			}
			for (Values value : harmonicISet) {
				putValue(2800 + i + (3 * (value.ordinal() - Values.Harmonic_I_0.ordinal())), value, phase);
			}
			putValue(2070 + i, Values.TotalHarmonicDisturbation_U, phase);
			putValue(2080 + i, Values.TotalHarmonicDisturbation_I, phase);
		}

		putValue(30, Values.U_Effective, Types.L2L1);
		putValue(31, Values.U_Effective, Types.L3L2);
		putValue(32, Values.U_Effective, Types.L1L3);

		putValue(1002, Values.PowerActive, Types.SUM13);
		putValue(1006, Values.PowerApparent, Types.SUM13);
		putValue(1010, Values.PowerReactive, Types.SUM13);
		putValue(1014, Values.CosPhi_IND_CAP, Types.SUM13);
		putValue(1018, Values.I_Effective, Types.Neutral);

		putValue(4002, Values.PowerEmax, Types.Overall);

	}

	/**
	 * Writes both directions; a repeated id or ValueType replaces the earlier entry in its map
	 * without any error.
	 */
	private static void putValue(Integer valueId, Values value, Types types) {
		ValueType fullType = ValueType.valueOf(value, types);
		MAP_VALUETYPE2VALUEID.put(fullType, valueId);
		MAP_VALUEID2VALUETYPE.put(valueId, fullType);
		Set<Types> set = VALUE_MAP.get(value);
		if (set == null) {
			set = EnumSet.noneOf(Types.class);
			VALUE_MAP.put(value, set);
		}
		set.add(types);
	}

	@Override
	public ValueType convertValueID2ValueType(int valueId) {
		return MAP_VALUEID2VALUETYPE.get(valueId);
	}

	@Override
	public int convertValueType2ValueId(ValueType valueType) {
		// The Integer from the map is unboxed, so a ValueType never registered here throws
		// NullPointerException rather than returning a default.
		return MAP_VALUETYPE2VALUEID.get(valueType);
	}

	@Override
	public ValueSubType getValueSubType() {
		return ValueSubType.MINVALUE;
	}

}
