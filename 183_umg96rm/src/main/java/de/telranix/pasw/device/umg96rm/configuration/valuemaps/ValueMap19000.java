/*
 * Holds, as a singleton, the register value parameters produced by ValueMapBuilder19000. The set
 * is built once during class initialization and passed to AbstractValueMaps, and getInstance
 * returns that one instance.
 */
package de.telranix.pasw.device.umg96rm.configuration.valuemaps;

import de.telranix.pasw.device.umg96rm.valuelists.AbstractValueMaps;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParamFactory;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemaps.impl.ValueMapBuilder19000;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;

import java.util.Set;

public class ValueMap19000 extends AbstractValueMaps {

	private static final ValueMap19000 INSTANCE = new ValueMap19000();

	private ValueMap19000() {
		super (fillValuesList());
	}

	private static Set<ValueParams> fillValuesList() {
		// A new builder and ValueParamFactory serve this single build. Only the parameter set
		// collected in the returned helper is kept.
		ValueMapBuilder19000 newValueMapBuilder19000 = new ValueMapBuilder19000();
		ValueParamFactory newValueParamFactory = new ValueParamFactory();
		ValueMapsHelper<ValueParams> valueMapsHelper = newValueMapBuilder19000.fillValueList(newValueParamFactory);
		return valueMapsHelper.getValueParams();
	}

	/**
	 * Returns the instance of this class (Singleton)
	 * @return instance
	 */
	public static ValueMap19000 getInstance() {
		return INSTANCE;
	}

}
