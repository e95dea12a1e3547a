/*
 * Holds, as a singleton, the register value parameters produced by
 * ValueMapBuilderInt16MaxAvgValues. The set is built once during class initialization and passed
 * to AbstractValueMaps, and getInstance returns that one instance.
 */
package de.telranix.pasw.device.umg96rm.configuration.valuemaps;

import de.telranix.pasw.device.umg96rm.valuelists.AbstractValueMaps;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParamFactory;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemaps.impl.ValueMapBuilderInt16MaxAvgValues;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;

import java.util.Set;

public class Int16MaxAvgValueMap extends AbstractValueMaps {

	private static final Int16MaxAvgValueMap INSTANCE = new Int16MaxAvgValueMap();

	private Int16MaxAvgValueMap() {
		super (fillValuesList());
	}

	private static Set<ValueParams> fillValuesList() {
		// A new builder and ValueParamFactory serve this single build. The helper they fill is
		// discarded once its parameter set is read out.
		ValueMapBuilderInt16MaxAvgValues newValueMapBuilderInt16MaxAvgValues = new ValueMapBuilderInt16MaxAvgValues();
		ValueParamFactory newValueParamFactory = new ValueParamFactory();
		ValueMapsHelper<ValueParams> valueMapsHelper = newValueMapBuilderInt16MaxAvgValues.fillValueList(newValueParamFactory);
		return valueMapsHelper.getValueParams();
	}

	/**
	 * Returns the instance of this class (Singleton)
	 * @return instance
	 */
	public static Int16MaxAvgValueMap getInstance() {
		return INSTANCE;
	}

}
