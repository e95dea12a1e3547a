/*
 * Maps the Modbus register addresses of the device's min/max data to the value type and min/max
 * kind stored there, and lists the address blocks to read. The static block fills a private
 * MapHolder, whose helpers turn one base address into three per-phase or line-to-line entries two
 * registers apart, and the result is frozen into ADDR2VALUEPARAMS. getParams looks up one address,
 * and getAddressRanges returns five ascending blocks that together cover every mapped address. The
 * class holds only static state and cannot be instantiated.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.valuemaps;

import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.diginout.DigInOutHelper;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.MinMaxValueSpec;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Data Registers for Min/Max Data which is specific for device UMG96RM-E
 *
 */
public class MinMaxTimeMapModuleUMG96RME {

	/**
	 * Keyed by the first register of each value; entries sit two registers apart, so only those
	 * start addresses find a spec.
	 */
	private static final Map<Integer, MinMaxValueSpec> ADDR2VALUEPARAMS;

	static {
		final MapHolder maps = new MapHolder();

		// Consecutive entries step by 2: 0x285f, 0x2861, 0x2863, 0x2865.
		maps.putValue(Values.I_Effective, Types.L4, MinMaxEnum.Max, 0x285f); //0x285f = 10335
		maps.putValue(Values.TotalHarmonicDisturbation_I, Types.L4, MinMaxEnum.Max, 0x2861);
		maps.putValue(Values.TDD, Types.L4, MinMaxEnum.Max, 0x2863);
		maps.putValue(Values.I_Effective, Types.L4, MinMaxEnum.MaxAvg, 0x2865);

		//S0 In
		final List<Types> digInputs = DigInOutHelper.getDigitalInputs();
		// S0 rates of the first three digital inputs sit at 0x2867, 0x2869 and 0x286b; get(2)
		// throws IndexOutOfBoundsException at class load if getDigitalInputs returns fewer than
		// three inputs.
		maps.putValue(Values.BinInp_S0Rate, digInputs.get(0), MinMaxEnum.Max, 0x2867);
		maps.putValue(Values.BinInp_S0Rate, digInputs.get(1), MinMaxEnum.Max, 0x2869);
		maps.putValue(Values.BinInp_S0Rate, digInputs.get(2), MinMaxEnum.Max, 0x286b);

		//Phase sequence
		maps.putValue(Values.Frequency, Types.Overall, MinMaxEnum.Max, 0x286d);
		maps.putValue(Values.ZeroPhaseSeq, Types.Overall, MinMaxEnum.Max, 0x286f);
		maps.putValue(Values.NegativePhaseSeq, Types.Overall, MinMaxEnum.Max, 0x2871);
		maps.putValue(Values.PositivePhaseSeq, Types.Overall, MinMaxEnum.Max, 0x2873);

		// Fills L1 at 0x2875, L2 at 0x2877 and L3 at 0x2879, so the next block starts at 0x287b.
		maps.putValue3(Values.U_Effective, MinMaxEnum.Max, 0x2875);
		// Line-to-line order is L2L1, L3L2, L1L3, at 0x287b, 0x287d and 0x287f.
		maps.putValue3LL(Values.U_Effective, MinMaxEnum.Max, 0x287b);
		maps.putValue3(Values.CosPhi, MinMaxEnum.Max, 0x2881);
		// The SUM13 entry follows the three phases: 0x2881 + 6 = 0x2887.
		maps.putValue(Values.CosPhi, Types.SUM13, MinMaxEnum.Max, 0x2887);

		maps.putValue3(Values.Powerfactor, MinMaxEnum.Max, 0x2889);
		maps.putValue(Values.Powerfactor, Types.SUM13, MinMaxEnum.Max, 0x288f);

		maps.putValue3(Values.TotalHarmonicDisturbation_U, MinMaxEnum.Max, 0x2891);
		maps.putValue3LL(Values.TotalHarmonicDisturbation_U, MinMaxEnum.Max, 0x2897);

		maps.putValue3(Values.U_Real, MinMaxEnum.Max, 0x289d);
		maps.putValue3(Values.U_Img, MinMaxEnum.Max, 0x28a3);

		// The key is the address, so one value type can appear for both Max and MaxAvg here
		// without a clash.
		maps.putValue3(Values.I_Effective, MinMaxEnum.Max, 0x28a9);
		maps.putValue(Values.I_Effective, Types.SUM13, MinMaxEnum.Max, 0x28af);

		maps.putValue3(Values.PowerActive, MinMaxEnum.Max, 0x28b1);
		maps.putValue(Values.PowerActive, Types.SUM13, MinMaxEnum.Max, 0x28b7);

		maps.putValue3(Values.PowerReactivefund, MinMaxEnum.Max, 0x28b9);
		maps.putValue(Values.PowerReactivefund, Types.SUM13, MinMaxEnum.Max, 0x28bf);

		maps.putValue3(Values.PowerApparent, MinMaxEnum.Max, 0x28c1);
		maps.putValue(Values.PowerApparent, Types.SUM13, MinMaxEnum.Max, 0x28c7);

		maps.putValue3(Values.PowerActivefund, MinMaxEnum.Max, 0x28c9);
		maps.putValue(Values.PowerActivefund, Types.SUM13, MinMaxEnum.Max, 0x28cf);

		maps.putValue3(Values.PowerDistortion, MinMaxEnum.Max, 0x28d1);
		maps.putValue(Values.PowerDistortion, Types.SUM13, MinMaxEnum.Max, 0x28d7);

		maps.putValue3(Values.TotalHarmonicDisturbation_I, MinMaxEnum.Max, 0x28d9);
		maps.putValue3(Values.TDD, MinMaxEnum.Max, 0x28df);

		maps.putValue(Values.ZeroPhaseSeq_I, Types.Overall, MinMaxEnum.Max, 0x28e5);
		maps.putValue(Values.NegativePhaseSeq_I, Types.Overall, MinMaxEnum.Max, 0x28e7);
		maps.putValue(Values.PositivePhaseSeq_I, Types.Overall, MinMaxEnum.Max, 0x28e9);
		maps.putValue3(Values.I_Real, MinMaxEnum.Max, 0x28eb);
		maps.putValue3(Values.I_Img, MinMaxEnum.Max, 0x28f1);
		maps.putValue3(Values.I_Effective, MinMaxEnum.MaxAvg, 0x28f7);
		maps.putValue(Values.I_Effective, Types.SUM13, MinMaxEnum.MaxAvg, 0x28fd);
		maps.putValue3(Values.PowerActive, MinMaxEnum.MaxAvg, 0x28ff);
		maps.putValue(Values.PowerActive, Types.SUM13, MinMaxEnum.MaxAvg, 0x2905);

		//Min Phase Sequences
		maps.putValue(Values.Frequency, Types.Overall, MinMaxEnum.Min, 0x2907);
		maps.putValue(Values.ZeroPhaseSeq, Types.Overall, MinMaxEnum.Min, 0x2909);
		maps.putValue(Values.NegativePhaseSeq, Types.Overall, MinMaxEnum.Min, 0x290b);
		maps.putValue(Values.PositivePhaseSeq, Types.Overall, MinMaxEnum.Min, 0x290d);

		maps.putValue3(Values.U_Effective, MinMaxEnum.Min, 0x290f);
		maps.putValue3LL(Values.U_Effective, MinMaxEnum.Min, 0x2915);
		maps.putValue3(Values.CosPhi, MinMaxEnum.Min, 0x291b);
		maps.putValue(Values.CosPhi, Types.SUM13, MinMaxEnum.Min, 0x2921);

		maps.putValue3(Values.Powerfactor, MinMaxEnum.Min, 0x2923);
		maps.putValue(Values.Powerfactor, Types.SUM13, MinMaxEnum.Min, 0x2929);

		maps.putValue3(Values.TotalHarmonicDisturbation_U, MinMaxEnum.Min, 0x292b);
		maps.putValue3LL(Values.TotalHarmonicDisturbation_U, MinMaxEnum.Min, 0x2931);
		maps.putValue3(Values.U_Real, MinMaxEnum.Min, 0x2937);
		maps.putValue3(Values.U_Img, MinMaxEnum.Min, 0x293d);

		// A separate block from 0x2BED holds external temperatures, analogue inputs and the L5/L6
		// currents, each with Max and MaxAvg.
		maps.putValue(Values.Temperature, Types.Temp_Extern1, MinMaxEnum.Max, 0x2BED);
		maps.putValue(Values.Temperature, Types.Temp_Extern2, MinMaxEnum.Max, 0x2BEF);

		maps.putValue(Values.AnalogueIn, Types.L5, MinMaxEnum.Max, 0x2BF1);
		maps.putValue(Values.AnalogueIn, Types.L6, MinMaxEnum.Max, 0x2BF3);

		maps.putValue(Values.I_Effective, Types.L5, MinMaxEnum.Max, 0x2BF5);
		maps.putValue(Values.I_Effective, Types.L6, MinMaxEnum.Max, 0x2BF7);

		//THD-Values for Current
		maps.putValue(Values.TotalHarmonicDisturbation_I, Types.L5, MinMaxEnum.Max, 0x2BF9);
		maps.putValue(Values.TotalHarmonicDisturbation_I, Types.L6, MinMaxEnum.Max, 0x2BFB);

		maps.putValue(Values.Temperature, Types.Temp_Extern1, MinMaxEnum.MaxAvg, 0x2BFD);
		maps.putValue(Values.Temperature, Types.Temp_Extern2, MinMaxEnum.MaxAvg, 0x2BFF);
		maps.putValue(Values.AnalogueIn, Types.L5, MinMaxEnum.MaxAvg, 0x2C01);
		maps.putValue(Values.AnalogueIn, Types.L6, MinMaxEnum.MaxAvg, 0x2C03);
		maps.putValue(Values.I_Effective, Types.L5, MinMaxEnum.MaxAvg, 0x2C05);
		maps.putValue(Values.I_Effective, Types.L6, MinMaxEnum.MaxAvg, 0x2C07);

		// getValueMap already returns an unmodifiable view; wrapping it again only adds another
		// view.
		ADDR2VALUEPARAMS = Collections.unmodifiableMap(maps.getValueMap());
	}

