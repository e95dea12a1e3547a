/*
 * Maps each Modbus address to the min/max entry of module 1 stored there, as a MinMaxValueSpec
 * pairing a ValueType with the Max, MaxAvg or Min kind. The static initializer fills a private
 * MapHolder, using putValue3 and putValue3LL for three-phase groups, and keeps an unmodifiable
 * view of its map. getParams resolves an address against that map, and getAddressRanges lists
 * three address blocks. Everything is static, and the class cannot be instantiated.
 */
package de.telranix.pasw.device.umg96rm.modules.module1.valuemaps;

import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.MinMaxValueSpec;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Time of min/max values only available in int format
 */
@SuppressWarnings("javadoc")
public class MinMaxTimeMapModule1 {

	/**
	 * Keyed by the start address of each entry. All registered addresses are even and spaced at
	 * least two apart, so an odd address has no key.
	 */
	private static final Map<Integer, MinMaxValueSpec> ADDR2VALUEPARAMS;

	static {
		// The order of calls matters only if two calls share an address. In that case the later
		// call replaces the earlier one, because putValue writes into a HashMap.
		final MapHolder maps = new MapHolder();

		// Max Values
		// I_Effective
		maps.putValue(Values.I_Effective, Types.L4, MinMaxEnum.Max, 10210);
		// I_THD_VALUE_MAX[0..2]
		maps.putValue(Values.TotalHarmonicDisturbation_I, Types.L4, MinMaxEnum.Max, 10212);
		// I_TDD_VALUE_MAX[0..2]
		maps.putValue(Values.TDD, Types.L4, MinMaxEnum.Max, 10214);
		// I_Effective_AVG_MAX
		maps.putValue(Values.I_Effective, Types.L4, MinMaxEnum.MaxAvg,
			10216);
		// B_INPUT_MAX[0..3]
		maps.putValue(Values.BinInp_S0Rate, Types.DigitalIn1, MinMaxEnum.Max, 10218);
		// The four digital inputs follow 10218 in steps of 2, ending at 10224, just before the
		// overall frequency entry at 10226.
		maps.putValue(Values.BinInp_S0Rate, Types.DigitalIn2, MinMaxEnum.Max, 10220);
		maps.putValue(Values.BinInp_S0Rate, Types.DigitalIn3, MinMaxEnum.Max, 10222);
		maps.putValue(Values.BinInp_S0Rate, Types.DigitalIn4, MinMaxEnum.Max, 10224);
		// F_PositiveSequ_MAX
		maps.putValue(Values.Frequency, Types.Overall, MinMaxEnum.Max, 10226);
		// F_ZeroPhaseSup_MAX
		maps.putValue(Values.ZeroPhaseSeq, Types.Overall, MinMaxEnum.Max, 10228);
		// F_NegativePhaseSup_MAX
		maps.putValue(Values.NegativePhaseSeq, Types.Overall, MinMaxEnum.Max, 10230);
		// F_PositivePhaseSup_MAX
		maps.putValue(Values.PositivePhaseSeq, Types.Overall, MinMaxEnum.Max, 10232);
		// V_Phase_MAX[0..2]
		maps.putValue3(Values.U_Effective, MinMaxEnum.Max, 10234);
		// V_Phase_MAX[0..2]
		maps.putValue3LL(Values.U_Effective, MinMaxEnum.Max, 10240);
		// Cos_phi_phases_MAX[0..2]
		maps.putValue3(Values.CosPhi, MinMaxEnum.Max, 10246);
		// Cos_phi_AVG_MAX
		maps.putValue(Values.CosPhi, Types.SUM13, MinMaxEnum.Max, 10252);
		// Active_Factor_Phases_MAX[0..2]
		maps.putValue3(Values.Powerfactor, MinMaxEnum.Max, 10254);
		// Active_Factor_3_Phases_MAX
		maps.putValue(Values.Powerfactor, Types.SUM13, MinMaxEnum.Max, 10260);
		// V_THD_Phase_MAX[0..2]
		maps.putValue3(Values.TotalHarmonicDisturbation_U, MinMaxEnum.Max, 10262);
		// V_THD_Phase_Phase_MAX[0..2]
		maps.putValue3LL(Values.TotalHarmonicDisturbation_U, MinMaxEnum.Max, 10268);
		// V_Phase_Real_MAX[0..2]
		maps.putValue3(Values.U_Real, MinMaxEnum.Max, 10292);
		// V_Phase_Img_MAX[0..2]
		maps.putValue3(Values.U_Img, MinMaxEnum.Max, 10298);

		// I_Phase_MAX[0..2]
		maps.putValue3(Values.I_Effective, MinMaxEnum.Max, 10304);
		// I_3_Phases_MAX
		maps.putValue(Values.I_Effective, Types.SUM13, MinMaxEnum.Max, 10310);
		// P_Phase_MAX[0..2]
		maps.putValue3(Values.PowerActive, MinMaxEnum.Max, 10312);
		// P_3_Phases_MAX
		maps.putValue(Values.PowerActive, Types.SUM13, MinMaxEnum.Max, 10318);
		// Q_Phase_MAX[0..2]
		maps.putValue3(Values.PowerReactivefund, MinMaxEnum.Max, 10320);
		// Q_3_Phases_MAX
		maps.putValue(Values.PowerReactivefund, Types.SUM13, MinMaxEnum.Max, 10326);
		// S_Phase_MAX[0..2]
		maps.putValue3(Values.PowerApparent, MinMaxEnum.Max, 10328);
		// S_3_Phases_MAX
		maps.putValue(Values.PowerApparent, Types.SUM13, MinMaxEnum.Max, 10334);
		// F_Phase_MAX[0..2]
		maps.putValue3(Values.PowerActivefund, MinMaxEnum.Max, 10336);
		// F_3_Phases_MAX
		maps.putValue(Values.PowerActivefund, Types.SUM13, MinMaxEnum.Max, 10342);
		// D_Phase_MAX[0..2]
		maps.putValue3(Values.PowerDistortion, MinMaxEnum.Max, 10344);
		// D_3_Phases_MAX
		maps.putValue(Values.PowerDistortion, Types.SUM13, MinMaxEnum.Max, 10350);
		// I_THD_PHASE_MAX[0..2]
		maps.putValue3(Values.TotalHarmonicDisturbation_I, MinMaxEnum.Max, 10352);
		// I_TDD_PHASE_MAX[0..2]
		maps.putValue3(Values.TDD, MinMaxEnum.Max, 10358);
		// I_ZeroPhaseSup_MAX
		maps.putValue(Values.ZeroPhaseSeq_I, Types.Overall, MinMaxEnum.Max, 10364);
		// I_NegativePhase_MAX
		maps.putValue(Values.NegativePhaseSeq_I, Types.Overall, MinMaxEnum.Max, 10366);
		// I_PositivePhaseSup_MAX
		maps.putValue(Values.PositivePhaseSeq_I, Types.Overall, MinMaxEnum.Max, 10368);
		// I_Phase_Real_MAX[0..2]
		maps.putValue3(Values.I_Real, MinMaxEnum.Max, 10370);
		// I_Phase_Img_MAX[0..2]
		maps.putValue3(Values.I_Img, MinMaxEnum.Max, 10376);
		// I_Phase_AVG_MAX[0..2]
		maps.putValue3(Values.I_Effective, MinMaxEnum.MaxAvg, 10382);
		// I_3_Phases_AVG_MAX
		maps.putValue(Values.I_Effective, Types.SUM13, MinMaxEnum.MaxAvg, 10388);
		// P_Phase_AVG_MAX[0..2]
		maps.putValue3(Values.PowerActive, MinMaxEnum.MaxAvg, 10390);
		// P_3_Phases_AVG_MAX
		maps.putValue(Values.PowerActive, Types.SUM13, MinMaxEnum.MaxAvg, 10396);

		// Min Values
		// F_PositiveSequ_MIN
		maps.putValue(Values.Frequency, Types.Overall, MinMaxEnum.Min, 10398);
		// F_ZeroPhaseSup_MIN
		maps.putValue(Values.ZeroPhaseSeq, Types.Overall, MinMaxEnum.Min, 10400);
		// F_NegativePhaseSup_MIN
		maps.putValue(Values.NegativePhaseSeq, Types.Overall, MinMaxEnum.Min, 10402);
		// F_PositivePhaseSup_MIN
		maps.putValue(Values.PositivePhaseSeq, Types.Overall, MinMaxEnum.Min, 10404);

		// V_Phase_MIN[0..2]
		maps.putValue3(Values.U_Effective, MinMaxEnum.Min, 10406);
		// V_Phase_MIN[0..2]
		maps.putValue3LL(Values.U_Effective, MinMaxEnum.Min, 10412);

		// Cos_phi_phases_MIN[0..2]
		maps.putValue3(Values.CosPhi, MinMaxEnum.Min, 10418);
		// Cos_phi_AVG_MIN
		maps.putValue(Values.CosPhi, Types.SUM13, MinMaxEnum.Min, 10424);
		// Active_Factor_Phases_MIN[0..2]
		maps.putValue3(Values.Powerfactor, MinMaxEnum.Min, 10426);
		// Active_Factor_3_Phases_MIN
		maps.putValue(Values.Powerfactor, Types.SUM13, MinMaxEnum.Min, 10432);
		// V_THD_Phase_MIN[0..2]
		maps.putValue3(Values.TotalHarmonicDisturbation_U, MinMaxEnum.Min, 10434);
		// V_THD_Phase_Phase_MIN[0..2]
		maps.putValue3LL(Values.TotalHarmonicDisturbation_U, MinMaxEnum.Min, 10440);
		// V_Phase_Real_MIN[0..2]
		maps.putValue3(Values.U_Real, MinMaxEnum.Min, 10446);
		// V_Phase_Img_MIN[0..2]
		maps.putValue3(Values.U_Img, MinMaxEnum.Min, 10452);

		// MapHolder.getValueMap returns its live map. Wrapping it here and then dropping the
		// holder leaves no writable reference once class initialisation ends.
		ADDR2VALUEPARAMS = Collections.unmodifiableMap(maps.getValueMap());
	}

