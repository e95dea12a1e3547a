package de.telranix.pasw.database.mysql.alarmmangement;

import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.alarmmanagement.AbstractRangedFetcher;

import java.util.List;

/**
 * MySQL-implementation of <code>AbstractRangedFetcher</code>
 */
class RangeFetcher extends AbstractRangedFetcher {

    /**
     * Create new range fetcher instance.
     *
     * @param connHandlerRO Connection handler with read only rights.
     * @param ops The operations to apply
     */
    public RangeFetcher(ConnectionHandler connHandlerRO, List<ICriteria> ops) {
        super(connHandlerRO, ops);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String buildSelectByCriteriaRanged(String whereClause, int start, int length) {

        // MySQL reads "LIMIT offset, count". For example, start 20 and length 10 return the 21st
        // to 30th rows in updated_ order.
        final String limitClause = String.format("LIMIT %d , %d", start, length);

        // The where clause is inserted verbatim, so it must include its own WHERE keyword or be
        // empty.
        return String.format("SELECT * FROM alarm_Alarm %s order by alarm_Alarm.updated_ %s", whereClause, limitClause);
    }
}
