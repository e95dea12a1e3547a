/*
 * Stores escalator instance entities in the alarm_EscalatorInstance table over JDBC, sending
 * writes and deletes through the read/write connection handler and criteria reads through the
 * read-only one. persist inserts rows whose in-memory version is 0 and otherwise runs an update
 * guarded by the version it expects, commits the whole batch once, and only then raises each
 * entity's in-memory version. A server ID must be set before persist is called, and it is stamped
 * on every persisted entity. Criteria builders produce fetchers that map result rows back to
 * entities, and deleters that fetch first and then delete the fetched rows by UUID.
 */
package de.telranix.pasw.database.sql.alarmmanagement;

import de.telranix.pasw.alarm.criteria.Deleter;
import de.telranix.pasw.alarm.criteria.Fetcher;
import de.telranix.pasw.alarm.criteria.IEscalatorInstanceCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.Tools;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IEscalatorInstanceEntity;
import de.telranix.pasw.alarm.entities.criteria.impl.EscalatorInstanceCriteriaBuilderImpl;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceOptimisticLockException;
import de.telranix.pasw.alarm.entities.jaxb.EscalatorInstanceEntity;
import de.telranix.pasw.alarm.manager.IEntityLock;
import de.telranix.pasw.alarm.manager.IPersistenceManagerEscalatorInstance;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * JDBC implementation of the IPersistenceManagerEscalatorInstance interface.
 * 
 */
public class PersistenceManagerEscalatorInstance implements IPersistenceManagerEscalatorInstance {

	// prefix of relevant cache keys
	private static final String CACHE_PREFIX = "EscalatorInstance";

	// placeholder used before ID has been set, should never happen in productive use
	private static final String SERVER_NOT_SET = "N/A";

	/**
	 * Written into changedByServer_ on every persist; both setServerId and persist are
	 * synchronized on this instance, so persist reads the most recently set value.
	 */
	private String m_ServerId;

	// CONNECTION HANDLER FOR TRANSACTION MANAGEMENT VIA READ/WRITE VERSIONS
	private final ConnectionHandler m_ConHandlerRW;
	/**
	 * Used only by the criteria fetcher; persist, persistWithoutChangeEntity, the deleter and the
	 * entity lock all use the read/write handler.
	 */
	private final ConnectionHandler m_ConHandlerRO;

	/**
	 * Creates a new instance of PersistenceManagerEscalatorInstance.
	 *
	 * @param conHandlerRW
	 *            Persistence Pool ConnectionHandler containing Read/Write connections
	 * @param conHandlerRO
	 *            Persistence Pool ConnectionHandler containing Read-Only connections
	 */
	public PersistenceManagerEscalatorInstance(ConnectionHandler conHandlerRW,
											   ConnectionHandler conHandlerRO) {
		// Starting from the placeholder makes persist refuse to run until setServerId has replaced
		// it.
		m_ServerId = SERVER_NOT_SET;
		m_ConHandlerRW = conHandlerRW;
		m_ConHandlerRO = conHandlerRO;
	}

