package de.telranix.pasw.device.core.historical.api.provider;

/**
 * IDeviceComponent supporting reading historical event records.
 */
public interface IHistoricalEventsProvider {

    /**
     * Creates a new builder for constructing a query to retrieve historical events of supportive device components.
     *
     * @return a builder for constructing the query
     */
    IEventQueryBuilder createBuilder();
}
