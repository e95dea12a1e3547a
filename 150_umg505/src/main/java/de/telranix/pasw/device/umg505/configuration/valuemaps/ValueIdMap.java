/*
 * Builds, once at class load, a fixed table from numeric value ids to a ValueIdentification that
 * pairs a ValueType (a measured value with its phase or other type) with a ValueSubType, and
 * answers lookups in both directions. The static initializer fills a LinkedHashMap through
 * fillValueMap and putValue, then wraps it unmodifiable, and nothing changes it afterwards.
 * Looking up type or subtype by id is a single hash get. Finding the id for a type and subtype
 * scans the entries in insertion order. A separate unmodifiable set of energy values is handed out
 * unchanged by getEnergyValues.
 */
package de.telranix.pasw.device.umg505.configuration.valuemaps;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.ValueIdentification;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The <code>ValueIdMap</code> class.
 * <p>
 * Provides methods for conversion of <code>ValueType</code> and <code>ValueSubType</code> to <code>ValueId</code> --- and
 * vice versa.
 * </p>
 * <p>
 * Final class which cannot be extended.
 * </p>
 */
public final class ValueIdMap {

	/**
	 * Keyed by value id; each entry's ValueIdentification carries that same id, so the reverse
	 * lookup can return it without knowing the key.
	 */
	private static final Map<Integer, ValueIdentification> MAP_VALID2VALIDENT;
	/**
	 * Ordered set of the energy Values with their four tariff variants; it is independent of the
	 * id map and also lists values, such as the ActiveEnergy tariffs, that get no id there.
	 */
	private static final Set<Values> ENERGYVALUESET;

	static {
		// LinkedHashSet keeps the order of the adds below, which is the order callers of
		// getEnergyValues iterate in.
		Set<Values> energyValues = new LinkedHashSet<>();

		energyValues.add(Values.ActiveEnergy);
		energyValues.add(Values.ActiveEnergy_Tariff1);
		energyValues.add(Values.ActiveEnergy_Tariff2);
		energyValues.add(Values.ActiveEnergy_Tariff3);
		energyValues.add(Values.ActiveEnergy_Tariff4);

		energyValues.add(Values.ActiveEnergyConsumed);
		energyValues.add(Values.ActiveEnergyConsumed_Tariff1);
		energyValues.add(Values.ActiveEnergyConsumed_Tariff2);
		energyValues.add(Values.ActiveEnergyConsumed_Tariff3);
		energyValues.add(Values.ActiveEnergyConsumed_Tariff4);

		energyValues.add(Values.ActiveEnergySupplied);
		energyValues.add(Values.ActiveEnergySupplied_Tariff1);
		energyValues.add(Values.ActiveEnergySupplied_Tariff2);
		energyValues.add(Values.ActiveEnergySupplied_Tariff3);
		energyValues.add(Values.ActiveEnergySupplied_Tariff4);

		energyValues.add(Values.ReactiveEnergy);
		energyValues.add(Values.ReactiveEnergy_Tariff1);
		energyValues.add(Values.ReactiveEnergy_Tariff2);
		energyValues.add(Values.ReactiveEnergy_Tariff3);
		energyValues.add(Values.ReactiveEnergy_Tariff4);

		energyValues.add(Values.ReactiveEnergyInd);
		energyValues.add(Values.ReactiveEnergyInd_Tariff1);
		energyValues.add(Values.ReactiveEnergyInd_Tariff2);
		energyValues.add(Values.ReactiveEnergyInd_Tariff3);
		energyValues.add(Values.ReactiveEnergyInd_Tariff4);

		energyValues.add(Values.ReactiveEnergyCap);
		energyValues.add(Values.ReactiveEnergyCap_Tariff1);
		energyValues.add(Values.ReactiveEnergyCap_Tariff2);
		energyValues.add(Values.ReactiveEnergyCap_Tariff3);
		energyValues.add(Values.ReactiveEnergyCap_Tariff4);

		ENERGYVALUESET = Collections.unmodifiableSet(energyValues);

		// The insertion order of this map is the order in which convertVType2ValueId scans.
		Map<Integer, ValueIdentification> map = new LinkedHashMap<>();
		fillValueMap(map);
		// Wrapped only after filling, so every lookup sees the complete table and none can alter
		// it.
		MAP_VALID2VALIDENT = Collections.unmodifiableMap(map);
	}

	/** Constructor */
	private ValueIdMap() {
		// Prevent instantiation
	}

