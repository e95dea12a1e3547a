/*
 * Records, for each ValueType the device offers, which ValueSubTypes it supports, in a table built
 * once at class load and never replaced. fillSubTypeMap builds four subtype sets and assigns one
 * of them to each value type through putValue. getValueSubTypes is a single hash lookup and yields
 * null for a value type absent from the table.
 */
package de.telranix.pasw.device.umg505.configuration.valuemaps;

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
 * The <code>ValueSubTypesMap</code> class.
 * <p>
 * Final class which cannot be extended.
 * </p>
 * 
 */
public final class ValueSubTypesMap {

	/**
	 * Many keys map to the same set instance, and the unmodifiable wrapper covers only the map,
	 * not those sets.
	 */
	private static final Map<ValueType, Set<ValueSubType>> MAP_VTYPE2VALUESUBTYPES;

	static {
		Map<ValueType, Set<ValueSubType>> map = new LinkedHashMap<ValueType, Set<ValueSubType>>();
		fillSubTypeMap(map);
		MAP_VTYPE2VALUESUBTYPES = Collections.unmodifiableMap(map);
	}

	/**
	 * Constructor. Prevents instantiation.
	 */
	private ValueSubTypesMap() {
		// Prevent instantiation.
	}

	/**
	 * Fills the map containing value types and all belonging {@link ValueSubType} enums.
	 */
	private static void fillSubTypeMap(Map<ValueType, Set<ValueSubType>> map) {
		{
			// LinkedHashSet keeps the subtypes in the order added, which is the order callers
			// iterate.
			Set<ValueSubType> subTypeSet = new LinkedHashSet<ValueSubType>();
			subTypeSet.add(ValueSubType.ACTMEASVALUE);
			Set<ValueSubType> stdSubTypeSet = new LinkedHashSet<ValueSubType>();
			stdSubTypeSet.add(ValueSubType.ACTMEASVALUE);
			stdSubTypeSet.add(ValueSubType.AVGVALUE);
			stdSubTypeSet.add(ValueSubType.MINVALUE);
			stdSubTypeSet.add(ValueSubType.MAXVALUE);
			Set<ValueSubType> maxAvgStdSubTypeSet = new LinkedHashSet<ValueSubType>();
			maxAvgStdSubTypeSet.add(ValueSubType.ACTMEASVALUE);
			maxAvgStdSubTypeSet.add(ValueSubType.AVGVALUE);
			maxAvgStdSubTypeSet.add(ValueSubType.MINVALUE);
			maxAvgStdSubTypeSet.add(ValueSubType.MAXVALUE);
			// ValueIdMap assigns no id to MAXAVGVALUE, so convertVType2ValueId returns null for
			// that subtype even though the phase currents list it here.
			maxAvgStdSubTypeSet.add(ValueSubType.MAXAVGVALUE);
			Set<ValueSubType> minMaxAct = new LinkedHashSet<ValueSubType>();
			minMaxAct.add(ValueSubType.ACTMEASVALUE);
			minMaxAct.add(ValueSubType.MINVALUE);
			minMaxAct.add(ValueSubType.MAXVALUE);
			

			Set<Types> phaseTypes = EnumSet.of(Types.L1, Types.L2, Types.L3);

			for (Types types : phaseTypes) {
				// Only the phase currents get the set with MAXAVGVALUE; the neutral current below
				// gets the standard set.
				putValue(Values.I_Effective, types, maxAvgStdSubTypeSet, map);
				putValue(Values.U_Effective, types, stdSubTypeSet, map);
				putValue(Values.PowerActive, types, stdSubTypeSet, map);
				putValue(Values.PowerApparent, types, stdSubTypeSet, map);
				putValue(Values.PowerReactive, types, stdSubTypeSet, map);
				putValue(Values.CosPhi_IND_CAP, types, stdSubTypeSet, map);
				// 84 Frequency
				putValue(Values.Frequency, types, stdSubTypeSet, map);
				// The twenty voltage and twenty current harmonic types per phase all get the
				// standard four subtypes, matching their actual, average, maximum and minimum ids
				// in ValueIdMap.
				for (Values values : EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_19)) { // 20 voltage harmonics
					putValue(values, types, stdSubTypeSet, map);
				}
				for (Values values : EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_19)) { // 20 current harmonics
					putValue(values, types, stdSubTypeSet, map);
				}
				// THD
				putValue(Values.TotalHarmonicDisturbation_U, types, stdSubTypeSet, map);
				putValue(Values.TotalHarmonicDisturbation_I, types, stdSubTypeSet, map);
			}

