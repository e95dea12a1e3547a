/*
 * Stores, reads and deletes emitter instance records in one SQL table through JDBC, using the
 * read-write connection handler for writes and locks and the read-only handler for queries.
 * persist inserts entities whose version is 0 and otherwise updates them under optimistic locking
 * on UUID plus previous version, committing the whole batch at once before advancing versions in
 * memory. The criteria builder's fetcher turns the collected criteria into a WHERE clause and maps
 * each row back to an entity, and its deleter fetches matches first and then deletes each by UUID.
 * setServerId must be given a value other than "N/A" before persist, which otherwise refuses to
 * write.
 */
package de.telranix.pasw.database.sql.alarmmanagement;

import de.telranix.pasw.alarm.criteria.Deleter;
import de.telranix.pasw.alarm.criteria.Fetcher;
import de.telranix.pasw.alarm.criteria.IEmitterInstanceCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.Tools;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IEmitterInstanceEntity;
import de.telranix.pasw.alarm.entities.criteria.impl.EmitterInstanceCriteriaBuilderImpl;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceOptimisticLockException;
import de.telranix.pasw.alarm.entities.jaxb.EmitterInstanceEntity;
import de.telranix.pasw.alarm.manager.IEntityLock;
import de.telranix.pasw.alarm.manager.IPersistenceManagerEmitterInstance;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class PersistenceManagerEmitterInstance implements IPersistenceManagerEmitterInstance {
  /**
   * Forms every table name as "alarm_" + prefix, so all statements here target
   * alarm_EmitterInstance.
   */
  private static final String CACHE_PREFIX = "EmitterInstance";
  /**
   * Sentinel that persist checks for; persistWithoutChangeEntity does not check it.
   */
  private static final String SERVER_NOT_SET = "N/A";
  private String m_ServerId = SERVER_NOT_SET;
  /**
   * RW serves persist, delete and entity locks, RO serves fetches; each acquireConnection is
   * paired with releaseConnection in a finally block.
   */
  private final ConnectionHandler m_ConHandlerRW, m_ConHandlerRO;
  public PersistenceManagerEmitterInstance(final ConnectionHandler conHandlerRW, final ConnectionHandler conHandlerRO) {
    super();
    m_ConHandlerRW = conHandlerRW;
    m_ConHandlerRO = conHandlerRO;
  }

  @Override
  public synchronized void setServerId(final String serverId) {
    m_ServerId = serverId;
  }

  @Override public IEmitterInstanceEntity createNew() {
    final IEmitterInstanceEntity inst = new EmitterInstanceEntity();
    inst.setUUID(Tools.newUUID());
    // timestamps are stored in nanoseconds
    final long now = System.currentTimeMillis() * 1000000;
    inst.setCreated(now);
    inst.setUpdated(now);
    return inst;
  }

  @Override
  public synchronized void persist(final IEmitterInstanceEntity... entities) throws AlarmPersistenceException {
    // Throwing here means no connection is acquired, so the finally release below is never reached
    // for this case.
    if (SERVER_NOT_SET.equals(m_ServerId)) { throw new AlarmPersistenceException("Persist aborted, no server ID was set!"); }
    try {
      final Connection con = m_ConHandlerRW.acquireConnection();
      for (final IEmitterInstanceEntity e : entities) {
        // Captured before the update because the WHERE clause must match the version currently
        // stored.
        final long oldVersion = e.getVersion();
        // Timestamp and server are changed on the entity before the statement runs, so the
        // caller's object carries the new values; the version only after the commit.
        e.setUpdated(System.currentTimeMillis() * 1000000);
        e.setChangedByServer(m_ServerId);
        // version 0 means the entity has not been stored yet
        if (oldVersion == 0) {
          // A new row is written with version 1, matching oldVersion + 1.
          try (final PreparedStatement stmt = prepareInsert(con)) {
            stmt.setString(1, e.getUUID());
            stmt.setString(2, e.getChangedByServer());
            stmt.setString(3, e.getConfigurationProperties());
            stmt.setLong(4, e.getCreated());
            stmt.setString(5, e.getDescription());
            stmt.setString(6, e.getExecutingServer());
            stmt.setString(7, e.getTemplateAlarmPlan());
            stmt.setString(8, e.getTitle());
            stmt.setLong(9, e.getUpdated());
            stmt.setLong(10, oldVersion + 1);
            stmt.execute();
          }
        } else {
          try (final PreparedStatement stmt = prepareUpdate(con)) {
            stmt.setString(1, e.getChangedByServer());
            stmt.setString(2, e.getConfigurationProperties());
            stmt.setLong(3, e.getCreated());
            stmt.setString(4, e.getDescription());
            stmt.setString(5, e.getExecutingServer());
            stmt.setString(6, e.getTemplateAlarmPlan());
            stmt.setString(7, e.getTitle());
            stmt.setLong(8, e.getUpdated());
            stmt.setLong(9, oldVersion + 1);
            stmt.setString(10, e.getUUID());
            // Matches only if no other writer has stored a newer version since this entity was
            // read. For example, an entity read at version 3 writes version 4 only while the row
            // still holds 3.
            stmt.setLong(11, oldVersion);
            final int affectedRows = stmt.executeUpdate();
            // Zero rows means the row was changed by another writer or no longer exists; the
            // commit is skipped, but this entity and earlier ones keep their new updated and
            // changedByServer values.
            if (affectedRows == 0) { throw new AlarmPersistenceOptimisticLockException(); }
          }
        }
      }
      // A single commit covers all inserts and updates of the batch.
      con.commit();
      // Versions advance only after a successful commit, so after a failure each entity still
      // holds the version the table has, and a retry takes the same insert or update path.
      for (final IEmitterInstanceEntity e : entities) {
        e.incrAndGetVersion();
      }
    }
    catch (final SQLException ex) {
      throw new AlarmPersistenceException("Exception during persist", ex);
    }
    finally {
      // Runs on success and on every exception, including the optimistic lock failure.
      m_ConHandlerRW.releaseConnection();
    }
  }

  @Override
  public synchronized void persistWithoutChangeEntity(final IEmitterInstanceEntity... entities) throws AlarmPersistenceException {
    try {
      final Connection con = m_ConHandlerRW.acquireConnection();
      for (final IEmitterInstanceEntity e : entities) {
        try (final PreparedStatement stmt = prepareInsert(con)) {
          stmt.setString(1, e.getUUID());
          stmt.setString(2, e.getChangedByServer());
          stmt.setString(3, e.getConfigurationProperties());
          stmt.setLong(4, e.getCreated());
          stmt.setString(5, e.getDescription());
          stmt.setString(6, e.getExecutingServer());
          stmt.setString(7, e.getTemplateAlarmPlan());
          stmt.setString(8, e.getTitle());
          stmt.setLong(9, e.getUpdated());
          stmt.setLong(10, e.getVersion());
          stmt.execute();
        }
      }
      con.commit();
    }
    catch (final SQLException ex) {
      throw new AlarmPersistenceException("Exception during persist", ex);
    }
    finally {
      m_ConHandlerRW.releaseConnection();
    }
  }

  protected PreparedStatement prepareInsert(final Connection con) throws SQLException {
    // Parameter indexes 1 to 10 follow this column order, which both insert callers rely on.
    return con.prepareStatement("INSERT INTO alarm_" + CACHE_PREFIX + " (UUID_, changedByServer_, configurationProperties_, created_, description_, executingServer_, templateAlarmPlan_, title_, updated_, version_) VALUES(?,?,?,?,?,?,?,?,?,?)");
  }

  protected PreparedStatement prepareUpdate(final Connection con) throws SQLException {
    // The nine SET values take indexes 1 to 9, then UUID is 10 and the expected old version is 11.
    return con.prepareStatement("UPDATE alarm_" + CACHE_PREFIX + " SET changedByServer_=?, configurationProperties_=?, created_=?, description_=?, executingServer_=?, templateAlarmPlan_=?, title_=?, updated_=?, version_=? WHERE UUID_=? AND version_=? ");
  }

  protected String sqlLockInstance() {
    // The row lock from FOR UPDATE lasts until the locking transaction ends.
    return "SELECT * FROM alarm_" + CACHE_PREFIX + " WHERE UUID_ = ? FOR UPDATE";
  }

  @Override
  public IEmitterInstanceCriteriaBuilder<IEmitterInstanceEntity> getCriteriaBuilder() {
    return new CriteriaImpl();
  }

  protected PreparedStatement prepareSelectByCriteria(final Connection con, final String whereClause) throws SQLException {
    // whereClause is appended directly after the table name, so it must start with whitespace, or
    // be empty to select all rows.
    return con.prepareStatement("SELECT * FROM alarm_" + CACHE_PREFIX + whereClause);
  }

  protected PreparedStatement prepareDeleteActionByUuid(final Connection con) throws SQLException {
    return con.prepareStatement("DELETE FROM alarm_" + CACHE_PREFIX + " WHERE UUID_=?");
  }

  /**
   * Inner class so that its fetcher and deleter can use the outer connection handlers and
   * statement builders.
   */
  private class CriteriaImpl extends EmitterInstanceCriteriaBuilderImpl<IEmitterInstanceEntity> {
    @Override
    public Fetcher<IEmitterInstanceEntity> fetcher() {
      return new Fetcher<IEmitterInstanceEntity>() {
        @Override
        public IEmitterInstanceEntity fetchOne() throws CriteriaException {
          final Collection<IEmitterInstanceEntity> fetch = fetch();
          if (fetch.isEmpty()) { return null; }
          if (fetch.size() == 1) { return fetch.iterator().next(); }
          throw new CriteriaException("Could not fetch one, result is not unique with " + fetch.size() + " results.");
        }

        @Override
        public Collection<IEmitterInstanceEntity> fetch() throws CriteriaException {
          // Stays empty when nothing matches, so callers get an empty collection rather than null.
          final Collection<IEmitterInstanceEntity> ret = new ArrayList<>();
          try {
            final Connection con = m_ConHandlerRO.acquireConnection();
            // The WHERE clause is built from the operations collected on this builder.
            try (final PreparedStatement stmt = prepareSelectByCriteria(con, CriteriasEmitterInstanceEntity.getWhereClause(getOps()))) {
              try (final ResultSet instance = stmt.executeQuery()) {
                while (instance.next()) {
                  final EmitterInstanceEntity entity = new EmitterInstanceEntity();
                  entity.setUUID(instance.getString("UUID_"));
                  entity.setChangedByServer(instance.getString("changedByServer_"));
                  entity.setConfigurationProperties(instance.getString("configurationProperties_"));
                  entity.setCreated(instance.getLong("created_"));
                  entity.setDescription(instance.getString("description_"));
                  entity.setExecutingServer(instance.getString("executingServer_"));
                  entity.setTemplateAlarmPlan(instance.getString("templateAlarmPlan_"));
                  entity.setTitle(instance.getString("title_"));
                  entity.setUpdated(instance.getLong("updated_"));
                  entity.setVersion(instance.getLong("version_"));
                  ret.add(entity);
                }
              }
            }
          } catch (final SQLException ex) {
            throw new CriteriaException("Could not fetch results", ex);
          } finally {
            // Released even when the query fails, so the read-only handler is not left holding the
            // connection.
            m_ConHandlerRO.releaseConnection();
          }
          
          return ret;
        }
      };
    }

    public Deleter<IEmitterInstanceEntity> deleter() {
      return new Deleter<IEmitterInstanceEntity>() {
        @Override
        public Collection<IEmitterInstanceEntity> delete() throws CriteriaException {
          // Matches are read on the read-only connection first, and the same entities are returned
          // once deleted, as they were read.
          final Collection<IEmitterInstanceEntity> fetch = fetcher().fetch();
          try {
            final Connection con = m_ConHandlerRW.acquireConnection();
            for (final IEmitterInstanceEntity e : fetch) {
              // One DELETE by UUID per fetched entity, all committed together below.
              try (final PreparedStatement stmt = prepareDeleteActionByUuid(con)) {
                stmt.setString(1, e.getUUID());
                stmt.execute();
              }
            }
            con.commit();
            return fetch;
          } catch (SQLException ex) {
            throw new CriteriaException("Error while deleting entities", ex);
          } finally {
            m_ConHandlerRW.releaseConnection();
          }
        }
      };
    }
  }

  @Override
  public IEntityLock getEntityLock(final IEmitterInstanceEntity entity) throws AlarmPersistenceException {
    // The lock works on the read-write handler with the SELECT ... FOR UPDATE statement.
    return new EntityLock(entity, m_ConHandlerRW, sqlLockInstance());
  }
}
