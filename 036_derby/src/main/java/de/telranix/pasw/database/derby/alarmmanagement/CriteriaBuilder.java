/*
 * Derby variant of the shared alarm criteria builder. It keeps every inherited behaviour and
 * overrides only the ranged fetcher, which receives the read-only connection and the current
 * criteria list.
 */
package de.telranix.pasw.database.derby.alarmmanagement;

import de.telranix.pasw.alarm.criteria.IRangedFetcher;
import de.telranix.pasw.database.sql.ConnectionHandler;

class CriteriaBuilder extends de.telranix.pasw.database.sql.alarmmanagement.CriteriaBuilder {
    
    public CriteriaBuilder(final ConnectionHandler connHandlerRO,
	final ConnectionHandler connHandlerRW) {
	super(connHandlerRO, connHandlerRW);
    }

    @Override
    protected IRangedFetcher getRangedFetcher() {
	return new RangeFetcher(getConnectionHandlerRO(), getOps());
    }
}
