/*
 * Keeps registered servers, their log messages and active online values in SQL tables through
 * JDBC. Writes use the read-write connection handler and reads use the read-only one. Each public
 * method follows the same path: acquire a connection, build the statement through a protected
 * prepare method, bind parameters, execute, commit if it wrote, and release the connection in a
 * finally block. Subclasses can override any prepare method to change the SQL for a driver, as
 * long as placeholder order and column positions stay the same. Every SQLException is wrapped in a
 * StorageException with a short message.
 */
package de.telranix.pasw.database.sql;

import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.server.ActiveOnlineValue;
import de.telranix.pasw.database.server.MessageStatus;
import de.telranix.pasw.database.server.MessageType;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerMessage;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * This class is an implementation of the {@link IServerDatabase} interface as an parent class. Every
 * driver specified implementation of the IServerDatabase interface can extend this class.
 */
public class BaseServerDatabase implements IServerDatabase
{

	/**
	 * Handler for all inserts, updates and deletes; every method that uses it commits before
	 * releasing.
	 */
	private final ConnectionHandler m_ConnectionHandlerRW;
	/**
	 * Handler for the select queries; nothing done through it is committed.
	 */
	private final ConnectionHandler m_ConnectionHandlerRO;

	/**
	 * Construct a new new BaseServerDatabase
	 *
	 * @param conHandlerrw
	 * 			A {@link ConnectionHandler} instance with write access.
	 * @param conHandlerro
	 * 			A {@link ConnectionHandler} instance without write access.
	 */
	public BaseServerDatabase(ConnectionHandler conHandlerrw, ConnectionHandler conHandlerro)
	{
		m_ConnectionHandlerRW = conHandlerrw;
		m_ConnectionHandlerRO = conHandlerro;
	}

	@Override
	public ServerData registerServer(String name, ServerTypeEnum type, String adress)
			throws StorageException
	{
		// Looks up the row by name, type and address together; a result of -1 means no match, so a
		// new row is inserted. A match refreshes the existing row.
		int serverId = checkServer(adress, type, name);
		// Wall-clock milliseconds; the same value is stored in the row and returned in the
		// ServerData, so the caller sees the exact stored heartbeat.
		long heartbeat = System.currentTimeMillis();
		if (serverId >= 0) // Server already registered
		{
			updateServer(adress, type, name, heartbeat, serverId);
		}
		else
		{
			serverId = insertServer(adress, type, name, heartbeat);
		}
		// If the insert returned no generated key, serverId here is -1.
		return new ServerData(serverId, name, type, adress, heartbeat);
	}

	/**
	 * Deleting an id that does not exist changes zero rows and raises no error.
	 */
	protected PreparedStatement prepareDeleteServer(Connection conn) throws SQLException
	{
		//@formatter:off
		String sql =
					"DELETE FROM server "
				+	"WHERE server_id = ?";
		//@formatter:on
		return conn.prepareStatement(sql);
	}

	@Override
	public void unregisterServer(long serverId) throws StorageException
	{
		try
		{
			Connection conn = m_ConnectionHandlerRW.acquireConnection();
			try (
					PreparedStatement prepareDeleteServer = prepareDeleteServer(conn);)
			{
				prepareDeleteServer.setLong(1, serverId);
				prepareDeleteServer.executeUpdate();
				// JDBC commit throws SQLException while auto-commit is on, so the RW handler's
				// connections must have auto-commit disabled; that exception would surface as
				// StorageException.
				conn.commit();
			}
		}
		catch (SQLException ex)
		{
			throw new StorageException("Could not remove server", ex);
		}
		finally
		{
			// Runs on success and on failure, so each acquire is paired with one release.
			m_ConnectionHandlerRW.releaseConnection();
		}

	}

	protected PreparedStatement prepareSelectServer(Connection conn) throws SQLException
	{
		//@formatter:off
		String sql = 
				"SELECT * "
			+ 	"FROM server";
		//@formatter:on
		return conn.prepareStatement(sql);

	}

