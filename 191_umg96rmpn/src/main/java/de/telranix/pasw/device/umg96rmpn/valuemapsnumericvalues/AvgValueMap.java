/*
 * Eager singleton holding the average-value params, built once by ValueMapBuilderAvgValues with a
 * new ValueParamFactory and indexed by address in the superclass.
 */
package de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues;

import de.telranix.pasw.device.umg96rmbase.valuemaps.impl.ValueMapBuilderAvgValues;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration.ValueParams;

public class AvgValueMap extends AbstractNumericValueMap<ValueParams> {
	
	private static final AvgValueMap INSTANCE = new AvgValueMap();
	
	/**
	 * Private, so getInstance is the only way to reach the map.
	 */
	private AvgValueMap() {
		super(fillValueList());
	}

	private static ValueMapsHelper<ValueParams> fillValueList() {
		return new ValueMapBuilderAvgValues().fillValueList(new ValueParamFactory());
	}
	
	public static AvgValueMap getInstance() {
		return INSTANCE;
	}

}
