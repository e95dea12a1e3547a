package de.telranix.pasw.device.core.historical.api.provider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.measure.api.ITransient;

import java.util.Collection;

/**
 * Fluent query over transients. A null device or channel removes that filter. Time range and
 * paging come from the mixins, and results come from list() or count().
 */
public interface ITransientQueryBuilder extends IQueryTimeRangeSupport<ITransientQueryBuilder>, IOffsetSupport<ITransientQueryBuilder>, ICountSupport {
    /**
     * Get transients of specific device
     *
     * @param device possible null to retrieve transients from all devices
     * @return this builder
     */
    ITransientQueryBuilder device(final IDevice device);

    /**
     * Get transients for specific channel
     *
     * @param channel possible null to retrieve transients for all channel
     * @return this builder
     */
    ITransientQueryBuilder value(final IValue channel);

    /**
     * Retrieves a list of transients matching the specified parameters
     */
    Collection<ITransient> list() throws RetrieveException;
}
