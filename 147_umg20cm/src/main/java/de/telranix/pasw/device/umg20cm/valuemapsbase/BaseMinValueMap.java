package de.telranix.pasw.device.umg20cm.valuemapsbase;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg20cm.valuemapshelper.ValuetypeMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.List;

/**
 * ValueTypes of minimum values and variables for the minimum value table.
 * 
 */
public class BaseMinValueMap extends AbstractValueMap {

	protected BaseMinValueMap(final IDeviceType deviceType) {
		super(fillValueMap(deviceType));
	}

	/**
	 * Find all valid MinValue specifications ValueTypeParams and fill value map.
	 * 
	 * @return populated ValuetypeMapsHelper
	 */
	private static ValuetypeMapsHelper fillValueMap(final IDeviceType deviceType) {

		final ValuetypeMapsHelper maps = new ValuetypeMapsHelper(ValueSubType.MINVALUE);

		final List<Types> typesInputsI = deviceType.getCurrentInputs();
		final int nrInputs = typesInputsI.size();

		// Two registers per input, with an inclusive end: 20 inputs give 2000 to 2039, just below
		// the maximum table at 2040.
		maps.addAddressRange(new AddressRange<>(2000, 2000 + (nrInputs * 2 - 1)));
		maps.addAddressRange(new AddressRange<>(2200, 2200 + (nrInputs * 2 - 1)));

		for (int inputnr = 0; inputnr < nrInputs; inputnr++) {
			// minimum effective current and minimum active power of each current input
			final Types type = typesInputsI.get(inputnr);
			// Input n is read at 2000 + 2n and at 2200 + 2n, matching the ranges above.
			putValue(Values.I_Effective, type, (2000 + inputnr * 2), maps);
			putValue(Values.PowerActive, type, (2200 + inputnr * 2), maps);
		}

		return maps;
	}


}
