/*
 * Stores alarm detail entities in the alarm_AlarmDetails SQL table, and reads and deletes them
 * through a criteria builder. Writes use the read-write connection handler and end each batch with
 * a single commit, while queries use the read-only handler. persist applies optimistic locking: a
 * version of 0 means insert, any other version an update guarded by the version as loaded, and
 * in-memory versions are bumped only after the commit succeeds. setServerId must be called before
 * persist, which refuses to run otherwise. The SQL text comes from protected methods, so a
 * subclass can change it.
 */
package de.telranix.pasw.database.sql.alarmmanagement;

import de.telranix.pasw.alarm.criteria.Deleter;
import de.telranix.pasw.alarm.criteria.Fetcher;
import de.telranix.pasw.alarm.criteria.IAlarmDetailsCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.Tools;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IAlarmDetailsEntity;
import de.telranix.pasw.alarm.entities.criteria.impl.AlarmDetailsCriteriaBuilderImpl;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceOptimisticLockException;
import de.telranix.pasw.alarm.entities.jaxb.AlarmDetailsEntity;
import de.telranix.pasw.alarm.manager.IEntityLock;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarmDetails;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Base {@link IPersistenceManagerAlarmDetails} implementation that persists
 * {@link IAlarmDetailsEntity} instances to a SQL database.
 */
public class PersistenceManagerAlarmDetails implements IPersistenceManagerAlarmDetails {

	/**
	 * Cache prefix, used to construct cache ID's
	 */
	private static final String CACHE_PREFIX = "AlarmDetails";

	/**
	 * Constant used to indicate that no server id was set
	 */
	private static final String SERVER_NOT_SET = "N/A";

	/**
	 * Server ID
	 */
	private String m_ServerId = SERVER_NOT_SET;

	/**
	 * Component providing database connections
	 */
	private final ConnectionHandler m_ConHandlerRW;

	/**
	 * Component providing database connections
	 */
	private final ConnectionHandler m_ConHandlerRO;


	/**
	 * The read-write handler serves persist, persistWithoutChangeEntity, delete and entity locks;
	 * the read-only handler serves only fetch queries.
	 */
	public PersistenceManagerAlarmDetails(ConnectionHandler conHandlerRW, ConnectionHandler conHandlerRO) {
		m_ConHandlerRW = conHandlerRW;
		m_ConHandlerRO = conHandlerRO;
	}

	/**
	 * Updates server ID. Must be set before entities can be persisted.
	 *
	 * @param serverId new server ID
	 */
	public synchronized void setServerId(String serverId) {
		// Synchronized like persist, so a persist already running keeps the server ID it started
		// with.
		m_ServerId = serverId;
	}

	@Override
	public IAlarmDetailsEntity createNew() {
		IAlarmDetailsEntity inst = new AlarmDetailsEntity();
		inst.setUUID(Tools.newUUID());
		// milliseconds to nanoseconds
		long now = System.currentTimeMillis()*1000000L;
		// Created and updated share one value, so a new entity starts with equal timestamps in
		// nanoseconds.
		inst.setCreated(now);
		inst.setUpdated(now);
		return inst;
	}

