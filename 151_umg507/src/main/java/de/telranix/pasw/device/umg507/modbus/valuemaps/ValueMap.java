/*
 * Builds a fixed lookup table that ties each Values/Types pair to a Modbus register address, a
 * number format and a scale factor, and answers lookups in both directions. The static initializer
 * runs fillValueMap once, which sends every entry through the putValue overloads; all of them end
 * in the seven-argument one that writes the maps together. Addresses from 0 to 999 also get an
 * alias 1000 higher with its own format, recorded beside the primary one. The public getters only
 * read these maps, and getAddressRange scans the reverse map to collect every pair inside a
 * register window.
 */
package de.telranix.pasw.device.umg507.modbus.valuemaps;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Contains the mapping of Values/Types to ModBus-Addresses
 */
public final class ValueMap {
	/**
	 * Holds, per value, every type it has an entry for; a TreeSet orders enums by ordinal, so
	 * getTypes returns them in declaration order, not insertion order.
	 */
	private static final Map<Values, Set<Types>> VALUE_MAP = new HashMap<Values, Set<Types>>();
	/**
	 * Primary register of each pair; alias addresses are never stored here.
	 */
	private static final Map<ValueType, Integer> VALUE_ADDRESS_MAP = new HashMap<ValueType, Integer>();
	/**
	 * Reverse lookup holding both primary and alias addresses; a later put on an address already
	 * in use replaces the pair stored for it.
	 */
	private static final Map<Integer, ValueType> ADDRESS_VALUE_MAP = new HashMap<Integer, ValueType>();
	/**
	 * 1000 for the energy counters registered with 1000F, 1.0 for every other entry.
	 */
	private static final Map<ValueType, Float> VALUE_SCALEFACTOR_MAP = new HashMap<ValueType, Float>();
	/**
	 * Format at the primary address, e.g. Float for U_Effective/L1 at 0.
	 */
	private static final Map<ValueType, ValueFormat> VALUE_VALUEFORMAT_MAP = new HashMap<ValueType, ValueFormat>();
	/**
	 * Present only for pairs with a primary address in 0–999 that were added through the five- or
	 * six-argument overload.
	 */
	private static final Map<ValueType, Integer> VALUE_ALTERNATIVEADDRESS_MAP = new HashMap<ValueType, Integer>();
	/**
	 * Format at the alias address, mostly UInt16 or UInt32 where the primary one is Float.
	 */
	private static final Map<ValueType, ValueFormat> VALUE_ALTERNATIVEVALUEFORMAT_MAP = new HashMap<ValueType, ValueFormat>();

	static {
		// Static field initializers and static blocks run in textual order, so the maps above
		// already exist here; placing this block before the field declarations would make putValue
		// hit null maps.
		fillValueMap();
	}

	private ValueMap() {
	}