	@Override
	public List<ServerData> getServers() throws StorageException
	{
		List<ServerData> result = new ArrayList<>(5);
		try
		{
			Connection conn = m_ConnectionHandlerRO.acquireConnection();
			try (
					PreparedStatement prepareSelectServer = prepareSelectServer(conn);)
			{
				try (
						ResultSet serversRS = prepareSelectServer.executeQuery();)
				{
					while (serversRS.next())
					{
						// Reads by column position: id, name, type, address, heartbeat. A stored
						// type text that matches no ServerTypeEnum constant makes valueOf throw
						// IllegalArgumentException, which is not wrapped.
						ServerTypeEnum type = ServerTypeEnum.valueOf(serversRS.getString(3));
						ServerData sData = new ServerData(serversRS.getInt(1), // server_id
								serversRS.getString(2), // server_name
								type, // ServerType
								serversRS.getString(4), // adress
								serversRS.getLong(5)); // server_heartbeat
						result.add(sData);
					}
				}
			}
		}
		catch (SQLException ex)
		{
			throw new StorageException("Could not load servers", ex);
		}
		finally
		{
			m_ConnectionHandlerRO.releaseConnection();
		}
		// Empty list when the table has no rows.
		return result;
	}

	/**
	 * Positional insert: the database fills the id, then server id, time, type, message text and
	 * state follow in table column order.
	 */
	protected PreparedStatement prepareInsertLog(Connection conn) throws SQLException
	{
		//@formatter:off
		String sql =
				"INSERT INTO server_log "
			+	"VALUES(default, ?, ?, ?, ?, ?)";
		//@formatter:on
		return conn.prepareStatement(sql);
	}

	@Override
	public void log(ServerMessage message) throws StorageException
	{
		try
		{
			Connection conn = m_ConnectionHandlerRW.acquireConnection();
			try (
					PreparedStatement prepareInsertLog = prepareInsertLog(conn);)
			{
				prepareInsertLog.setLong(1, message.getServerId());
				prepareInsertLog.setLong(2, message.getTime());
				// Read back with MessageType.valueOf in getMessages, so the stored text must equal
				// the constant's name for the round trip to work.
				prepareInsertLog.setString(3, message.getType().toString());
				prepareInsertLog.setString(4, message.getMessage());
				// The status is stored as its ordinal. Reordering or inserting MessageStatus
				// constants changes the meaning of rows already stored.
				prepareInsertLog.setInt(5, message.getStatus().ordinal());
				prepareInsertLog.executeUpdate();
				conn.commit();
			}
		}
		catch (SQLException ex)
		{
			throw new StorageException("Could not insert log", ex);
		}
		finally
		{
			m_ConnectionHandlerRW.releaseConnection();
		}
	}

	// TODO extract query
	protected PreparedStatement prepareSelectLog(Connection conn, Set<MessageStatus> stati) throws SQLException
	{
		//@formatter:off
		StringBuilder sql =
				new StringBuilder("SELECT * "
			+	"FROM server_log "
			+	"WHERE log_state IN (");
		//@formatter:on

		boolean first = true;
		// Writes the ordinals straight into the SQL as integer literals instead of bind
		// parameters. For example, statuses with ordinals 0 and 2 give "WHERE log_state IN (0,2)".
		// An empty set would produce "IN ()", which getMessages prevents.
		for (MessageStatus status : stati)
		{
			if (!first)
			{
				sql.append(',');
			}
			// Makes sure a comma goes only between entries, never before the first one.
			first = false;
			sql.append(status.ordinal());
		}
		sql.append(')');
		return conn.prepareStatement(sql.toString());

	}

