/*
 * Stores alarm entities in the alarm_Alarm table with the same insert, versioned update and commit
 * scheme as the action-instance manager. The sixteen columns shared by insert and update are bound
 * by fillStatement, which returns the next free index for the WHERE values. When a versioned
 * update matches no row, or any SQLException occurs, the connection is rolled back before the
 * exception leaves. A failing rollback is logged and attached to the thrown exception as
 * suppressed. Criteria queries go to a separate CriteriaBuilder that receives both connection
 * handlers.
 */
package de.telranix.pasw.database.sql.alarmmanagement;

import de.telranix.pasw.alarm.criteria.IAlarmCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.Tools;
import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceOptimisticLockException;
import de.telranix.pasw.alarm.entities.jaxb.AlarmEntity;
import de.telranix.pasw.alarm.manager.IEntityLock;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarm;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Persistence manager for Alarm
 */
public class PersistenceManagerAlarm implements IPersistenceManagerAlarm {

  private static final String CACHE_PREFIX = "Alarm"; //NOI18N
  private static final String SERVER_NOT_SET = "N/A"; //NOI18N
  /**
   * Set through setServerId and checked by persist, which refuses to write while it still holds
   * the marker value.
   */
  private String m_ServerId = SERVER_NOT_SET;
  private final ConnectionHandler m_ConHandlerRW;
  private final ConnectionHandler m_ConHandlerRO;

  public PersistenceManagerAlarm(final ConnectionHandler conHandlerRW, final ConnectionHandler conHandlerRO) {
    m_ConHandlerRW = conHandlerRW;
    m_ConHandlerRO = conHandlerRO;
  }

  @Override
  public synchronized void setServerId(final String serverId) {
    m_ServerId = serverId;
  }

  @Override
  public IAlarmEntity createNew() {
    final IAlarmEntity inst = new AlarmEntity();
    inst.setUUID(Tools.newUUID());
    final long now = System.currentTimeMillis() * 1000000L;
    inst.setCreated(now);
    inst.setUpdated(now);
    return inst;
  }

  @Override
  public synchronized void persist(final IAlarmEntity... entities) throws AlarmPersistenceException {
    if (SERVER_NOT_SET.equals(m_ServerId)) {
      throw new AlarmPersistenceException("Persist aborted, no server ID was set!"); //NOI18N
    }
    // Starts as null so that the catch block rolls back only when a connection was actually
    // acquired.
    Connection con = null;
    try {
      con = m_ConHandlerRW.acquireConnection();
      for (final IAlarmEntity e : entities) {
        final long oldVersion = e.getVersion();
        e.setUpdated(System.currentTimeMillis() * 1000000L);
        e.setChangedByServer(m_ServerId);
        // Version 0 takes the insert path and stores version 1; any other version takes the
        // versioned update path.
        if (oldVersion == 0) {
          try (PreparedStatement stmt = prepareInsert(con)) {
            int index = 1;
            stmt.setString(index++, e.getUUID());
            // The UUID fills index 1, so fillStatement binds indexes 2 to 17, which covers all
            // seventeen insert columns.
            fillStatement(stmt, e, index, oldVersion + 1);
            stmt.execute();
          }
        } else {
          try (PreparedStatement stmt = prepareUpdate(con)) {
            int index = 1;
            // Starting at 1, fillStatement returns 17, so the UUID goes to 17 and the loaded
            // version to 18, matching the eighteen update placeholders.
            index = fillStatement(stmt, e, index, oldVersion + 1);

            stmt.setString(index++, e.getUUID());
            stmt.setLong(index++, oldVersion);
            final int affectedRows = stmt.executeUpdate();
            if (affectedRows == 0) {
              // Undoes the rows this call already wrote for earlier entities, so the whole call
              // fails as one unit.
              con.rollback();
              throw new AlarmPersistenceOptimisticLockException();
            }
          }
        }
      }
      con.commit();
      // The versions change only once the rows are committed, so after a rollback a retry
      // writes with the versions as loaded.
      for (final IAlarmEntity e : entities) {
        e.incrAndGetVersion();
      }
    } catch (final SQLException ex) {
      // Created before the rollback so that a rollback failure can be attached to it as suppressed
      // instead of replacing the original cause.
      final AlarmPersistenceException alarmPersistanceException = new AlarmPersistenceException("Exception during persist", ex); //NOI18N
      try {
        if (con != null) {
          con.rollback();
        }
      } catch (final SQLException ex1) {
        Logger.getLogger(PersistenceManagerAlarm.class.getName()).log(Level.WARNING, "Rollback when throwing exception failed!"); //NOI18N
        alarmPersistanceException.addSuppressed(ex1);
      }
      throw alarmPersistanceException;
    } finally {
      m_ConHandlerRW.releaseConnection();
    }
  }