	/**
	 * Entries are independent of each other, except that a later put on an address or pair already
	 * used replaces the earlier mapping, so the order only matters for such clashes.
	 */
	private static void fillValueMap() {
		// Float entries take two registers each, hence the step of 2; being below 1000, this one
		// is also readable as UInt16 at 1000.
		putValue(Values.U_Effective, Types.L1, 0, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.U_Effective, Types.L2, 2, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.U_Effective, Types.L3, 4, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.U_Effective, Types.L2L1, 6, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.U_Effective, Types.L3L2, 8, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.U_Effective, Types.L1L3, 10, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.I_Effective, Types.L1, 12, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.I_Effective, Types.L2, 14, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.I_Effective, Types.L3, 16, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.I_Effective, Types.Neutral, 18, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.CosPhi_IND_CAP, Types.L1, 20, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.CosPhi_IND_CAP, Types.L2, 22, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.CosPhi_IND_CAP, Types.L3, 24, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.CosPhi_IND_CAP, Types.SUM13, 26, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.PowerActive, Types.L1, 28, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.PowerActive, Types.L2, 30, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.PowerActive, Types.L3, 32, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.PowerActive, Types.SUM13, 34, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.PowerReactivefund, Types.L1, 36, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.PowerReactivefund, Types.L2, 38, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.PowerReactivefund, Types.L3, 40, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.PowerReactivefund, Types.SUM13, 42, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.PowerApparent, Types.L1, 44, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.PowerApparent, Types.L2, 46, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.PowerApparent, Types.L3, 48, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.PowerApparent, Types.SUM13, 50, ValueFormat.Float, ValueFormat.UInt16);
		// Values of the Overall type have one entry each, continuing the two-register step from 52
		// to 62.
		putValue(Values.Frequency, Types.Overall, 52, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.NegativePhaseSeq, Types.Overall, 54, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.PositivePhaseSeq, Types.Overall, 56, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.ZeroPhaseSeq, Types.Overall, 58, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.Unbalance, Types.Overall, 60, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.Dir_Drehfeld, Types.Overall, 62, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.KFactor, Types.L1, 64, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.KFactor, Types.L2, 66, ValueFormat.Float, ValueFormat.UInt16);
		putValue(Values.KFactor, Types.L3, 68, ValueFormat.Float, ValueFormat.UInt16);

		// Harmonics: L1 to L3 per order, current and voltage blocks interleaved
		EnumSet<Values> FFT = EnumSet.of(Values.Harmonic_I_0, Values.Harmonic_I_2, Values.Harmonic_I_4, Values.Harmonic_I_6, Values.Harmonic_I_8, Values.Harmonic_I_10, Values.Harmonic_I_12, Values.Harmonic_I_14);
		for (Values value : FFT) {
			// index is half the ordinal distance from Harmonic_I_0; a constant two ordinals
			// further on gets index 1, putting its L1, L2 and L3 at 82, 84 and 86.
			int index = (value.ordinal() - Values.Harmonic_I_0.ordinal()) / 2;
			// Each index owns a 12-register slot: the current phases at offsets 0, 2 and 4, the
			// voltage phases from the loop below at 6, 8 and 10.
			putValue(value, Types.L1, 70 + (index * (12)), ValueFormat.Float, ValueFormat.UInt16 );
			putValue(value, Types.L2, 70 + (index * (12)) + 2, ValueFormat.Float, ValueFormat.UInt16 );
			putValue(value, Types.L3, 70 + (index * (12)) + 4, ValueFormat.Float, ValueFormat.UInt16 );
		}
		FFT = EnumSet.of(Values.Harmonic_U_0, Values.Harmonic_U_2, Values.Harmonic_U_4, Values.Harmonic_U_6, Values.Harmonic_U_8, Values.Harmonic_U_10, Values.Harmonic_U_12, Values.Harmonic_U_14);
		for (Values value : FFT) {
			// Same index rule from Harmonic_U_0; base 76 is 70 plus 6, so index 0 fills 76, 78 and
			// 80 right after the current entries of its slot.
			int index = (value.ordinal() - Values.Harmonic_U_0.ordinal()) / 2;
			putValue(value, Types.L1, 76 + (index * (12)), ValueFormat.Float, ValueFormat.UInt16 );
			putValue(value, Types.L2, 76 + (index * (12)) + 2, ValueFormat.Float, ValueFormat.UInt16 );
			putValue(value, Types.L3, 76 + (index * (12)) + 4, ValueFormat.Float, ValueFormat.UInt16 );
		}
		// Total harmonic values start at 540, voltage before current, again two registers apart.
		putValue(Values.TotalHarmonicDisturbation_U, Types.L1, 540, ValueFormat.Float, ValueFormat.UInt16 );
		putValue(Values.TotalHarmonicDisturbation_U, Types.L2, 542, ValueFormat.Float, ValueFormat.UInt16 );
		putValue(Values.TotalHarmonicDisturbation_U, Types.L3, 544, ValueFormat.Float, ValueFormat.UInt16 );
		putValue(Values.TotalHarmonicDisturbation_I, Types.L1, 546, ValueFormat.Float, ValueFormat.UInt16 );
		putValue(Values.TotalHarmonicDisturbation_I, Types.L2, 548, ValueFormat.Float, ValueFormat.UInt16 );
		putValue(Values.TotalHarmonicDisturbation_I, Types.L3, 550, ValueFormat.Float, ValueFormat.UInt16 );
		// Registers 552–574 between the current totals and the temperatures have no entry, so
		// getValueType returns null for them.
		putValue(Values.Temperature, Types.Temp_intern, 576, ValueFormat.Float, ValueFormat.UInt16 );
		putValue(Values.Temperature, Types.Temp_Extern1, 578, ValueFormat.Float, ValueFormat.UInt16 );
		// The six-argument overload keeps the 1000F scale factor; 592 is below 1000, so the pair
		// also gets alias 1592 read as UInt32.
		putValue(Values.ActiveEnergy, Types.SUM13, 1000F, 592, ValueFormat.Float, ValueFormat.UInt32);
		putValue(Values.ActiveEnergyConsumed, Types.SUM13, 1000F, 594, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.ActiveEnergySupplied, Types.SUM13, 1000F, 596, ValueFormat.Float, ValueFormat.UInt32 );
		// Runtime counters are UInt32 at both the primary and the alias address and keep scale
		// 1.0.
		putValue(Values.Runtime_WhVAh, Types.Overall, 598, ValueFormat.UInt32, ValueFormat.UInt32);
		putValue(Values.ReactiveEnergy, Types.SUM13, 1000F, 600, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.ReactiveEnergyInd, Types.SUM13, 1000F, 602, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.ReactiveEnergyCap, Types.SUM13, 1000F, 604, ValueFormat.Float, ValueFormat.UInt32);
		putValue(Values.Runtime_Qh, Types.Overall, 606, ValueFormat.UInt32, ValueFormat.UInt32);
		// Each tariff repeats the same eight entries in 16 registers: tariff 1 starts at 608,
		// tariff 2 at 624, tariff 4 at 656.
		putValue(Values.ActiveEnergy_Tariff1, Types.SUM13, 1000F, 608, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.ActiveEnergyConsumed_Tariff1, Types.SUM13, 1000F, 610, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.ActiveEnergySupplied_Tariff1, Types.SUM13, 1000F, 612, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.Runtime_WhVAh_Tariff1, Types.Overall, 614, ValueFormat.UInt32, ValueFormat.UInt32);
		putValue(Values.ReactiveEnergy_Tariff1, Types.SUM13, 1000F, 616, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.ReactiveEnergyInd_Tariff1, Types.SUM13, 1000F, 618, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.ReactiveEnergyCap_Tariff1, Types.SUM13, 1000F, 620, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.Runtime_Qh_Tariff1, Types.Overall, 622, ValueFormat.UInt32, ValueFormat.UInt32);
		putValue(Values.ActiveEnergy_Tariff2, Types.SUM13, 1000F, 624, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.ActiveEnergyConsumed_Tariff2, Types.SUM13, 1000F, 626, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.ActiveEnergySupplied_Tariff2, Types.SUM13, 1000F, 628, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.Runtime_WhVAh_Tariff2, Types.Overall, 630, ValueFormat.UInt32, ValueFormat.UInt32);
		putValue(Values.ReactiveEnergy_Tariff2, Types.SUM13, 1000F, 632, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.ReactiveEnergyInd_Tariff2, Types.SUM13, 1000F, 634, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.ReactiveEnergyCap_Tariff2, Types.SUM13, 1000F, 636, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.Runtime_Qh_Tariff2, Types.Overall, 638, ValueFormat.UInt32, ValueFormat.UInt32);
		putValue(Values.ActiveEnergy_Tariff3, Types.SUM13, 1000F, 640, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.ActiveEnergyConsumed_Tariff3, Types.SUM13, 1000F, 642, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.ActiveEnergySupplied_Tariff3, Types.SUM13, 1000F, 644, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.Runtime_WhVAh_Tariff3, Types.Overall, 646, ValueFormat.UInt32, ValueFormat.UInt32);
		putValue(Values.ReactiveEnergy_Tariff3, Types.SUM13, 1000F, 648, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.ReactiveEnergyInd_Tariff3, Types.SUM13, 1000F, 650, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.ReactiveEnergyCap_Tariff3, Types.SUM13, 1000F, 652, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.Runtime_Qh_Tariff3, Types.Overall, 654, ValueFormat.UInt32, ValueFormat.UInt32);
		putValue(Values.ActiveEnergy_Tariff4, Types.SUM13, 1000F, 656, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.ActiveEnergyConsumed_Tariff4, Types.SUM13, 1000F, 658, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.ActiveEnergySupplied_Tariff4, Types.SUM13, 1000F, 660, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.Runtime_WhVAh_Tariff4, Types.Overall, 662, ValueFormat.UInt32, ValueFormat.UInt32);
		putValue(Values.ReactiveEnergy_Tariff4, Types.SUM13, 1000F, 664, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.ReactiveEnergyInd_Tariff4, Types.SUM13, 1000F, 666, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.ReactiveEnergyCap_Tariff4, Types.SUM13, 1000F, 668, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.Runtime_Qh_Tariff4, Types.Overall, 670, ValueFormat.UInt32, ValueFormat.UInt32);
		putValue(Values.AnalogueIn, Types.AnalogueIn20mA, 672, ValueFormat.Float, ValueFormat.UInt16 );
		putValue(Values.AnalogueOut, Types.AnalogueOut_Intern1, 680, ValueFormat.Float, ValueFormat.UInt16 );
		putValue(Values.AnalogueOut, Types.AnalogueOut_Intern2, 682, ValueFormat.Float, ValueFormat.UInt16 );
		// Bool2Bytes entries take one register each, so they step by 1 from 684 to 695; being
		// below 1000 they also get aliases 1684–1695.
		putValue(Values.BinOutput_State, Types.DigitalOut1, 684, ValueFormat.Bool2Bytes, ValueFormat.Bool2Bytes );
		putValue(Values.BinOutput_State, Types.DigitalOut2, 685, ValueFormat.Bool2Bytes, ValueFormat.Bool2Bytes );
		putValue(Values.BinOutput_State, Types.DigitalOut3, 686, ValueFormat.Bool2Bytes, ValueFormat.Bool2Bytes );
		putValue(Values.BinOutput_State, Types.DigitalOut4, 687, ValueFormat.Bool2Bytes, ValueFormat.Bool2Bytes );
		putValue(Values.BinOutput_State, Types.DigitalOut5, 688, ValueFormat.Bool2Bytes, ValueFormat.Bool2Bytes );
		putValue(Values.BinOutput_State, Types.DigitalOut6, 689, ValueFormat.Bool2Bytes, ValueFormat.Bool2Bytes );
		putValue(Values.BinInp_State, Types.DigitalIn1, 690, ValueFormat.Bool2Bytes, ValueFormat.Bool2Bytes );
		putValue(Values.BinInp_State, Types.DigitalIn2, 691, ValueFormat.Bool2Bytes, ValueFormat.Bool2Bytes );
		putValue(Values.BinInp_State, Types.DigitalIn3, 692, ValueFormat.Bool2Bytes, ValueFormat.Bool2Bytes );
		putValue(Values.BinInp_State, Types.DigitalIn4, 693, ValueFormat.Bool2Bytes, ValueFormat.Bool2Bytes );
		putValue(Values.BinInp_State, Types.DigitalIn5, 694, ValueFormat.Bool2Bytes, ValueFormat.Bool2Bytes );
		putValue(Values.BinInp_State, Types.DigitalIn6, 695, ValueFormat.Bool2Bytes, ValueFormat.Bool2Bytes );
		putValue(Values.PowerEmax, Types.Overall, 696, ValueFormat.Float, ValueFormat.UInt16 );
		putValue(Values.EmaxTrend, Types.Overall, 698, ValueFormat.Float, ValueFormat.UInt16 );
		// S0 rates are Floats at 700–710; the counters below resume at 736, leaving 712–735
		// unmapped.
		putValue(Values.BinInp_S0Rate, Types.DigitalIn1, 700, ValueFormat.Float, ValueFormat.UInt16 );
		putValue(Values.BinInp_S0Rate, Types.DigitalIn2, 702, ValueFormat.Float, ValueFormat.UInt16 );
		putValue(Values.BinInp_S0Rate, Types.DigitalIn3, 704, ValueFormat.Float, ValueFormat.UInt16 );
		putValue(Values.BinInp_S0Rate, Types.DigitalIn4, 706, ValueFormat.Float, ValueFormat.UInt16 );
		putValue(Values.BinInp_S0Rate, Types.DigitalIn5, 708, ValueFormat.Float, ValueFormat.UInt16 );
		putValue(Values.BinInp_S0Rate, Types.DigitalIn6, 710, ValueFormat.Float, ValueFormat.UInt16 );
		putValue(Values.BinInp_Counter, Types.DigitalIn1, 736, ValueFormat.UInt32, ValueFormat.UInt32);
		putValue(Values.BinInp_Counter, Types.DigitalIn2, 738, ValueFormat.UInt32, ValueFormat.UInt32);
		putValue(Values.BinInp_Counter, Types.DigitalIn3, 740, ValueFormat.UInt32, ValueFormat.UInt32);
		putValue(Values.BinInp_Counter, Types.DigitalIn4, 742, ValueFormat.UInt32, ValueFormat.UInt32);
		putValue(Values.BinInp_Counter, Types.DigitalIn5, 744, ValueFormat.UInt32, ValueFormat.UInt32);
		putValue(Values.BinInp_Counter, Types.DigitalIn6, 746, ValueFormat.UInt32, ValueFormat.UInt32);
		putValue(Values.EmaxMaxValue, Types.Overall, 748, ValueFormat.Float, ValueFormat.UInt16 );
		// Apparent energy follows the energy pattern: scale 1000, Float primary, UInt32 alias,
		// 750–758.
		putValue(Values.ApparentEnergy, Types.SUM13, 1000F, 750, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.ApparentEnergy_Tariff1, Types.SUM13, 1000F, 752, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.ApparentEnergy_Tariff2, Types.SUM13, 1000F, 754, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.ApparentEnergy_Tariff3, Types.SUM13, 1000F, 756, ValueFormat.Float, ValueFormat.UInt32 );
		putValue(Values.ApparentEnergy_Tariff4, Types.SUM13, 1000F, 758, ValueFormat.Float, ValueFormat.UInt32 );
		
		// comparators
		Set<Types> comptypes = EnumSet.range(Types.Comparator01, Types.Comparator16);
		// EnumSet.range yields every constant declared from the first bound to the second,
		// inclusive and in declaration order, so index is the offset inside that block, 0 for
		// Comparator01.
		for(Types type : comptypes){
			int index = type.ordinal()- Types.Comparator01.ordinal();
			// Each comparator spans six registers, a two-register UInt32 count then a
			// four-register UInt64 run time; index 2 gives 2971 and 2973. The four-argument
			// overload adds no alias and scale 1.0.
			putValue(Values.TriggerCount, type, 2959 + (index * 6), ValueFormat.UInt32);
			putValue(Values.RunTimeMSek, type, 2961 + (index * 6), ValueFormat.UInt64);
			// Output statuses sit one register apart; index 15 puts its run time at 3051, which
			// with four registers ends at 3054, just before the first status at 3055.
			putValue(Values.OutputStatus, type, 3055 + (index), ValueFormat.Bool2Bytes);
		}
		// Every Marker entry is a single Bool2Bytes register, so the marker blocks below follow
		// each other one address at a time.
		putValue(Values.Marker, Types.MarkerFalse, 3279, ValueFormat.Bool2Bytes);
		putValue(Values.Marker, Types.MarkerTrue, 3280, ValueFormat.Bool2Bytes);
		
		// Index 0 lands on 3281; MarkerUnderVoltL1 at 3287 follows index 5.
		Set<Types> typeset = EnumSet.range(Types.MarkerDigitalIn1, Types.MarkerDigitalIn6);
		for(Types type : typeset){
			int index = type.ordinal()- Types.MarkerDigitalIn1.ordinal();
			putValue(Values.Marker, type, 3281 + index, ValueFormat.Bool2Bytes);
		}

		putValue(Values.Marker, Types.MarkerUnderVoltL1, 3287, ValueFormat.Bool2Bytes);
		putValue(Values.Marker, Types.MarkerUnderVoltL2, 3288, ValueFormat.Bool2Bytes);
		putValue(Values.Marker, Types.MarkerUnderVoltL3, 3289, ValueFormat.Bool2Bytes);
		putValue(Values.Marker, Types.MarkerOverVoltL1, 3290, ValueFormat.Bool2Bytes);
		putValue(Values.Marker, Types.MarkerOverVoltL2, 3291, ValueFormat.Bool2Bytes);
		putValue(Values.Marker, Types.MarkerOverVoltL3, 3292, ValueFormat.Bool2Bytes);
		putValue(Values.Marker, Types.MarkerOverCurrL1, 3293, ValueFormat.Bool2Bytes);
		putValue(Values.Marker, Types.MarkerOverCurrL2, 3294, ValueFormat.Bool2Bytes);
		putValue(Values.Marker, Types.MarkerOverCurrL3, 3295, ValueFormat.Bool2Bytes);
		
		// Clock timers start at 3296; the comparator markers' base 3320 is 3296 plus 24.
		typeset = EnumSet.range(Types.ClockTimer1, Types.ClockTimer24);
		for(Types type : typeset){
			int index = type.ordinal()- Types.ClockTimer1.ordinal();
			putValue(Values.Marker, type, 3296 + index, ValueFormat.Bool2Bytes);
		}
		typeset = EnumSet.range(Types.MarkerComparator1, Types.MarkerComparator16);
		for(Types type : typeset){
			int index = type.ordinal()- Types.MarkerComparator1.ordinal();
			putValue(Values.Marker, type, 3320 + index, ValueFormat.Bool2Bytes);
		}
		// Emax channel base 3336 is 3320 plus 16, right after index 15 of the comparator markers.
		typeset = EnumSet.range(Types.EmaxChannel1, Types.EmaxChannel16);
		for(Types type : typeset){
			int index = type.ordinal()- Types.EmaxChannel1.ordinal();
			putValue(Values.Marker, type, 3336 + index , ValueFormat.Bool2Bytes);
		}
		// Channels 17 onward use their own base 7329 rather than continuing after 3351, because
		// the ProfiBus markers take 3352 onward.
		typeset = EnumSet.range(Types.EmaxChannel17, Types.EmaxChannel32);
		for(Types type : typeset){
			int index = type.ordinal()- Types.EmaxChannel17.ordinal();
			putValue(Values.Marker, type, 7329 + index , ValueFormat.Bool2Bytes);
		}
		typeset = EnumSet.range(Types.MarkerProfiBus1, Types.MarkerProfiBus8);
		for(Types type : typeset){
			int index = type.ordinal()- Types.MarkerProfiBus1.ordinal();
			putValue(Values.Marker, type, 3352 + index, ValueFormat.Bool2Bytes);
		}
		// Timer1's 3423 equals 3360 plus 63, so a range of 63 constants fills 3360–3422 exactly; a
		// further constant between the bounds would share 3423 with Timer1, and the Timer1 put,
		// coming later, would win in ADDRESS_VALUE_MAP.
		typeset = EnumSet.range(Types.MarkerUserDefined1, Types.MarkerUserDefined63);
		for(Types type : typeset){
			int index = type.ordinal()- Types.MarkerUserDefined1.ordinal();
			putValue(Values.Marker, type, 3360 + index, ValueFormat.Bool2Bytes);
		}
		
		typeset = EnumSet.range(Types.Timer1, Types.Timer8);
		for(Types type : typeset){
			int index = type.ordinal()- Types.Timer1.ordinal();
			// Each timer takes three registers, a two-register UInt32 run time then a one-register
			// status; index 7 gives 3444 and 3446, just before Integrator1 at 3447.
			putValue(Values.RunTime, type, 3423 + (index*3), ValueFormat.UInt32);
			putValue(Values.RunStatus, type, 3425+ (index*3), ValueFormat.Bool2Bytes);
		}
		
		typeset = EnumSet.range(Types.Integrator1, Types.Integrator6);
		for(Types type : typeset){
			int index = type.ordinal()- Types.Integrator1.ordinal();
			// Twelve registers per integrator: 2+2+1+1+2+2+2 in the order of the puts; index 5
			// starts at 3507 and ends at 3518, just before Operator1 at 3519.
			putValue(Values.Integrator_Integral, type, 3447 + (index * 12), ValueFormat.Float);
			putValue(Values.Integrator_Average, type, 3449 + (index * 12), ValueFormat.Float);
			putValue(Values.ParameterAddress, type, 3451 + (index * 12), ValueFormat.UInt16);
			putValue(Values.RunStatus, type, 3452 + (index * 12), ValueFormat.Bool2Bytes);
			putValue(Values.TriggerCount, type, 3453 + (index * 12), ValueFormat.UInt32);
			putValue(Values.ActivityTime, type, 3455 + (index * 12), ValueFormat.UInt32);
			putValue(Values.RunTimeMSek, type, 3457 + (index * 12), ValueFormat.UInt32);
		}
		typeset = EnumSet.range(Types.Operator1, Types.Operator6);
		for(Types type : typeset){
			int index = type.ordinal()- Types.Operator1.ordinal();
			// Operators step by five registers, but only the two-register Float result at the
			// start of each is mapped; index 1 gives 3524.
			putValue(Values.OperatorResult, type, 3519 + (index * 5), ValueFormat.Float);
		}
		
		// All addresses from here on are at or above 1000, and the four-argument overload adds no
		// alias in any case.
		putValue(Values.EmaxRestzeit, Types.Overall, 5096, ValueFormat.UInt16);
		putValue(Values.EmaxSetPoint, Types.EmaxActSetPoint, 5097, ValueFormat.Float);
		putValue(Values.EmaxAbschalt, Types.Overall, 5099, ValueFormat.Float);
		putValue(Values.EmaxAnalogueOut, Types.EmaxAnalogueOut1, 6397, ValueFormat.Float);
		putValue(Values.EmaxAnalogueOut, Types.EmaxAnalogueOut2, 6410, ValueFormat.Float);
		putValue(Values.EmaxSetPoint, Types.EmaxSetPoint1, 6412, ValueFormat.Float);
		putValue(Values.EmaxSetPoint, Types.EmaxSetPoint2, 6414, ValueFormat.Float);
		putValue(Values.EmaxSetPoint, Types.EmaxSetPoint3, 6416, ValueFormat.Float);
		putValue(Values.EmaxSetPoint, Types.EmaxSetPoint4, 6418, ValueFormat.Float);
		putValue(Values.EmaxSetPoint, Types.EmaxSetPoint5, 6420, ValueFormat.Float);
		putValue(Values.EmaxInterval, Types.Overall, 6424, ValueFormat.UInt16);

		typeset = EnumSet.range(Types.DataArray01, Types.DataArray64);
		for(Types type : typeset){
			// Two registers per Float element: DataArray01 at 9000, index 63 at 9126.
			int address = 9000 + (type.ordinal()- Types.DataArray01.ordinal()) * 2;
			putValue(Values.DataArray, type, address, ValueFormat.Float);
		}

	}

