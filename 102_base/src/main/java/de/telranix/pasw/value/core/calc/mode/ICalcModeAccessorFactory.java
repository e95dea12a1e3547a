package de.telranix.pasw.value.core.calc.mode;

import de.telranix.pasw.value.core.api.IValueIdentifier;

/**
 * Creates the calculation mode accessor for one value of a device. An instance is found in the
 * lookup of the device.
 */
public interface ICalcModeAccessorFactory {

    /**
     * @param valueIdentifier identifies the value, for a user or global value its device name
     * @return the accessor of the calculation modes of that value
     */
    ICalcModeAccessor create(IValueIdentifier valueIdentifier);
}