	@Override
	public synchronized void persist(IAlarmDetailsEntity... entities) throws AlarmPersistenceException {
		// Compared with the sentinel by value, so passing the literal "N/A" to setServerId blocks
		// persisting just as never setting it does.
		if (SERVER_NOT_SET.equals(m_ServerId)) {
			throw new AlarmPersistenceException("Persist aborted, no server ID was set!");
		}

		try {
			// Acquired inside the try, so the finally block releases the connection on every exit,
			// including the optimistic lock exception thrown below.
			Connection con = m_ConHandlerRW.acquireConnection();

			for (IAlarmDetailsEntity e : entities) {
				// Update attributes for new version; the version itself changes only after the
				// commit, so a retry writes with the version as loaded.
				long oldVersion = e.getVersion();
				e.setUpdated(System.currentTimeMillis()*1000000L);
				e.setChangedByServer(m_ServerId);

				// Version 0 marks an entity never stored, which is inserted with version 1; for
				// example, a loaded version 3 becomes an update that matches version_=3 and writes
				// 4.
				if (oldVersion == 0) {
					try (PreparedStatement stmt = prepareInsert(con)) {
						stmt.setString(1, e.getUUID());
						stmt.setLong(2, e.getAlarmDetailsListVersion());
						stmt.setString(3, e.getChangedByServer());
						stmt.setLong(4, e.getCreated());
						stmt.setString(5, e.getJaxbDetails());
						stmt.setString(6, e.getParentAlarm());
						stmt.setLong(7, e.getUpdated());
						stmt.setLong(8, oldVersion + 1);
						stmt.execute();
					}
				}
				else {
					try (PreparedStatement stmt = prepareUpdate(con)) {
						stmt.setLong(1, e.getAlarmDetailsListVersion());
						stmt.setString(2, e.getChangedByServer());
						stmt.setLong(3, e.getCreated());
						stmt.setString(4, e.getJaxbDetails());
						stmt.setString(5, e.getParentAlarm());
						stmt.setLong(6, e.getUpdated());
						stmt.setLong(7, oldVersion + 1);
						stmt.setString(8, e.getUUID());
						stmt.setLong(9, oldVersion);
						int affectedRows = stmt.executeUpdate();
						// Zero rows means no row had this UUID with the loaded version, because
						// another writer already advanced it or the row is gone; throwing here
						// skips the commit and leaves every entity's version unchanged.
						if (affectedRows == 0) {
							// optimistic lock exception(looks like e.version has been changed)
							throw new AlarmPersistenceOptimisticLockException();
						}
					}
				}

			}
			// all changes are persisted to local database. Time to finish transaction.
			con.commit();
			// Versions rise only after a successful commit, so a failed batch leaves each entity
			// at its loaded version and a retry sends the same WHERE version_ value.
			for (IAlarmDetailsEntity e : entities) {
				e.incrAndGetVersion();
			}
		}
		catch (SQLException ex) {
			throw new AlarmPersistenceException("Exception during persist", ex);
		}
		finally {
			m_ConHandlerRW.releaseConnection();
		}
	}

	@Override
	public synchronized void persistWithoutChangeEntity(IAlarmDetailsEntity... entities) throws AlarmPersistenceException {
		// Unlike persist, this needs no server ID and writes each entity exactly as given: always
		// an INSERT, with its own version, server and timestamps and no version bump afterwards.
		try {
			Connection con = m_ConHandlerRW.acquireConnection();

			for(IAlarmDetailsEntity e : entities) {
				try (PreparedStatement stmt = prepareInsert(con)) {
					stmt.setString(1, e.getUUID());
					stmt.setLong(2, e.getAlarmDetailsListVersion());
					stmt.setString(3, e.getChangedByServer());
					stmt.setLong(4, e.getCreated());
					stmt.setString(5, e.getJaxbDetails());
					stmt.setString(6, e.getParentAlarm());
					stmt.setLong(7, e.getUpdated());
					stmt.setLong(8, e.getVersion());
					stmt.execute();
				}

			}
			// all changes are persisted to local database. Time to finish transaction.
			con.commit();
		}
		catch (SQLException ex) {
			throw new AlarmPersistenceException("Exception during persist", ex);
		}
		finally {
			m_ConHandlerRW.releaseConnection();
		}
	}

	/**
	 * Parameter order 1 to 8 must match the setters in persist and persistWithoutChangeEntity.
	 */
	protected PreparedStatement prepareInsert(Connection con) throws SQLException {
		return con.prepareStatement("INSERT INTO alarm_AlarmDetails (UUID_, alarmDetailsListVersion_, changedByServer_, created_, jaxbDetails_, parentAlarm_, updated_, version_) VALUES(?,?,?,?,?,?,?,?)");
	}

	protected PreparedStatement prepareUpdate(Connection con) throws SQLException {
		// The UUID and the expected old version are the last two parameters, 8 and 9; the version
		// check is what makes persist's optimistic lock work.
		return con.prepareStatement("UPDATE alarm_AlarmDetails SET alarmDetailsListVersion_=?, changedByServer_=?, created_=?, jaxbDetails_=?, parentAlarm_=?, updated_=?, version_=? WHERE UUID_=? AND version_=? ");
	}

	/**
	 * Row lock statement handed to EntityLock by getEntityLock; its single parameter is the UUID.
	 */
	protected String sqlLockInstance() {
		return "SELECT * FROM alarm_AlarmDetails WHERE UUID_ = ? FOR UPDATE";
	}

	@Override
	public IAlarmDetailsCriteriaBuilder<IAlarmDetailsEntity> getCriteriaBuilder() {
		return new CriteriaImpl();
	}

