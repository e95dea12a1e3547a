package de.telranix.pasw.device.umg96rm.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;

/**
 * Device view of the known measurands; getTypes is documented to give an empty set, not null, for
 * a measurand without types.
 */
public interface IUMG96RMValuesService
    extends IService
{

    /**
     * Ermittele die dem Gerät bekannten Messgrößen
     *
     * @return Menge von Values
     */
    Set<Values> getValues();

    /**
     * Ermittle die zu einer bestimmten Messgröße noch zusätzlich vom Gerät bekannten Typangaben
     *
     * @param value Messgröße
     *
     * @return Menge von Types, leer falls keine
     */
    Set<Types> getTypes(Values value);
}