	@Override
	public List<ServerMessage> getMessages(Set<MessageStatus> status) throws StorageException
	{
		List<ServerMessage> result = new ArrayList<>(100);
		// Returns before the query, which would otherwise be built with an empty IN list.
		if (status.isEmpty())
		{
			return result;
		}
		try
		{
			Connection conn = m_ConnectionHandlerRO.acquireConnection();
			try (
					PreparedStatement prepareSelectLog = prepareSelectLog(conn, status);)
			{

				try (
						ResultSet logRS = prepareSelectLog.executeQuery();)
				{
					// Fetched once per query; each row's stored ordinal indexes this array. An
					// ordinal outside its range throws ArrayIndexOutOfBoundsException.
					final MessageStatus[] stati = MessageStatus.values();
					while (logRS.next())
					{
						// Columns by position: log id, server id, time, type, message, state.
						ServerMessage sMessage = new ServerMessage(logRS.getLong(1), // messsage
																						// id
								logRS.getLong(2), // serverId
								logRS.getLong(3), // time
								MessageType.valueOf(logRS.getString(4)), // type
								logRS.getString(5), // msg
								stati[logRS.getInt(6)]);// state
						result.add(sMessage);
					}
				}
			}
		}
		catch (SQLException ex)
		{
			throw new StorageException("Could not load logs", ex);
		}
		finally
		{
			m_ConnectionHandlerRO.releaseConnection();
		}

		return result;
	}

	protected PreparedStatement prepareUpdateLogStatus(Connection conn) throws SQLException
	{
		//@formatter:off
		String sql =
					"UPDATE server_log "
				+	"SET log_state = ? "
				+	"WHERE log_id = ?";
		//@formatter:on
		return conn.prepareStatement(sql);
	}

	@Override
	public void setMessageStatus(ServerMessage msg, MessageStatus status) throws StorageException
	{
		try
		{
			Connection conn = m_ConnectionHandlerRW.acquireConnection();
			try (
					PreparedStatement prepareUpdateLogStatus = prepareUpdateLogStatus(conn);)
			{
				// Uses the same ordinal encoding as log and prepareSelectLog.
				prepareUpdateLogStatus.setInt(1, status.ordinal());
				prepareUpdateLogStatus.setLong(2, msg.getMessageId());
				prepareUpdateLogStatus.executeUpdate();
				conn.commit();
			}
		}
		catch (SQLException ex)
		{
			throw new StorageException("Could not update log", ex);
		}
		finally
		{
			m_ConnectionHandlerRW.releaseConnection();
		}
	}

	/**
	 * RETURN_GENERATED_KEYS lets insertServer read the id the database assigned to the default
	 * column.
	 */
	protected PreparedStatement prepareInsertServer(Connection conn) throws SQLException
	{
		//@formatter:off
		String sql =
				"INSERT INTO server "
			+	"VALUES(default, ?, ?, ?, ?)";
		//@formatter:on
		return conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
	}

	private int insertServer(String adress, ServerTypeEnum type, String name, long heartbeat)
			throws StorageException
	{
		// Stays -1 when the driver returns no generated-key row.
		int result = -1;
		try
		{
			Connection conn = m_ConnectionHandlerRW.acquireConnection();
			try (
					PreparedStatement stmtInsertServer = prepareInsertServer(conn);)
			{
				stmtInsertServer.setString(1, name);
				// Stored as name(), matching the valueOf read in getServers and the binding in
				// checkServer.
				stmtInsertServer.setString(2, type.name());
				stmtInsertServer.setString(3, adress);
				stmtInsertServer.setLong(4, heartbeat);
				stmtInsertServer.executeUpdate();
				try (
						ResultSet generatedKeys = stmtInsertServer.getGeneratedKeys();)
				{
					if (generatedKeys.next())
					{
						// get the generated id
						result = generatedKeys.getInt(1);
					}
				}

				// Commits only after the key is read, so the id and the row become visible
				// together.
				conn.commit();
			}
		}
		catch (SQLException ex)
		{
			throw new StorageException("Could not insert server", ex);
		}
		finally
		{
			m_ConnectionHandlerRW.releaseConnection();
		}
		return result;
	}

	/**
	 * Sets the same columns as prepareSaveServerData but in a different placeholder order; each
	 * prepare method must stay in step with its own binding code.
	 */
	protected PreparedStatement prepareUpdateServer(Connection conn) throws SQLException
	{
		//@formatter:off
		String sql = 
					"UPDATE server "
				+	"SET server_type = ?, "
				+		"server_adress = ?, "
				+		"server_name = ?, "
				+		"server_heartbeat = ? "
				+	"WHERE server_id = ?";
		//@formatter:on
		return conn.prepareStatement(sql);
	}

