/*
 * Holds, as a singleton, the register value parameters produced by ValueMapBuilderInt16Values. The
 * set is built once during class initialization and passed to AbstractValueMaps, and getInstance
 * returns that one instance.
 */
package de.telranix.pasw.device.umg96rm.configuration.valuemaps;

import de.telranix.pasw.device.umg96rm.valuelists.AbstractValueMaps;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParamFactory;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemaps.impl.ValueMapBuilderInt16Values;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;

import java.util.Set;

public class Int16ValueMap extends AbstractValueMaps {

	private static final Int16ValueMap INSTANCE = new Int16ValueMap();

	private Int16ValueMap() {
		super (fillValuesList());
	}

	private static Set<ValueParams> fillValuesList() {
		// A new builder and ValueParamFactory serve this single build. Only the parameter set
		// collected in the returned helper is kept.
		ValueMapBuilderInt16Values newValueMapBuilderInt16Values = new ValueMapBuilderInt16Values();
		ValueParamFactory newValueParamFactory = new ValueParamFactory();
		ValueMapsHelper<ValueParams> valueMapsHelper = newValueMapBuilderInt16Values.fillValueList(newValueParamFactory);
		return valueMapsHelper.getValueParams();
	}

	/**
	 * Returns the instance of this class (Singleton)
	 * @return instance
	 */
	public static Int16ValueMap getInstance() {
		return INSTANCE;
	}

}