  /**
   * Binds the sixteen columns shared by insert and update, starting at idx, in the order of both
   * SQL lists, with version as the stored version. Returns the next free index, so idx 1 returns
   * 17. Booleans are stored as 1 or 0.
   */
  private int fillStatement(final PreparedStatement stmt, final IAlarmEntity e, int idx, final long version) throws SQLException {
    int index = idx;
    stmt.setInt(index++, e.isAcknowledge() ? 1 : 0);
    stmt.setInt(index++, e.isAcknowledgeExecuted() ? 1 : 0);
    stmt.setString(index++, e.getAcknowledgeComment());
    stmt.setString(index++, e.getAcknowledgeUser());
    stmt.setLong(index++, e.getAlarmDetailsListVersion());
    stmt.setString(index++, e.getAlarmPlanUUID());
    stmt.setInt(index++, e.isBackToNormal() ? 1 : 0);
    stmt.setString(index++, e.getChangedByServer());
    stmt.setLong(index++, e.getCreated());
    stmt.setInt(index++, e.getEscalationLevel());
    stmt.setLong(index++, e.getLastEscalation());
    stmt.setLong(index++, e.getLogListVersion());
    stmt.setString(index++, e.getName());
    stmt.setString(index++, e.getSourceEmitterInstance());
    stmt.setLong(index++, e.getUpdated());
    stmt.setLong(index++, version);
    return index;
  }

  @Override
  public synchronized void persistWithoutChangeEntity(final IAlarmEntity... entities) throws AlarmPersistenceException {
    Connection con = null;
    try {
      con = m_ConHandlerRW.acquireConnection();
      for (final IAlarmEntity e : entities) {
        try (PreparedStatement stmt = prepareInsert(con)) {
          int index = 1;
          stmt.setString(index++, e.getUUID());
          fillStatement(stmt, e, index, e.getVersion());
          stmt.execute();
        }
      }
      con.commit();
    } catch (final SQLException ex) {
      final AlarmPersistenceException alarmPersistanceException = new AlarmPersistenceException("Exception during persist", ex); //NOI18N
      try {
        if (con != null) {
          con.rollback();
        }
      } catch (final SQLException ex1) {
        Logger.getLogger(PersistenceManagerAlarm.class.getName()).log(Level.WARNING, "Rollback when throwing exception failed!"); //NOI18N
        alarmPersistanceException.addSuppressed(ex1);
      }
      throw alarmPersistanceException;
    } finally {
      m_ConHandlerRW.releaseConnection();
    }
  }

  protected PreparedStatement prepareInsert(final Connection con) throws SQLException {
    // Seventeen columns: UUID_ first, then the sixteen in fillStatement order.
    return con.prepareStatement("INSERT INTO alarm_Alarm (UUID_, acknowledge_, acknowledgeExecuted_, acknowledgeComment_, acknowledgeUser_, alarmDetailsListVersion_, alarmPlanUUID_, backToNormal_, changedByServer_, created_, escalationLevel_, lastEscalation_, logListVersion_, name_, sourceEmitterInstance_, updated_, version_) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"); //NOI18N
  }

  protected PreparedStatement prepareUpdate(final Connection con) throws SQLException {
    // Sixteen SET placeholders in fillStatement order, followed by UUID_ and the expected version
    // in the WHERE clause.
    return con.prepareStatement("UPDATE alarm_Alarm SET acknowledge_=?, acknowledgeExecuted_=?, acknowledgeComment_=?, acknowledgeUser_=?, alarmDetailsListVersion_=?, alarmPlanUUID_=?, backToNormal_=?, changedByServer_=?, created_=?, escalationLevel_=?, lastEscalation_=?, logListVersion_=?, name_=?, sourceEmitterInstance_=?, updated_=?, version_=? WHERE UUID_=? AND version_=? "); //NOI18N
  }

  protected String sqlLockInstance() {
    return "SELECT * FROM alarm_Alarm WHERE UUID_ = ? FOR UPDATE"; //NOI18N
  }

  @Override
  public IAlarmCriteriaBuilder<IAlarmEntity> getCriteriaBuilder() {
    // A new builder on each call, given the read-only handler first and the read-write handler
    // second.
    return new CriteriaBuilder(m_ConHandlerRO, m_ConHandlerRW);
  }

  @Override
  public IEntityLock getEntityLock(final IAlarmEntity entity) throws AlarmPersistenceException {
    return new EntityLock(entity, m_ConHandlerRW, sqlLockInstance());
  }

  /**
   * Exposes the read-only handler to subclasses; getConnectionHandlerRW does the same for the
   * read-write handler.
   */
  protected ConnectionHandler getConnectionHandlerRO() {
    return m_ConHandlerRO;
  }

  protected ConnectionHandler getConnectionHandlerRW() {
    return m_ConHandlerRW;
  }
}
