package de.telranix.pasw.db.core.measurement.value.calc.api;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.storage.StorageException;

/**
 * Calculates the historical measurement values of one device for the configuration it was built
 * with.
 */
public interface IMeasurementValueCalculator {

    /**
     * @param di the device whose stored values are read
     * @return the values of the configured interval, with their unit and the aggregation used
     * @throws StorageException if the stored values cannot be read
     */
    IMeasurementValueCalculationResult getHistoricalValues(DeviceInformation di) throws StorageException;
}
