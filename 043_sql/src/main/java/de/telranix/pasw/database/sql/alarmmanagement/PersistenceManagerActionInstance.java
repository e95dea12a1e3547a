/*
 * Stores action-instance entities in the alarm_ActionInstance table over JDBC, writing and locking
 * through a read-write connection handler and querying through a read-only one. persist inserts
 * entities whose version is 0 and updates the others only where the stored version still matches,
 * raising an optimistic lock exception when no row matches. It commits all entities of a call
 * together and raises their in-memory versions only after that commit. persistWithoutChangeEntity
 * inserts entities exactly as given. The criteria builder's fetcher maps each selected row to a
 * new entity, and its deleter fetches the matching rows and then deletes each one by UUID.
 */
package de.telranix.pasw.database.sql.alarmmanagement;

import de.telranix.pasw.alarm.criteria.Deleter;
import de.telranix.pasw.alarm.criteria.Fetcher;
import de.telranix.pasw.alarm.criteria.IActionInstanceCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.Tools;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IActionInstanceEntity;
import de.telranix.pasw.alarm.entities.criteria.impl.ActionInstanceCriteriaBuilderImpl;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceOptimisticLockException;
import de.telranix.pasw.alarm.entities.jaxb.ActionInstanceEntity;
import de.telranix.pasw.alarm.manager.IEntityLock;
import de.telranix.pasw.alarm.manager.IPersistenceManagerActionInstance;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Persistence manager for ActionInstance
 */
public class PersistenceManagerActionInstance implements IPersistenceManagerActionInstance {

  private static final String CACHE_PREFIX = "ActionInstance"; //NOI18N
  /**
   * Marker meaning no server ID has been set; persist refuses to run while m_ServerId still equals
   * it, including when setServerId is called with this same value.
   */
  private static final String SERVER_NOT_SET = "N/A"; //NOI18N
  /**
   * Read and written only inside synchronized methods; persist stamps it into changedByServer_ of
   * every entity it writes.
   */
  private String m_ServerId = SERVER_NOT_SET;
  /**
   * Used for persisting, deleting and entity locks; m_ConHandlerRO serves only the fetcher.
   */
  private final ConnectionHandler m_ConHandlerRW;
  private final ConnectionHandler m_ConHandlerRO;

  public PersistenceManagerActionInstance(final ConnectionHandler conHandlerRW, final ConnectionHandler conHandlerRO) {
    m_ConHandlerRW = conHandlerRW;
    m_ConHandlerRO = conHandlerRO;
  }

  @Override
  public synchronized void setServerId(final String serverId) {
    m_ServerId = serverId;
  }

  @Override
  public IActionInstanceEntity createNew() {
    final IActionInstanceEntity inst = new ActionInstanceEntity();
    inst.setUUID(Tools.newUUID());
    // Milliseconds scaled by 1,000,000 into nanosecond units, e.g. 1,500 ms becomes 1,500,000,000.
    final long now = System.currentTimeMillis() * 1000000L;
    inst.setCreated(now);
    inst.setUpdated(now);
    return inst;
  }

