/*
 * Builds the float-format Modbus value table of module 1. It covers average, maximum and
 * max-average readings of L4 current, THD and TDD, the four S0 input rates and the current
 * harmonics. fillValueList registers four address ranges and every entry with a ValueMapsHelper.
 * The private constructor passes the value parameters to AbstractValueMaps and keeps the helper's
 * ranges as a read-only set, which the single instance exposes through getAddressRangeContents.
 */
package de.telranix.pasw.device.umg96rm.modules.module1.valuemaps;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rm.valuelists.AbstractValueMaps;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParamFactory;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Float values for average and min/max values of currents, THD, TDD,
 * harmonics and S0 rates of module 1
 * 
 */
public final class MinMaxValueMapModule1 extends AbstractValueMaps {

	private static final MinMaxValueMapModule1 INSTANCE = new MinMaxValueMapModule1();
	/**
	 * Set once in the constructor, as an unmodifiable view of the helper's ranges.
	 */
	private final Set<AddressRange> m_AddrRangeContent;

	private MinMaxValueMapModule1() {
		this(fillValueList());
	}

	private MinMaxValueMapModule1(final ValueMapsHelper<ValueParams> maps) {
		super(maps.getValueParams());
		m_AddrRangeContent = Collections.unmodifiableSet(maps.getAddrRangeCnt());
	}

	private static ValueMapsHelper<ValueParams> fillValueList() {

		final ValueMapsHelper<ValueParams> maps = new ValueMapsHelper<>(new ValueParamFactory());

		// Each range covers float entries spaced two apart. For example, 10116 to 10131 holds the
		// S0 averages at 10116 to 10122 and the maxima at 10124 to 10130. Likewise, 10460 to 10539
		// ends just after harmonic 39's maximum at 10460 + 2*39 = 10538.
		maps.addAddressRange(new AddressRange(10116, 10131));
		maps.addAddressRange(new AddressRange(10140, 10153));
		maps.addAddressRange(new AddressRange(10460, 10539));
		maps.addAddressRange(new AddressRange(10540, 10619));

		// S0 average and max rates for the four binary inputs
		final Types[] digInTypes = new Types[] { Types.DigitalIn1, Types.DigitalIn2, Types.DigitalIn3, Types.DigitalIn4 };
		for (int i = 0; i < digInTypes.length; i++) {
			final Types type = digInTypes[i];
			// Input i gets its average at 10116 + 2i and its maximum at 10124 + 2i, so DigitalIn4
			// (i = 3) uses 10122 and 10130.
			maps.putValue(Values.BinInp_S0Rate, type, ValueSubType.AVGVALUE, 10116 + i * 2, ValueFormat.Float);
			maps.putValue(Values.BinInp_S0Rate, type, ValueSubType.MAXVALUE, 10124 + i * 2, ValueFormat.Float);
		}

		// current AVG
		maps.putValue(Values.I_Effective, Types.L4, ValueSubType.AVGVALUE, 10140, ValueFormat.Float);
		maps.putValue(Values.TotalHarmonicDisturbation_I, Types.L4, ValueSubType.AVGVALUE, 10142, ValueFormat.Float);
		maps.putValue(Values.TDD, Types.L4, ValueSubType.AVGVALUE, 10144, ValueFormat.Float);

		maps.putValue(Values.I_Effective, Types.L4, ValueSubType.MAXVALUE, 10146, ValueFormat.Float);
		maps.putValue(Values.TotalHarmonicDisturbation_I, Types.L4, ValueSubType.MAXVALUE, 10148, ValueFormat.Float);
		maps.putValue(Values.TDD, Types.L4, ValueSubType.MAXVALUE, 10150, ValueFormat.Float);
		// current MAX AVG
		maps.putValue(Values.I_Effective, Types.L4, ValueSubType.MAXAVGVALUE, 10152, ValueFormat.Float);

		for (Values value : EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_39)) {
			// The index relies on Harmonic_I_0 to Harmonic_I_39 being contiguous in the Values
			// declaration. Maxima fill 10460 upward and averages fill 10540 upward, each two
			// addresses apart.
			final int index = value.ordinal() - Values.Harmonic_I_0.ordinal();

			maps.putValue(value, Types.L4, ValueSubType.MAXVALUE, 10460 + 2 * index, ValueFormat.Float);
			maps.putValue(value, Types.L4, ValueSubType.AVGVALUE, 10540 + 2 * index, ValueFormat.Float);
		}
		return maps;
	}

	public static MinMaxValueMapModule1 getInstance() {
		return INSTANCE;
	}

	public Set<AddressRange> getAddressRangeContents() {
		// m_AddrRangeContent is already unmodifiable; this only adds a second read-only view.
		return Collections.unmodifiableSet(m_AddrRangeContent);
	}
}