	/**
	 * Private and empty, so the class is used only through its static methods.
	 */
	private MinMaxTimeMapModule1() {
	}

	/**
	 * Returns null for any address that no putValue call registered, including null itself.
	 */
	public static MinMaxValueSpec getParams(final Integer address) {
		return ADDR2VALUEPARAMS.get(address);
	}

	public static Set<AddressRange> getAddressRanges() {
		// A new LinkedHashSet is built on each call, so callers get the ranges in the order added
		// and may change the result without affecting later calls. Each range ends one past the
		// start of the last entry inside it. For example, 10273 follows the L1L3 entry at 10272,
		// 10369 follows 10368, and 10445 follows 10444.
		final Set<AddressRange> myset = new LinkedHashSet<>();
		myset.add(new AddressRange(10210, 10273));
		myset.add(new AddressRange(10304, 10369));
		myset.add(new AddressRange(10382, 10445));
		return myset;
	}

	/**
	 * Collects the entries during static initialisation only; the outer class keeps just a
	 * read-only view of its map.
	 */
	private static class MapHolder {

		private final Map<Integer, MinMaxValueSpec> m_ValueMap;

		MapHolder() {
			m_ValueMap = new HashMap<Integer, MinMaxValueSpec>();
		}

		/**
		 * Registers L1, L2 and L3 at base, base+2 and base+4. For U_Effective with base 10234 this
		 * gives 10234, 10236 and 10238, so the next call must start at base+6 or later.
		 */
		private void putValue3(final Values value, final IMinMaxType minMax, final Integer basemodbusaddress) {
			putValue(value, Types.L1, minMax, basemodbusaddress);
			putValue(value, Types.L2, minMax, basemodbusaddress + 0x0002);
			putValue(value, Types.L3, minMax, basemodbusaddress + 0x0004);
		}

		/**
		 * Uses the same spacing as putValue3, but for the line-to-line pairs in the order L2L1,
		 * L3L2, L1L3. Base 10240 puts L2L1 at 10240, L3L2 at 10242 and L1L3 at 10244.
		 */
		private void putValue3LL(final Values value, final IMinMaxType minMax, final Integer basemodbusaddress) {
			putValue(value, Types.L2L1, minMax, basemodbusaddress);
			putValue(value, Types.L3L2, minMax, basemodbusaddress + 0x0002);
			putValue(value, Types.L1L3, minMax, basemodbusaddress + 0x0004);
		}

		/**
		 * Combines the Values and Types into one ValueType and stores it with the min/max kind
		 * under the address. An existing entry at that address is replaced without notice.
		 */
		private void putValue(final Values value, Types type, final IMinMaxType minMax, final Integer modbusaddress) {
			final ValueType vtype = ValueType.valueOf(value, type);
			m_ValueMap.put(modbusaddress, new MinMaxValueSpec(vtype, minMax));
		}

		/**
		 * Returns the map itself, not a copy, so later putValue calls would still show through
		 * this reference.
		 */
		private Map<Integer, MinMaxValueSpec> getValueMap() {
			return m_ValueMap;
		}
	}

}
