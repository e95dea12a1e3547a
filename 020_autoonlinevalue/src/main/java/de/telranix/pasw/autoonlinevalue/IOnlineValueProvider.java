/*
 * Supplies the IAutoOnlineValue for a given IValue, or fails with AutoOnlineValueException.
 */
package de.telranix.pasw.autoonlinevalue;

import de.telranix.pasw.value.core.api.IValue;

public interface IOnlineValueProvider {

	public IAutoOnlineValue getValue(IValue val) throws AutoOnlineValueException;
}
