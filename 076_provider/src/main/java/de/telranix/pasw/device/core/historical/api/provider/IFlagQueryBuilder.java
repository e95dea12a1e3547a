package de.telranix.pasw.device.core.historical.api.provider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.measure.api.IFlag;

import java.util.Collection;

/**
 * Flag queries filter only by device, time range and offset. A null device widens the query to all
 * devices and does not fail.
 */
public interface IFlagQueryBuilder extends IQueryTimeRangeSupport<IFlagQueryBuilder>,
                                           IOffsetSupport<IFlagQueryBuilder>,
                                           ICountSupport {

    /**
     * Get flags of specific device
     *
     * @param device possible null to retrieve flags from all devices
     * @return this builder
     */
    IFlagQueryBuilder device(final IDevice device);

    /**
     * Retrieves a list of flags matching the specified parameters
     */
    Collection<IFlag> list() throws RetrieveException;
}
