/*
 * Builds the float-format map of minimum values for this device: it declares two address ranges,
 * then registers each measured quantity at a fixed start address, partly through the inherited
 * helpers putValue4 and addFFTValues, and returns the filled map.
 */
package de.telranix.pasw.device.umg103plus.valuemapsnumericvalues;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plus.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

public class MinValueMapBuilder extends BaseValueMapBuilder {

	public MinValueMapBuilder() {
		super(ValueFormat.Float);
	}

	public ValueMapsHelper<ValueParams> fillValueList() {
		// Every entry made here is built by ValueParamFactory and tagged MINVALUE and Float,
		// matching the Float format given to the superclass constructor.
		final MapsCreatorSubTyped<ValueParams> maps = new MapsCreatorSubTyped<>(new ValueParamFactory(), ValueSubType.MINVALUE, ValueFormat.Float);

		setAddressRanges(maps);
		maps.putValue3(Values.U_Effective, 4_000);
		maps.putValue3LL(Values.U_Effective, 4_006);
		maps.putValue3(Values.CosPhi, 4_012);
		maps.putValue(Values.CosPhi, Types.SUM13,   4_018);
		// The FFT block starts at 4020 and the next entry is THD at 4098, so the block has
		// addresses 4020 to 4097 available, which is the end of the first address range.
		addFFTValues(maps);
		maps.putValue3(Values.TotalHarmonicDisturbation_U, 4_098);
		maps.putValue(Values.Frequency, Types.Overall, 4_104);
		maps.putValue(Values.ZeroPhaseSeq, Types.Overall, 4_106);
		maps.putValue(Values.PositivePhaseSeq, Types.Overall, 4_108);
		maps.putValue(Values.NegativePhaseSeq, Types.Overall, 4_110);
		putValue4(maps, Values.PowerActive, 4_112);

		return maps;
	}

	private void addFFTValues(MapsCreatorSubTyped<ValueParams> maps) {
			addFFTValues(maps, FFTHelper.getFftU(), 4_020, 26);
	}

	private void setAddressRanges(ValueMapsHelper<ValueParams> maps) {
		maps.addAddressRange(new AddressRange(4_000, 4_097));
		maps.addAddressRange(new AddressRange(4_098, 4_119));
	}
}
