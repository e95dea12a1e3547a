/*
 * Specialises the shared alarm criteria builder for SQL Server by handing it a RangeFetcher built
 * on the read-only handler and the criteria list from getOps.
 */
package de.telranix.pasw.database.mssqlserver.alarmmanagement;

import de.telranix.pasw.alarm.criteria.IRangedFetcher;
import de.telranix.pasw.database.sql.ConnectionHandler;

class CriteriaBuilder extends de.telranix.pasw.database.sql.alarmmanagement.CriteriaBuilder {
    public CriteriaBuilder(ConnectionHandler connHandlerRO, ConnectionHandler connHandlerRW) {
        super(connHandlerRO, connHandlerRW);
    }

    @Override
    protected IRangedFetcher getRangedFetcher() {
        return new RangeFetcher(getConnectionHandlerRO(), getOps());
    }
}