	private MinMaxTimeMapModuleUMG96RME() {
		//do not instantiate
	}

	/**
	 * Returns null for an address that is not the start of a mapped value.
	 */
	public static MinMaxValueSpec getParams(final Integer address) {
		return ADDR2VALUEPARAMS.get(address);
	}

	public static Set<AddressRange> getAddressRanges() {
		// A new set on each call, so a caller can change it without affecting others;
		// LinkedHashSet keeps the ascending insertion order.
		final Set<AddressRange> myset = new LinkedHashSet<>(5);

		// Ends at 0x289c, one past the last mapped address 0x289b (the L1L3 entry at 0x2897 + 4).
		myset.add(new AddressRange(0x285f, 0x289c));

		// Runs from the U_Real L1 entry at 0x289d to one past the last SUM13 entry at 0x28d7.
		myset.add(new AddressRange(0x289d, 0x28d8));

		// The last mapped address is the PowerActive SUM13 MaxAvg entry at 0x2905, so the block
		// ends at 0x2906.
		myset.add(new AddressRange(0x28d9, 0x2906));

		// The Min block's last entry is U_Img L3 at 0x293d + 4 = 0x2941, so the block ends at
		// 0x2942.
		myset.add(new AddressRange(0x2907, 0x2942));

		// Covers the 0x2BED block up to one past its last entry at 0x2C07.
		myset.add(new AddressRange(0x2bed, 0x2c08));

		return myset;
	}

