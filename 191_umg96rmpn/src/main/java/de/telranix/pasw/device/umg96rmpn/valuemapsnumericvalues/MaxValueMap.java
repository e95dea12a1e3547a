/*
 * Eager singleton holding the maximum-value params, built once by ValueMapBuilderMaxValues with a
 * new ValueParamFactory and indexed by address in the superclass.
 */
package de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues;

import de.telranix.pasw.device.umg96rmbase.valuemaps.impl.ValueMapBuilderMaxValues;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration.ValueParams;

public final class MaxValueMap extends AbstractNumericValueMap<ValueParams> {
	
	private static final MaxValueMap INSTANCE = new MaxValueMap();
	
	/**
	 * Private, so getInstance is the only way to reach the map.
	 */
	private MaxValueMap() {
		super(fillValueList());
	}

	private static ValueMapsHelper<ValueParams> fillValueList() {
		return new ValueMapBuilderMaxValues().fillValueList(new ValueParamFactory());
	}

	public static MaxValueMap getInstance() {
		return INSTANCE;
	}

}
