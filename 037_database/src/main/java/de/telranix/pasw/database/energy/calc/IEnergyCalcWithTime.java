/*
 * Contract for an energy calculation whose result pairs the value with a time fraction.
 */
package de.telranix.pasw.database.energy.calc;

import de.telranix.pasw.device.core.api.storage.StorageException;

public interface IEnergyCalcWithTime
{

    public IValueTimeFraction calcWithTime() throws StorageException;

}
