package de.telranix.pasw.database.sql.alarmmanagement;

import de.telranix.pasw.alarm.criteria.Deleter;
import de.telranix.pasw.alarm.criteria.Fetcher;
import de.telranix.pasw.alarm.criteria.IAlarmPlanCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.Tools;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IAlarmPlanEntity;
import de.telranix.pasw.alarm.entities.criteria.impl.AlarmPlanCriteriaBuilderImpl;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceOptimisticLockException;
import de.telranix.pasw.alarm.entities.jaxb.AlarmPlanEntity;
import de.telranix.pasw.alarm.manager.IEntityLock;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarmPlan;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
* The implementation of a persistence manager for the corresponding
* entity {@link IAlarmPlanEntity}.
*/
public class PersistenceManagerAlarmPlan implements IPersistenceManagerAlarmPlan {
	private static final String CACHE_PREFIX = "AlarmPlan";

	/**
	 * The constant for the server name if this manager is not configured on toplevel properly.
	 */
	private static final String SERVER_NOT_SET = "N/A";

	/**
	 * The id of the server, that is persisted to {@link IAlarmPlanEntity#setChangedByServer(String)} during each
	 * persist call.
	 */
	private String m_ServerId = SERVER_NOT_SET;

	/**
	 * The read/write connection handler.
	 */
	private final ConnectionHandler m_ConHandlerRW;

	/**
	 * The read only connection handler.
	 */
	private final ConnectionHandler m_ConHandlerRO;

	/**
	 * Create a new instance of this persistence manager.
	 *
	 * @param conHandlerRW
	 * @param conHandlerRO
	 */
	public PersistenceManagerAlarmPlan(
			final ConnectionHandler conHandlerRW,
			final ConnectionHandler conHandlerRO) {
		m_ConHandlerRW = conHandlerRW;
		m_ConHandlerRO = conHandlerRO;
	}

	/**
	 * Do the set the id of the server, that is persisted to {@link IAlarmPlanEntity#setChangedByServer(String)} during
	 * each persist call.
	 *
	 * @param serverId A unique id of this server.
	 */
	public synchronized void setServerId(final String serverId) {
		// Synchronized together with persist, so a persist call sees either the old or the new id
		// for its whole batch.
		m_ServerId = serverId;
	}

	/**
	 * Enrich the {@link IAlarmPlanEntity} with createTime and uuid, only. This entity can then be persisted directly
	 * altered and be persisted again using {@link PersistenceManagerAlarmPlan#persist(IAlarmPlanEntity...)}.
	 *
	 * @return The entity.s
	 */
	public IAlarmPlanEntity createNew() {
		final IAlarmPlanEntity ret = new AlarmPlanEntity();
		ret.setUUID(Tools.newUUID());
		// Milliseconds times 1000 * 1000 gives the unit stored in created_ and updated_. For
		// example, 1,000 ms becomes 1,000,000,000. The product stays below Long.MAX_VALUE only
		// while the millisecond value stays under about 9.2e12.
		final long now = System.currentTimeMillis() * 1000 * 1000;
		ret.setCreated(now);
		ret.setUpdated(now);
		return ret;
	}