	/**
	 * Always scale 1.0 and never an alias, even for an address below 1000.
	 */
	private static void putValue(Values value, Types type, int modbusaddress, ValueFormat valueformat) {
		putValue(value, type, 1.0F, modbusaddress, valueformat, null, null);
	}
	/**
	 * Same as the six-argument overload with scale 1.0. At 1000 or above, alternativevalueformat
	 * is discarded rather than stored. The comparison unboxes modbusaddress, so a null address
	 * throws NullPointerException.
	 */
	private static void putValue(Values value, Types type, Integer modbusaddress, ValueFormat valueformat, ValueFormat alternativevalueformat) {
		// addresses below 1000 are also readable 1000 higher in the alternative format
		if ((modbusaddress >= 0) && (modbusaddress < 1000)) {
			putValue(value, type, 1.0F, modbusaddress, valueformat, modbusaddress + 1000, alternativevalueformat);
		} else {
			putValue(value, type, 1.0F, modbusaddress, valueformat, null, null);
		}
	}

	/**
	 * Lets the energy entries carry their 1000F factor while applying the same alias rule, so 592
	 * becomes primary 592 plus alias 1592.
	 */
	private static void putValue(Values value, Types type, float scalefactor, Integer modbusaddress, ValueFormat valueformat, ValueFormat alternativevalueformat) {
		if ((modbusaddress >= 0) && (modbusaddress < 1000)) {
			putValue(value, type, scalefactor, modbusaddress,  valueformat, modbusaddress + 1000, alternativevalueformat);
		} else {
			putValue(value, type, scalefactor, modbusaddress,  valueformat, null, null);
		}
	}

