/*
 * Supplies the MySQL query text for the paged reads done by BaseValueFetcher. Each query selects
 * rows of one device, or of one value_id, that overlap a time window and start after a given
 * from_ns. It orders them by a stable column and pages with LIMIT and OFFSET. Every query puts
 * LIMIT at parameter 5 and OFFSET at parameter 6, so one setOffsetAndLimit serves all of them,
 * while the superclass binds the first four. Each statement is returned open, and the caller owns
 * it.
 */
package de.telranix.pasw.database.mysql;

import com.mysql.jdbc.PreparedStatement;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.sql.BaseValueFetcher;
import de.telranix.pasw.database.sql.pool.ConnectionPool;

import java.sql.Connection;
import java.sql.SQLException;

public class ValueFetcher extends BaseValueFetcher
{
    public ValueFetcher( DeviceInformation devInfo, ConnectionPool conPool )
    {
        super( devInfo, conPool );
    }

    @Override
    @org.netbeans.api.annotations.common.SuppressWarnings("OBL_UNSATISFIED_OBLIGATION")
    protected PreparedStatement prepareSelectAllEventTime( Connection connection ) throws SQLException
    {
        // The cast requires the connection to return the MySQL driver's own statement class; any
        // other class fails with ClassCastException. The annotation silences the analyzer's report
        // that the statement is not closed here.
        PreparedStatement result = (PreparedStatement)connection.prepareStatement(
        "SELECT from_ns, to_ns, evt_min, evt_avg, evt_max, evt_limit, line, type "
        + "FROM event WHERE dev_id = ? AND to_ns >= ? AND from_ns <= ? AND from_ns > ?"
        + " ORDER BY event_id ASC LIMIT ? OFFSET ?" );
        // Asks the driver to fetch up to 1000 rows per round trip.
        result.setFetchSize( 1000 );
        return result;
    }

    @Override
    protected PreparedStatement prepareSelectAllSeqencesTime( Connection connection ) throws SQLException
    {
        // The data column is a LONGBLOB, so each page can carry large sample payloads.
        return (PreparedStatement)connection.prepareStatement(
        "SELECT seq_id, line, from_ns, to_ns, reason, pretrigger, sample_rate, data, type "
        + "FROM sequence WHERE dev_id = ? AND to_ns >= ? AND from_ns <= ? AND from_ns > ? ORDER BY seq_id ASC LIMIT ? OFFSET ?" );
    }

    @Override
    protected PreparedStatement prepareSelectAllFlagsTime( Connection connection ) throws SQLException
    {
        return (PreparedStatement)connection.prepareStatement(
        "SELECT from_ns, to_ns, flag "
        + "FROM flag WHERE dev_id = ? AND to_ns >= ? AND from_ns <= ? AND from_ns > ? ORDER BY flag_id ASC LIMIT ? OFFSET ?" );
    }

    @Override
    @org.netbeans.api.annotations.common.SuppressWarnings("OBL_UNSATISFIED_OBLIGATION")
    protected PreparedStatement prepareSelectAllTransientTime( Connection connection ) throws SQLException
    {
        PreparedStatement result = (PreparedStatement)connection.prepareStatement(
        "SELECT line, type, from_ns, to_ns, trns_max, trns_energy FROM transient WHERE dev_id = ?"
        + " AND to_ns >= ? AND from_ns <= ? AND from_ns > ? ORDER BY transient_id ASC LIMIT ? OFFSET ?" );
        result.setFetchSize( 1000 );
        return result;
    }

    @Override
    protected PreparedStatement prepareSelectAllValuesTime( Connection conn ) throws SQLException
    {
        // Unlike the other queries, this one filters on value_id rather than dev_id, and value_id
        // is parameter 4. It orders by from_ns, which matches the (value_id, from_ns) index.
        return (PreparedStatement)conn.prepareStatement(
        "SELECT from_ns, to_ns, value_min, value_avg, value_max FROM value_data_time WHERE "
        + "to_ns >= ? AND from_ns <= ? AND from_ns > ? AND value_id = ? ORDER BY from_ns ASC LIMIT ? OFFSET ?"
        );
    }

    /**
     * Worked example: with offset 2000 and limit 1000, the query returns rows 2001 to 3000 of the
     * ordered result.
     */
    protected void setOffsetAndLimit( java.sql.PreparedStatement stmt, int offset, int limit ) throws SQLException
    {
        stmt.setInt( 5, limit );
        stmt.setInt( 6, offset );
    }
}
