package de.telranix.pasw.value.core.historical.api.provider;

import de.telranix.pasw.value.core.api.IValue;

/**
 * Calculates the energy of a value (bound to a device by its IDeviceTag) in a time range.
 */
public interface IHistoricalEnergyProvider {

    float getEnergy(IValue ival, long start, long end);

    double getEnergyDouble(IValue ival, long start, long end);
}
