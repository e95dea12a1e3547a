package de.telranix.pasw.database.sql.alarmmanagement;

import de.telranix.pasw.alarm.entities.IAlarmSystemEntity;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.manager.IEntityLock;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 *
 * Entity-Lock.
 * Grants exclusive write access to an entity by locking it with an
 * SQL-Statement on a read-write connection.
 */
public class EntityLock implements IEntityLock {

    /**
     * Entity to lock.
     */
    private final IAlarmSystemEntity m_Entity;

    /**
     * ConnectionHandler to aquire a connection to the database.
     */
    private final ConnectionHandler m_ConHandlerRW;

    /**
     * SQL-Statement that locks the entity.
     */
    private final String m_Sql;

    /**
     * C'tor.
     *
     * @param entity entity to lock.
     * @param handlerRW ConnectionHandler.
     * @param sql SQL-Statement that locks the entity.
     */
    public EntityLock(IAlarmSystemEntity entity, ConnectionHandler handlerRW, String sql) {
        this.m_Entity = entity;
        this.m_ConHandlerRW = handlerRW;
        this.m_Sql = sql;
    }

    /**
     * Lock entity.
     *
     * @throws AlarmPersistenceException can be thrown if lock could not be
     * obtained.
     */
    @Override
    public void lock() throws AlarmPersistenceException {
        // The connection stays acquired after this method returns and only unlock() releases it,
        // so each successful lock() must be paired with unlock().
        try {
            //Lock the entity's row using SQL.
            Connection con = m_ConHandlerRW.acquireConnection();
            try (PreparedStatement stmt = con.prepareStatement(m_Sql)) {
                // m_Sql must contain exactly one parameter, which is bound to the entity's UUID.
                stmt.setString(1, m_Entity.getUUID());
                stmt.execute();
            }
            // No commit here: the row stays locked until the writes on this connection are
            // committed or rolled back.
        } catch (SQLException ex) {
            // An SQLException from executing is rethrown wrapped, with the cause kept.
            throw new AlarmPersistenceException("Could not lock instance!", ex);
        }
    }

    /**
     * Unlock the entity.
     * Releases the connection acquired by {@link #lock()}.
     *
     * @throws AlarmPersistenceException can be thrown if entity could not be
     * unlocked.
     */
    @Override
    public void unlock() throws AlarmPersistenceException {
        // No SQL runs here; the only step is releasing the connection.
        m_ConHandlerRW.releaseConnection();
    }

}