	/**
	 * Every overload ends here; a pair put twice has its address, scale factor and formats
	 * overwritten by the second call.
	 */
	private static void putValue(Values value, Types type, float scalefactor, Integer modbusaddress, ValueFormat valueformat, Integer alternativeaddress, ValueFormat alternativevalueformat) {
		// Add the Value to the Value Hash
		Set<Types> types = VALUE_MAP.get(value);
		// The set is created the first time a value is seen; adding a type already present changes
		// nothing.
		if (types == null) {
			types = new TreeSet<Types>();
			VALUE_MAP.put(value, types);
		}
		types.add(type);
		// Add the Value to the Value/Type->Address Maps
		ValueType vtype = ValueType.valueOf(value, type);
		// The primary address goes into both directions, so getModbusAddress and getValueType
		// agree on it.
		VALUE_ADDRESS_MAP.put(vtype, modbusaddress);
		ADDRESS_VALUE_MAP.put(modbusaddress, vtype);
		VALUE_SCALEFACTOR_MAP.put(vtype, scalefactor);
		VALUE_VALUEFORMAT_MAP.put(vtype, valueformat);

		// The alias and its format are checked separately, though the overloads above always pass
		// both or neither.
		if (alternativeaddress != null) {
			ADDRESS_VALUE_MAP.put(alternativeaddress, vtype);
			VALUE_ALTERNATIVEADDRESS_MAP.put(vtype, alternativeaddress);
		}

		if (alternativevalueformat != null) {
			VALUE_ALTERNATIVEVALUEFORMAT_MAP.put(vtype, alternativevalueformat);
		}
	}

