/*
 * Eager singleton holding the minimum-value params, built once by ValueMapBuilderMinValues with a
 * new ValueParamFactory and indexed by address in the superclass.
 */
package de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues;

import de.telranix.pasw.device.umg96rmbase.valuemaps.impl.ValueMapBuilderMinValues;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration.ValueParams;

public final class MinValueMap extends AbstractNumericValueMap<ValueParams> {
	
	private static final MinValueMap INSTANCE = new MinValueMap();
	
	/**
	 * Private, so getInstance is the only way to reach the map.
	 */
	private MinValueMap() {
		super(fillValueList());
	}

	private static ValueMapsHelper<ValueParams> fillValueList() {
		return new ValueMapBuilderMinValues().fillValueList(new ValueParamFactory());
	}

	public static MinValueMap getInstance() {
		return INSTANCE;
	}

}
