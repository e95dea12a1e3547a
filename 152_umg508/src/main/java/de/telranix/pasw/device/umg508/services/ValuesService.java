/*
 * Builds, once at class load, the tables that tie each measured quantity (a Values constant) to
 * the Types it exists for, such as phases, sums, channels or overall, and to the device variable
 * name read for it. It then hands these tables to the inherited JasicValuesService. The static
 * block feeds every pairing into one ValueMapHelper, including those added by the three private
 * helpers. Only after the last registration does it copy the helper's collected maps into the
 * three static fields. Every ValuesService instance passes those same shared maps to its
 * superclass constructor.
 */
package de.telranix.pasw.device.umg508.services;

import static de.telranix.pasw.value.core.legacy.api.Types.DigitalIn1;
import static de.telranix.pasw.value.core.legacy.api.Types.DigitalIn8;
import static de.telranix.pasw.value.core.legacy.api.Types.DigitalOut1;
import static de.telranix.pasw.value.core.legacy.api.Types.DigitalOut5;
import static de.telranix.pasw.value.core.legacy.api.Types.L1;
import static de.telranix.pasw.value.core.legacy.api.Types.L1L3;
import static de.telranix.pasw.value.core.legacy.api.Types.L2;
import static de.telranix.pasw.value.core.legacy.api.Types.L2L1;
import static de.telranix.pasw.value.core.legacy.api.Types.L3;
import static de.telranix.pasw.value.core.legacy.api.Types.L3L2;
import static de.telranix.pasw.value.core.legacy.api.Types.L4;
import static de.telranix.pasw.value.core.legacy.api.Types.Overall;
import static de.telranix.pasw.value.core.legacy.api.Types.SUM13;
import static de.telranix.pasw.value.core.legacy.api.Types.SUM14;
import static de.telranix.pasw.value.core.legacy.api.Types.Temp_intern;
import static de.telranix.pasw.value.core.legacy.api.Values.Harmonic_I_0;
import static de.telranix.pasw.value.core.legacy.api.Values.Harmonic_I_39;
import static de.telranix.pasw.value.core.legacy.api.Values.Harmonic_P_0;
import static de.telranix.pasw.value.core.legacy.api.Values.Harmonic_P_39;
import static de.telranix.pasw.value.core.legacy.api.Values.Harmonic_Q_0;
import static de.telranix.pasw.value.core.legacy.api.Values.Harmonic_Q_39;
import static de.telranix.pasw.value.core.legacy.api.Values.Harmonic_U_0;
import static de.telranix.pasw.value.core.legacy.api.Values.Harmonic_U_39;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.device.jasic.services.JasicValuesService;
import de.telranix.pasw.device.jasic.valuestools.ValueMapHelper;
import de.telranix.pasw.device.impl.base.s0inputmapping.S0InCoding;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeSet;

public class ValuesService extends JasicValuesService {

	/*
	 * Zuordnung der Werte zu unterstÃ¼tzen Typen
	 */
	// @formatter:off

	private static final Map<Values, Set<Types>> VALUE_MAP;

	/**
	 * Lookup from a value-and-type pair to its device variable name, copied from the helper once
	 * all registrations are done.
	 */
	private static final Map<ValueType, String> VALUE_NAME_MAP;

	/**
	 * Reverse lookup from a device variable name to its value-and-type pair, likewise a copy of
	 * the helper's map.
	 */
	private static final Map<String, ValueType> NAME_VALUE_MAP;

