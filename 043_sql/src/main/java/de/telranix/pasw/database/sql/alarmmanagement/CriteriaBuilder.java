/*
 * Backs the alarm criteria builder with SQL over the alarm_Alarm table. The fetcher turns the
 * criteria from the inherited getOps() into a WHERE clause and maps every matching row to an
 * AlarmEntity. The deleter reuses that fetch and then removes each match by UUID. Reads go through
 * the read-only handler and deletes through the read-write one, each released in finally. The
 * ranged fetcher stays absent unless a subclass returns one from getRangedFetcher.
 */
package de.telranix.pasw.database.sql.alarmmanagement;

import de.telranix.pasw.alarm.criteria.Deleter;
import de.telranix.pasw.alarm.criteria.Fetcher;
import de.telranix.pasw.alarm.criteria.IRangedFetcher;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.entities.criteria.impl.AlarmCriteriaBuilderImpl;
import de.telranix.pasw.alarm.entities.jaxb.AlarmEntity;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CriteriaBuilder extends AlarmCriteriaBuilderImpl<IAlarmEntity> {

    private final ConnectionHandler m_ConnHandlerRO;
    private final ConnectionHandler m_ConnHandlerRW;

    public CriteriaBuilder(ConnectionHandler connHandlerRO, ConnectionHandler connHandlerRW) {
        m_ConnHandlerRO = connHandlerRO;
        m_ConnHandlerRW = connHandlerRW;
    }

    @Override
    public Optional<IRangedFetcher<IAlarmEntity>> rangedFetcher() {
        // The base getRangedFetcher returns null, so this yields Optional.empty() unless a
        // subclass override supplies a paged fetcher.
        return Optional.ofNullable(getRangedFetcher());
    }

    protected IRangedFetcher getRangedFetcher() {
        return null;
    }

    protected ConnectionHandler getConnectionHandlerRO() {
        return m_ConnHandlerRO;
    }

    @Override
    public Fetcher<IAlarmEntity> fetcher() {
        return new Fetcher<IAlarmEntity>() {
            @Override
            public IAlarmEntity fetchOne() throws CriteriaException {
                final Collection<IAlarmEntity> fetch = fetch();
                if (fetch.isEmpty()) {
                    return null;
                } else if (fetch.size() == 1) {
                    return fetch.iterator().next();
                } else {
                    throw new CriteriaException("Could not fetch one, result is not unique with " + fetch.size() + " results.");
                }
            }

            @Override
            public Collection<IAlarmEntity> fetch() throws CriteriaException {
                return fetchAlarmEntities();
            }
        };
    }

    private Collection<IAlarmEntity> fetchAlarmEntities() throws CriteriaException {
        Collection<IAlarmEntity> ret = new ArrayList<>();
        Connection con = null;

        try {
            con = m_ConnHandlerRO.acquireConnection();
            // Criteria are read from getOps() at call time, so each fetch reflects the builder's
            // current criteria.
            try (PreparedStatement stmt = prepareSelectByCriteria(con, CriteriasAlarmEntity.getWhereClause(getOps()))) {
                try (ResultSet rs = stmt.executeQuery()) {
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

    @Override
    public Deleter<IAlarmEntity> deleter() {
        return () -> {
            // Matches are read first through the read-only handler, which is acquired and released
            // before the read-write connection is taken, so this code never holds both at once.
            final Collection<IAlarmEntity> fetch = fetcher().fetch();
            Connection con = null;

            try {
                con = m_ConnHandlerRW.acquireConnection();
                for (IAlarmEntity entity : fetch) {
                    // A new statement is prepared for each entity and closed by try-with-resources
                    // after its single execute.
                    try (PreparedStatement stmt = prepareDeleteActionByUuid(con)) {
                        stmt.setString(1, entity.getUUID());
                        stmt.execute();
                    }
                }
                // Commit runs once, after every delete has executed; an SQLException from any
                // delete or from the commit goes to the catch, which rolls back instead.
                con.commit();
            } catch (SQLException ex) {
                final CriteriaException criteriaException = new CriteriaException("Error while deleting entities", ex);
                // A failed rollback is logged and attached as suppressed, so the thrown
                // CriteriaException still carries the original delete error as its cause.
                try {
                    if (con != null) {
                        con.rollback();
                    }
                } catch (SQLException ex1) {
                    Logger.getLogger(CriteriaBuilder.class.getName()).log(Level.WARNING, "Rollback when throwing exception failed!");
                    criteriaException.addSuppressed(ex1);
                }
                throw criteriaException;
            } finally {
                // con stays null when acquireConnection throws, so the release runs only after a
                // connection was obtained.
                if (con != null) {
                    m_ConnHandlerRW.releaseConnection();
                }
            }
            // Returns the entities found before deletion, so the caller sees what was removed.
            return fetch;
        };
    }

    protected PreparedStatement prepareDeleteActionByUuid(Connection con) throws SQLException {
        // The single placeholder is bound to the entity's UUID by the loop in deleter().
        return con.prepareStatement("DELETE FROM alarm_Alarm WHERE UUID_=?");
    }

    private PreparedStatement prepareSelectByCriteria(Connection con, String whereClause) throws SQLException {
        // The clause is concatenated as is, so it must be empty or begin with its own space and
        // WHERE.
        return con.prepareStatement("SELECT * FROM alarm_Alarm" + whereClause);
    }
}
