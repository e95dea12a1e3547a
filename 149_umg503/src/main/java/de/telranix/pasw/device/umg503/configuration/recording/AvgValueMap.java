/*
 * Builds a read-only two-way mapping between numeric IDs and ValueType for averaged recording
 * values. The static block fills two local LinkedHashMaps through addAvgValueType, then publishes
 * unmodifiable views in the final static fields, so the content is fixed once the class is loaded.
 * The private constructor blocks instantiation, leaving the two static conversion methods as the
 * only public entry points.
 */
package de.telranix.pasw.device.umg503.configuration.recording;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class AvgValueMap
{
	
	private final static Map<Integer, ValueType> MAP_VALUEID2VTYPE;
	
	private final static Map<ValueType, Integer> MAP_VTYPE2VALUEID;
	
	static
	{
		
		final Map<Integer, ValueType> mymap1 = new LinkedHashMap<>();
		final Map<ValueType, Integer> mymap2 = new LinkedHashMap<>();
		
		final Types[] types = new Types[]
		{ Types.L1, Types.L2, Types.L3 };
		
		final Set<Values> fft_u = EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_19);
		final Set<Values> fft_i = EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_19);
		
		// Per-phase IDs are base + i, e.g. Frequency on L3 is 87 + 2 = 89. Each base here is three
		// above the matching ValueMap base (3 versus 0 for I_Effective).
		for (int i = 0; i < 3; i++)
		{
			final Types type = types[i];
			
			addAvgValueType(Values.I_Effective, type, 3 + i, mymap1, mymap2);
			addAvgValueType(Values.U_Effective, type, 15 + i, mymap1, mymap2);
			
			addAvgValueType(Values.PowerActive, type, 39 + i, mymap1, mymap2);
			addAvgValueType(Values.PowerApparent, type, 51 + i, mymap1, mymap2);
			addAvgValueType(Values.PowerReactivefund, type, 63 + i, mymap1, mymap2);
			addAvgValueType(Values.CosPhi_IND_CAP, type, 75 + i, mymap1, mymap2);
			addAvgValueType(Values.Frequency, type, 87 + i, mymap1, mymap2);
			
			addAvgValueType(Values.TotalHarmonicDisturbation_U, type, 2030 + i, mymap1, mymap2);
			addAvgValueType(Values.TotalHarmonicDisturbation_I, type, 2040 + i, mymap1, mymap2);
			
			for (final Values value : fft_u)
			{
				// The index is already scaled by 3 so the three phases of one harmonic stay
				// adjacent; Harmonic_U_4 on L1 gives 2300 + 0 + 12 = 2312.
				final int index = 3 * (value.ordinal() - Values.Harmonic_U_0.ordinal());
				final int index1 = 2300 + i + index;
				addAvgValueType(value, type, index1, mymap1, mymap2);
			}
			
			for (final Values value : fft_i)
			{
				final int index = 3 * (value.ordinal() - Values.Harmonic_I_0.ordinal());
				// Same scheme from 2400, e.g. Harmonic_I_1 on L2 gives 2400 + 1 + 3 = 2404.
				final int index1 = 2400 + i + index;
				addAvgValueType(value, type, index1, mymap1, mymap2);
			}
			
		}
		
		addAvgValueType(Values.U_Effective, Types.L2L1, 27, mymap1, mymap2);
		addAvgValueType(Values.U_Effective, Types.L3L2, 28, mymap1, mymap2);
		addAvgValueType(Values.U_Effective, Types.L1L3, 29, mymap1, mymap2);
		
		addAvgValueType(Values.PowerActive, Types.SUM13, 1001, mymap1, mymap2);
		addAvgValueType(Values.PowerApparent, Types.SUM13, 1005, mymap1, mymap2);
		addAvgValueType(Values.PowerReactivefund, Types.SUM13, 1009, mymap1, mymap2);
		addAvgValueType(Values.CosPhi_IND_CAP, Types.SUM13, 1013, mymap1, mymap2);
		
		addAvgValueType(Values.I_Effective, Types.Neutral, 1017, mymap1, mymap2);
		
		addAvgValueType(Values.PowerEmax, Types.Overall, 4000, mymap1, mymap2);
		
		// Once wrapped, the maps throw UnsupportedOperationException on put, so every new pair
		// must be added above this point.
		MAP_VALUEID2VTYPE = Collections.unmodifiableMap(mymap1);
		MAP_VTYPE2VALUEID = Collections.unmodifiableMap(mymap2);
		
	}
	
	private AvgValueMap()
	{}
	
	/**
	 * mymap1 maps ID to type and mymap2 the reverse. A repeated ID or ValueType overwrites that
	 * key in one map and leaves the old pair in the other, so each must be unique.
	 */
	private static void addAvgValueType(final Values value, final Types type, final int valueid,
			final Map<Integer, ValueType> mymap1, final Map<ValueType, Integer> mymap2)
	{
		
		final ValueType vtype = ValueType.valueOf(value, type);
		
		mymap2.put(vtype, Integer.valueOf(valueid));
		
		mymap1.put(Integer.valueOf(valueid), vtype);
		
	}
	
	public static ValueType convertValueId2ValueType(final int valueid)
	{
		// Yields null for an ID that was never registered.
		return MAP_VALUEID2VTYPE.get(Integer.valueOf(valueid));
	}
	
	public static int convertValueType2ValueId(final ValueType vtype)
	{
		// An unregistered ValueType makes get return null, and unboxing it throws
		// NullPointerException.
		return MAP_VTYPE2VALUEID.get(vtype).intValue();
	}
	
}
