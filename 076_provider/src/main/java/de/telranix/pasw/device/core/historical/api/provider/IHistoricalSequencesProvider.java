package de.telranix.pasw.device.core.historical.api.provider;

/**
 * Each call creates a new builder, so filters from an earlier query do not carry over.
 */
public interface IHistoricalSequencesProvider {
    /**
     * Creates a new builder for constructing a query to retrieve historical sequences of this device component.
     *
     * @return a builder for constructing the query
     */
    ISequenceQueryBuilder createBuilder();
}
