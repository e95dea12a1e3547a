/*
 * Maps each pair of measured quantity and phase or channel to the name the device uses for it, and
 * back again, for lookups in both directions. The static initializer calls putValue over and over,
 * and each call fills three shared maps: the quantity to its set of types, the pair to its name,
 * and the name to its pair. Instances read these maps but never change them, so every instance
 * sees the same tables, built once when the class is initialized. parseValues resolves either one
 * name or a bracketed index range, and falls back to an Unknown/Overall pair.
 */
package de.telranix.pasw.device.umg510.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IValueNameResolverService;
import de.telranix.pasw.device.services.IValuesService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This is the values service class for the UMG 510 device implementation. It provides
 * the supported {@link Values} for a device, the {@link Types} available for each
 * {@link Values} object and the stored names for each value/type combination.
 */
public class ValuesService extends BaseService implements IValuesService, IValueNameResolverService
{
	/**
	 * Holds every Values passed to putValue, keyed to an EnumSet that later calls for the same
	 * Values change in place. getTypes and getValues hand out only unmodifiable views of it.
	 */
	private static final Map<Values, Set<Types>> VALUE_MAP = new HashMap<Values, Set<Types>>();
	/**
	 * When a pair is registered twice, the later name overwrites the earlier one here. For
	 * example, U_Effective/L1 holds "Urms0" from the second call, not "URrms0" from the first.
	 */
	private static final Map<ValueType, String> VALUE_NAME_MAP = new HashMap<ValueType, String>();
	/**
	 * Reverse of VALUE_NAME_MAP. Old names are never removed, so two names can lead to the same
	 * pair, and a name registered for a second pair would keep only the later one.
	 */
	private static final Map<String, ValueType> NAME_VALUE_MAP = new HashMap<String, ValueType>();

	/**
	 * Adds the mapping for the specified value to the specified type object.
	 *
	 * @param val The {@link Values} object which is to be mapped.
	 * @param typeStrings The {@link Types}/{@link String} pairs for {@code val}.
	 */
	private static void putValue(final Values val, Object... typeStrings)
	{
		// Arguments are read as type/name pairs. An odd count would leave a type with no name, so
		// it is rejected before any map is touched.
		if (typeStrings.length % 2 != 0)
			throw new IllegalArgumentException("typeStrings must have an even number of parameters");

		// Reuses the existing set, so that several calls for one Values add up their types instead
		// of replacing them.
		Set<Types> types = VALUE_MAP.get(val);
		if (types == null)
		{
			// Starts an empty set for the first call of this Values. The same object is stored in
			// the map, and the loop below fills it.
			types = EnumSet.noneOf(Types.class);
			VALUE_MAP.put(val, types);
		}

		for (int i = 0; i < typeStrings.length; ++i)
		{
			// The index moves twice in each pass, once here and once in the next line, so slot i
			// is the type and slot i+1 the name. Swapping them makes these casts throw
			// ClassCastException.
			final Types type = (Types) typeStrings[i];
			final String name = (String) typeStrings[++i];
			types.add(type);
			// The key is the combined quantity/type pair. It is stored in both directions so that
			// getValueName and findValueType each need only one hash lookup.
			final ValueType vt = ValueType.valueOf(val, type);
			VALUE_NAME_MAP.put(vt, name);
			NAME_VALUE_MAP.put(name, vt);
		}
	}