	/**
	 * Collects address-to-spec entries while the static block runs, and exposes them only as an
	 * unmodifiable view.
	 */
	private static class MapHolder {

		private final Map<Integer, MinMaxValueSpec> m_ValueMap = new HashMap<>();

		MapHolder() {
		}

		/**
		 * For a base of 0x28a9 this puts L1 at 0x28a9, L2 at 0x28ab and L3 at 0x28ad.
		 */
		private void putValue3(final Values value, final MinMaxEnum minMax, final Integer basemodbusaddress) {
			putValue(value, Types.L1, minMax, basemodbusaddress);
			putValue(value, Types.L2, minMax, basemodbusaddress + 2);
			putValue(value, Types.L3, minMax, basemodbusaddress + 4);
		}

		private void putValue3LL(final Values value, final MinMaxEnum minMax, final Integer basemodbusaddress) {
			putValue(value, Types.L2L1, minMax, basemodbusaddress);
			putValue(value, Types.L3L2, minMax, basemodbusaddress + 2);
			putValue(value, Types.L1L3, minMax, basemodbusaddress + 4);
		}

		private void putValue(final Values value, final Types type, final MinMaxEnum minMax,
				final Integer modbusaddress) {
			final ValueType vtype = ValueType.valueOf(value, type);
			// A repeated address would replace the earlier spec, so each address must appear only
			// once in the static block.
			m_ValueMap.put(modbusaddress, new MinMaxValueSpec(vtype, minMax));
		}

		private Map<Integer, MinMaxValueSpec> getValueMap() {
			return Collections.unmodifiableMap(m_ValueMap);
		}

	}
}