	static {
		// Collects every pairing. All registrations below must come before the copies at the end
		// of this block, because the static maps are snapshots taken there and miss anything put
		// later.
		ValueMapHelper mapBuilder = new ValueMapHelper();
		// putValue4 registers a quantity under one base variable name. putValue adds a single type
		// with its own name; here the three line-to-line types read entries 0 to 2 of _ULL.
		mapBuilder.putValue4(Values.U_Effective			 , "_ULN");
		mapBuilder.putValue(Values.U_Effective, SUM13    , "_SPU012");
		mapBuilder.putValue(Values.U_Effective, L2L1     , "_ULL[0]");
		mapBuilder.putValue(Values.U_Effective, L3L2     , "_ULL[1]");
		mapBuilder.putValue(Values.U_Effective, L1L3     , "_ULL[2]");

		mapBuilder.putValue4(Values.U_Real				 , "_ULN_RE");
		mapBuilder.putValue4(Values.U_Img				 , "_ULN_IM");

		mapBuilder.putValue4(Values.I_Effective		     , "_ILN");
		mapBuilder.putValue(Values.I_Effective, SUM13    , "_I_SUM3");
		mapBuilder.putValue(Values.I_Effective, SUM14    , "_I_SUM");

		mapBuilder.putValue4(Values.I_Real				 , "_ILN_RE");
		mapBuilder.putValue4(Values.I_Img				 , "_ILN_IM");

		mapBuilder.putValue4(Values.PowerActive		     , "_PLN");
		mapBuilder.putValue(Values.PowerActive, SUM13    , "_P_Sum3");
		mapBuilder.putValue(Values.PowerActive, SUM14    , "_P_Sum");

		mapBuilder.putValue4(Values.PowerReactivefund	 , "_QLN");
		mapBuilder.putValue(Values.PowerReactivefund, SUM13, "_Q_SUM3");
		mapBuilder.putValue(Values.PowerReactivefund, SUM14, "_Q_SUM");

		mapBuilder.putValue4(Values.PowerApparent	  	 , "_SLN");
		mapBuilder.putValue(Values.PowerApparent, SUM13  , "_S_SUM3");
		mapBuilder.putValue(Values.PowerApparent, SUM14  , "_S_SUM");


		mapBuilder.putValue4(Values.Powerfactor		     , "_PFLN");
		mapBuilder.putValue4(Values.CosPhi			     , "_COS_PHI");
		mapBuilder.putValue(Values.CosPhi, SUM13	     , "_COS_SUM3");
		mapBuilder.putValue(Values.CosPhi, SUM14	     , "_COS_SUM");
		mapBuilder.putValue4(Values.PhaseAngle		     , "_PHASE");

		// Frequency is registered only for Overall, through putValue rather than putValue4.
		mapBuilder.putValue(Values.Frequency, Overall    , "_FREQ");
		mapBuilder.putValue4(Values.KFactor				 , "_KFACT");

		mapBuilder.putValue4(Values.TotalHarmonicDisturbation_U
																  , "_THD_ULN");
		mapBuilder.putValue4(Values.TotalHarmonicDisturbation_I
																  , "_THD_ILN");


		// EnumSet.range holds every constant from Harmonic_I_0 to Harmonic_I_39 in ordinal order.
		// myIndex is the offset from the first constant, so Harmonic_I_0 gets 0 and each following
		// constant one more. That index selects the element of each per-channel array _FFT_IL1 to
		// _FFT_IL4.
		EnumSet<Values> fftValues = EnumSet.range(Harmonic_I_0, Harmonic_I_39);
		for (Values myValue : fftValues) {
			int myIndex = myValue.ordinal() - Harmonic_I_0.ordinal();
			mapBuilder.putArrayvalue(myValue,L1,"_FFT_IL1",myIndex);
			mapBuilder.putArrayvalue(myValue,L2,"_FFT_IL2",myIndex);
			mapBuilder.putArrayvalue(myValue,L3,"_FFT_IL3",myIndex);
			mapBuilder.putArrayvalue(myValue,L4,"_FFT_IL4",myIndex);
		}


		// fftValues is reassigned, not extended, so this loop sees only the U harmonics; the P and
		// Q loops below follow the same offset scheme.
		fftValues=EnumSet.range(Harmonic_U_0, Harmonic_U_39);
		for (Values myValue : fftValues) {
			int myIndex = myValue.ordinal() - Harmonic_U_0.ordinal();
			mapBuilder.putArrayvalue(myValue,L1,"_FFT_UL1",myIndex);
			mapBuilder.putArrayvalue(myValue,L2,"_FFT_UL2",myIndex);
			mapBuilder.putArrayvalue(myValue,L3,"_FFT_UL3",myIndex);
			mapBuilder.putArrayvalue(myValue,L4,"_FFT_UL4",myIndex);
		}

		fftValues=EnumSet.range(Harmonic_P_0, Harmonic_P_39);
		for (Values myValue : fftValues) {
			int myIndex = myValue.ordinal() - Harmonic_P_0.ordinal();
			mapBuilder.putArrayvalue(myValue,L1,"_FFT_PL1",myIndex);
			mapBuilder.putArrayvalue(myValue,L2,"_FFT_PL2",myIndex);
			mapBuilder.putArrayvalue(myValue,L3,"_FFT_PL3",myIndex);
			mapBuilder.putArrayvalue(myValue,L4,"_FFT_PL4",myIndex);
		}

		fftValues=EnumSet.range(Harmonic_Q_0, Harmonic_Q_39);
		for (Values myValue : fftValues) {
			int myIndex = myValue.ordinal() - Harmonic_Q_0.ordinal();
			mapBuilder.putArrayvalue(myValue,L1,"_FFT_QL1",myIndex);
			mapBuilder.putArrayvalue(myValue,L2,"_FFT_QL2",myIndex);
			mapBuilder.putArrayvalue(myValue,L3,"_FFT_QL3",myIndex);
			mapBuilder.putArrayvalue(myValue,L4,"_FFT_QL4",myIndex);
		}


		// Symmetrical components and unbalance exist only as Overall values, each under its own
		// name.
		mapBuilder.putValue(Values.PositivePhaseSeq, Overall       , "_M");
		mapBuilder.putValue(Values.NegativePhaseSeq, Overall       , "_G");
		mapBuilder.putValue(Values.ZeroPhaseSeq, Overall           , "_N");
		mapBuilder.putValue(Values.Unbalance, Overall              , "_SYM");

		mapBuilder.putValue(Values.PositivePhaseSeq_I, Overall     , "_IM");
		mapBuilder.putValue(Values.NegativePhaseSeq_I, Overall     , "_IG");
		mapBuilder.putValue(Values.ZeroPhaseSeq_I, Overall         , "_IN");


		// Energy counters all go through putValue6, with one name per counter and a separate name
		// for each tariff variant.
		mapBuilder.putValue6(Values.ApparentEnergy          , "_WH_S");
		mapBuilder.putValue6(Values.ActiveEnergy  		    , "_WH");
		mapBuilder.putValue6(Values.ActiveEnergyConsumed     , "_WH_V");
		mapBuilder.putValue6(Values.ActiveEnergyConsumed_Tariff1,"_WH_V_HT");
		mapBuilder.putValue6(Values.ActiveEnergyConsumed_Tariff2,"_WH_V_NT");
		mapBuilder.putValue6(Values.ActiveEnergyConsumed_Tariff3,"_WH_V_T3");
		mapBuilder.putValue6(Values.ActiveEnergyConsumed_Tariff4,"_WH_V_T4");

		mapBuilder.putValue6(Values.ActiveEnergySupplied     , "_WH_Z");
		mapBuilder.putValue6(Values.ActiveEnergySupplied_Tariff1,"_WH_Z_HT");
		mapBuilder.putValue6(Values.ActiveEnergySupplied_Tariff2,"_WH_Z_NT");
		mapBuilder.putValue6(Values.ActiveEnergySupplied_Tariff3,"_WH_Z_T3");
		mapBuilder.putValue6(Values.ActiveEnergySupplied_Tariff4,"_WH_Z_T4");

		mapBuilder.putValue6(Values.ReactiveEnergy            , "_QH");
		mapBuilder.putValue6(Values.ReactiveEnergyCap         , "_CQH");
		mapBuilder.putValue6(Values.ReactiveEnergyInd         , "_IQH");
		mapBuilder.putValue6(Values.ReactiveEnergyInd_Tariff1 , "_IQH_HT");
		mapBuilder.putValue6(Values.ReactiveEnergyInd_Tariff2 , "_IQH_NT");
		mapBuilder.putValue6(Values.ReactiveEnergyInd_Tariff3 , "_IQH_T3");
		mapBuilder.putValue6(Values.ReactiveEnergyInd_Tariff4 , "_IQH_T4");

		// Digital inputs and outputs are registered by helpers that loop over their Types ranges.
		addDigInValues(mapBuilder);
		addDigOutValues(mapBuilder);

		mapBuilder.putValue(Values.Temperature, Temp_intern  , "_TEMPERATUR");
		mapBuilder.putValue(Values.Dir_Drehfeld, Overall     , "_PHASE_SEQ");

		mapBuilder.putValue4(Values.FullWaveU                , "_ULN_QUICK");
		mapBuilder.putValue4(Values.FullWaveI                , "_ILN_QUICK");
		mapBuilder.putValue4(Values.FullWaveP                , "_PLN_QUICK");
		mapBuilder.putValue4(Values.FullWaveQ                , "_QLN_QUICK");

		mapBuilder.putValue(Values.NTP_Diff, Overall         , "_NTP_DIV");
		mapBuilder.putValue(Values.NTP_Turnaround, Overall   , "_NTP_TURNAROUND");
		mapBuilder.putValue(Values.NTP_Corr, Overall         , "_NTP_KORR");

		mapBuilder.putValue(Values.Tariff_W, Overall         , "_W_TARIF");
		mapBuilder.putValue(Values.Tariff_Q, Overall         , "_Q_TARIF");

		// Waveform registrations are the last ones before the snapshot below.
		addWaveFormValues(mapBuilder);

		// Each helper collection is copied into a TreeSet. For example, a value first put for
		// SUM14 and then for SUM13 still iterates SUM13 first, and a type put twice for the same
		// value appears once.
		Map<Values, Set<Types>> valueMap = new EnumMap<>(Values.class);
		Map<Values, Collection<Types>> srcMap = mapBuilder.getValueMap();
		for(Entry<Values, Collection<Types>> entry : srcMap.entrySet())
		{
			valueMap.put(entry.getKey(), new TreeSet<>(entry.getValue()));
		}
		VALUE_MAP = valueMap;
		NAME_VALUE_MAP = new HashMap<>(mapBuilder.getName2Vtype());
		VALUE_NAME_MAP = new HashMap<>(mapBuilder.getVtype2Name());
	}

