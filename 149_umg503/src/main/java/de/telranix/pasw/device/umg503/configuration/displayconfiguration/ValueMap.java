/*
 * Translates between numeric IDs and ValueType for actual measured values, using the same scheme
 * as the other display maps. The static initializer fills three static HashMaps through putValue
 * before any lookup. The table covers per-phase currents, voltages, powers, cos phi, frequency,
 * harmonics and THD. It also covers line-to-line voltages, SUM13 totals, neutral current, Emax
 * entries and SUM13 energy counters.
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

public final class ValueMap implements IValueMap
{
	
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
		
		// Each per-phase quantity takes three consecutive IDs: base for L1, base + 1 for L2 and
		// base + 2 for L3. For example, PowerReactivefund on L2 is 60 + 1 = 61.
		for (int i = 0; i < 3; i++)
		{
			final Types type = types[i];
			
			putValue(0 + i, Values.I_Effective, type);
			putValue(12 + i, Values.U_Effective, type);
			
			putValue(36 + i, Values.PowerActive, type);
			putValue(48 + i, Values.PowerApparent, type);
			putValue(60 + i, Values.PowerReactivefund, type);
			putValue(72 + i, Values.CosPhi_IND_CAP, type);
			putValue(84 + i, Values.Frequency, type);
			
			for (final Values value : FFT_U)
			{
				final int index = value.ordinal() - Values.Harmonic_U_0.ordinal();
				// ID = 2100 + phase + 3 × harmonic index, where the index is the ordinal distance
				// from Harmonic_U_0. This keeps the L1, L2 and L3 entries of one harmonic
				// adjacent; Harmonic_U_5 on L2 becomes 2100 + 1 + 15 = 2116.
				putValue(2100 + i + (index * 3), value, type);
			}
			
			for (final Values value : FFT_I)
			{
				final int index = value.ordinal() - Values.Harmonic_I_0.ordinal();
				// Same interleaving from base 2200, e.g. Harmonic_I_0 on L3 is 2202.
				putValue(2200 + i + (index * 3), value, type);
			}
			
			putValue(2010 + i, Values.TotalHarmonicDisturbation_U, type);
			putValue(2020 + i, Values.TotalHarmonicDisturbation_I, type);
			
		}
		
		// Line-to-line voltages reuse U_Effective and differ only in Types, so they need their own
		// IDs, 24 to 26, which fill the gap between the phase-voltage block and PowerActive.
		putValue(24, Values.U_Effective, Types.L2L1);
		putValue(25, Values.U_Effective, Types.L3L2);
		putValue(26, Values.U_Effective, Types.L1L3);
		
		putValue(1000, Values.PowerActive, Types.SUM13);
		putValue(1004, Values.PowerApparent, Types.SUM13);
		putValue(1008, Values.PowerReactivefund, Types.SUM13);
		putValue(1012, Values.CosPhi_IND_CAP, Types.SUM13);
		
		putValue(1016, Values.I_Effective, Types.Neutral);
		
		// The Emax-related entries are device-wide (Overall) at 4000, 4002 and 4003.
		putValue(4000, Values.PowerEmax, Types.Overall);
		putValue(4002, Values.EmaxMinValue, Types.Overall);
		putValue(4003, Values.EmaxMaxValue, Types.Overall);
		
		// Energy counters exist only for SUM13. Each tariffed group starts on a multiple of ten,
		// with the plain counter at the base and tariffs 1 to 4 at base + 1 to base + 4, e.g.
		// ReactiveEnergyCap_Tariff3 at 3023.
		putValue(3000, Values.ActiveEnergyConsumed, Types.SUM13);
		putValue(3001, Values.ActiveEnergyConsumed_Tariff1, Types.SUM13);
		putValue(3002, Values.ActiveEnergyConsumed_Tariff2, Types.SUM13);
		putValue(3003, Values.ActiveEnergyConsumed_Tariff3, Types.SUM13);
		putValue(3004, Values.ActiveEnergyConsumed_Tariff4, Types.SUM13);
		
		putValue(3010, Values.ReactiveEnergyInd, Types.SUM13);
		putValue(3011, Values.ReactiveEnergyInd_Tariff1, Types.SUM13);
		putValue(3012, Values.ReactiveEnergyInd_Tariff2, Types.SUM13);
		putValue(3013, Values.ReactiveEnergyInd_Tariff3, Types.SUM13);
		putValue(3014, Values.ReactiveEnergyInd_Tariff4, Types.SUM13);
		
		putValue(3020, Values.ReactiveEnergyCap, Types.SUM13);
		putValue(3021, Values.ReactiveEnergyCap_Tariff1, Types.SUM13);
		putValue(3022, Values.ReactiveEnergyCap_Tariff2, Types.SUM13);
		putValue(3023, Values.ReactiveEnergyCap_Tariff3, Types.SUM13);
		putValue(3024, Values.ReactiveEnergyCap_Tariff4, Types.SUM13);
		
		putValue(3030, Values.ActiveEnergySupplied, Types.SUM13);
		
		putValue(3040, Values.ReactiveEnergy, Types.SUM13);
		
		putValue(3050, Values.ActiveEnergy, Types.SUM13);
		
	}
	
	private static void putValue(final Integer valueid, final Values value, final Types type)
	{
		final ValueType vtype = ValueType.valueOf(value, type);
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
		// Distinguishes this table from the MINVALUE and SPECVALUE implementations of IValueMap.
		return ValueSubType.ACTMEASVALUE;
	}
	
}
