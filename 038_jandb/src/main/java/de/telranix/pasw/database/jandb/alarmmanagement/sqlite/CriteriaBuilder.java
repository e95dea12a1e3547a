package de.telranix.pasw.database.jandb.alarmmanagement.sqlite;

import de.telranix.pasw.alarm.criteria.IRangedFetcher;
import de.telranix.pasw.database.sql.ConnectionHandler;

/**
 * Derived from the base criteria builder and provides the 
 * SQLite specific ranged fetcher.
 */
class CriteriaBuilder extends de.telranix.pasw.database.sql.alarmmanagement.CriteriaBuilder {

    //
    // Constructor, instance creation and initialization
    //   

    public CriteriaBuilder(ConnectionHandler connHandlerRO, ConnectionHandler connHandlerRW) {
        // Argument order is read-only first and read-write second, the reverse of the persistence
        // managers.
        super(connHandlerRO, connHandlerRW);
    }
            
    //
    // Overrides
    //
    
    @Override
    protected IRangedFetcher getRangedFetcher() {
        // Ranged queries use only the read-only handler.
        return new RangeFetcher(getConnectionHandlerRO(), getOps());
    }   
}