	// @formatter:on

	public ValuesService(IDevice device) {
		// Every instance passes the same three static maps to the superclass.
		super(device, VALUE_MAP, VALUE_NAME_MAP, NAME_VALUE_MAP);
	}

	/**
	 * For each constant from DigitalIn1 to DigitalIn8, digInNr is its offset from DigitalIn1:
	 * DigitalIn1 gets 0, the next constant 1, and so on. That offset indexes the state, S0 counter
	 * and S0 rate arrays.
	 */
	private static void addDigInValues(ValueMapHelper mapBuilder) {
		for (Types digInType : EnumSet.range(DigitalIn1, DigitalIn8)) {
			int digInNr = digInType.ordinal() - DigitalIn1.ordinal();
			mapBuilder.putArrayvalue(Values.BinInp_State, digInType,
					"_DIGIN_STAT", digInNr);
			mapBuilder.putArrayvalue(Values.BinInp_Counter, digInType,
					"_S0_CNT", digInNr);
			mapBuilder.putArrayvalue(Values.BinInp_S0Rate, digInType,
					"_S0_POWER", digInNr);
			// Each value listed by S0InCoding.getMappedValues is paired with every digital input,
			// with null passed as the variable name.
			for (Values value : S0InCoding.getMappedValues()) {
				mapBuilder.putValue(value, digInType, null);
			}
		}
	}

	/**
	 * Same offset scheme as for the inputs: DigitalOut1 reads element 0 of _DIGOUT_STAT, and each
	 * later output one element further.
	 */
	private static void addDigOutValues(ValueMapHelper mapBuilder) {
		for (Types digOutType : EnumSet.range(DigitalOut1, DigitalOut5)) {
			int digOutNr = digOutType.ordinal() - DigitalOut1.ordinal();
			mapBuilder.putArrayvalue(Values.BinOutput_State, digOutType,
					"_DIGOUT_STAT", digOutNr);
		}
	}

	/**
	 * Voltage and current waveforms are paired with the four channels L1 to L4, each passing null
	 * instead of a variable name.
	 */
	private static void addWaveFormValues(ValueMapHelper mapBuilder) {
		for (Types type : EnumSet.of(L1, L2, L3, L4)) {
			mapBuilder.putValue(Values.waveform_U, type, null);
			mapBuilder.putValue(Values.waveform_I, type, null);
		}
	}

}
