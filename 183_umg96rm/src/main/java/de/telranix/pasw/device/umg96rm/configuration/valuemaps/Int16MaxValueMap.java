/*
 * Holds, as a singleton, the register value parameters produced by ValueMapBuilderInt16MaxValues.
 * The set is built once during class initialization and passed to AbstractValueMaps, and
 * getInstance returns that one instance.
 */
package de.telranix.pasw.device.umg96rm.configuration.valuemaps;

import de.telranix.pasw.device.umg96rm.valuelists.AbstractValueMaps;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParamFactory;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemaps.impl.ValueMapBuilderInt16MaxValues;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;

import java.util.Set;

public class Int16MaxValueMap extends AbstractValueMaps {

	private static final Int16MaxValueMap INSTANCE = new Int16MaxValueMap();

	private Int16MaxValueMap() {
		super (fillValuesList());
	}

	private static Set<ValueParams> fillValuesList() {
		// A new builder and ValueParamFactory serve this single build. Only the parameter set
		// collected in the returned helper is kept.
		ValueMapBuilderInt16MaxValues newValueMapBuilderInt16MaxValues = new ValueMapBuilderInt16MaxValues();
		ValueParamFactory newValueParamFactory = new ValueParamFactory();
		ValueMapsHelper<ValueParams> valueMapsHelper = newValueMapBuilderInt16MaxValues.fillValueList(newValueParamFactory);
		return valueMapsHelper.getValueParams();
	}

	/**
	 * Returns the instance of this class (Singleton)
	 * @return instance
	 */
	public static Int16MaxValueMap getInstance() {
		return INSTANCE;
	}

}
