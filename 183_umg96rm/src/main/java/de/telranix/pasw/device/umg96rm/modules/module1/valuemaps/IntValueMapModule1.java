/*
 * Builds the integer-format Modbus value table of module 1. It covers run time, activity time per
 * sub-component, and the L4 current, THD, TDD, S0-rate and current-harmonic readings as measured,
 * average and maximum values. The private constructor chain fills a ValueMapsHelper through
 * fillValueList and passes its value parameters to AbstractValueMaps. The single instance is
 * reached through getInstance.
 */
package de.telranix.pasw.device.umg96rm.modules.module1.valuemaps;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rm.valuelists.AbstractValueMaps;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParamFactory;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.List;

public class IntValueMapModule1 extends AbstractValueMaps {

	private static final IntValueMapModule1 INSTANCE = new IntValueMapModule1();

	private IntValueMapModule1() {
		// fillValueList reads no static field of this class, so calling it while INSTANCE is still
		// being initialised meets no half-set state.
		this(fillValueList());
	}

	private IntValueMapModule1(ValueMapsHelper<ValueParams> maps) {
		super(maps.getValueParams());
	}

	private static ValueMapsHelper<ValueParams> fillValueList() {
		final ValueMapsHelper<ValueParams> maps = new ValueMapsHelper<>(new ValueParamFactory());

		// Run time
		maps.putValue(Values.RunTime, Types.Intern, ValueSubType.MEASVALUE, 5896, ValueFormat.Int32);

		// Activity time per component
		final List<Types> subCompsBase = ValueMapsModule1Declarations.getSubCompsBase();
		for (int idx = 0; idx < subCompsBase.size(); idx++) {
			// Each Int32 entry moves the address on by 2: index 0 is at 5898 and index 1 at 5900.
			// The extended components start separately at 10178, in UInt32.
			maps.putValue(Values.ActivityTime, subCompsBase.get(idx), ValueSubType.MEASVALUE, 5898 + idx * 2, ValueFormat.Int32);
		}
		final List<Types> subCompsExt = ValueMapsModule1Declarations.getSubCompsExt();
		for (int idx = 0; idx < subCompsExt.size(); idx++) {
			maps.putValue(Values.ActivityTime, subCompsExt.get(idx), ValueSubType.MEASVALUE, 10178 + idx * 2, ValueFormat.UInt32);
		}

		// all types of current based integer measurement values:
		// internal address, extra address for average values, extra address for
		// max values

		// Currents
		addCurrentValues(maps, ValueSubType.MEASVALUE, 10620);
		// Each subtype block spans 47 addresses: seven entries from addCurrentValues at base+0 to
		// base+6, then 40 harmonics from base+7. So 10620+47 gives 10667, 10667+47 gives 10714,
		// and 10714+47 gives 10761, where the max average current sits.
		addCurrentValues(maps, ValueSubType.AVGVALUE, 10667);
		addCurrentValues(maps, ValueSubType.MAXVALUE, 10714);

		maps.putValue(Values.I_Effective, Types.L4, ValueSubType.MAXAVGVALUE, 10761, ValueFormat.Int16);

		// 40 current harmonics for L4
		for (Values value : EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_39)) {
			// The index comes from enum declaration order, so Harmonic_I_0 to Harmonic_I_39 must
			// stay contiguous in Values. Harmonic_I_0 lands at 10627, 10674 and 10721, right after
			// each block's seven entries.
			final int index = value.ordinal() - Values.Harmonic_I_0.ordinal();
			maps.putValue(value, Types.L4, ValueSubType.MEASVALUE, 10627 + index, ValueFormat.Int16);
			maps.putValue(value, Types.L4, ValueSubType.AVGVALUE, 10674 + index, ValueFormat.Int16);
			maps.putValue(value, Types.L4, ValueSubType.MAXVALUE, 10721 + index, ValueFormat.Int16);
		}
		return maps;
	}

	/**
	 * Writes seven Int16 entries with the given subtype at consecutive addresses from baseAddr.
	 * The harmonic offsets of 10627, 10674 and 10721 in fillValueList rely on this count staying
	 * at seven.
	 */
	private static void addCurrentValues(ValueMapsHelper maps, final ValueSubType valSubType, final int baseAddr) {
		// current effective value
		maps.putValue(Values.I_Effective, Types.L4, valSubType, baseAddr + 0, ValueFormat.Int16);
		// current THD
		maps.putValue(Values.TotalHarmonicDisturbation_I, Types.L4, valSubType, baseAddr + 1, ValueFormat.Int16);
		// current TDD
		maps.putValue(Values.TDD, Types.L4, valSubType, baseAddr + 2, ValueFormat.Int16);
		// S0 rates for the four binary inputs
		maps.putValue(Values.BinInp_S0Rate, Types.DigitalIn1, valSubType, baseAddr + 3, ValueFormat.Int16);
		maps.putValue(Values.BinInp_S0Rate, Types.DigitalIn2, valSubType, baseAddr + 4, ValueFormat.Int16);
		maps.putValue(Values.BinInp_S0Rate, Types.DigitalIn3, valSubType, baseAddr + 5, ValueFormat.Int16);
		maps.putValue(Values.BinInp_S0Rate, Types.DigitalIn4, valSubType, baseAddr + 6, ValueFormat.Int16);
	}

	/**
	 * Returns the one instance created when the class is initialised.
	 */
	public static IntValueMapModule1 getInstance() {
		return INSTANCE;
	}
}
