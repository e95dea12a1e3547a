/*
 * Stores, updates, queries and deletes log entities in the alarm_Log table over JDBC. Writes and
 * row locks use the read-write connection handler, and queries use the read-only one. persist
 * refuses to run until setServerId has replaced the "N/A" default. It commits all given entities
 * in one transaction and only afterwards raises their in-memory versions. The criteria builder
 * returns a fetcher that turns criteria operations into a WHERE clause and maps rows back to
 * LogEntity, and a deleter that runs that fetch first and then deletes each match by UUID.
 */
package de.telranix.pasw.database.sql.alarmmanagement;

import de.telranix.pasw.alarm.criteria.Deleter;
import de.telranix.pasw.alarm.criteria.Fetcher;
import de.telranix.pasw.alarm.criteria.ILogCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.Tools;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.ILogEntity;
import de.telranix.pasw.alarm.entities.criteria.impl.LogCriteriaBuilderImpl;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceOptimisticLockException;
import de.telranix.pasw.alarm.entities.jaxb.LogEntity;
import de.telranix.pasw.alarm.manager.IEntityLock;
import de.telranix.pasw.alarm.manager.IPersistenceManagerLog;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class PersistenceManagerLog implements IPersistenceManagerLog {

  private static final String CACHE_PREFIX = "Log";

  /**
   * Sentinel server ID; persist throws while m_ServerId still equals it, including after
   * setServerId("N/A").
   */
  private final static String SERVER_NOT_SET = "N/A";

  /**
   * Written by the synchronized setServerId and read by the synchronized persist, so both see the
   * same value under the instance lock.
   */
  private String m_ServerId = SERVER_NOT_SET;

  /**
   * Used for persist, persistWithoutChangeEntity, deleting and entity locks; m_ConHandlerRO is
   * used only by the fetcher.
   */
  private final ConnectionHandler m_ConHandlerRW;
  private final ConnectionHandler m_ConHandlerRO;

  public PersistenceManagerLog(ConnectionHandler conHandlerRW, ConnectionHandler conHandlerRO) {
    m_ConHandlerRW = conHandlerRW;
    m_ConHandlerRO = conHandlerRO;
  }

  @Override
  public synchronized void setServerId(String serverId) {
    m_ServerId = serverId;
  }

  @Override
  public ILogEntity createNew() {
    ILogEntity inst = new LogEntity();
    inst.setUUID(Tools.newUUID());
    // Milliseconds scaled by one million, giving a nanosecond-sized value with millisecond
    // resolution: 1,500 ms becomes 1,500,000,000. Created and updated start out equal.
    long now = System.currentTimeMillis() * 1_000_000;
    inst.setCreated(now);
    inst.setUpdated(now);
    return inst;
  }

  @Override
  public synchronized void persist(ILogEntity
                                       ... entities) throws AlarmPersistenceException {
    if(SERVER_NOT_SET.equals(m_ServerId)) {
      throw new AlarmPersistenceException("Persist aborted, no server ID was set!");
    }
    try {
      // releaseConnection in the finally block takes no argument, so the handler itself tracks
      // which connection is returned; every path through the try reaches it.
      Connection con = m_ConHandlerRW.acquireConnection();
      /* Let the programmer choose, what to do, when there are several such entities:
       * - persist all of them in a transaction?
       * - persist every single one of them?
       * -> commit only, if all entities have been persisted successfully
       */
      for(ILogEntity e : entities) {
        // Version 0 means the entity was never stored, so it is inserted; anything else is an
        // update guarded by this old version. The in-memory timestamp and server are changed
        // before the write; the version only after the commit.
        long oldVersion = e.getVersion();
        e.setUpdated(System.currentTimeMillis() * 1_000_000);
        e.setChangedByServer(m_ServerId);
        if(0 == oldVersion) { // INSERT
          try (PreparedStatement stmt = prepareInsert(con)) {
            stmt.setString(1, e.getUUID());
            stmt.setString(2, e.getChange());
            stmt.setString(3, e.getChangedByServer());
            stmt.setLong(4, e.getCreated());
            stmt.setLong(5, e.getLogListVersion());
            stmt.setString(6, e.getParentAlarm());
            stmt.setLong(7, e.getUpdated());
            // A first insert stores version 1 (0 + 1), matching the value incrAndGetVersion gives
            // the entity after the commit.
            stmt.setLong(8, oldVersion + 1);
            stmt.execute();
          }
        } else { // UPDATE
          try (PreparedStatement stmt = prepareUpdate(con)) {
            stmt.setString(1, e.getChange());
            stmt.setString(2, e.getChangedByServer());
            stmt.setLong(3, e.getCreated());
            stmt.setLong(4, e.getLogListVersion());
            stmt.setString(5, e.getParentAlarm());
            stmt.setLong(6, e.getUpdated());
            // Optimistic check: with an old version of 3, the row is written as 4 only where it
            // still holds 3; if another writer already moved it to 4, no row matches.
            stmt.setLong(7, oldVersion + 1);
            stmt.setString(8, e.getUUID());
            stmt.setLong(9, oldVersion);
            int affectedRows = stmt.executeUpdate();
            if(0 == affectedRows) {
              // Thrown before the commit, so none of the batch is committed and no in-memory
              // version is raised. Updated time and server were already changed on the entities
              // processed so far.
              throw new AlarmPersistenceOptimisticLockException();
            }
          }
        }
      }
      // One commit for the whole batch; the connection is therefore expected not to auto-commit.
      con.commit();
      // Versions rise only after a successful commit, so an entity at version 3 reads 4 in memory
      // exactly when the database holds 4.
      for(ILogEntity e : entities) {
        e.incrAndGetVersion();
      }
    } catch (SQLException ex) {
      throw new AlarmPersistenceException("Exception during persist", ex);
    } finally {
      m_ConHandlerRW.releaseConnection();
    }
  }

  /**
   * Inserts every entity as it stands: its own version, timestamps and server are written
   * unchanged, the entity is not modified, and no server-ID check is made. A nonzero version is
   * still inserted rather than updated.
   */
  @Override
  public synchronized void persistWithoutChangeEntity(ILogEntity
                                       ... entities) throws AlarmPersistenceException {
    try {
      Connection con = m_ConHandlerRW.acquireConnection();
      /* Let the programmer choose, what to do, when there are several such entities:
       * - persist all of them in a transaction?
       * - persist every single one of them?
       * -> commit only, if all entities have been persisted successfully
       */
      for(ILogEntity e : entities) {

        try (PreparedStatement stmt = prepareInsert(con)) {
         stmt.setString(1, e.getUUID());
         stmt.setString(2, e.getChange());
         stmt.setString(3, e.getChangedByServer());
         stmt.setLong(4, e.getCreated());
         stmt.setLong(5, e.getLogListVersion());
         stmt.setString(6, e.getParentAlarm());
         stmt.setLong(7, e.getUpdated());
         stmt.setLong(8, e.getVersion());
         stmt.execute();
         }
       
      }
      con.commit();
    } catch (SQLException ex) {
      throw new AlarmPersistenceException("Exception during persist", ex);
    } finally {
      m_ConHandlerRW.releaseConnection();
    }
  }

  /**
   * Parameter positions 1–8 follow the column order: UUID, change, server, created, log list
   * version, parent alarm, updated, version.
   */
  protected PreparedStatement prepareInsert(Connection con) throws SQLException {
    return con.prepareStatement("INSERT INTO alarm_Log (UUID_, change_, changedByServer_, created_, logListVersion_, parentAlarm_, updated_, version_) VALUES(?,?,?,?,?,?,?,?)");
  }

  /**
   * Positions 1–7 are the new values; 8 and 9 are the UUID and the expected old version in the
   * WHERE clause.
   */
  protected PreparedStatement prepareUpdate(Connection con) throws SQLException {
    return con.prepareStatement("UPDATE alarm_Log SET change_=?, changedByServer_=?, created_=?, logListVersion_=?, parentAlarm_=?, updated_=?, version_=? WHERE UUID_=? AND version_=? ");
  }

  /**
   * FOR UPDATE locks the matched row until the holding transaction ends; the UUID is bound by
   * EntityLock.
   */
  protected String sqlLockInstance() {
    String sql = "SELECT * FROM alarm_Log WHERE UUID_ = ? FOR UPDATE";
    return "SELECT * FROM alarm_Log WHERE UUID_ = ? FOR UPDATE";
  }
  @Override
  public ILogCriteriaBuilder<ILogEntity> getCriteriaBuilder() {
    return new CriteriaImpl();
  }


  /**
   * The clause is appended with no separator, so a non-empty clause must begin with its own
   * leading space.
   */
  protected PreparedStatement prepareSelectByCriteria(Connection con, String whereClause) throws SQLException {
    return con.prepareStatement("SELECT * FROM alarm_Log" + whereClause);
  }


  /**
   * Deletes by UUID alone, without any version check.
   */
  protected PreparedStatement prepareDeleteActionByUuid(Connection con) 
      throws SQLException {
    return con.prepareStatement("DELETE FROM alarm_Log WHERE UUID_=?");
  }

  @Override
  public IEntityLock getEntityLock(ILogEntity entity) throws AlarmPersistenceException {
    // The lock works on the read-write handler, the same one persist commits through.
    return new EntityLock(entity, m_ConHandlerRW, sqlLockInstance());
  }

  /**
   * Inner class, so its fetcher and deleter use the outer connection handlers and prepare methods.
   */
  private class CriteriaImpl extends LogCriteriaBuilderImpl<ILogEntity> {

    @Override
    public Fetcher<ILogEntity> fetcher() {
      return new Fetcher<ILogEntity>() {

        @Override
        public ILogEntity fetchOne() throws CriteriaException {
          Collection<ILogEntity> fetch = fetch();
          if(fetch.isEmpty()) {
            return null;
          } else if(fetch.size() == 1) {
            return fetch.iterator().next();
          } else {
            throw new CriteriaException("Could not fetch one, result is not unique with " + fetch.size() + " results.");
          }
        }

        @Override
        public Collection<ILogEntity> fetch() throws CriteriaException {
          Collection<ILogEntity> ret = new ArrayList<>();
          try {
            Connection con = m_ConHandlerRO.acquireConnection();
            // getOps() holds the criteria collected by the builder; CriteriasLogEntity turns them
            // into SQL text.
            try (PreparedStatement stmt = prepareSelectByCriteria(con, CriteriasLogEntity.getWhereClause(getOps()))) {
              try (ResultSet resultSet = stmt.executeQuery()) {
                while(resultSet.next()) {
                  LogEntity entity = new LogEntity();
                  entity.setUUID(resultSet.getString("UUID_"));
                  entity.setChange(resultSet.getString("change_"));
                  entity.setChangedByServer(resultSet.getString("changedByServer_"));
                  entity.setCreated(resultSet.getLong("created_"));
                  entity.setLogListVersion(resultSet.getLong("logListVersion_"));
                  entity.setParentAlarm(resultSet.getString("parentAlarm_"));
                  entity.setUpdated(resultSet.getLong("updated_"));
                  // The stored version is copied, so a fetched entity can go back through persist
                  // and pass the optimistic check.
                  entity.setVersion(resultSet.getLong("version_"));
                  ret.add(entity);
                }
              }

            }
          } catch (SQLException ex) {
            throw new CriteriaException("Could not fetch results", ex);
          } finally {
            m_ConHandlerRO.releaseConnection();
          }
          return ret;
        }
      };
    }

    @Override
    public Deleter<ILogEntity> deleter() {
      return new Deleter<ILogEntity>() {
        @Override
        public Collection<ILogEntity> delete() throws CriteriaException {
          // Matches are read on the read-only handler first and then deleted on the read-write
          // one. A row that appears between the two steps is not deleted, and the returned
          // collection is what was fetched.
          Collection<ILogEntity> fetch = fetcher().fetch();
          try {
            Connection con = m_ConHandlerRW.acquireConnection();
            for(ILogEntity e : fetch) {
              try (PreparedStatement stmt = prepareDeleteActionByUuid(con)) {
                stmt.setString(1, e.getUUID());
                stmt.execute();
              }
            }
            // All deletes commit together; an SQLException before this point commits none of them.
            con.commit();
          } catch (SQLException ex) {
            throw new CriteriaException("Error while deleting entities", ex);
          } finally {
            m_ConHandlerRW.releaseConnection();
          }
          return fetch;
        }
      };
    }

  }
}