	/**
	 * Runs once, when the class is initialized, before any instance method can read the maps.
	 * Order matters only where a pair is repeated, because the last name wins in VALUE_NAME_MAP.
	 */
	static
	{
		// Effective Voltage
		putValue(Values.U_Effective, Types.L1, "URrms0", Types.L2, "URrms1", Types.L3, "URrms2", Types.L4, "URrms3");
		// Registers the same four pairs as the call above under other names. VALUE_NAME_MAP now
		// answers "Urms0" for U_Effective/L1, while both "URrms0" and "Urms0" still resolve to
		// that pair through NAME_VALUE_MAP.
		putValue(Values.U_Effective, Types.L1, "Urms0",  Types.L2, "Urms1",  Types.L3, "Urms2",  Types.L4, "Urms3");
		// Adds line-to-line types and SUM13 to the same U_Effective set. After these three calls
		// it holds L1 to L4 plus L2L1, L3L2, L1L3 and SUM13, eight types in all.
		putValue(Values.U_Effective, Types.L2L1, "Urms10",  Types.L3L2, "Urms21",  Types.L1L3, "Urms02",  Types.SUM13, "spU012");
		// Voltage Excess
		putValue(Values.U_OverRel, Types.L1, "Uover0", Types.L2, "Uover1", Types.L3, "Uover2", Types.L4, "Uover3");
		// Voltage Dip
		putValue(Values.U_UnderRel, Types.L1, "Uundr0", Types.L2, "Uundr1", Types.L3, "Uundr2", Types.L4, "Uundr3");
		// Voltage Crest Factor
		putValue(Values.U_CrestFactor, Types.L1, "Ucf0", Types.L2, "Ucf1", Types.L3, "Ucf2", Types.L4, "Ucf3");
		// Negative Peak-Value
		putValue(Values.U_NegativePeak, Types.L1, "Upkn0", Types.L2, "Upkn1", Types.L3, "Upkn2", Types.L4, "Upkn3");
		// Positive Peak-Value
		putValue(Values.U_PositivePeak, Types.L1, "Upkp0", Types.L2, "Upkp1", Types.L3, "Upkp2", Types.L4, "Upkp3");
		// Peak-Peak Voltage
		putValue(Values.U_PeakPeak, Types.L1, "Uptp0", Types.L2, "Uptp1", Types.L3, "Uptp2", Types.L4, "Uptp3");
		//Fundamaental Real & Imaginary Voltage
		putValue(Values.U_Real, Types.L1, "fundUre0", Types.L2, "fundUre1", Types.L3, "fundUre2", Types.L4, "fundUre3");
		putValue(Values.U_Img, Types.L1, "fundUim0",  Types.L2, "fundUim1",  Types.L3, "fundUim2", Types.L4, "fundUim3");
		// Adds the line-to-line types to the U_Real set already filled with L1 to L4 two lines
		// above. The next line does the same for U_Img.
		putValue(Values.U_Real, Types.L2L1, "fundUre01", Types.L3L2, "fundUre12", Types.L1L3, "fundUre20");
		putValue(Values.U_Img, Types.L2L1, "fundUim01",  Types.L3L2, "fundUim12",  Types.L1L3, "fundUim20");
		
		// Effective Current
		putValue(Values.I_Effective, Types.L1, "Irms0", Types.L2, "Irms1", Types.L3, "Irms2", Types.L4, "Irms3");
		// Extends I_Effective, already holding L1 to L4, with the two summed types SUM13 and
		// SUM14.
		putValue(Values.I_Effective, Types.SUM13, "sumI012", Types.SUM14, "sumI0123");
		// Current Excess
		putValue(Values.I_OverRel, Types.L1, "Iover0", Types.L2, "Iover1", Types.L3, "Iover2", Types.L4, "Iover3");
		// Current Dip
		putValue(Values.I_UnderRel, Types.L1, "Iundr0", Types.L2, "Iundr1", Types.L3, "Iundr2", Types.L4, "Iundr3");
		// Current Crest Factor
		putValue(Values.I_CrestFactor, Types.L1, "Icf0", Types.L2, "Icf1", Types.L3, "Icf2", Types.L4, "Icf3");
		// Current Negative Peak-Value
		putValue(Values.I_NegativePeak, Types.L1, "Ipkn0", Types.L2, "Ipkn1", Types.L3, "Ipkn2", Types.L4, "Ipkn3");
		// Current Positive Peak-Value
		putValue(Values.I_PositivePeak, Types.L1, "Ipkp0", Types.L2, "Ipkp1", Types.L3, "Ipkp2", Types.L4, "Ipkp3");
		// Current Peak-Peak Value
		putValue(Values.I_PeakPeak, Types.L1, "Iptp0", Types.L2, "Iptp1", Types.L3, "Iptp2", Types.L4, "Iptp3");
		//Fundamaental Real & Imaginary Current
		putValue(Values.I_Real, Types.L1, "fundIre0", Types.L2, "fundIre1", Types.L3, "fundIre2", Types.L4, "fundIre3");
		putValue(Values.I_Img,  Types.L1, "fundIim0", Types.L2, "fundIim1", Types.L3, "fundIim2", Types.L4, "fundIim3");
		
		// Quantities with a single device-wide reading use Types.Overall as their only type.
		putValue(Values.Frequency, Types.Overall, "finput");
		//Active Power
		putValue(Values.PowerActive, Types.L1, "P0", Types.L2, "P1", Types.L3, "P2", Types.L4, "P3", Types.SUM13, "sumP012");
		
		putValue(Values.PowerActivefund, Types.L1, "Pf0", Types.L2, "Pf1", Types.L3, "Pf2", Types.L4, "Pf3");
		//Reactive Power
		putValue(Values.PowerReactive, Types.L1, "Q0", Types.L2, "Q1", Types.L3, "Q2", Types.L4, "Q3", Types.SUM13, "sumQ012");
		
		putValue(Values.PowerReactivefund, Types.L1, "Qf0", Types.L2, "Qf1", Types.L3, "Qf2", Types.L4, "Qf3",  Types.SUM13, "fundQ012");
		//Apparent Power
		putValue(Values.PowerApparent, Types.L1, "S0", Types.L2, "S1", Types.L3, "S2", Types.L4, "S3", Types.SUM13, "sumS012");
		
		putValue(Values.PowerDistortion, Types.L1, "D0", Types.L2, "D1", Types.L3, "D2", Types.L4, "D3");
		
		putValue(Values.PhaseAngle, Types.L1, "fundangle0", Types.L2, "fundangle1", Types.L3, "fundangle2", Types.L4, "fundangle3");
		
		putValue(Values.CosPhi, Types.L1, "fundDPF0", Types.L2, "fundDPF1", Types.L3, "fundDPF2", Types.L4, "fundDPF3");
		
		putValue(Values.Powerfactor, Types.L1, "PF0", Types.L2, "PF1", Types.L3, "PF2", Types.L4, "PF3");
		
		// PowerActive, PowerReactive and PowerApparent already hold SUM13 with these same names,
		// so these three calls change nothing. CosPhi and Powerfactor gain SUM13 only through the
		// two calls that follow.
		putValue(Values.PowerActive,  Types.SUM13, "sumP012");
		putValue(Values.PowerReactive, Types.SUM13, "sumQ012");
		putValue(Values.PowerApparent, Types.SUM13, "sumS012");
		putValue(Values.CosPhi, Types.SUM13, "fundDPF012");
		putValue(Values.Powerfactor, Types.SUM13, "sumPF012");
		
		//Total Harmonic Disturbance
		putValue(Values.TotalHarmonicDisturbation_U, Types.L1, "THDU0", Types.L2, "THDU1", Types.L3, "THDU2", Types.L4, "THDU3");
		
		putValue(Values.TotalHarmonicDisturbation_I, Types.L1, "THDI0", Types.L2, "THDI1", Types.L3, "THDI2", Types.L4, "THDI3");
		//Total Interharmonic Disturbance
		putValue(Values.TotalinterHarmonicDisturbation_U, Types.L1, "IHDU0", Types.L2, "IHDU1", Types.L3, "IHDU2", Types.L4, "IHDU3");
		
		putValue(Values.TotalinterHarmonicDisturbation_I, Types.L1, "IHDI0", Types.L2, "IHDI1", Types.L3, "IHDI2", Types.L4, "IHDI3");
		
		// EnumSet.range takes every constant from Harmonic_I_0 to Harmonic_I_49 inclusive, in
		// declaration order. Each constant gets one name per phase L1 to L4.
		for (final Values hrmIval : EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_49))
		{
			// The index is the constant's distance from Harmonic_I_0. The constant three places
			// after it gets i = 3, so its L3 name is "hrmIabs2[3]".
			final int i = hrmIval.ordinal() - Values.Harmonic_I_0.ordinal();
			putValue(hrmIval, Types.L1, "hrmIabs0[" + i + "]");
			putValue(hrmIval, Types.L2, "hrmIabs1[" + i + "]");
			putValue(hrmIval, Types.L3, "hrmIabs2[" + i + "]");
			putValue(hrmIval, Types.L4, "hrmIabs3[" + i + "]");
		}
		
