/*
 * Assigns energy-recording IDs to SUM13 energy ValueType entries and back. For each Values
 * constant it also keeps the set of Types it was registered with, which getValueTypes exposes. All
 * three maps are static LinkedHashMaps filled once by the static initializer via
 * addEnergyValueType, so they iterate in registration order, not ID order.
 */
package de.telranix.pasw.device.umg503.configuration.recording;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class EnergyValueMap
{
	
	/**
	 * Insertion order puts ActiveEnergy first, even though its ID, 25, is the highest.
	 */
	private final static Map<Values, Set<Types>> ENERGYVALUESET = new LinkedHashMap<>();
	
	private final static Map<Integer, ValueType> MAP_ENERGYVALUE_VALUEID2VTYPE = new LinkedHashMap<Integer, ValueType>();
	
	private final static Map<ValueType, Integer> MAP_ENERGYVALUE_VTYPE2VALUEID = new LinkedHashMap<ValueType, Integer>();
	
	static
	{
		
		// IDs form blocks of five: 0 to 4 for consumed active energy and its four tariffs, 5 to 9
		// inductive reactive, 10 to 14 capacitive reactive, then single totals at 15, 20 and 25.
		addEnergyValueType(Values.ActiveEnergy, Types.SUM13, Integer.valueOf(25));
		
		addEnergyValueType(Values.ActiveEnergyConsumed, Types.SUM13, Integer.valueOf(0));
		addEnergyValueType(Values.ActiveEnergyConsumed_Tariff1, Types.SUM13, Integer.valueOf(1));
		addEnergyValueType(Values.ActiveEnergyConsumed_Tariff2, Types.SUM13, Integer.valueOf(2));
		addEnergyValueType(Values.ActiveEnergyConsumed_Tariff3, Types.SUM13, Integer.valueOf(3));
		addEnergyValueType(Values.ActiveEnergyConsumed_Tariff4, Types.SUM13, Integer.valueOf(4));
		
		addEnergyValueType(Values.ActiveEnergySupplied, Types.SUM13, Integer.valueOf(15));
		
		addEnergyValueType(Values.ReactiveEnergy, Types.SUM13, Integer.valueOf(20));
		
		addEnergyValueType(Values.ReactiveEnergyInd, Types.SUM13, Integer.valueOf(5));
		addEnergyValueType(Values.ReactiveEnergyInd_Tariff1, Types.SUM13, Integer.valueOf(6));
		addEnergyValueType(Values.ReactiveEnergyInd_Tariff2, Types.SUM13, Integer.valueOf(7));
		addEnergyValueType(Values.ReactiveEnergyInd_Tariff3, Types.SUM13, Integer.valueOf(8));
		addEnergyValueType(Values.ReactiveEnergyInd_Tariff4, Types.SUM13, Integer.valueOf(9));
		
		addEnergyValueType(Values.ReactiveEnergyCap, Types.SUM13, Integer.valueOf(10));
		addEnergyValueType(Values.ReactiveEnergyCap_Tariff1, Types.SUM13, Integer.valueOf(11));
		addEnergyValueType(Values.ReactiveEnergyCap_Tariff2, Types.SUM13, Integer.valueOf(12));
		addEnergyValueType(Values.ReactiveEnergyCap_Tariff3, Types.SUM13, Integer.valueOf(13));
		addEnergyValueType(Values.ReactiveEnergyCap_Tariff4, Types.SUM13, Integer.valueOf(14));
		
	}
	
	private EnergyValueMap()
	{
	}
	
	private static void addEnergyValueType(final Values value, final Types type, final Integer valueid)
	{
		
		final ValueType vtype = ValueType.valueOf(value, type);
		
		Set<Types> typeset = ENERGYVALUESET.get(value);
		if (typeset == null)
		{
			// A TreeSet keeps the Types sorted in enum declaration order, regardless of the order
			// they were added.
			typeset = new TreeSet<Types>();
			ENERGYVALUESET.put(value, typeset);
		}
		typeset.add(type);
		
		MAP_ENERGYVALUE_VALUEID2VTYPE.put(valueid, vtype);
		MAP_ENERGYVALUE_VTYPE2VALUEID.put(vtype, valueid);
		
	}
	
	public static Map<Values, Set<Types>> getValueTypes()
	{
		// Returns the internal map and its sets themselves, so any change a caller makes alters
		// what every later caller sees.
		return ENERGYVALUESET;
	}
	
	public static ValueType convertValueId2ValueType(final int valueid)
	{
		// Yields null for IDs that were never assigned, such as 16 to 19.
		return MAP_ENERGYVALUE_VALUEID2VTYPE.get(Integer.valueOf(valueid));
	}
	
	public static int convertValueType2ValueID(final ValueType vtype)
	{
		// An unregistered ValueType makes get return null, and unboxing it throws
		// NullPointerException.
		return MAP_ENERGYVALUE_VTYPE2VALUEID.get(vtype).intValue();
	}
	
}
