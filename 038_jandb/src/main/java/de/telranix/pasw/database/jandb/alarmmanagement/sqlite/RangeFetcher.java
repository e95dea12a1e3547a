package de.telranix.pasw.database.jandb.alarmmanagement.sqlite;

import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.alarmmanagement.AbstractRangedFetcher;

import java.util.List;

/**
 * Derived from a base implementation implementing the database specific parts.
 */
class RangeFetcher extends AbstractRangedFetcher {

    //
    //  Constructor, instance creation and initialization
    //
    
    public RangeFetcher(ConnectionHandler connHandlerRO, List<ICriteria> ops) {
        super(connHandlerRO, ops);
    }

    //
    //  Implementation of abstract methodes
    //
    
    @Override
    protected String buildSelectByCriteriaRanged(String whereClause, int from, int to) {
        // SQLite reads "LIMIT a , b" as offset a and row count b, so to is used as a row count.
        // Example: from 20, to 10 returns rows 21 to 30.
        String limitPart = String.format("LIMIT %d , %d", from, to);
        
        // whereClause is inserted verbatim and must carry its own WHERE keyword. Rows come
        // ascending by updated_.
        return String.format("SELECT * FROM alarm_Alarm %s order by alarm_Alarm.updated_ %s", whereClause, limitPart);
    }
    
}
