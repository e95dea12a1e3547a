package de.telranix.pasw.device.prophi.services;

import de.telranix.pasw.device.IService;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;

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