		for (final Values hrmIrelval : EnumSet.range(Values.Harmonic_I_rel_0, Values.Harmonic_I_rel_49))
		{
			final int i = hrmIrelval.ordinal() - Values.Harmonic_I_rel_0.ordinal();
			putValue(hrmIrelval, Types.L1, "hrmIrel0[" + i + "]");
			putValue(hrmIrelval, Types.L2, "hrmIrel1[" + i + "]");
			putValue(hrmIrelval, Types.L3, "hrmIrel2[" + i + "]");
			putValue(hrmIrelval, Types.L4, "hrmIrel3[" + i + "]");
		}
		
		// The range starts at interHarmonic_I_1, but the offset is taken from interHarmonic_I_0.
		// So interHarmonic_I_0 itself gets no mapping here, and when _1 directly follows _0 its
		// names end in "[1]".
		for (final Values hrmInterIval : EnumSet.range(Values.interHarmonic_I_1, Values.interHarmonic_I_50))
		{
			final int i = hrmInterIval.ordinal() - Values.interHarmonic_I_0.ordinal();
			putValue(hrmInterIval, Types.L1, "ihrmIabs0[" + i + "]");
			putValue(hrmInterIval, Types.L2, "ihrmIabs1[" + i + "]");
			putValue(hrmInterIval, Types.L3, "ihrmIabs2[" + i + "]");
			putValue(hrmInterIval, Types.L4, "ihrmIabs3[" + i + "]");
		}
		