	private void updateServer(String adress, ServerTypeEnum type, String name, long heartbeat, int serverid)
			throws StorageException
	{
		try
		{
			Connection conn = m_ConnectionHandlerRW.acquireConnection();
			try (
					PreparedStatement prepareUpdateServer = prepareUpdateServer(conn);)
			{
				// Binding order follows prepareUpdateServer: type, address, name, heartbeat, then
				// id.
				prepareUpdateServer.setString(1, type.name());
				prepareUpdateServer.setString(2, adress);
				prepareUpdateServer.setString(3, name);
				prepareUpdateServer.setLong(4, heartbeat);
				prepareUpdateServer.setInt(5, serverid);
				prepareUpdateServer.executeUpdate();
				conn.commit();
			}
		}
		catch (SQLException ex)
		{
			throw new StorageException("Could not insert server", ex);
		}
		finally
		{
			m_ConnectionHandlerRW.releaseConnection();
		}
	}

	/**
	 * A row matches only when name, type and address are all equal.
	 */
	protected PreparedStatement prepareSelectServerByName(Connection conn) throws SQLException
	{
		//@formatter:off
		String sql = 
					"SELECT * "
				+ 	"FROM server "
				+ 	"WHERE server_name = ? AND server_type = ? AND server_adress = ?";
		//@formatter:on
		return conn.prepareStatement(sql);
	}

	/**
	 * Check whether a server is already registered at the database
	 *
	 * @param adress
	 *            The server adress.
	 * @param type
	 *            The {@link ServerTypeEnum} enum.
	 * @param name
	 *            The name of the server.
	 * @return The id of the server, if already registered, else <code>-1</code>.
	 * @throws StorageException
	 *             If an error occurs while accessing the database storage.
	 */

	private int checkServer(String adress, ServerTypeEnum type, String name) throws StorageException
	{
		// Returned unchanged when no row matches, which registerServer treats as unregistered.
		int result = -1;

		try
		{
			Connection conn = m_ConnectionHandlerRO.acquireConnection();
			try (
					PreparedStatement prepareSelectServerByName = prepareSelectServerByName(conn);)
			{
				prepareSelectServerByName.setString(1, name);
				prepareSelectServerByName.setString(2, type.name());
				prepareSelectServerByName.setString(3, adress);

				try (
						ResultSet serverRS = prepareSelectServerByName.executeQuery();)
				{
					// Only the first row is used. If several rows share the same triple, which id
					// comes back depends on the database's row order.
					if (serverRS.next())
					{
						result = serverRS.getInt(1);
					}
				}
			}
		}
		catch (SQLException ex)
		{
			throw new StorageException("Could not select server by name", ex);
		}
		finally
		{
			m_ConnectionHandlerRO.releaseConnection();
		}
		return result;
	}

	protected PreparedStatement prepareSelectOnlineValue(Connection conn) throws SQLException
	{
		//@formatter:off
		String sql = 
				"SELECT * "
				+ "FROM active_online_value";
		//@formatter:on
		return conn.prepareStatement(sql);

	}

	@Override
	public List<ActiveOnlineValue> getActiveOnlineValues() throws StorageException
	{
		List<ActiveOnlineValue> result = new ArrayList<>(100);
		try
		{
			Connection conn = m_ConnectionHandlerRO.acquireConnection();
			try (
					PreparedStatement prepareSelectOV = prepareSelectOnlineValue(conn);)
			{
				try (
						ResultSet ovRS = prepareSelectOV.executeQuery();)
				{
					while (ovRS.next())
					{
						// Columns by position: id, device id, type, timebase.
						ActiveOnlineValue aov = new ActiveOnlineValue();
						aov.setId(ovRS.getInt(1)); // ovalue_id
						aov.setDeviceId(ovRS.getInt(2)); // Device id
						aov.setType(ovRS.getInt(3));// ActiveValue type
						aov.setTimebase(ovRS.getInt(4)); // timebase
						result.add(aov);
					}
				}
			}
		}
		catch (SQLException ex)
		{
			throw new StorageException("Could not load active online values", ex);
		}
		finally
		{
			m_ConnectionHandlerRO.releaseConnection();
		}
		return result;
	}