	/**
	 * Persist the given {@link IAlarmPlanEntity}s.
	 *
	 * @param entities The entities to persist.
	 * @throws AlarmPersistenceException Will be raised on problems during the persist action.
	 */
	public synchronized void persist(final IAlarmPlanEntity... entities) throws AlarmPersistenceException {
		// Persisting is refused until setServerId has stored something other than the "N/A"
		// placeholder.
		if (SERVER_NOT_SET.equals(m_ServerId)) {
			throw new AlarmPersistenceException("Persist aborted, no server ID was set!");
		}

		// All entities share one connection and a single commit at the end. A failure on any
		// entity skips the commit for the whole batch.
		try {
			final Connection con = m_ConHandlerRW.acquireConnection();

			for (final IAlarmPlanEntity entity : entities) {
				// The version is captured before it is incremented. It decides insert versus
				// update, and it is the guard value in the update's WHERE clause.
				final long oldVersion = entity.getVersion();

				entity.setUpdated(System.currentTimeMillis() * 1000 * 1000);
				entity.setChangedByServer(m_ServerId);
				// An entity whose version was 0 before this call has no row yet, so it is
				// inserted. Any other version updates the existing row.
				if (oldVersion == 0) {
					try (PreparedStatement stmt = prepareInsert(con)) {
						// Parameter order must match the column list in prepareInsert.
						stmt.setString(1, entity.getUUID());
						stmt.setLong(2, entity.getAlarmActionListVersion());
						stmt.setString(3, entity.getChangedByServer());
						stmt.setLong(4, entity.getCreated());
						stmt.setString(5, entity.getDescription());
						stmt.setLong(6, entity.getEscalatorListVersion());
						stmt.setString(7, entity.getName());
						stmt.setLong(8, entity.getUpdated());
						stmt.setLong(9, oldVersion + 1);

						stmt.execute();
					}
				} else {
					try (PreparedStatement stmt = prepareUpdate(con)) {
						// Parameters 1 to 8 follow the SET order in prepareUpdate. Parameters 9
						// and 10 are the WHERE values.
						stmt.setLong(1, entity.getAlarmActionListVersion());
						stmt.setString(2, entity.getChangedByServer());
						stmt.setLong(3, entity.getCreated());
						stmt.setString(4, entity.getDescription());
						stmt.setLong(5, entity.getEscalatorListVersion());
						stmt.setString(6, entity.getName());
						stmt.setLong(7, entity.getUpdated());
						stmt.setLong(8, oldVersion + 1);

						stmt.setString(9, entity.getUUID());
						// This binds the pre-increment version, so the row changes only if nobody
						// else has persisted it since this entity was read.
						stmt.setLong(10, oldVersion);

						final int affectedRows = stmt.executeUpdate();
						// No matching row means the stored version differs or the row is gone. The
						// exception skips the commit, but this entity already carries the
						// new updated_ and server id in memory.
						if (affectedRows == 0) {
							throw new AlarmPersistenceOptimisticLockException();
						}
					}
				}
			}
			con.commit();
			for (final IAlarmPlanEntity entity : entities) {
				entity.incrAndGetVersion();
			}
		} catch (SQLException ex) {
			throw new AlarmPersistenceException("Exception during persist", ex);
		} finally {
			// The connection is released on every path, including failures.
			m_ConHandlerRW.releaseConnection();
		}
	}

