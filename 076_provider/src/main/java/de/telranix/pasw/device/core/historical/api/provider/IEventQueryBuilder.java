package de.telranix.pasw.device.core.historical.api.provider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.IEvent;

import java.util.Collection;

/**
 * Fluent query over events. Each setter returns this builder type, so calls chain before list() or
 * count(). A null device, type or input drops that filter and widens the result; it does not match
 * nothing.
 */
public interface IEventQueryBuilder extends IQueryTimeRangeSupport<IEventQueryBuilder>, IOffsetSupport<IEventQueryBuilder>, ICountSupport {
    /**
     * Get events of specific device
     *
     * @param device possible null to retrieve events from all devices
     * @return this builder
     */
    IEventQueryBuilder device(final IDevice device);

    /**
     * Specify event type to query
     *
     * @param type possible null to retrieve different types of events
     * @return this builder
     */
    IEventQueryBuilder type(final EventType type);

    /**
     * Event input measurement channel
     *
     * @param input possible null to retrieve events of all types
     * @return this builder
     */
    IEventQueryBuilder input(final IType input);

    /**
     * Retrieves a list of events matching the specified parameters
     */
    Collection<IEvent> list() throws RetrieveException;
}
