/*
 * Builds the SQL Server paging queries that the base fetcher uses to read events, sequences,
 * flags, transients and time values for a time window. Each query numbers its filtered rows with
 * ROW_NUMBER in an inner select and keeps one slice of those numbers in the outer select, so a
 * window is read page by page. The filter parameters take positions 1 to 4 and setOffsetAndLimit
 * fills positions 5 and 6 on the same statement, so both sets must be bound before execution.
 */
package de.telranix.pasw.database.mssqlserver;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.sql.BaseValueFetcher;
import de.telranix.pasw.database.sql.pool.ConnectionPool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Concrete implementation class for {@link BaseValueFetcher}
 */
public class ValueFetcher extends BaseValueFetcher {

    /**
     * Constructor setting the fields devInfo and conPool for later processing
     *
     * @param devInfo DeviceInformation object containing informations about the device
     * @param conPool the ConnectionPool
     */
    public ValueFetcher(final DeviceInformation devInfo, final ConnectionPool conPool) {
        super(devInfo, conPool);
    }

    /**
     * Ownership of the returned statement passes to the caller, so it is not closed here; the
     * annotation silences the analysis warning about that.
     */
    @org.netbeans.api.annotations.common.SuppressWarnings("OBL_UNSATISFIED_OBLIGATION")
    protected PreparedStatement prepareSelectAllEventTime(final Connection connection) throws SQLException {
        // Filters: 1 is the device id, 2 a lower bound checked against to_ns, 3 an upper bound
        // checked against from_ns, 4 a from_ns value rows must start after; rows overlapping the
        // window are numbered by event_id.
        final PreparedStatement prepStmt = connection.prepareStatement(
            "SELECT * from (SELECT from_ns, to_ns, evt_min, evt_avg, evt_max, evt_limit, line, type, "
            + "ROW_NUMBER() over (order by event_id asc) as rownumber "
            + "FROM " + "event " + "WHERE dev_id = ? AND to_ns >= ? AND from_ns <= ? "
            + "AND from_ns > ?" + ") as foo WHERE rownumber > ? AND rownumber <= ?");
        // Asks the driver to fetch rows in batches of 1000 per round trip.
        prepStmt.setFetchSize(1000);
        return prepStmt;
    }

    protected PreparedStatement prepareSelectAllSeqencesTime(final Connection connection) throws SQLException {
        return connection.prepareStatement(
            "SELECT * from (SELECT seq_id, line, from_ns, to_ns, reason, pretrigger, sample_rate, data, type, "
            + "ROW_NUMBER() over (order by seq_id asc) as rownumber "
            + "FROM " + "sequence " + "WHERE dev_id = ? AND to_ns >= ? AND from_ns <= ? "
            + "AND from_ns > ?" + ") as foo WHERE rownumber > ? AND rownumber <= ?");
    }

    protected PreparedStatement prepareSelectAllFlagsTime(final Connection connection) throws SQLException {
        return connection.prepareStatement("SELECT * from (SELECT from_ns, to_ns, flag, ROW_NUMBER() over (order by "
            + "flag_id asc) as rownumber FROM " + "flag " + "WHERE dev_id = ? AND to_ns >= ? AND from_ns <= ? "
            + "AND from_ns > ?" + ") as foo WHERE rownumber > ? AND rownumber <= ?"
        );
    }

    @org.netbeans.api.annotations.common.SuppressWarnings("OBL_UNSATISFIED_OBLIGATION")
    protected PreparedStatement prepareSelectAllTransientTime(final Connection connection) throws SQLException {
        final PreparedStatement prepStmt = connection.prepareStatement(
            "SELECT * from ( SELECT line, type, from_ns, to_ns, trns_max, trns_energy, "
            + "ROW_NUMBER() over (order by transient_id asc) as rownumber "
            + "FROM " + "transient " + "WHERE dev_id = ? AND to_ns >= ? AND from_ns <= ? "
            + "AND from_ns > ?) as foo WHERE rownumber > ? AND rownumber <= ?");
        prepStmt.setFetchSize(1000);
        return prepStmt;
    }

    /**
     * Unlike the other queries this one has no device filter: value_id is parameter 4, after the
     * three time bounds, and rows are numbered by from_ns instead of an id column.
     */
    protected PreparedStatement prepareSelectAllValuesTime(final Connection connection) throws SQLException {
        return connection.prepareStatement(
            "SELECT * from ( SELECT from_ns, to_ns, value_min, value_avg, value_max, "
            + "ROW_NUMBER() over (order by from_ns asc) as rownumber "
            + "FROM " + "value_data_time " + "WHERE to_ns >= ? AND from_ns <= ? "
            + "AND from_ns > ? AND value_id = ?" + ") as foo WHERE rownumber > ? AND rownumber <= ?");
    }

    /**
     * Parameters 5 and 6 are the row-number bounds in every query here, so the filters must keep
     * exactly four parameters before them. Offset 200 with limit 100 binds 200 and 300, which
     * selects row numbers 201 to 300.
     */
    protected void setOffsetAndLimit(final PreparedStatement stmt, final int offset, final int limit) throws SQLException {
        stmt.setInt(5, offset);
        stmt.setInt(6, limit + offset);
    }
}