			Set<Types> lineTypes = EnumSet.of(Types.L2L1, Types.L3L2, Types.L1L3);

			for (Types types : lineTypes) {
				// Same effect as putValue, written as a direct put.
				map.put(ValueType.valueOf(Values.U_Effective, types), stdSubTypeSet);
			}

			// SUM
			putValue(Values.PowerActive, Types.SUM13, stdSubTypeSet, map);
			putValue(Values.PowerApparent, Types.SUM13, stdSubTypeSet, map);
			putValue(Values.PowerReactive, Types.SUM13, stdSubTypeSet, map);
			putValue(Values.CosPhi_IND_CAP, Types.SUM13, stdSubTypeSet, map);

			// Neutral
			putValue(Values.I_Effective, Types.Neutral, stdSubTypeSet, map);

			// Energy and demand
			putValue(Values.PowerEmax, Types.Overall, minMaxAct, map);
			// The analogue output and the trend, like temperature, remote and the energy values
			// below, get only ACTMEASVALUE, matching their single ids in ValueIdMap.
			putValue(Values.EmaxAnalogueOut, Types.Overall, subTypeSet, map);
			putValue(Values.EmaxTrend, Types.Overall, subTypeSet, map);


			// Temperature
			putValue(Values.Temperature, Types.Intern, subTypeSet, map);

			// Remote
			putValue(Values.Remote, Types.RemoteModbus, subTypeSet, map);

			// Energy values
			for (Values value : getEnergyValues()) {
				// Every energy value from the local list is registered under SUM13 only.
				putValue(value, Types.SUM13, subTypeSet, map);
			}

		}
	}
	
	/**
	 * @return the energy value set
	 */
	private static Set<Values> getEnergyValues() {
		// Builds a new set on each call and is used once during static setup. It holds 22 values
		// and, unlike ValueIdMap.getEnergyValues, has no ActiveEnergy or ReactiveEnergy tariff
		// variants.
		Set<Values> energyValues = new LinkedHashSet<Values>();
		
		energyValues.add(Values.ActiveEnergyConsumed);
		energyValues.add(Values.ActiveEnergyConsumed_Tariff1);
		energyValues.add(Values.ActiveEnergyConsumed_Tariff2);
		energyValues.add(Values.ActiveEnergyConsumed_Tariff3);
		energyValues.add(Values.ActiveEnergyConsumed_Tariff4);
		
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
		
		energyValues.add(Values.ActiveEnergySupplied);
		energyValues.add(Values.ActiveEnergySupplied_Tariff1);
		energyValues.add(Values.ActiveEnergySupplied_Tariff2);
		energyValues.add(Values.ActiveEnergySupplied_Tariff3);
		energyValues.add(Values.ActiveEnergySupplied_Tariff4);
		
		energyValues.add(Values.ReactiveEnergy);
		energyValues.add(Values.ActiveEnergy);
		return energyValues;
	}

	/** Puts a value into the map */
	private static void putValue(Values values, Types types, Set<ValueSubType> subTypeSet, Map<ValueType, Set<ValueSubType>> map) {
		// Overwrites any earlier set for the same ValueType, so the last call for a key decides
		// its subtypes. The set is stored by reference, not copied.
		map.put(ValueType.valueOf(values, types), subTypeSet);
	}

	/**
	 * Returns a set of all value subtypes which are available for the value type.
	 * 
	 * @param valueType
	 *            the value type, whose value sub types are returned.
	 * @return A set of {@link ValueSubType} values. Each of them is valid with the passed {@link ValueType}. Returns
	 *         <code>null</code> if the {@link ValueType} doesn't exist in the device.
	 */
	public static Set<ValueSubType> getValueSubTypes(ValueType valueType) {
		// Returns the stored set itself, so a change made through it would reach every value type
		// that holds that set.
		return MAP_VTYPE2VALUESUBTYPES.get(valueType);
	}

}
