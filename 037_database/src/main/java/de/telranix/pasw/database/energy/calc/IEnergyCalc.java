/*
 * Contract for computing a single energy value, where storage failures surface as a
 * StorageException.
 */
package de.telranix.pasw.database.energy.calc;

import de.telranix.pasw.device.core.api.storage.StorageException;

public interface IEnergyCalc
{
    double calc() throws StorageException;

}
