package de.telranix.pasw.onlinevalues.core.api;

import de.telranix.pasw.value.core.api.IValue;

import java.util.List;

/**
 * Provides information about online values.
 *
 * Features of this provider are how to access an {@link IAutoOnlineValue} for
 * a specific {@link IValue}.
 */
public interface IOnlineValueProvider {

    /**
     * Returns live data for an online value requested by the specified value
     * requested value type.
     *
     * @param valueType the value type to get the online value for
     * @return an IAutoOnlineValue for the request object type
     * @throws AutoOnlineValueException
     */
    public IAutoOnlineValue getValue(IValue valueType) throws AutoOnlineValueException;

    /**
     * Wait until all values are available
     *
     * @param values
     * @param timeout
     * @param count
     */
    void waitFor(List<IAutoOnlineValue> values, long timeout, int count);

}