	/**
	 * Returns the backing map itself, not a copy; it holds primary addresses only.
	 */
	public static Map<ValueType, Integer> getModbusAddressMap() {
		return VALUE_ADDRESS_MAP;
	}

	/**
	 * null for a pair that was never registered.
	 */
	public static Integer getModbusAddress(ValueType vtype) {
		return VALUE_ADDRESS_MAP.get(vtype);
	}

	/**
	 * null when no alias was recorded: a primary address of 1000 or more, or an entry added
	 * through the four-argument overload.
	 */
	public static Integer getAlternativeModbusAddress(ValueType vtype) {
		return VALUE_ALTERNATIVEADDRESS_MAP.get(vtype);
	}

	/**
	 * Accepts primary and alias addresses alike, so 0 and 1000 both give U_Effective/L1; null for
	 * an unmapped register such as 560.
	 */
	public static ValueType getValueType(Integer address) {
		return ADDRESS_VALUE_MAP.get(address);
	}

	/**
	 * 1000 for the energy counters, 1.0 for every other entry, null for an unregistered pair.
	 */
	public static Float getScaleFactor(ValueType vtype) {
		return VALUE_SCALEFACTOR_MAP.get(vtype);
	}

	public static ValueFormat getValueFormat(ValueType vtype) {
		return VALUE_VALUEFORMAT_MAP.get(vtype);
	}

