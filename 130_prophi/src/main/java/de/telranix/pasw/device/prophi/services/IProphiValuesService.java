package de.telranix.pasw.device.prophi.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;

/**
 * A service providing the possible values and their types.
 */
public interface IProphiValuesService extends IService{

    /**
     * Returns the all possible types of a given value.
     *
     * @param  value  The value.
     *
     * @return Possible types of that value.
     */
    Set<Types> getTypes(Values value);

    /**
     * Returns all possible values.
     *
     * @return All possible values.
     */
    Set<Values> getValues();
}
