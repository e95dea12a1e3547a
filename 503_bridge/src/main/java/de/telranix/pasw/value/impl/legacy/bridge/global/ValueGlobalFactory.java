/*
 * Implements IValueGlobalFactory by wrapping each given ValueType in a new GlobalValue that
 * derives its tags.
 */
package de.telranix.pasw.value.impl.legacy.bridge.global;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IValueGlobalFactory;

public class ValueGlobalFactory implements IValueGlobalFactory {

	@Override
	public IValue create( ValueType t ) {
		
		return new GlobalValue(t);
	}

}
