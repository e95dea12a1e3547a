/*
 * Produces the SQL Server paging query for alarm criteria searches, numbering the matching
 * alarm_Alarm rows by updated_ and returning one page of them.
 */
package de.telranix.pasw.database.mssqlserver.alarmmanagement;

import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.alarmmanagement.AbstractRangedFetcher;

import java.sql.SQLException;
import java.util.List;

class RangeFetcher extends AbstractRangedFetcher {

    public RangeFetcher(ConnectionHandler connHandlerRO, List<ICriteria> ops) {
        super(connHandlerRO, ops);
    }

    @Override
    protected String buildSelectByCriteriaRanged(String whereClause, final int from, final int to) throws SQLException {
        // The where clause is spliced into the text as given; from skips rows through the row
        // number while to caps the count through TOP, so from 20 and to 10 yields at most row
        // numbers 21 to 30.
        return String.format("SELECT TOP %d * FROM ("
            + "\nSELECT *, ROW_NUMBER() OVER (ORDER BY alarm_Alarm.updated_) AS row_number "
            + "\nFROM alarm_Alarm %s "
            + "\n) AS pageable where row_number > %d", to, whereClause, from);
    }
}
