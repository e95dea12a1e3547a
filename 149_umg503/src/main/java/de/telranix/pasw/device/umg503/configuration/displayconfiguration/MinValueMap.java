/*
 * Builds, once at class load, a two-way lookup between numeric value IDs and ValueType entries for
 * the minimum-value subtype. The static initializer calls fillValueMap, which registers each pair
 * through putValue, and the lookup methods only read the shared static maps afterwards. VALUE_MAP
 * also collects, for each Values constant, every Types it was registered with.
 */
package de.telranix.pasw.device.umg503.configuration.displayconfiguration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.shared_503_505.configuration.displayconfiguration.IValueMap;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MinValueMap implements IValueMap
{
	
	/**
	 * Inverse of MAP_VALUEID2VALUETYPE; putValue writes both together, so each ID and each
	 * ValueType must be registered only once or one direction keeps a stale pair.
	 */
	private final static Map<ValueType, Integer> MAP_VALUETYPE2VALUEID = new HashMap<>();
	
	private final static Map<Integer, ValueType> MAP_VALUEID2VALUETYPE = new HashMap<>();
	
	private final static Map<Values, Set<Types>> VALUE_MAP = new HashMap<>();
	
	static
	{
		fillValueMap();
	}
	
	private static void fillValueMap()
	{
		
		final Types[] types = new Types[]
		{ Types.L1, Types.L2, Types.L3 };
		
		final Set<Values> FFT_U = EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_19);
		final Set<Values> FFT_I = EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_19);
		
		// Per-phase IDs are a base plus the phase offset i (0 for L1, 1 for L2, 2 for L3), e.g.
		// U_Effective on L3 is 18 + 2 = 20.
		for (int i = 0; i < 3; i++)
		{
			final Types type = types[i];
			
			putValue(6 + i, Values.I_Effective, type);
			putValue(18 + i, Values.U_Effective, type);
			
			putValue(42 + i, Values.PowerActive, type);
			putValue(54 + i, Values.PowerApparent, type);
			putValue(66 + i, Values.PowerReactivefund, type);
			putValue(78 + i, Values.CosPhi_IND_CAP, type);
			putValue(90 + i, Values.Frequency, type);
			
			for (final Values value : FFT_U)
			{
				final int index = value.ordinal() - Values.Harmonic_U_0.ordinal();
				// Harmonic IDs interleave the phases: 2700 + phase + 3 × harmonic index, so
				// Harmonic_U_2 on L3 gets 2700 + 2 + 6 = 2708.
				putValue(2700 + i + (index * 3), value, type);
			}
			
			for (final Values value : FFT_I)
			{
				final int index = value.ordinal() - Values.Harmonic_I_0.ordinal();
				putValue(2800 + i + (index * 3), value, type);
			}
			
			putValue(2070 + i, Values.TotalHarmonicDisturbation_U, type);
			putValue(2080 + i, Values.TotalHarmonicDisturbation_I, type);
			
		}
		
		putValue(30, Values.U_Effective, Types.L2L1);
		putValue(31, Values.U_Effective, Types.L3L2);
		putValue(32, Values.U_Effective, Types.L1L3);
		
		putValue(1002, Values.PowerActive, Types.SUM13);
		putValue(1006, Values.PowerApparent, Types.SUM13);
		putValue(1010, Values.PowerReactivefund, Types.SUM13);
		putValue(1014, Values.CosPhi_IND_CAP, Types.SUM13);
		
		putValue(1018, Values.I_Effective, Types.Neutral);
		
		putValue(4002, Values.PowerEmax, Types.Overall);
		
	}
	
	private static void putValue(final Integer valueid, final Values value, final Types type)
	{
		final ValueType vtype = ValueType.valueOf(value, type);
		// HashMap.put replaces an existing key, so a reused ID or ValueType silently overwrites
		// the earlier entry in that map.
		MAP_VALUETYPE2VALUEID.put(vtype, valueid);
		MAP_VALUEID2VALUETYPE.put(valueid, vtype);
		
		Set<Types> types = VALUE_MAP.get(value);
		if (types == null)
		{
			types = EnumSet.noneOf(Types.class);
			VALUE_MAP.put(value, types);
		}
		types.add(type);
	}
	
	@Override
	public ValueType convertValueID2ValueType(final int valueid)
	{
		// Yields null for an ID that was never registered.
		return MAP_VALUEID2VALUETYPE.get(Integer.valueOf(valueid));
	}
	
	@Override
	public int convertValueType2ValueId(final ValueType vtype)
	{
		// An unregistered ValueType makes get return null, and unboxing it throws
		// NullPointerException.
		return MAP_VALUETYPE2VALUEID.get(vtype).intValue();
	}
	
	@Override
	public ValueSubType getValueSubType()
	{
		return ValueSubType.MINVALUE;
	}
	
}