	private class CriteriaImpl extends AlarmDetailsCriteriaBuilderImpl<IAlarmDetailsEntity> {

		@Override
		public Fetcher<IAlarmDetailsEntity> fetcher() {
			return new Fetcher<IAlarmDetailsEntity>() {
					@Override
					public IAlarmDetailsEntity fetchOne() throws CriteriaException {
						// Returns null for no match and the single entity for one match, and
						// throws for more than one.
						Collection<IAlarmDetailsEntity> fetch = fetch();
						if (fetch.isEmpty()) {
							return null;
						}
						else if (fetch.size() == 1) {
							return fetch.iterator().next();
						}
						else {
							throw new CriteriaException("Could not fetch one, result is not unique with " + fetch.size() + " results.");
						}
					}

					@Override
					public Collection<IAlarmDetailsEntity> fetch() throws CriteriaException {
						Collection<IAlarmDetailsEntity> ret = new ArrayList<>();
						// TODO: use paged select instead!
						try {
							Connection con = m_ConHandlerRO.acquireConnection();
							// The where clause built from the criteria operations is appended
							// straight after the table name by prepareSelectByCriteria, so it must
							// be empty or carry its own leading space.
							try (PreparedStatement stmt = prepareSelectByCriteria(con, CriteriasAlarmDetailsEntity.getWhereClause(getOps()))) {
								try (ResultSet resultSet = stmt.executeQuery()) {
									while (resultSet.next()) {
										// Each row becomes a fresh entity carrying the stored
										// version_, so a later persist of it updates against
										// exactly that version.
										AlarmDetailsEntity entity = new AlarmDetailsEntity();
										entity.setUUID(resultSet.getString("UUID_"));
										entity.setAlarmDetailsListVersion(resultSet.getLong("alarmDetailsListVersion_"));
										entity.setChangedByServer(resultSet.getString("changedByServer_"));
										entity.setCreated(resultSet.getLong("created_"));
										entity.setJaxbDetails(resultSet.getString("jaxbDetails_"));
										entity.setParentAlarm(resultSet.getString("parentAlarm_"));
										entity.setUpdated(resultSet.getLong("updated_"));
										entity.setVersion(resultSet.getLong("version_"));
										ret.add(entity);
									}
								}
							}

						}
						catch (SQLException ex) {
							throw new CriteriaException("Could not fetch results", ex);
						}
						finally {
							m_ConHandlerRO.releaseConnection();
						}
						return ret;
					}
				};
		}

		@Override
		public Deleter<IAlarmDetailsEntity> deleter() {
			return new Deleter<IAlarmDetailsEntity>() {
					@Override
					public Collection<IAlarmDetailsEntity> delete() throws CriteriaException {
						// Matching rows are read first through the read-only fetcher and then
						// deleted one by one by UUID on the read-write connection with a single
						// commit; rows that start matching between the two steps stay, and the
						// returned collection is what was fetched.
						Collection<IAlarmDetailsEntity> fetch = fetcher().fetch();
						try {
							Connection con = m_ConHandlerRW.acquireConnection();
							for (IAlarmDetailsEntity e : fetch) {
								try (PreparedStatement stmt = prepareDeleteActionByUuid(con);) {
									stmt.setString(1, e.getUUID());
									stmt.execute();

								}
							}
							con.commit();
						}
						catch (SQLException e) {
							throw new CriteriaException("Error while deleting entities", e);
						}
						finally {
							m_ConHandlerRW.releaseConnection();
						}
						return fetch;
					}
				};
		}
	}

	protected PreparedStatement prepareSelectByCriteria(Connection con, String whereClause) throws SQLException {
		// No parameters are bound here; whatever the clause holds goes into the SQL text as it
		// stands.
		return con.prepareStatement("SELECT * FROM alarm_AlarmDetails" + whereClause);
	}

	protected PreparedStatement prepareDeleteActionByUuid(Connection con) throws SQLException {
		return con.prepareStatement("DELETE FROM alarm_AlarmDetails WHERE UUID_=?");
	}

	@Override
	public IEntityLock getEntityLock(IAlarmDetailsEntity entity) throws AlarmPersistenceException {
		// The lock runs on the read-write handler using the FOR UPDATE statement from
		// sqlLockInstance, so a subclass that changes that SQL changes the locking too.
		return new EntityLock(entity, m_ConHandlerRW, sqlLockInstance());
	}

}
