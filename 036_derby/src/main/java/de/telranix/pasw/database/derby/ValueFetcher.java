/*
 * Supplies the Derby SQL behind the base fetcher. Each prepare method returns a statement that
 * pages through one table's rows lying in a nanosecond window. setOffsetAndLimit then binds the
 * page position. Every query has exactly four filter placeholders followed by OFFSET and FETCH
 * FIRST, so the paging values always sit at positions 5 and 6. The filters must be bound
 * separately before execution.
 */
package de.telranix.pasw.database.derby;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.sql.BaseValueFetcher;
import de.telranix.pasw.database.sql.pool.ConnectionPool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * DerbyValueFetcher.
 */
public class ValueFetcher extends BaseValueFetcher
{

    public ValueFetcher(final DeviceInformation devInfo, final ConnectionPool conPool)
    {
        super(devInfo, conPool);
    }

    @org.netbeans.api.annotations.common.SuppressWarnings("OBL_UNSATISFIED_OBLIGATION")
    @Override
    protected PreparedStatement prepareSelectAllEventTime(final Connection connection) throws SQLException
    {
        final PreparedStatement result;
        // A row matches when its to_ns is at least the second placeholder and its from_ns lies
        // between the fourth and third. Ordering by the id column keeps the row order fixed
        // between calls, so successive OFFSET steps neither skip nor repeat rows.
        result = connection.prepareStatement("SELECT from_ns, to_ns, evt_min, evt_avg, evt_max, evt_limit, line, type "
                                             + "FROM event WHERE dev_id = ? AND to_ns >= ? AND from_ns <= ? AND from_ns > ? "
                                             + "ORDER BY event_id ASC OFFSET ? ROWS FETCH FIRST ? ROWS ONLY");
        // Asks the driver to pull rows in batches of 1000. Only the event and transient statements
        // set this.
        result.setFetchSize(1000);
        return result;
    }

    @Override
    protected PreparedStatement prepareSelectAllSeqencesTime(final Connection connection) throws SQLException
    {
        return connection.prepareStatement(
            "SELECT seq_id, line, from_ns, to_ns, reason, pretrigger, sample_rate, data, type "
            + "FROM sequence WHERE dev_id = ? AND to_ns >= ? AND from_ns <= ? AND from_ns > ? "
            + "ORDER BY seq_id ASC OFFSET ? ROWS FETCH FIRST ? ROWS ONLY");
    }

    @Override
    protected PreparedStatement prepareSelectAllFlagsTime(final Connection connection) throws SQLException
    {
        return connection.prepareStatement(
            "SELECT from_ns, to_ns, flag FROM flag "
            + "WHERE dev_id = ? AND to_ns >= ? AND from_ns <= ? AND from_ns > ? "
            + "ORDER BY flag_id ASC OFFSET ? ROWS FETCH FIRST ? ROWS ONLY");
    }

    @org.netbeans.api.annotations.common.SuppressWarnings("OBL_UNSATISFIED_OBLIGATION")
    @Override
    protected PreparedStatement prepareSelectAllTransientTime(final Connection connection) throws SQLException
    {
        final PreparedStatement result;
        result = connection.prepareStatement("SELECT line, type, from_ns, to_ns, trns_max, trns_energy "
                                             + "FROM transient WHERE dev_id = ? AND to_ns >= ? AND "
                                             + "from_ns <= ? AND from_ns > ? "
                                             + "ORDER BY transient_id ASC OFFSET ? ROWS FETCH FIRST ? "
                                             + "ROWS ONLY");
        result.setFetchSize(1000);
        return result;
    }

    @Override
    protected PreparedStatement prepareSelectAllValuesTime(final Connection connection) throws SQLException
    {

        // Here value_id is the fourth placeholder rather than the first, and rows are ordered by
        // from_ns instead of an id. Paging still lands at positions 5 and 6.
        return connection.prepareStatement(
            "SELECT from_ns, to_ns, value_min, value_avg, value_max FROM "
            + "value_data_time WHERE to_ns >= ? AND from_ns <= ? "
            + "AND from_ns > ? AND value_id = ? "
            + "ORDER BY from_ns ASC OFFSET ? ROWS FETCH FIRST ? ROWS ONLY");
    }

    @Override
    protected void setOffsetAndLimit(final PreparedStatement stmt, final int offset, final int limit) throws SQLException
    {
        // These fixed indices fit every statement above. A query with a different number of filter
        // placeholders would need them changed. Example: offset 2000 with limit 1000 returns rows
        // 2001 to 3000.
        stmt.setInt(5, offset);
        stmt.setInt(6, limit);
    }

}
