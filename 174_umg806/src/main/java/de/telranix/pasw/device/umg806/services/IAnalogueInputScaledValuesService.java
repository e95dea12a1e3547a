/*
 * Declares access to values derived from analogue inputs: the value-to-types map and, per value
 * type, an offset and a factor as Float.
 */
package de.telranix.pasw.device.umg806.services;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Map;
import java.util.Set;

public interface IAnalogueInputScaledValuesService {
	
	Map<Values, Set<Types>> getScaledValues();
	Float getOffset(ValueType valueType);
	Float getFactor(ValueType valueType);
}