	/**
	 * Persist the given {@link IAlarmPlanEntity}s.
	 *
	 * @param entities The entities to persist.
	 * @throws AlarmPersistenceException Will be raised on problems during the persist action.
	 */
	public synchronized void persistWithoutChangeEntity(final IAlarmPlanEntity... entities)
			throws AlarmPersistenceException {
		// Always inserts and writes the entity exactly as given: version, updated_ and
		// changedByServer_ are not touched. No server id is required.
		try {
			final Connection con = m_ConHandlerRW.acquireConnection();

			for (final IAlarmPlanEntity entity : entities) {
				try (PreparedStatement stmt = prepareInsert(con)) {
					stmt.setString(1, entity.getUUID());
					stmt.setLong(2, entity.getAlarmActionListVersion());
					stmt.setString(3, entity.getChangedByServer());
					stmt.setLong(4, entity.getCreated());
					stmt.setString(5, entity.getDescription());
					stmt.setLong(6, entity.getEscalatorListVersion());
					stmt.setString(7, entity.getName());
					stmt.setLong(8, entity.getUpdated());
					stmt.setLong(9, entity.getVersion());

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
	 * Prepare an insert action with the given {@link Connection}.
	 *
	 * @param con The connection to use to prepare the statemet.
	 * @return The prepared Insert {@link Statement}.
	 * @throws SQLException
	 */
	protected PreparedStatement prepareInsert(final Connection con) throws SQLException {
		return con.prepareStatement(
				"INSERT"
					// table to use
					+ " INTO " + "alarm_" + "AlarmPlan"
					// columns
					+ " (UUID_, alarmActionListVersion_, changedByServer_, created_, description_, escalatorListVersion_,"
					+ " name_, updated_, version_)"
				// values to insert
				+ " VALUES(?,?,?,?,?,?,?,?,?)");
	}

	/**
	 * Prepare an update action with the given {@link Connection}.
	 *
	 * @param con The connection to use to prepare the statemet.
	 * @return The prepared Update {@link Statement}.
	 * @throws SQLException
	 */
	protected PreparedStatement prepareUpdate(final Connection con) throws SQLException {
		return con.prepareStatement(
				// update command and the table to update
				"UPDATE " + "alarm_" + "AlarmPlan"
					// set attribute values
					+ " SET alarmActionListVersion_=?, changedByServer_=?, created_=?, description_=?,"
					+ " escalatorListVersion_=?, name_=?, updated_=?, version_=?"
				// search criterias
				+ " WHERE UUID_=?"
					+ " AND version_=? ");
	}

	/**
	 * The sql command to lock a copy of the instance.
	 *
	 * @return The sql.
	 */
	protected String sqlLockInstance() {
		// FOR UPDATE keeps the selected row locked until the surrounding transaction ends.
		return "SELECT * FROM alarm_AlarmPlan WHERE UUID_ = ? FOR UPDATE";
	}

	@Override
	public IAlarmPlanCriteriaBuilder<IAlarmPlanEntity> getCriteriaBuilder() {
		return new CriteriaImpl();
	}

	/**
	 * Do prepare the select statement with given search criteria
	 *
	 * @param con The already aquired connection.
	 * @return The prepared {@link PreparedStatement}
	 * @throws SQLException Will be raised on any sql error.
	 */
	protected PreparedStatement prepareSelectByCriteria(final Connection con, final String whereClause)
			throws SQLException {
		// whereClause is appended verbatim after the table name. It must be empty or begin with a
		// space, and no parameters are bound afterwards.
		return con.prepareStatement(
				"SELECT * FROM " + "alarm_AlarmPlan" + whereClause);
	}

	/**
	 * Do prepare the delete statement for alarms.
	 * @param con The connection.
	 * @return the prepared statement.
	 * @throws SQLException Will be raised on any exception
	 */
	protected PreparedStatement prepareDeleteActionByUuid(final Connection con) throws SQLException {
		return con.prepareStatement(
				// delete command
				"DELETE"
				// the table to use
				+ " FROM " + "alarm_" + "AlarmPlan"
				// search criteria 
				+ " WHERE UUID_=?");
	}

	/**
	 * Create an {@link EntityLock} for the given {@link IAlarmPlanEntity}.
	 *
	 * @param entity The entity to lock with this lock.
	 * @return An instance of the lock for the given entity.
	 * @throws AlarmPersistenceException Will be raised on any problem during locking.
	 */
	public IEntityLock getEntityLock(final IAlarmPlanEntity entity) throws AlarmPersistenceException {
		return new EntityLock(entity, m_ConHandlerRW, sqlLockInstance());
	}

	/**
	 * Implementation for search criterias.
	 *
	 */
	private class CriteriaImpl extends AlarmPlanCriteriaBuilderImpl<IAlarmPlanEntity> {

		/**
		 * Create a fetcher for AlarmPlanEntities.
		 *
		 * @return The AlarmPlanEntity fetcher.
		 */
		@Override
		public Fetcher<IAlarmPlanEntity> fetcher() {
			return new Fetcher<IAlarmPlanEntity>() {

				@Override
				public IAlarmPlanEntity fetchOne() throws CriteriaException {
					// Returns null for no match and throws if more than one entity matches.
					final Collection<IAlarmPlanEntity> fetch = fetch();
					if (fetch.isEmpty()) {
						return null;
					} else if (fetch.size() == 1) {
						return fetch.iterator().next();
					}

					throw new CriteriaException("Could not fetch one, result is not unique with " + fetch.size()
							+ " results.");
				}

				@Override
				public Collection<IAlarmPlanEntity> fetch() throws CriteriaException {
					// An empty result gives an empty collection, not null.
					final Collection<IAlarmPlanEntity> ret = new ArrayList<IAlarmPlanEntity>();
					try {
						// Reads go through the read-only handler, and its connection is released
						// in finally even when the query fails.
						final Connection con = m_ConHandlerRO.acquireConnection();
						final String whereClause = CriteriasAlarmPlanEntity.getWhereClause(getOps());
						try (PreparedStatement stmt = prepareSelectByCriteria(con, whereClause)) {
							try (ResultSet resultSet = stmt.executeQuery()) {
								while (resultSet.next()) {
									final AlarmPlanEntity entity = new AlarmPlanEntity();
									entity.setUUID(resultSet.getString("UUID_"));
									entity.setAlarmActionListVersion(resultSet.getLong("alarmActionListVersion_"));
									entity.setChangedByServer(resultSet.getString("changedByServer_"));
									entity.setCreated(resultSet.getLong("created_"));
									entity.setDescription(resultSet.getString("description_"));
									entity.setEscalatorListVersion(resultSet.getLong("escalatorListVersion_"));
									entity.setName(resultSet.getString("name_"));
									entity.setUpdated(resultSet.getLong("updated_"));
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

		/**
		 * Create a deleter for AlarmPlanEntities.
		 *
		 * @return The AlarmPlanEntity deleter.
		 */
		@Override
		public Deleter<IAlarmPlanEntity> deleter() {
			return new Deleter<IAlarmPlanEntity>() {

				@Override
				public Collection<IAlarmPlanEntity> delete() throws CriteriaException {
					// Matches are read first through the read-only handler, then deleted one by
					// one by UUID on the read/write connection with one commit. The returned
					// collection is the entities read before the delete.
					final Collection<IAlarmPlanEntity> fetch = fetcher().fetch();
					try {
						final Connection con = m_ConHandlerRW.acquireConnection();
						for (final IAlarmPlanEntity entity : fetch) {
							try (PreparedStatement stmt = prepareDeleteActionByUuid(con)) {
								stmt.setString(1, entity.getUUID());
								stmt.execute();
							}
						}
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
