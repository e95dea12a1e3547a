package de.telranix.pasw.value.core.historical.api.provider;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.historical.api.IMeasureStatistics;
import de.telranix.pasw.value.core.historical.api.RetrieveException;
import de.telranix.pasw.value.core.measure.api.IMeasureList;

/**
 * Reads the historical measures of a value (bound to a device by its IDeviceTag) in a time range.
 */
public interface IHistoricalMeasuresProvider {

    IMeasureList getValues(IValue ival, long start, long end);

    IMeasureStatistics getStatistics(IValue ival, long start, long end) throws RetrieveException;
}