	protected PreparedStatement prepareInsertOnlineValue(Connection conn) throws SQLException
	{
		//@formatter:off
		String sql =
				"INSERT INTO active_online_value "
			+	"VALUES(default, ?, ?, ?)" ;
		//@formatter:on
		return conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
	}

	// TODO parameter type inspection
	@Override
	public ActiveOnlineValue addActiveOnlineValues(int devId, int type, int timebase) throws StorageException
	{
		// The result is built from the arguments, not read back from the table. If no key was
		// returned, its id is -1.
		int ovId = insertOnlineValue(devId, type, timebase);
		ActiveOnlineValue result = new ActiveOnlineValue();
		result.setId(ovId);
		result.setDeviceId(devId);
		result.setTimebase(timebase);
		result.setType(type);
		return result;
	}

	private int insertOnlineValue(int devId, int type, int timebase) throws StorageException
	{
		// Stays -1 when the driver returns no generated-key row.
		int result = -1;
		try
		{
			Connection conn = m_ConnectionHandlerRW.acquireConnection();
			try (
					PreparedStatement prepareInsertOV = prepareInsertOnlineValue(conn);)
			{
				prepareInsertOV.setInt(1, devId);
				prepareInsertOV.setInt(2, type);
				prepareInsertOV.setInt(3, timebase);
				prepareInsertOV.executeUpdate();
				try (
						ResultSet generatedKeys = prepareInsertOV.getGeneratedKeys();)
				{
					if (generatedKeys.next())
					{
						result = generatedKeys.getInt(1);
					}
				}

				// Commits after the generated key has been read.
				conn.commit();
			}
		}
		catch (SQLException ex)
		{
			throw new StorageException("Could not insert online value", ex);
		}
		finally
		{
			m_ConnectionHandlerRW.releaseConnection();
		}
		return result;
	}

	protected PreparedStatement prepareDeleteOnlineValue(Connection conn) throws SQLException
	{
		//@formatter:off
		String sql =
					"DELETE FROM active_online_value "
				+	"WHERE ovalue_id = ?";
		//@formatter:on
		return conn.prepareStatement(sql);
	}

	@Override
	public void removeActiveOnlineValues(int ovId) throws StorageException
	{
		try
		{
			Connection conn = m_ConnectionHandlerRW.acquireConnection();
			try (
					PreparedStatement prepareDeleteOnlineValue = prepareDeleteOnlineValue(conn);)
			{
				// The int id widens to long for the binding.
				prepareDeleteOnlineValue.setLong(1, ovId);
				prepareDeleteOnlineValue.executeUpdate();
				conn.commit();
			}
		}
		catch (SQLException ex)
		{
			throw new StorageException("Could not remove online value", ex);
		}
		finally
		{
			m_ConnectionHandlerRW.releaseConnection();
		}

	}

	/**
	 * Overwrites every stored field of the row whose id is given; placeholder order is name, type,
	 * address, heartbeat, id.
	 */
	protected PreparedStatement prepareSaveServerData(Connection conn) throws SQLException
	{
		//@formatter:off
		String sql ="UPDATE server "
				+ "SET server_name = ?,"
				+ " server_type = ?,"
				+ " server_adress = ?,"
				+ " server_heartbeat = ?"
				+ " WHERE server_id = ?";
		//@formatter:on
		return conn.prepareStatement(sql);
	}

	@Override
	public void saveServerData(ServerData data) throws StorageException
	{
		try
		{
			Connection conn = m_ConnectionHandlerRW.acquireConnection();
			try (
					PreparedStatement prepareSaveServerData = prepareSaveServerData(conn);)
			{
				prepareSaveServerData.setString(1, data.getName());
				prepareSaveServerData.setString(2, data.getType().name());
				prepareSaveServerData.setString(3, data.getAdress());
				prepareSaveServerData.setLong(4, data.getHeartBeat());
				// An id with no row updates nothing, and no error is raised.
				prepareSaveServerData.setInt(5, data.getServerId());
				prepareSaveServerData.executeUpdate();
				conn.commit();
			}
		}
		catch (SQLException ex)
		{
			throw new StorageException("Could not save server data", ex);
		}
		finally
		{
			m_ConnectionHandlerRW.releaseConnection();
		}
	}
}