		for (final Values hrmInterIrelval : EnumSet.range(Values.interHarmonic_I_rel_1, Values.interHarmonic_I_rel_50))
		{
			final int i = hrmInterIrelval.ordinal() - Values.interHarmonic_I_rel_0.ordinal();
			putValue(hrmInterIrelval, Types.L1, "ihrmIrel0[" + i + "]");
			putValue(hrmInterIrelval, Types.L2, "ihrmIrel1[" + i + "]");
			putValue(hrmInterIrelval, Types.L3, "ihrmIrel2[" + i + "]");
			putValue(hrmInterIrelval, Types.L4, "ihrmIrel3[" + i + "]");
		}
		
		// Same scheme as the current harmonics, for voltage: names "hrmUabs0" to "hrmUabs3" for L1
		// to L4, indexed from Harmonic_U_0.
		for (final Values hrmUval : EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_49))
		{
			final int i = hrmUval.ordinal() - Values.Harmonic_U_0.ordinal();
			putValue(hrmUval, Types.L1, "hrmUabs0[" + i + "]");
			putValue(hrmUval, Types.L2, "hrmUabs1[" + i + "]");
			putValue(hrmUval, Types.L3, "hrmUabs2[" + i + "]");
			putValue(hrmUval, Types.L4, "hrmUabs3[" + i + "]");
		}
		
		for (final Values hrmUrelval : EnumSet.range(Values.Harmonic_U_rel_0, Values.Harmonic_U_rel_49))
		{
			final int i = hrmUrelval.ordinal() - Values.Harmonic_U_rel_0.ordinal();
			putValue(hrmUrelval, Types.L1, "hrmUrel0[" + i + "]");
			putValue(hrmUrelval, Types.L2, "hrmUrel1[" + i + "]");
			putValue(hrmUrelval, Types.L3, "hrmUrel2[" + i + "]");
			putValue(hrmUrelval, Types.L4, "hrmUrel3[" + i + "]");
		}
		
		// Like the current interharmonic loops, this range starts at _1 while the offset is
		// measured from interHarmonic_U_0.
		for (final Values hrmInterUval : EnumSet.range(Values.interHarmonic_U_1, Values.interHarmonic_U_50))
		{
			final int i = hrmInterUval.ordinal() - Values.interHarmonic_U_0.ordinal();
			putValue(hrmInterUval, Types.L1, "ihrmUabs0[" + i + "]");
			putValue(hrmInterUval, Types.L2, "ihrmUabs1[" + i + "]");
			putValue(hrmInterUval, Types.L3, "ihrmUabs2[" + i + "]");
			putValue(hrmInterUval, Types.L4, "ihrmUabs3[" + i + "]");
		}
		
		for (final Values hrmInterUrelval : EnumSet.range(Values.interHarmonic_U_rel_1, Values.interHarmonic_U_rel_50))
		{
			final int i = hrmInterUrelval.ordinal() - Values.interHarmonic_U_rel_0.ordinal();
			putValue(hrmInterUrelval, Types.L1, "ihrmUrel0[" + i + "]");
			putValue(hrmInterUrelval, Types.L2, "ihrmUrel1[" + i + "]");
			putValue(hrmInterUrelval, Types.L3, "ihrmUrel2[" + i + "]");
			putValue(hrmInterUrelval, Types.L4, "ihrmUrel3[" + i + "]");
		}
		
		//Zero Phase sequence Current
		putValue(Values.ZeroPhaseSeq_I, Types.Overall, "sc0I012");
		//Positive Phase Sequence Current
		putValue(Values.PositivePhaseSeq_I, Types.Overall, "sc1I012");
		//Negative Phase Sequence Current
		putValue(Values.NegativePhaseSeq_I, Types.Overall, "sc2I012");
		
		// The sequence-component and unbalance quantities each have a single Overall reading.
		putValue(Values.Unbalance_I, Types.Overall, "Iunbal012");
		//Zero Sequence (Voltage)
		putValue(Values.ZeroPhaseSeq, Types.Overall, "sc0U012");
		//PositivePhaseSequence
		putValue(Values.PositivePhaseSeq, Types.Overall, "sc1U012");
		
		putValue(Values.NegativePhaseSeq, Types.Overall, "sc2U012");
		
		putValue(Values.Unbalance, Types.Overall, "Uunbal012");
		
		// Energy counters use index 0 for the total and 1 to 4 for the tariffs. The same Values
		// also gets an L4 entry below, so each energy quantity ends with two types, SUM13 and L4.
		putValue(Values.ActiveEnergyConsumed,       Types.SUM13, "intpP012[0]");
		putValue(Values.ActiveEnergyConsumed_Tariff1, Types.SUM13, "intpP012[1]");
		putValue(Values.ActiveEnergyConsumed_Tariff2, Types.SUM13, "intpP012[2]");
		putValue(Values.ActiveEnergyConsumed_Tariff3, Types.SUM13, "intpP012[3]");
		putValue(Values.ActiveEnergyConsumed_Tariff4, Types.SUM13, "intpP012[4]");
		
		// Same counter layout, read from a separate array for L4.
		putValue(Values.ActiveEnergyConsumed,       Types.L4, "intpP3[0]");
		putValue(Values.ActiveEnergyConsumed_Tariff1, Types.L4, "intpP3[1]");
		putValue(Values.ActiveEnergyConsumed_Tariff2, Types.L4, "intpP3[2]");
		putValue(Values.ActiveEnergyConsumed_Tariff3, Types.L4, "intpP3[3]");
		putValue(Values.ActiveEnergyConsumed_Tariff4, Types.L4, "intpP3[4]");
		
		putValue(Values.ActiveEnergySupplied,       Types.SUM13, "intnP012[0]");
		putValue(Values.ActiveEnergySupplied_Tariff1, Types.SUM13, "intnP012[1]");
		putValue(Values.ActiveEnergySupplied_Tariff2, Types.SUM13, "intnP012[2]");
		putValue(Values.ActiveEnergySupplied_Tariff3, Types.SUM13, "intnP012[3]");
		putValue(Values.ActiveEnergySupplied_Tariff4, Types.SUM13, "intnP012[4]");
		
		putValue(Values.ActiveEnergySupplied,       Types.L4, "intnP3[0]");
		putValue(Values.ActiveEnergySupplied_Tariff1, Types.L4, "intnP3[1]");
		putValue(Values.ActiveEnergySupplied_Tariff2, Types.L4, "intnP3[2]");
		putValue(Values.ActiveEnergySupplied_Tariff3, Types.L4, "intnP3[3]");
		putValue(Values.ActiveEnergySupplied_Tariff4, Types.L4, "intnP3[4]");
		
		putValue(Values.ReactiveEnergyInd,         Types.SUM13, "intiQ012[0]");
		putValue(Values.ReactiveEnergyInd_Tariff1,   Types.SUM13, "intiQ012[1]");
		putValue(Values.ReactiveEnergyInd_Tariff2,   Types.SUM13, "intiQ012[2]");
		putValue(Values.ReactiveEnergyInd_Tariff3,   Types.SUM13, "intiQ012[3]");
		putValue(Values.ReactiveEnergyInd_Tariff4,   Types.SUM13, "intiQ012[4]");
		
		putValue(Values.ReactiveEnergyInd,         Types.L4, "intiQ3[0]");
		putValue(Values.ReactiveEnergyInd_Tariff1,   Types.L4, "intiQ3[1]");
		putValue(Values.ReactiveEnergyInd_Tariff2,   Types.L4, "intiQ3[2]");
		putValue(Values.ReactiveEnergyInd_Tariff3,   Types.L4, "intiQ3[3]");
		putValue(Values.ReactiveEnergyInd_Tariff4,   Types.L4, "intiQ3[4]");
		//capacitive
		
		 putValue(Values.ReactiveEnergyCap,         Types.SUM13, "intcQ012[0]");
		 putValue(Values.ReactiveEnergyCap_Tariff1, Types.SUM13, "intcQ012[1]");
		 putValue(Values.ReactiveEnergyCap_Tariff2,   Types.SUM13, "intcQ012[2]");
		 putValue(Values.ReactiveEnergyCap_Tariff3,   Types.SUM13, "intcQ012[3]");
		 putValue(Values.ReactiveEnergyCap_Tariff4,   Types.SUM13, "intcQ012[4]");
		 
		 putValue(Values.ReactiveEnergyCap,         Types.L4, "intcQ3[0]");
		 putValue(Values.ReactiveEnergyCap_Tariff1,   Types.L4, "intcQ3[1]");
		 putValue(Values.ReactiveEnergyCap_Tariff2,   Types.L4, "intcQ3[2]");
		 putValue(Values.ReactiveEnergyCap_Tariff3,   Types.L4, "intcQ3[3]");
		 putValue(Values.ReactiveEnergyCap_Tariff4,   Types.L4, "intcQ3[4]");
		 
		 //Appparent Energy
		 
		 putValue(Values.ApparentEnergy, Types.SUM13, "intS012[0]");
		 putValue(Values.ApparentEnergy_Tariff1, Types.SUM13, "intS012[1]");
		 putValue(Values.ApparentEnergy_Tariff2, Types.SUM13, "intS012[2]");
		 putValue(Values.ApparentEnergy_Tariff3, Types.SUM13, "intS012[3]");
		 putValue(Values.ApparentEnergy_Tariff4, Types.SUM13, "intS012[4]");
		 
		 putValue(Values.ApparentEnergy, Types.L4, "intS3[0]");
		 putValue(Values.ApparentEnergy_Tariff1, Types.L4, "intS3[1]");
		 putValue(Values.ApparentEnergy_Tariff2, Types.L4, "intS3[2]");
		 putValue(Values.ApparentEnergy_Tariff3, Types.L4, "intS3[3]");
		 putValue(Values.ApparentEnergy_Tariff4, Types.L4, "intS3[4]");
		 
		 putValue(Values.FlickerST, Types.L1, "fliPstU0", Types.L2, "fliPstU1", Types.L3, "fliPstU2", Types.L4, "fliPstU3");
		 putValue(Values.FlickerLT, Types.L1, "fliPltU0", Types.L2, "fliPltU1", Types.L3, "fliPltU2", Types.L4, "fliPltU3");
		 putValue(Values.FlickerPf5,Types.L1, "fliinstU0",Types.L2, "fliinstU1",Types.L3, "fliinstU2", Types.L4, "fliinstU3");
		 
		 //Digital Inputs And Digital Outputs
		 
		 putValue(Values.BinInp_State,     Types.DigitalIn1, "binxinp[0]", Types.DigitalIn2, "binxinp[1]", Types.DigitalIn3, "binxinp[2]", Types.DigitalIn4, "binxinp[3]");
		 putValue(Values.BinInp_State,     Types.DigitalIn5, "binxinp[4]", Types.DigitalIn6, "binxinp[5]", Types.DigitalIn7, "binxinp[6]", Types.DigitalIn8, "binxinp[7]");
		 
		 // Same eight-input layout as the state values, one frequency entry per input.
		 putValue(Values.BinInp_Frequency, Types.DigitalIn1, "binfrq[0]", Types.DigitalIn2, "binfrq[1]", Types.DigitalIn3, "binfrq[2]", Types.DigitalIn4, "binfrq[3]");
		 putValue(Values.BinInp_Frequency, Types.DigitalIn5, "binfrq[4]", Types.DigitalIn6, "binfrq[5]", Types.DigitalIn7, "binfrq[6]", Types.DigitalIn8, "binfrq[7]");
		 
		 // Same zero-based input index, here for the per-input counters.
		 putValue(Values.BinInp_Counter,   Types.DigitalIn1, "inpcntr[0]", Types.DigitalIn2, "inpcntr[1]", Types.DigitalIn3, "inpcntr[2]", Types.DigitalIn4, "inpcntr[3]");
		 putValue(Values.BinInp_Counter,   Types.DigitalIn5, "inpcntr[4]", Types.DigitalIn6, "inpcntr[5]", Types.DigitalIn7, "inpcntr[6]", Types.DigitalIn8, "inpcntr[7]");
		
		 // Same zero-based input index, here for the per-input S0 rate.
		 putValue(Values.BinInp_S0Rate,    Types.DigitalIn1, "binval[0]", Types.DigitalIn2, "binval[1]", Types.DigitalIn3, "binval[2]", Types.DigitalIn4, "binval[3]");
		 putValue(Values.BinInp_S0Rate,    Types.DigitalIn5, "binval[4]", Types.DigitalIn6, "binval[5]", Types.DigitalIn7, "binval[6]", Types.DigitalIn8, "binval[7]");
		 
		//BinInp_S0Energy,
		 putValue(Values.BinInp_S0Energy, Types.DigitalIn1, "bincntr0[0]",      Types.DigitalIn2, "bincntr1[0]",      Types.DigitalIn3, "bincntr2[0]",      Types.DigitalIn4, "bincntr3[0]");
		 putValue(Values.BinInp_S0Energy, Types.DigitalIn5, "bincntr4[0]",      Types.DigitalIn6, "bincntr5[0]",      Types.DigitalIn7, "bincntr6[0]",      Types.DigitalIn8, "bincntr7[0]");
		 // The digit after "bincntr" picks the input, 0 for DigitalIn1, and the bracket picks the
		 // tariff. This is the same 0 to 4 layout as the energy counters above.
		 putValue(Values.BinInp_S0Energy_Tariff1, Types.DigitalIn1, "bincntr0[1]",      Types.DigitalIn2, "bincntr1[1]",      Types.DigitalIn3, "bincntr2[1]",      Types.DigitalIn4, "bincntr3[1]");
		 putValue(Values.BinInp_S0Energy_Tariff1, Types.DigitalIn5, "bincntr4[1]",      Types.DigitalIn6, "bincntr5[1]",      Types.DigitalIn7, "bincntr6[1]",      Types.DigitalIn8, "bincntr7[1]");
		 putValue(Values.BinInp_S0Energy_Tariff2, Types.DigitalIn1, "bincntr0[2]",      Types.DigitalIn2, "bincntr1[2]",      Types.DigitalIn3, "bincntr2[2]",      Types.DigitalIn4, "bincntr3[2]");
		 putValue(Values.BinInp_S0Energy_Tariff2, Types.DigitalIn5, "bincntr4[2]",      Types.DigitalIn6, "bincntr5[2]",      Types.DigitalIn7, "bincntr6[2]",      Types.DigitalIn8, "bincntr7[2]");
		 putValue(Values.BinInp_S0Energy_Tariff3, Types.DigitalIn1, "bincntr0[3]",      Types.DigitalIn2, "bincntr1[3]",      Types.DigitalIn3, "bincntr2[3]",      Types.DigitalIn4, "bincntr3[3]");
		 putValue(Values.BinInp_S0Energy_Tariff3, Types.DigitalIn5, "bincntr4[3]",      Types.DigitalIn6, "bincntr5[3]",      Types.DigitalIn7, "bincntr6[3]",      Types.DigitalIn8, "bincntr7[3]");
		 putValue(Values.BinInp_S0Energy_Tariff4, Types.DigitalIn1, "bincntr0[4]",      Types.DigitalIn2, "bincntr1[4]",      Types.DigitalIn3, "bincntr2[4]",      Types.DigitalIn4, "bincntr3[4]");
		 putValue(Values.BinInp_S0Energy_Tariff4, Types.DigitalIn5, "bincntr4[4]",      Types.DigitalIn6, "bincntr5[4]",      Types.DigitalIn7, "bincntr6[4]",      Types.DigitalIn8, "bincntr7[4]");
		 
		  //BinOutput_state,
		  putValue(Values.BinOutput_State, 
				  Types.DigitalOut1,"binoutp[0]", Types.DigitalOut2,"binoutp[1]",
				  Types.DigitalOut3,"binoutp[2]", Types.DigitalOut4,"binoutp[3]",
		   Types.DigitalOut5,"binoutp[4]");

		  // Four more per-phase names, L1 to L4, for U_rcf.
		  putValue(Values.U_rcf,     Types.L1, "rcU0", Types.L2, "rcU1", Types.L3, "rcU2", Types.L4, "rcU3");
		  
		  //Temperature 
		  putValue(Values.Temperature, Types.Temp_intern, "systemp");
	}


	/**
	 * Keeps no state of its own beyond what BaseService holds. All lookups go to the static
	 * tables.
	 */
	public ValuesService(IDevice device)
	{
		super(device);
	}

	@Override
	public Set<Types> getTypes(Values value)
	{
		// An unregistered Values, or null, finds no entry. It gets an empty set rather than null,
		// so callers can iterate without a check.
		Set<Types> tt = VALUE_MAP.get(value);
		if (tt == null)
			tt = Collections.emptySet();

		// Wraps the live EnumSet read-only. Callers cannot add types, but they see the same object
		// the maps hold.
		return Collections.unmodifiableSet(tt);
	}

	/**
	 * Returns the set with all the {@link Values} for this device.
	 * All values are pre-mapped to the respective {@link Types} and
	 * the device internal value names. Use the combination of {@link Values}
	 * and {@link Types} to get the stored name of a value ({@link #getValueName(ValueType)}).
	 *
	 * @return Returns the set with all the {@link Values} for this device.
	 */
	public Set<Values> getValues()
	{
		// Read-only view of the keys, that is, exactly the Values passed to putValue.
		// Values.Unknown is not among them, because it is never registered.
		return Collections.unmodifiableSet(VALUE_MAP.keySet());
	}


	@Override
	public ValueType findValueType(String valueName)
	{
		// Exact, case-sensitive lookup. Returns null for a name that was never registered, which
		// parseValues relies on to try range notation.
		return NAME_VALUE_MAP.get(valueName);
	}

	@Override
	public String getValueName(ValueType type)
	{
		// Returns null for a pair with no registered name. For a repeated pair it returns the
		// later name, as in "Urms0".
		return VALUE_NAME_MAP.get(type);
	}

	@Override
	public Collection<ValueType> parseValues(String value)
	{
		// The returned list is never empty. Either the direct hit, the expanded range entries or
		// the Unknown fallback is added before it returns.
		final List<ValueType> out = new ArrayList<ValueType>();

		// A full name such as "hrmIabs0[3]" is found directly here, and range parsing is skipped.
		ValueType type = findValueType(value);
		if (type == null)
		{
			// Expand range notation such as name[min..max] into the single array entries.
			final Pattern p = Pattern.compile("(.*)\\[(\\d*)\\.\\.(\\d*)\\]", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
			// find() need not match the whole string, and the greedy first group takes everything
			// before the last "[a..b]". So "hrmUabs1[2..4]" gives the prefix "hrmUabs1", min 2 and
			// max 4.
			final Matcher m = p.matcher(value);
			if (m.find() && !m.group(2).isEmpty() && !m.group(3).isEmpty())
			{
				// An empty bound, as in "x[..4]", skips range parsing. A number beyond int range
				// makes parseInt throw NumberFormatException.
				final int min = Integer.parseInt(m.group(2));
				final int max = Integer.parseInt(m.group(3));
				// If min is greater than max the loop does not run, so "x[5..2]" adds nothing and
				// ends in the Unknown fallback.
				for (int i = min; i <= max; ++i)
				{
					// Rebuilds each single name from the prefix and index and drops the ones not
					// mapped. "binxinp[6..9]" keeps only indices 6 and 7, because the inputs stop
					// at index 7.
					type = findValueType(m.group(1) + "[" + i + "]");
					if (type != null)
						out.add(type);
				}
			}
			// Unknown is appended only when no entry was added: the name did not match the
			// pattern, a bound was empty, the range was empty, or no index was mapped.
			if (out.isEmpty())
				out.add(ValueType.valueOf(Values.Unknown, Types.Overall));
		}
		else
		{
			// A direct hit returns a list with just that one pair.
			out.add(type);
		}

		// The caller gets a fresh, modifiable ArrayList on each call.
		return out;
	}
}