	/**
	 *
	 *
	 * @see de.telranix.pasw.alarm.manager.GenericPersistenceManager#setServerId(java.lang.String)
	 */
	@Override
	public synchronized void setServerId(String serverId) {
		m_ServerId = serverId;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see de.telranix.pasw.alarm.manager.GenericPersistenceManager#createNew()
	 */
	@Override
	public IEscalatorInstanceEntity createNew() {
		IEscalatorInstanceEntity inst = new EscalatorInstanceEntity();
		inst.setUUID(Tools.newUUID());

		// Epoch milliseconds times 1,000,000 gives a nanosecond-scaled value at millisecond
		// precision, e.g. 1,500 ms becomes 1,500,000,000; created and updated share the same value
		// on a new entity.
		final long now = System.currentTimeMillis() * 1000000L;
		inst.setCreated(now);
		inst.setUpdated(now);

		return inst;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see de.telranix.pasw.alarm.manager.GenericPersistenceManager#persist(de.telranix.pasw.alarm.entities.IEntity)
	 */
	@Override
	public synchronized void persist(IEscalatorInstanceEntity... entities) throws AlarmPersistenceException {
		// The check compares against the placeholder text, so it fails only while the ID still
		// equals that placeholder.
		if (SERVER_NOT_SET.equals(m_ServerId)) {
			throw new AlarmPersistenceException("Persist aborted, no server ID was set!");
		}

		// The finally block releases the read/write connection on every exit: after the commit, on
		// a wrapped SQLException, or on the optimistic lock exception.
		try {
			// ACQUIRE READ/WRITE CONNECTION
			Connection con = m_ConHandlerRW.acquireConnection();

			// With no entities passed, no statement runs and only the commit is issued.
			for (IEscalatorInstanceEntity e : entities) {

				// remember version before increment
				long oldVersion = e.getVersion();
				// The change details are changed on the entity before any statement runs; the
				// version only after the commit, so a retry writes with the version as loaded.

				// UPDATE CHANGE DETAILS
				e.setUpdated(System.currentTimeMillis() * 1000000L);
				e.setChangedByServer(m_ServerId);

				// NEW ENTITY, CREATE
				if (oldVersion == 0L) {
					try (PreparedStatement stmt = prepareInsert(con)) {
						stmt.setString(1, e.getUUID());
						stmt.setString(2, e.getChangedByServer());
						stmt.setString(3, e.getConfigurationProperties());
						stmt.setLong(4, e.getCreated());
						stmt.setString(5, e.getDescription());
						stmt.setInt(6, e.getEscalationLevel());
						stmt.setLong(7, e.getEscalatorListVersion());
						stmt.setString(8, e.getName());
						stmt.setString(9, e.getParentAlarmPlan());
						stmt.setLong(10, e.getUpdated());
						// A new row is written with version 1 (0 + 1), which is what
						// incrAndGetVersion brings the entity to after the commit.
						stmt.setLong(11, oldVersion + 1);
						stmt.execute();
					}
				}
				else { // EXISTING ENTITY, UPDATE
					try (PreparedStatement stmt = prepareUpdate(con)) {
						stmt.setString(1, e.getChangedByServer());
						stmt.setString(2, e.getConfigurationProperties());
						stmt.setLong(3, e.getCreated());
						stmt.setString(4, e.getDescription());
						stmt.setInt(5, e.getEscalationLevel());
						stmt.setLong(6, e.getEscalatorListVersion());
						stmt.setString(7, e.getName());
						stmt.setString(8, e.getParentAlarmPlan());
						stmt.setLong(9, e.getUpdated());
						stmt.setLong(10, oldVersion + 1);
						stmt.setString(11, e.getUUID());
						// The WHERE clause requires the row to still carry the loaded version: an
						// entity loaded at version 3 writes version_=4 only where version_=3.
						stmt.setLong(12, oldVersion);

						// NOTE MODIFIED ROW COUNT TO CHECK FOR OPTIMISTIC LOCKING VIOLATION
						int affectedRows = stmt.executeUpdate();
						// Zero affected rows means the row's stored version no longer matches or
						// the row is gone; throwing here skips the commit and the version
						// increments for the whole batch.
						if (affectedRows == 0) {
							throw new AlarmPersistenceOptimisticLockException();
						}
					}
				}
			}

			con.commit();
			// Incrementing after the commit keeps each entity's version equal to the oldVersion +
			// 1 now stored in its row, so the next persist finds it.
			for (IEscalatorInstanceEntity e : entities) {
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

	/**
	 *
	 * @see de.telranix.pasw.alarm.manager.IPersistenceManagerEscalatorInstance#persistWithoutChangeEntity(de.telranix.pasw.alarm.entities.IEscalatorInstanceEntity[])
	 */
	@Override
	public synchronized void persistWithoutChangeEntity(IEscalatorInstanceEntity... entities) throws AlarmPersistenceException {
		// Unlike persist, this method does no server ID check, stamps no updated time or server,
		// and always inserts, even for entities with a nonzero version.
		try {
			// ACQUIRE READ/WRITE CONNECTION
			Connection con = m_ConHandlerRW.acquireConnection();

			for (IEscalatorInstanceEntity e : entities) {
				// CREATE
				try (PreparedStatement stmt = prepareInsert(con)) {
					stmt.setString(1, e.getUUID());
					stmt.setString(2, e.getChangedByServer());
					stmt.setString(3, e.getConfigurationProperties());
					stmt.setLong(4, e.getCreated());
					stmt.setString(5, e.getDescription());
					stmt.setInt(6, e.getEscalationLevel());
					stmt.setLong(7, e.getEscalatorListVersion());
					stmt.setString(8, e.getName());
					stmt.setString(9, e.getParentAlarmPlan());
					stmt.setLong(10, e.getUpdated());
					// The entity's version is stored as is and is not incremented after the
					// commit, so the row and the entity keep the same version.
					stmt.setLong(11, e.getVersion());
					stmt.execute();
				}
			}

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
	 * Prepares the statement used to perform INSERTs.
	 * 
	 * @param con
	 *            JDBC connection
	 * @return prepared statement
	 * @throws SQLException
	 *             if preparation fails
	 */
	protected PreparedStatement prepareInsert(Connection con) throws SQLException {
		// The column order fixes the parameter indexes 1 to 11 used in persist and
		// persistWithoutChangeEntity; changing it means changing both binding sequences.
		return con.prepareStatement("INSERT INTO alarm_EscalatorInstance"
			+ " (UUID_, changedByServer_, configurationProperties_, created_, description_, escalationLevel_, escalatorListVersion_, name_, parentAlarmPlan_, updated_, version_)"
			+ " VALUES(?,?,?,?,?,?,?,?,?,?,?)");
	}

	/**
	 * Prepares the statement used to perform UPDATEs.
	 * 
	 * @param con
	 *            JDBC connection
	 * @return prepared statement
	 * @throws SQLException
	 *             if preparation fails
	 */
	protected PreparedStatement prepareUpdate(Connection con) throws SQLException {
		// Parameters 1 to 10 are the SET values, 11 is the UUID and 12 the expected old version,
		// matching the binding order in persist.
		return con.prepareStatement("UPDATE alarm_EscalatorInstance SET"
			+ " changedByServer_=?,"
			+ " configurationProperties_=?,"
			+ " created_=?,"
			+ " description_=?,"
			+ " escalationLevel_=?,"
			+ " escalatorListVersion_=?,"
			+ " name_=?,"
			+ " parentAlarmPlan_=?,"
			+ " updated_=?,"
			+ " version_=?"
			+ " WHERE UUID_=? AND version_=? ");
	}

	/**
	 * SQL statement for locking a single entry
	 * 
	 * @return SQL statement
	 */
	protected String sqlLockInstance() {
		// FOR UPDATE row-locks the matching entry until the locking transaction ends; this text is
		// handed to EntityLock together with the read/write handler.
		return "SELECT * FROM alarm_EscalatorInstance WHERE UUID_ = ? FOR UPDATE";
	}

	/**
	 *
	 * @see de.telranix.pasw.alarm.manager.GenericPersistenceManager#getCriteriaBuilder()
	 */
	@Override
	public IEscalatorInstanceCriteriaBuilder<IEscalatorInstanceEntity> getCriteriaBuilder() {
		return new CriteriaImpl();
	}

	/**
	 * Prepares the statement for selecting by criteria.
	 * 
	 * @param con
	 *            JDBC connection
	 * @param whereClause
	 *            SQL where clause
	 * @return prepared statement
	 * @throws SQLException
	 *             if preparation fails
	 */
	protected PreparedStatement prepareSelectByCriteria(Connection con, String whereClause) throws SQLException {
		// The where clause is appended with no separator, so a non-empty clause must start with a
		// space.
		return con.prepareStatement("SELECT * FROM alarm_EscalatorInstance" + whereClause);
	}

	/**
	 * Statement for delete-by-uuid
	 * 
	 * @param con
	 *            JDBC connection
	 * @return prepared statement
	 * @throws SQLException
	 *             if preparation fails
	 */
	protected PreparedStatement prepareDeleteActionByUuid(Connection con) throws SQLException {
		return con.prepareStatement("DELETE FROM alarm_EscalatorInstance WHERE UUID_=?");
	}

	/**
	 * Non-static so its fetchers and deleters can reach the outer instance's connection handlers
	 * and statement factories.
	 */
	private class CriteriaImpl extends EscalatorInstanceCriteriaBuilderImpl<IEscalatorInstanceEntity> {

		/**
		 *
		 * @see de.telranix.pasw.alarm.manager.GenericPersistenceManager.Criteria#fetcher()
		 */
		@Override
		public Fetcher<IEscalatorInstanceEntity> fetcher() {
			return new Fetcher<IEscalatorInstanceEntity>() {

				/**
				 *
				 * @see de.telranix.pasw.alarm.manager.GenericPersistenceManager.Criteria.Fetcher#fetchOne()
				 */
				@Override
				public IEscalatorInstanceEntity fetchOne() throws CriteriaException {
					// Returns null for no rows, the element for exactly one, and throws for more,
					// e.g. two matching rows give "...not unique with 2 results."
					final Collection<IEscalatorInstanceEntity> fetch = fetch();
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

				/**
				 *
				 * @see de.telranix.pasw.alarm.manager.GenericPersistenceManager.Criteria.Fetcher#fetch()
				 */
				@Override
				public Collection<IEscalatorInstanceEntity> fetch() throws CriteriaException {
					final Collection<IEscalatorInstanceEntity> ret = new ArrayList<>();

					try {
						// ACQUIRE READ ONLY CONNECTION
						final Connection con = m_ConHandlerRO.acquireConnection();
						// No parameters are bound on this statement, so the filter comes entirely
						// from the where clause built from the builder's operations.
						try (PreparedStatement stmt = prepareSelectByCriteria(con, CriteriasEscalatorInstanceEntity.getWhereClause(getOps()))) {
							try (ResultSet resultSet = stmt.executeQuery()) {
								while (resultSet.next()) {
									// Every column is copied, including version_, so a fetched
									// entity can be passed to persist and takes the
									// version-checked update path.
									final EscalatorInstanceEntity entity = new EscalatorInstanceEntity();
									entity.setUUID(resultSet.getString("UUID_"));
									entity.setChangedByServer(resultSet.getString("changedByServer_"));
									entity.setConfigurationProperties(resultSet.getString("configurationProperties_"));
									entity.setCreated(resultSet.getLong("created_"));
									entity.setDescription(resultSet.getString("description_"));
									entity.setEscalationLevel(resultSet.getInt("escalationLevel_"));
									entity.setEscalatorListVersion(resultSet.getLong("escalatorListVersion_"));
									entity.setName(resultSet.getString("name_"));
									entity.setParentAlarmPlan(resultSet.getString("parentAlarmPlan_"));
									entity.setUpdated(resultSet.getLong("updated_"));
									entity.setVersion(resultSet.getLong("version_"));

									// ADD TO RESULT SET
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
					// An empty list is returned when no row matches.
					return ret;
				}
			};
		}

		@Override
		public Deleter<IEscalatorInstanceEntity> deleter() {
			return new Deleter<IEscalatorInstanceEntity>() {

				@Override
				public Collection<IEscalatorInstanceEntity> delete() throws CriteriaException {
					// The rows to delete are taken from a fetch over the read-only connection;
					// rows that come to match the criteria after this fetch are not deleted by the
					// loop below.
					Collection<IEscalatorInstanceEntity> fetch = fetcher().fetch();

					try {
						// ACQUIRE READ/WRITE CONNECTION
						final Connection con = m_ConHandlerRW.acquireConnection();

						for (IEscalatorInstanceEntity e : fetch) {

							try (PreparedStatement stmt = prepareDeleteActionByUuid(con)) {
								stmt.setString(1, e.getUUID());
								stmt.execute();
							}
						}

						// One commit covers all the per-UUID deletes; a failure before it wraps
						// the SQLException in a CriteriaException.
						con.commit();
					}
					catch (SQLException ex) {
						throw new CriteriaException("Error while deleting entities", ex);
					}
					finally {
						m_ConHandlerRW.releaseConnection();
					}

					// The caller gets the entities as fetched before deletion.
					return fetch;
				}
			};
		}
	}

	/**
	 *
	 * @see de.telranix.pasw.alarm.manager.GenericPersistenceManager#getEntityLock(de.telranix.pasw.alarm.entities.IEntity)
	 */
	@Override
	public IEntityLock getEntityLock(IEscalatorInstanceEntity entity) throws AlarmPersistenceException {
		// A new lock object is created on each call, bound to the read/write handler and the FOR
		// UPDATE statement for this table.
		return new EntityLock(entity, m_ConHandlerRW, sqlLockInstance());
	}
}