	/**
	 * null for pairs without an alias address.
	 */
	public static ValueFormat getAlternativeValueFormat(ValueType vtype) {
		return VALUE_ALTERNATIVEVALUEFORMAT_MAP.get(vtype);
	}


	/**
	 * An unknown value gives an empty set instead of null; the returned read-only view still
	 * reflects the underlying TreeSet.
	 */
	public static Set<Types> getTypes(Values value) {
		Set<Types> myset = VALUE_MAP.get(value);
		if (myset == null) {
			myset = Collections.emptySet();
		}
		return Collections.unmodifiableSet(myset);
	}

	/**
	 * A read-only view of the HashMap key set, so iteration order is unspecified; only values with
	 * at least one entry appear.
	 */
	public static Set<Values> getValues() {
		return Collections.unmodifiableSet(VALUE_MAP.keySet());
	}

	/**
	 * Scans every mapped address, primary and alias, with inclusive bounds: (0, 5) gives the pairs
	 * at 0, 2 and 4, and (1000, 1005) gives the same three through their aliases. When
	 * startaddress exceeds endaddress the result is empty, and the HashSet keeps a pair only once
	 * if both its addresses fall in range.
	 */
	public static Set<ValueType> getAddressRange(int startaddress, int endaddress) {
		Set<ValueType> result = new HashSet<ValueType>();
		int address;
		for (Integer addr : ADDRESS_VALUE_MAP.keySet()) {
			address = addr;
			if ((address >= startaddress) && (address <= endaddress)) {
				ValueType vtype = ADDRESS_VALUE_MAP.get(addr);
				result.add(vtype);
			}
		}
		return result;
	}

}