  @Override
  public synchronized void persist(final IActionInstanceEntity... entities) throws AlarmPersistenceException {
    if (SERVER_NOT_SET.equals(m_ServerId)) {
      throw new AlarmPersistenceException("Persist aborted, no server ID was set!"); //NOI18N
    }
    try {
      // Every entity's statement goes through this single connection and is committed once at the
      // end, so the whole call forms one unit.
      final Connection con = m_ConHandlerRW.acquireConnection();
      for (final IActionInstanceEntity e : entities) {
        // Update time and server are changed on the entity before the write; the version only
        // after the commit, so a retry writes with the version as loaded.
        final long oldVersion = e.getVersion();
        e.setUpdated(System.currentTimeMillis() * 1000000L);
        e.setChangedByServer(m_ServerId);
        // Version 0 marks an entity never stored. Example: a loaded entity at version 3 is updated
        // WHERE version_=3 with version_ set to 4, and reads 4 once the commit succeeds.
        if (oldVersion == 0) {
          try (PreparedStatement stmt = prepareInsert(con)) {
            stmt.setString(1, e.getUUID());
            stmt.setLong(2, e.getAlarmActionListVersion());
            stmt.setString(3, e.getAlarmChangeReason());
            stmt.setString(4, e.getChangedByServer());
            stmt.setString(5, e.getConfigurationProperties());
            stmt.setLong(6, e.getCreated());
            stmt.setString(7, e.getDescription());
            stmt.setInt(8, e.getEscalationLevel());
            stmt.setString(9, e.getName());
            stmt.setString(10, e.getParentAlarmPlan());
            stmt.setLong(11, e.getSortKey());
            stmt.setLong(12, e.getUpdated());
            // The row stores version 1 while the entity itself stays at 0 until the commit.
            stmt.setLong(13, oldVersion + 1);
            stmt.execute();
          }
        } else {
          try (PreparedStatement stmt = prepareUpdate(con)) {
            stmt.setLong(1, e.getAlarmActionListVersion());
            stmt.setString(2, e.getAlarmChangeReason());
            stmt.setString(3, e.getChangedByServer());
            stmt.setString(4, e.getConfigurationProperties());
            stmt.setLong(5, e.getCreated());
            stmt.setString(6, e.getDescription());
            stmt.setInt(7, e.getEscalationLevel());
            stmt.setString(8, e.getName());
            stmt.setString(9, e.getParentAlarmPlan());
            stmt.setLong(10, e.getSortKey());
            stmt.setLong(11, e.getUpdated());
            stmt.setLong(12, oldVersion + 1);

            // Placeholders 13 and 14 are the WHERE part: the row is matched by UUID and by the
            // version the entity was loaded with.
            stmt.setString(13, e.getUUID());
            stmt.setLong(14, oldVersion);
            final int affectedRows = stmt.executeUpdate();
            // Zero rows means the row is gone or another writer already raised its version; the
            // throw leaves before the commit and before any version is incremented.
            if (affectedRows == 0) {
              throw new AlarmPersistenceOptimisticLockException();
            }
          }
        }
      }
      con.commit();
      // Adds one to each entity, matching the oldVersion + 1 already written to its row.
      for (final IActionInstanceEntity e : entities) {
        e.incrAndGetVersion();
      }
    } catch (final SQLException ex) {
      throw new AlarmPersistenceException("Exception during persist", ex); //NOI18N
    } finally {
      // Runs on success and on every exception, so the handler always gets its connection back.
      m_ConHandlerRW.releaseConnection();
    }
  }

  @Override
  public synchronized void persistWithoutChangeEntity(final IActionInstanceEntity... entities) throws AlarmPersistenceException {
    try {
      final Connection con = m_ConHandlerRW.acquireConnection();
      for (final IActionInstanceEntity e : entities) {
        try (PreparedStatement stmt = prepareInsert(con)) {
          stmt.setString(1, e.getUUID());
          stmt.setLong(2, e.getAlarmActionListVersion());
          stmt.setString(3, e.getAlarmChangeReason());
          stmt.setString(4, e.getChangedByServer());
          stmt.setString(5, e.getConfigurationProperties());
          stmt.setLong(6, e.getCreated());
          stmt.setString(7, e.getDescription());
          stmt.setInt(8, e.getEscalationLevel());
          stmt.setString(9, e.getName());
          stmt.setString(10, e.getParentAlarmPlan());
          stmt.setLong(11, e.getSortKey());
          stmt.setLong(12, e.getUpdated());
          stmt.setLong(13, e.getVersion());
          stmt.execute();
        }
      }
      con.commit();
    } catch (final SQLException ex) {
      throw new AlarmPersistenceException("Exception during persist", ex); //NOI18N
    } finally {
      m_ConHandlerRW.releaseConnection();
    }
  }

  protected PreparedStatement prepareInsert(final Connection con) throws SQLException {
    // The thirteen placeholders follow this column order, which the binding indexes in persist and
    // persistWithoutChangeEntity rely on.
    return con.prepareStatement("INSERT INTO alarm_ActionInstance (UUID_, alarmActionListVersion_, alarmChangeReason_, changedByServer_, configurationProperties_, created_, description_, escalationLevel_, name_, parentAlarmPlan_, sortKey_, updated_, version_) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)"); //NOI18N
  }

  protected PreparedStatement prepareUpdate(final Connection con) throws SQLException {
    // Twelve SET placeholders followed by two WHERE placeholders, fourteen in all, bound in that
    // order by persist.
    return con.prepareStatement("UPDATE alarm_ActionInstance SET alarmActionListVersion_=?, alarmChangeReason_=?, changedByServer_=?, configurationProperties_=?, created_=?, description_=?, escalationLevel_=?, name_=?, parentAlarmPlan_=?, sortKey_=?, updated_=?, version_=? WHERE UUID_=? AND version_=? "); //NOI18N
  }

  protected String sqlLockInstance() {
    // The row lock query that getEntityLock hands to EntityLock.
    return "SELECT * FROM alarm_ActionInstance WHERE UUID_ = ? FOR UPDATE"; //NOI18N
  }

  @Override
  public IActionInstanceCriteriaBuilder<IActionInstanceEntity> getCriteriaBuilder() {
    // Each call returns a fresh builder, so criteria added to one do not carry over to another.
    return new CriteriaImpl();
  }

