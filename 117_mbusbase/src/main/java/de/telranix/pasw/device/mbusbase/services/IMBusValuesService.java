package de.telranix.pasw.device.mbusbase.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;

/**
 * <b>Value service for MBus devices.</b>
 * <p>
 * The supported {@link Values} and {@link Types} depend on the
 * MBUS device.
 * </p>
 */
public interface IMBusValuesService extends IService
{
    /**
     * Returns all known values from meter.
     * 
     * @return Returns an unmodifiable set containing all values from meter.
     */
    Set<Values> getValues();

    /**
     * Returns all known types for the value.
     * 
     * @param value the value to get types for
     * @return Returns an unmodifiable set containing all known types.
     */
    Set<Types> getTypes( Values value );

}
