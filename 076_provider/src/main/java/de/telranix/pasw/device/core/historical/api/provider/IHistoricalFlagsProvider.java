package de.telranix.pasw.device.core.historical.api.provider;

/**
 * IDeviceComponent supporting reading historical flag records.
 */
public interface IHistoricalFlagsProvider {

    /**
     * Creates a new builder for constructing a query to retrieve historical flags of supportive device components.
     *
     * @return a builder for constructing the query
     */
    IFlagQueryBuilder createBuilder();
}