  protected PreparedStatement prepareSelectByCriteria(final Connection con, final String whereClause) throws SQLException {
    // The clause is appended straight after the table name, so it has to bring its own leading
    // space.
    return con.prepareStatement("SELECT * FROM alarm_ActionInstance" + whereClause); //NOI18N
  }

  protected PreparedStatement prepareDeleteActionByUuid(final Connection con) throws SQLException {
    return con.prepareStatement("DELETE FROM alarm_ActionInstance WHERE UUID_=?"); //NOI18N
  }

  @Override
  public IEntityLock getEntityLock(final IActionInstanceEntity entity) throws AlarmPersistenceException {
    // Locks run on the read-write handler, the same one persist uses.
    return new EntityLock(entity, m_ConHandlerRW, this.sqlLockInstance());
  }

  /**
   * Inner class, so its fetchers and deleters use this manager's two connection handlers.
   */
  private class CriteriaImpl extends ActionInstanceCriteriaBuilderImpl<IActionInstanceEntity> {

    @Override
    public Fetcher<IActionInstanceEntity> fetcher() {
      return new Fetcher<IActionInstanceEntity>() {

        @Override
        public IActionInstanceEntity fetchOne() throws CriteriaException {
          final Collection<IActionInstanceEntity> fetch = this.fetch();
          if (fetch.isEmpty()) {
            return null;
          } else {
            if (fetch.size() == 1) {
              return fetch.iterator().next();
            } else {
              throw new CriteriaException("Could not fetch one, result is not unique with " + fetch.size() + " results."); //NOI18N
            }
          }
        }

        @Override
        public Collection<IActionInstanceEntity> fetch() throws CriteriaException {
          final Collection<IActionInstanceEntity> ret = new ArrayList<>();
          try {
            final Connection con = m_ConHandlerRO.acquireConnection();
            // The WHERE clause is built from the builder's operations at fetch time, so operations
            // added later affect later fetches.
            try (final PreparedStatement stmt = prepareSelectByCriteria(con, CriteriasActionInstanceEntity.getWhereClause(CriteriaImpl.this.getOps())); final ResultSet instance = stmt.executeQuery()) {
              while (instance.next()) {
                // Each row becomes a new entity carrying the stored version, so persisting it
                // afterwards takes the update path.
                final ActionInstanceEntity entity = new ActionInstanceEntity();
                entity.setUUID(instance.getString("UUID_")); //NOI18N
                entity.setAlarmActionListVersion(instance.getLong("alarmActionListVersion_")); //NOI18N
                entity.setAlarmChangeReason(instance.getString("alarmChangeReason_")); //NOI18N
                entity.setChangedByServer(instance.getString("changedByServer_")); //NOI18N
                entity.setConfigurationProperties(instance.getString("configurationProperties_")); //NOI18N
                entity.setCreated(instance.getLong("created_")); //NOI18N
                entity.setDescription(instance.getString("description_")); //NOI18N
                entity.setEscalationLevel(instance.getInt("escalationLevel_")); //NOI18N
                entity.setName(instance.getString("name_")); //NOI18N
                entity.setParentAlarmPlan(instance.getString("parentAlarmPlan_")); //NOI18N
                entity.setSortKey(instance.getLong("sortKey_")); //NOI18N
                entity.setUpdated(instance.getLong("updated_")); //NOI18N
                entity.setVersion(instance.getLong("version_")); //NOI18N

                ret.add(entity);
              }
            }
          } catch (final SQLException ex) {
            throw new CriteriaException("Could not fetch results", ex); //NOI18N
          } finally {
            // Released whether the query succeeds or fails.
            m_ConHandlerRO.releaseConnection();
          }
          return ret;
        }
      };
    }

    @Override
    public Deleter<IActionInstanceEntity> deleter() {
      return new Deleter<IActionInstanceEntity>() {

        @Override
        public Collection<IActionInstanceEntity> delete() throws CriteriaException {
          final Collection<IActionInstanceEntity> fetch = CriteriaImpl.this.fetcher().fetch();
          try {
            final Connection con = m_ConHandlerRW.acquireConnection();
            for (final IActionInstanceEntity e : fetch) {
              try (PreparedStatement stmt = prepareDeleteActionByUuid(con)) {
                stmt.setString(1, e.getUUID());
                stmt.execute();
              }
            }
            con.commit();
          } catch (final SQLException ex) {
            throw new CriteriaException("Error while deleting entities", ex); //NOI18N
          } finally {
            m_ConHandlerRW.releaseConnection();
          }
          return fetch;
        }
      };
    }
  }
}
