/*
 * Builds Derby-syntax paged SELECTs over alarm_Alarm for the shared ranged-fetcher logic, which
 * supplies the WHERE clause and the paging numbers.
 */
package de.telranix.pasw.database.derby.alarmmanagement;

import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.alarmmanagement.AbstractRangedFetcher;

import java.util.List;

class RangeFetcher extends AbstractRangedFetcher {
    
    /**
     * Constructor
     */
    public RangeFetcher(ConnectionHandler connHandlerRO, List<ICriteria> ops) {
	super(connHandlerRO, ops);
	
    }

    @Override
    protected String buildSelectByCriteriaRanged(String whereClause, int from, int to) {
	// from becomes the OFFSET and to is used directly as the FETCH FIRST row count; e.g. from=20,
	// to=10 gives "OFFSET 20 ROWS FETCH FIRST 10 ROWS ONLY".
	String limitPart = String.format("OFFSET %d ROWS FETCH FIRST %d ROWS ONLY",
						    from,
						    to);
	// whereClause is inserted verbatim, so it must carry its own WHERE keyword or be empty; in the
	// SQL syntax, OFFSET/FETCH must follow ORDER BY.
	return String.format("SELECT * FROM alarm_Alarm %s order by alarm_Alarm.updated_ %s", whereClause, limitPart);
    }
    
}
