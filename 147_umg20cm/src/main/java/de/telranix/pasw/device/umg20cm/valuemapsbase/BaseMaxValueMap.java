package de.telranix.pasw.device.umg20cm.valuemapsbase;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg20cm.valuemapshelper.ValuetypeMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.List;

/**
 * ValueTypes of maximum values and variables for the maximum value table.
 */
public class BaseMaxValueMap extends AbstractValueMap {

	protected BaseMaxValueMap(IDeviceType deviceType) {
		super(fillValueMap(deviceType));
	}


	/**
	 * Find all valid MaxValue specifications ValueTypeParams and fill value map.
	 * 
	 * @return populated ValuetypeMapsHelper
	 */
	private static ValuetypeMapsHelper fillValueMap(IDeviceType deviceType) {

		final ValuetypeMapsHelper maps = new ValuetypeMapsHelper(ValueSubType.MAXVALUE);

		final List<Types> typesInputsI = deviceType.getCurrentInputs();
		final int nrInputs = typesInputsI.size();

		// Two registers per input, with an inclusive end: 20 inputs give 2040 to 2079. With no
		// inputs the end falls one below the start.
		maps.addAddressRange(new AddressRange<>(2040, 2040 + (nrInputs * 2 - 1)));
		maps.addAddressRange(new AddressRange<>(2240, 2240 + (nrInputs * 2 - 1)));

		for (int inputnr = 0; inputnr < nrInputs; inputnr++) {
			// maximum effective current and maximum active power of each current input
			final Types type = typesInputsI.get(inputnr);
			// Input n is read at 2040 + 2n and at 2240 + 2n, matching the ranges above.
			putValue(Values.I_Effective, type, (2040 + inputnr * 2), maps);
			putValue(Values.PowerActive, type, (2240 + inputnr * 2), maps);
		}

		return maps;
	}


}
