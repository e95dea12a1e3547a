/*
 * Runs paged reads and a row count against the alarm_Alarm table for a fixed list of criteria.
 * CriteriasAlarmEntity turns the list into a WHERE clause on every call. Subclasses supply only
 * the ranged SELECT text. count() and fetch() each borrow a connection from the read-only handler,
 * run one statement, and call releaseConnection in finally, whether the query succeeded or threw.
 * Any SQLException reaches callers wrapped in a CriteriaException.
 */
package de.telranix.pasw.database.sql.alarmmanagement;

import de.telranix.pasw.alarm.criteria.IRangedFetcher;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.alarm.entities.jaxb.AlarmEntity;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AbstractRangedFetcher implements IRangedFetcher {

    /**
     * Read-only handler used by both queries; releaseConnection is called without passing the
     * connection back.
     */
    private final ConnectionHandler m_ConnHandlerRO;
    /**
     * Stored as given, not copied, and turned into a WHERE clause again on every count or fetch
     * call, so a change to the list shows in the next query.
     */
    private final List<ICriteria> m_Ops;
    /**
     * The WHERE clause is appended right after the table name, so it must be empty or start with
     * its own leading space.
     */
    private static final String STATEMENT_COUNT
            = "SELECT COUNT(*) FROM alarm_Alarm";

    public AbstractRangedFetcher(ConnectionHandler connHandlerRO, List<ICriteria> ops) {
        m_ConnHandlerRO = connHandlerRO;
        m_Ops = ops;
    }

    @Override
    public long count() throws CriteriaException {
        return fetchAlarmEntityCount();
    }

    @Override
    public Collection fetch(int from, int length) throws CriteriaException {
        return fetchAlarmEntities(from, length);
    }

    private Collection<IAlarmEntity> fetchAlarmEntities(int from, int length) throws CriteriaException {
        Collection<IAlarmEntity> ret = new ArrayList<>();
        Connection con = null;

        try {
            con = m_ConnHandlerRO.acquireConnection();
            // The subclass gets the built WHERE clause plus from and length unchanged; length
            // arrives in its parameter named to.
            final String sql = buildSelectByCriteriaRanged(CriteriasAlarmEntity.getWhereClause(m_Ops), from, length);
            try (PreparedStatement stmt = con.prepareStatement(sql)) {
                try (ResultSet rs = stmt.executeQuery()) {
                    // Rows are mapped in the order the result returns them; no matching rows gives
                    // an empty list, not null.
                    while (rs.next()) {
                        final AlarmEntity entity = AlarmEntityBuilder.build(rs);
                        ret.add(entity);
                    }
                }
            }
        } catch (SQLException ex) {
            throw new CriteriaException("Could not fetch results", ex);
        } finally {
            m_ConnHandlerRO.releaseConnection();
        }
        return ret;
    }

    private int fetchAlarmEntityCount() throws CriteriaException {

        Connection con = null;
        int count = 0;

        try {
            con = m_ConnHandlerRO.acquireConnection();

            try (PreparedStatement stmt = prepareSelectByCriteriaCount(con, CriteriasAlarmEntity.getWhereClause(m_Ops))) {
                try (ResultSet rs = stmt.executeQuery()) {
                    // COUNT(*) returns a single row; if none came back, count stays 0. The value
                    // is read as an int and widened to long by count().
                    if (rs.next()) {
                        count = rs.getInt(1);
                    }
                }
            }
        } catch (SQLException ex) {
            throw new CriteriaException("Could not fetch results", ex);
        } finally {
            m_ConnHandlerRO.releaseConnection();
        }
        return count;
    }

    private PreparedStatement prepareSelectByCriteriaCount(Connection con, String whereClause) throws SQLException {
        return con.prepareStatement(STATEMENT_COUNT + whereClause);
    }

    protected abstract String buildSelectByCriteriaRanged(String whereClause, int from, int to) throws SQLException;

}