	/** Fills the map containing all <code>Values</code> and <code>ValueSubTypes</code> */
	private static void fillValueMap(Map<Integer, ValueIdentification> map) {
		// Base id of each measured value's block of twelve ids: three phases times actual,
		// average, minimum and maximum. As a HashMap, its iteration order is not the put order;
		// that changes only the insertion order of the result map, not the ids computed from each
		// base.
		Map<Integer, Values> baMap = new HashMap<>();
		baMap.put(0, Values.I_Effective);
		baMap.put(12, Values.U_Effective);
		baMap.put(36, Values.PowerActive);
		baMap.put(48, Values.PowerApparent);
		baMap.put(60, Values.PowerReactive);
		baMap.put(72, Values.CosPhi_IND_CAP);
		baMap.put(84, Values.Frequency);

		Set<Types> phaseTypes = EnumSet.of(Types.L1, Types.L2, Types.L3);
		for (Integer baBase : baMap.keySet()) {
			for (Types currentType : phaseTypes) {
				Values currentValue = baMap.get(baBase);
				// Offset of the phase within the block, taken as its ordinal distance from L1;
				// EnumSet iterates in ordinal order. For U_Effective (base 12) and a phase whose
				// ordinal is one past L1, the ids are 13 actual, 16 average, 19 minimum and 22
				// maximum.
				int indexDiff = currentType.ordinal() - Types.L1.ordinal();
				putValue(baBase + indexDiff, currentValue, currentType, ValueSubType.ACTMEASVALUE, map);
				putValue(baBase + indexDiff + 3, currentValue, currentType, ValueSubType.AVGVALUE, map);
				putValue(baBase + indexDiff + 6, currentValue, currentType, ValueSubType.MINVALUE, map);
				putValue(baBase + indexDiff + 9, currentValue, currentType, ValueSubType.MAXVALUE, map);
			}
		}

		// Line-to-line voltages use the same twelve-id layout from 24 upward, between the
		// U_Effective block at 12 and the PowerActive block at 36.
		Set<Types> lineTypes = EnumSet.of(Types.L2L1, Types.L3L2, Types.L1L3);
		for (Integer index : baMap.keySet()) {
			for (Types types : lineTypes) {
				Values values = Values.U_Effective;
				// k is the ordinal distance from L2L1, so L2L1 takes 24, 27, 30 and 33 for actual,
				// average, minimum and maximum.
				int k = types.ordinal() - Types.L2L1.ordinal();
				putValue(24 + k, values, types, ValueSubType.ACTMEASVALUE, map);
				putValue(24 + k + 3, values, types, ValueSubType.AVGVALUE, map);
				putValue(24 + k + 6, values, types, ValueSubType.MINVALUE, map);
				putValue(24 + k + 9, values, types, ValueSubType.MAXVALUE, map);
			}
		}

		// direct putting
		putValue(1000, Values.PowerActive, Types.SUM13, ValueSubType.ACTMEASVALUE, map);
		putValue(1001, Values.PowerActive, Types.SUM13, ValueSubType.AVGVALUE, map);
		putValue(1002, Values.PowerActive, Types.SUM13, ValueSubType.MINVALUE, map);
		putValue(1003, Values.PowerActive, Types.SUM13, ValueSubType.MAXVALUE, map);
		putValue(1004, Values.PowerApparent, Types.SUM13, ValueSubType.ACTMEASVALUE, map);
		putValue(1005, Values.PowerApparent, Types.SUM13, ValueSubType.AVGVALUE, map);
		putValue(1006, Values.PowerApparent, Types.SUM13, ValueSubType.MINVALUE, map);
		putValue(1007, Values.PowerApparent, Types.SUM13, ValueSubType.MAXVALUE, map);
		putValue(1008, Values.PowerReactive, Types.SUM13, ValueSubType.ACTMEASVALUE, map);
		putValue(1009, Values.PowerReactive, Types.SUM13, ValueSubType.AVGVALUE, map);
		putValue(1010, Values.PowerReactive, Types.SUM13, ValueSubType.MINVALUE, map);
		putValue(1011, Values.PowerReactive, Types.SUM13, ValueSubType.MAXVALUE, map);
		putValue(1012, Values.CosPhi_IND_CAP, Types.SUM13, ValueSubType.ACTMEASVALUE, map);
		putValue(1013, Values.CosPhi_IND_CAP, Types.SUM13, ValueSubType.AVGVALUE, map);
		putValue(1014, Values.CosPhi_IND_CAP, Types.SUM13, ValueSubType.MINVALUE, map);
		putValue(1015, Values.CosPhi_IND_CAP, Types.SUM13, ValueSubType.MAXVALUE, map);

		// The neutral current follows the SUM13 blocks, again with four consecutive ids in the
		// order actual, average, minimum, maximum.
		putValue(1016, Values.I_Effective, Types.Neutral, ValueSubType.ACTMEASVALUE, map);
		putValue(1017, Values.I_Effective, Types.Neutral, ValueSubType.AVGVALUE, map);
		putValue(1018, Values.I_Effective, Types.Neutral, ValueSubType.MINVALUE, map);
		putValue(1019, Values.I_Effective, Types.Neutral, ValueSubType.MAXVALUE, map);

		// THD-Starts

		baMap.clear();

		// THD blocks differ from the phase blocks: subtypes are 20 ids apart, and maximum comes
		// before minimum. TotalHarmonicDisturbation_U on L1 takes 2010 actual, 2030 average, 2050
		// maximum and 2070 minimum, and the current THD interleaves at 2020, 2040, 2060 and 2080.
		baMap.put(2010, Values.TotalHarmonicDisturbation_U);
		baMap.put(2020, Values.TotalHarmonicDisturbation_I);
		for (Integer baBase : baMap.keySet()) {
			for (Types currentType : phaseTypes) {
				Values currentValue = baMap.get(baBase);
				int indexDiff = currentType.ordinal() - Types.L1.ordinal();
				putValue(baBase + indexDiff, currentValue, currentType, ValueSubType.ACTMEASVALUE, map);
				putValue(baBase + indexDiff + 20, currentValue, currentType, ValueSubType.AVGVALUE, map);
				putValue(baBase + indexDiff + 40, currentValue, currentType, ValueSubType.MAXVALUE, map);
				putValue(baBase + indexDiff + 60, currentValue, currentType, ValueSubType.MINVALUE, map);
			}
		}

		// THD-End

		// Harmonics starts
		// 20 voltage harmonics
		Set<Types> harmonicTypes = EnumSet.of(Types.L1, Types.L2, Types.L3);
		// Each harmonic order k gets three consecutive ids, one per phase, inside one range per
		// subtype. For Harmonic_U_2 on L1 (k = 2, t = 0) the ids are 2106 actual, 2306 average,
		// 2506 maximum and 2706 minimum. EnumSet.range includes every constant between the two
		// ends by ordinal, so k runs 0 to 19 only while those twenty constants are contiguous.
		for (Values values : EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_19)) {
			int k = values.ordinal() - Values.Harmonic_U_0.ordinal();
			for (Types types : harmonicTypes) {
				int t = types.ordinal() - Types.L1.ordinal();
				putValue(2100 + k * 3 + t, values, types, ValueSubType.ACTMEASVALUE, map);
				putValue(2300 + k * 3 + t, values, types, ValueSubType.AVGVALUE, map);
				putValue(2500 + k * 3 + t, values, types, ValueSubType.MAXVALUE, map);
				putValue(2700 + k * 3 + t, values, types, ValueSubType.MINVALUE, map);
			}
		}
		// 20 current harmonics
		for (Values values : EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_19)) {
			int k = values.ordinal() - Values.Harmonic_I_0.ordinal();
			for (Types types : harmonicTypes) {
				int t = types.ordinal() - Types.L1.ordinal();
				// Current harmonics use the hundreds between the voltage ranges (2200, 2400, 2600,
				// 2800), so the two families share no id as long as k * 3 + t stays below 100.
				putValue(2200 + k * 3 + t, values, types, ValueSubType.ACTMEASVALUE, map);
				putValue(2400 + k * 3 + t, values, types, ValueSubType.AVGVALUE, map);
				putValue(2600 + k * 3 + t, values, types, ValueSubType.MAXVALUE, map);
				putValue(2800 + k * 3 + t, values, types, ValueSubType.MINVALUE, map);
			}
		}
		// Harmonics end

		// other
		putValue(4000, Values.PowerEmax, Types.Overall, ValueSubType.ACTMEASVALUE, map);
		// PowerEmax has no average id, and 4001 stays unassigned; this matches the actual, minimum
		// and maximum set that ValueSubTypesMap gives it.
		putValue(4002, Values.PowerEmax, Types.Overall, ValueSubType.MINVALUE, map);
		putValue(4003, Values.PowerEmax, Types.Overall, ValueSubType.MAXVALUE, map);

		putValue(5402, Values.EmaxAnalogueOut, Types.Overall, ValueSubType.ACTMEASVALUE, map);

		// Remote Modbus
		putValue(5403, Values.Remote, Types.RemoteModbus, ValueSubType.ACTMEASVALUE, map);
		putValue(8387, Values.EmaxTrend, Types.Overall, ValueSubType.ACTMEASVALUE, map);

		// Temperature
		putValue(8389, Values.Temperature, Types.Intern, ValueSubType.ACTMEASVALUE, map);

		// energy values
		putValue(3000, Values.ActiveEnergyConsumed, Types.SUM13, map);
		// Energy counters use the four-argument putValue, so each of these ids stands for the
		// ACTMEASVALUE subtype; tariffs 1 to 4 take the ids just after their base value.
		putValue(3001, Values.ActiveEnergyConsumed_Tariff1, Types.SUM13, map);
		putValue(3002, Values.ActiveEnergyConsumed_Tariff2, Types.SUM13, map);
		putValue(3003, Values.ActiveEnergyConsumed_Tariff3, Types.SUM13, map);
		putValue(3004, Values.ActiveEnergyConsumed_Tariff4, Types.SUM13, map);
		putValue(3010, Values.ReactiveEnergyInd, Types.SUM13, map);
		putValue(3011, Values.ReactiveEnergyInd_Tariff1, Types.SUM13, map);
		putValue(3012, Values.ReactiveEnergyInd_Tariff2, Types.SUM13, map);
		putValue(3013, Values.ReactiveEnergyInd_Tariff3, Types.SUM13, map);
		putValue(3014, Values.ReactiveEnergyInd_Tariff4, Types.SUM13, map);
		putValue(3020, Values.ReactiveEnergyCap, Types.SUM13, map);
		putValue(3021, Values.ReactiveEnergyCap_Tariff1, Types.SUM13, map);
		putValue(3022, Values.ReactiveEnergyCap_Tariff2, Types.SUM13, map);
		putValue(3023, Values.ReactiveEnergyCap_Tariff3, Types.SUM13, map);
		putValue(3024, Values.ReactiveEnergyCap_Tariff4, Types.SUM13, map);
		putValue(3030, Values.ActiveEnergySupplied, Types.SUM13, map);
		putValue(3040, Values.ReactiveEnergy, Types.SUM13, map);
		putValue(3050, Values.ActiveEnergy, Types.SUM13, map);
	}

	/** Puts a value into the map */
	private static void putValue(Integer key, Values values, Types types, Map<Integer, ValueIdentification> map) {
		// Defaults the subtype to ACTMEASVALUE.
		putValue(key, values, types, ValueSubType.ACTMEASVALUE, map);
	}

	/** Puts a value into the map */
	private static void putValue(Integer key, Values values, Types types, ValueSubType valueSubType, Map<Integer, ValueIdentification> map) {
		// A later call with the same key replaces the earlier entry, because map.put overwrites;
		// the stored id is always the key itself.
		ValueType valueType = ValueType.valueOf(values, types);
		ValueIdentification valueIdentification = new ValueIdentification(key, valueType, valueSubType);
		map.put(key, valueIdentification);
	}

	/** Converts the value id to value type. */
	public static ValueType convertValueId2ValueType(int valueId) {
		// Stays null for an id that is not in the table, such as 4001.
		ValueType result = null;
		ValueIdentification valId = MAP_VALID2VALIDENT.get(valueId);
		if (null != valId) {
			result = valId.getValueType();
		}
		return result;
	}

	/**
	 * Converts the value id to a value sub type. If the id does not exist <code>null</code> is returned.
	 *
	 * @param valueId
	 *            the value id, that should be converted.
	 * @return A {@link ValueSubType} converted from the value id.
	 */
	public static ValueSubType convertValueId2ValueSubType(int valueId) {
		ValueSubType result = null;
		ValueIdentification valId = MAP_VALID2VALIDENT.get(valueId);
		if (null != valId) {
			result = valId.getValueSubType();
		}
		return result;
	}

	/**
	 * Returns the value ID which is assigned to the combination of value type and value sub type. If <i>null</i> is returned a
	 * valid ID could not be found.
	 */
	public static Integer convertVType2ValueId(ValueType valueType, ValueSubType valueSubType) {
		Integer result = null;

		// Linear scan over all entries in insertion order, where the first entry whose type and
		// subtype both match wins. A null valueType or valueSubType matches nothing under the
		// equals contract, so the result is null.
		for (ValueIdentification valueIdentification : MAP_VALID2VALIDENT.values()) {
			if (valueIdentification.getValueType().equals(valueType) && valueIdentification.getValueSubType().equals(valueSubType)) {
				result = valueIdentification.getValueId();
				break;
			}
		}

		return result;
	}

	/**
	 * @return the energy value set
	 */
	public static Set<Values> getEnergyValues() {
		// Returns the one unmodifiable set built at class load, the same instance on every call.
		return ENERGYVALUESET;
	}
}
