/*
 * Eager singleton holding the max-average params, built once by ValueMapBuilderMaxAvgValues with a
 * new ValueParamFactory and indexed by address in the superclass.
 */
package de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues;

import de.telranix.pasw.device.umg96rmbase.valuemaps.impl.ValueMapBuilderMaxAvgValues;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration.ValueParams;

public final class MaxAvgValueMap extends AbstractNumericValueMap<ValueParams> {
	
	private static final MaxAvgValueMap INSTANCE = new MaxAvgValueMap();
	
	/**
	 * Private, so getInstance is the only way to reach the map.
	 */
	private MaxAvgValueMap() {
		super(fillValueList());
	}

	private static ValueMapsHelper<ValueParams> fillValueList() {
		return new ValueMapBuilderMaxAvgValues().fillValueList(new ValueParamFactory());
	}

	public static MaxAvgValueMap getInstance() {
		return INSTANCE;
	}

}
