package de.telranix.pasw.device.core.historical.api.provider;

/**
 * Each call creates a new builder, so filters from an earlier query do not carry over.
 */
public interface IHistoricalTransientsProvider {
    /**
     * Creates a new builder for constructing a query to retrieve historical transients of this device component.
     *
     * @return a builder for constructing the query
     */
    ITransientQueryBuilder createBuilder();
}
