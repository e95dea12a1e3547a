/*
 * Builds the two-way table between numeric ids and ValueType entries for actual measured values,
 * once, in the static initialiser, and answers lookups from it through the IValueMap methods. The
 * table covers per-phase quantities and harmonics, line-to-line voltages, SUM13 totals, Emax
 * figures, energy counters with four tariffs, and digital and analogue I/O states. Every instance
 * shares the static maps, and each quantity's ids fall in a separate numeric block.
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

public final class ValueMap implements IValueMap {

	private final static Map<ValueType, Integer> MAP_VALUETYPE2VALUEID = new HashMap<>();
	private final static Map<Integer, ValueType> MAP_VALUEID2VALUETYPE = new HashMap<>();
	/**
	 * For each Values constant, holds the set of Types registered with it; an EnumSet is created
	 * the first time a constant is seen.
	 */
	private final static Map<Values, Set<Types>> VALUE_MAP = new HashMap<>();

	static {
		// Placed after the map fields so that they are already created when it runs.
		fillValueMap();
	}

	private static void fillValueMap() {
		Types[] phases = { Types.L1, Types.L2, Types.L3 };
		EnumSet<Values> harmonicUSet = EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_19);
		EnumSet<Values> harmonicISet = EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_19);
		for (int i = 0; i < 3; i++) {
			Types phase = phases[i];
			// Per-phase ids go up by the phase index i: I_Effective lands on 0, 1, 2 for L1, L2,
			// L3, and each following quantity starts 12 higher, except that 24–26 are left for the
			// line-to-line voltages below.
			putValue(i, Values.I_Effective, phase);
			putValue(12 + i, Values.U_Effective, phase);
			putValue(36 + i, Values.PowerActive, phase);
			putValue(48 + i, Values.PowerApparent, phase);
			putValue(60 + i, Values.PowerReactive, phase);
			putValue(72 + i, Values.CosPhi_IND_CAP, phase);
			putValue(84 + i, Values.Frequency, phase);
			for (Values value : harmonicUSet) {
				// id = 2100 + i + 3 × offset from Harmonic_U_0; offset 5 on L3 (i = 2) gives 2100
				// + 2 + 15 = 2117. Current harmonics use the same scheme starting from 2200.
				putValue(2100 + i + (3 * (value.ordinal() - Values.Harmonic_U_0.ordinal())), value, phase);
			}
			for (Values value : harmonicISet) {
				putValue(2200 + i + (3 * (value.ordinal() - Values.Harmonic_I_0.ordinal())), value, phase);
			}
			putValue(2010 + i, Values.TotalHarmonicDisturbation_U, phase);
			putValue(2020 + i, Values.TotalHarmonicDisturbation_I, phase);
		}

		// Line-to-line voltages fill 24–26, the gap between the per-phase voltage ids 12–14 and
		// the active power ids 36–38.
		putValue(24, Values.U_Effective, Types.L2L1);
		putValue(25, Values.U_Effective, Types.L3L2);
		putValue(26, Values.U_Effective, Types.L1L3);

		putValue(1000, Values.PowerActive, Types.SUM13);
		putValue(1004, Values.PowerApparent, Types.SUM13);
		putValue(1008, Values.PowerReactive, Types.SUM13);
		putValue(1012, Values.CosPhi_IND_CAP, Types.SUM13);
		putValue(1016, Values.I_Effective, Types.Neutral);

		putValue(4000, Values.PowerEmax, Types.Overall);
		putValue(4002, Values.EmaxMinValue, Types.Overall);
		putValue(4003, Values.EmaxMaxValue, Types.Overall);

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

		// The same Values constant is registered once per channel, so VALUE_MAP collects several
		// Types for it while each id stays distinct.
		putValue(7000, Values.BinInp_State, Types.DigitalIn1);
		putValue(7001, Values.BinInp_State, Types.DigitalIn2);
		putValue(7002, Values.BinInp_State, Types.DigitalIn3);
		putValue(7003, Values.BinInp_State, Types.DigitalIn4);

		putValue(7100, Values.BinOutput_State, Types.DigitalOut1);
		putValue(7101, Values.BinOutput_State, Types.DigitalOut2);
		putValue(7102, Values.BinOutput_State, Types.DigitalOut3);
		putValue(7103, Values.BinOutput_State, Types.DigitalOut4);
		putValue(7104, Values.BinOutput_State, Types.DigitalOut5);

		putValue(7200, Values.AnalogueOut, Types.AnalogueOut_Intern1);
		putValue(7201, Values.AnalogueOut, Types.AnalogueOut_Intern2);
		putValue(7202, Values.AnalogueOut, Types.AnalogueOut_Intern3);
		putValue(7203, Values.AnalogueOut, Types.AnalogueOut_Intern4);

		putValue(8386, Values.EmaxSetPoint, Types.Overall);
		putValue(8387, Values.EmaxTrend, Types.Overall);
		putValue(8388, Values.EmaxRestzeit, Types.Overall);
	}

	/**
	 * A second call with an existing id or ValueType replaces the previous mapping only in the map
	 * keyed by it.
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
		// Returns null for any id not listed in fillValueMap.
		return MAP_VALUEID2VALUETYPE.get(valueId);
	}

	@Override
	public int convertValueType2ValueId(ValueType valueType) {
		// Unboxing the lookup result means an unlisted ValueType throws NullPointerException.
		return MAP_VALUETYPE2VALUEID.get(valueType);
	}

	@Override
	public ValueSubType getValueSubType() {
		return ValueSubType.ACTMEASVALUE;
	}

}
