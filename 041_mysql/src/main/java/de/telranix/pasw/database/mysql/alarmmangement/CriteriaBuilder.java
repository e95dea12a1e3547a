package de.telranix.pasw.database.mysql.alarmmangement;

import de.telranix.pasw.alarm.criteria.IRangedFetcher;
import de.telranix.pasw.database.sql.ConnectionHandler;

/**
 * Custom criteria builder for MySql-DB.
 *
 * This custom builder redirects the call to build a new range fetcher to <code>RangeFetcher</code>-implementation.
 */
class CriteriaBuilder extends de.telranix.pasw.database.sql.alarmmanagement.CriteriaBuilder {

    /**
     * Create new criteria builder instance
     *
     * @param connHandlerRO Connection handler with read only rights.
     * @param connHandlerRW Connection handler with read and write rights.
     */
    public CriteriaBuilder(ConnectionHandler connHandlerRO, ConnectionHandler connHandlerRW) {
        super(connHandlerRO, connHandlerRW);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IRangedFetcher getRangedFetcher() {
        // Only the read-only handler is passed, because the fetcher only runs SELECTs. A new
        // fetcher is built on each call, using this builder's current operations.
        return new RangeFetcher(this.getConnectionHandlerRO(), this.getOps());
    }
}
