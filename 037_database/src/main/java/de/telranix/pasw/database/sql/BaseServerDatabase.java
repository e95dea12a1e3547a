package de.telranix.pasw.database.sql;

import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.server.ActiveOnlineValue;
import de.telranix.pasw.database.server.MessageStatus;
import de.telranix.pasw.database.server.MessageType;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerMessage;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.device.storage.StorageException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * JDBC-backed store for registered servers, server log messages and active online values. Each
 * public method acquires a connection from the handler and releases it in a finally block.
 */
public class BaseServerDatabase implements IServerDatabase
{
  private final ConnectionHandler m_ConnectionHandler;

  public BaseServerDatabase(ConnectionHandler connectionHandler)
  {
    m_ConnectionHandler = connectionHandler;
  }

  @Override
  public ServerData registerServer(String serverName, ServerTypeEnum serverType, String serverAddress) throws StorageException
  {
    // An existing server must match on name, type and address together. Its id is kept and its row
    // is updated; any other combination is inserted as a new row.
    int serverId = checkServer(serverAddress, serverType, serverName);
    if (serverId >= 0)
    {
      // The update is matched on the server name alone.
      updateServer(serverAddress, serverType, serverName);
    }
    else
    {
      serverId = insertServer(serverAddress, serverType, serverName);
    }

    // The id can be -1 when the insert returned no generated key.
    return new ServerData(serverId, serverName, serverType, serverAddress);
  }

  /**
   * Prepare the delete statement
   * @param connection The db connection
   * @return The prepared statement
   * @throws SQLException on db errors
   */
  protected PreparedStatement prepareDeleteServer(Connection connection) throws SQLException
  {
    return connection.prepareStatement("DELETE server WHERE server_id = ?");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void unregisterServer(long id) throws StorageException
  {
    try
    {
      PreparedStatement preparedStatement = prepareDeleteServer(m_ConnectionHandler.acquireConnection());
      try
      {
        preparedStatement.setLong(1, id);
        preparedStatement.executeUpdate();
      }
      finally
      {
        m_ConnectionHandler.releaseConnection();
        preparedStatement.close();
      }
    }
    catch (SQLException e)
    {
      throw new StorageException("Could not remove server", e);
    }
  }

  /**
   * Prepare the select statement
   * @param connection The db connection
   * @return The prepared statement
   * @throws SQLException on db errors
   */
  protected PreparedStatement prepareSelectServer(Connection connection) throws SQLException
  {
    return connection.prepareStatement("SELECT * FROM server");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<ServerData> getServers() throws StorageException
  {
    List<ServerData> result = new ArrayList<ServerData>(5);

    try
    {
      PreparedStatement preparedStatement = prepareSelectServer(m_ConnectionHandler.acquireConnection());
      ResultSet resultSet = null;
      try
      {
        resultSet = preparedStatement.executeQuery();
        while (resultSet.next())
        {
          // Column 3 holds the enum name written by insertServer. An unknown value makes valueOf
          // throw IllegalArgumentException, which is not wrapped as a StorageException.
          ServerTypeEnum type = ServerTypeEnum.valueOf(resultSet.getString(3));
          // Columns are read as 1 id, 2 name, 3 type and 4 address, matching the bind order of
          // prepareInsertServer.
          result.add(new ServerData(resultSet.getInt(1), resultSet.getString(2), type, resultSet.getString(4)));
        }
      }
      finally
      {
        if (resultSet != null)
        {
          resultSet.close();
        }
        preparedStatement.close();
        m_ConnectionHandler.releaseConnection();
      }
    }
    catch (SQLException e)
    {
      throw new StorageException("Could not load servers", e);
    }

    return result;
  }

  /**
   * Prepare the insert statement
   * @param connection The db connection
   * @return The prepared statement
   * @throws SQLException on db errors
   */
  protected PreparedStatement prepareInsertLog(Connection connection) throws SQLException
  {
    // The first column is filled by the database. The remaining ones are server id, time, message
    // type, message text and status ordinal.
    return connection.prepareStatement("INSERT INTO server_log VALUES(default, ?, ?, ?, ?, ?)");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void log(ServerMessage message) throws StorageException
  {
    try
    {
      PreparedStatement preparedStatement = prepareInsertLog(m_ConnectionHandler.acquireConnection());
      try
      {
        preparedStatement.setLong(1, message.getServerId());
        preparedStatement.setLong(2, message.getTime());
        preparedStatement.setString(3, message.getType().toString());
        preparedStatement.setString(4, message.getMessage());
        // The status is stored as its ordinal, so reordering the MessageStatus constants changes
        // what existing rows mean.
        preparedStatement.setInt(5, message.getStatus().ordinal());

        preparedStatement.executeUpdate();
      }
      finally
      {
        m_ConnectionHandler.releaseConnection();
        preparedStatement.close();
      }
    }
    catch (SQLException e)
    {
      throw new StorageException("Could not insert log", e);
    }
  }

  /**
   * Prepare the select logs statement
   * @param connection The db connection
   * @return The prepared statement
   * @throws SQLException on db errors
   */
  protected PreparedStatement prepareSelectLog(Connection connection, Set<MessageStatus> status) throws SQLException
  {
    // The statuses are written into the SQL as ordinals rather than bound as parameters. For
    // example, statuses with ordinals 0 and 2 give "log_state IN (0,2)".
    StringBuilder queryBuilder = new StringBuilder("SELECT * FROM server_log WHERE log_state IN (");
    boolean first = true;
    for (MessageStatus statusEntry : status)
    {
      if (!first)
      {
        queryBuilder.append(',');
      }
      first = false;
      queryBuilder.append(statusEntry.ordinal());
    }
    queryBuilder.append(')');

    return connection.prepareStatement(queryBuilder.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<ServerMessage> getMessages(Set<MessageStatus> status) throws StorageException
  {
    List<ServerMessage> result = new ArrayList<ServerMessage>(100);
    if (status.isEmpty())
    {
      return result;
    }

    try
    {
      PreparedStatement preparedStatement = prepareSelectLog(m_ConnectionHandler.acquireConnection(), status);
      ResultSet resultSet = null;
      try
      {
        resultSet = preparedStatement.executeQuery();
        // The enum values are fetched once per query, and each stored ordinal indexes into them.
        // An ordinal outside the range throws ArrayIndexOutOfBoundsException.
        MessageStatus[] availableStatus = MessageStatus.values();
        while (resultSet.next())
        {
          ServerMessage message = new ServerMessage(resultSet.getLong(1),
                                                    resultSet.getLong(2),
                                                    resultSet.getLong(3),
                                                    MessageType.valueOf(resultSet.getString(4)),
                                                    resultSet.getString(5),
                                                    availableStatus[resultSet.getInt(6)]);
          result.add(message);
        }
      }
      finally
      {
        if (resultSet != null)
        {
          resultSet.close();
        }
        preparedStatement.close();
        m_ConnectionHandler.releaseConnection();
      }
    }
    catch (SQLException e)
    {
      throw new StorageException("Could not load logs", e);
    }

    return result;
  }

  /**
   * Prepare the update statement
   * @param connection The db connection
   * @return The prepared statement
   * @throws SQLException on db errors
   */
  protected PreparedStatement prepareUpdateLogStatus(Connection connection) throws SQLException
  {
    return connection.prepareStatement("UPDATE server_log SET log_state = ? WHERE log_id = ?");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setMessageStatus(ServerMessage message, MessageStatus status) throws StorageException
  {
    try
    {
      PreparedStatement preparedStatement = prepareUpdateLogStatus(m_ConnectionHandler.acquireConnection());
      try
      {
        // Uses the same ordinal encoding as log and getMessages.
        preparedStatement.setInt(1, status.ordinal());
        preparedStatement.setLong(2, message.getMessageId());
        preparedStatement.executeUpdate();
      }
      finally
      {
        m_ConnectionHandler.releaseConnection();
        preparedStatement.close();
      }
    }
    catch (SQLException e)
    {
      throw new StorageException("Could not update log", e);
    }
  }

  /**
   * Prepare the insert statement
   * @param connection The db connection
   * @return The prepared statement
   * @throws SQLException on db errors
   */
  protected PreparedStatement prepareInsertServer(Connection connection) throws SQLException
  {
    // The id column is filled by the database and the last column is always inserted as 0.
    // RETURN_GENERATED_KEYS is required so the new id can be read back afterwards.
    return connection.prepareStatement("INSERT INTO server VALUES(default, ?, ?, ?, 0)", Statement.RETURN_GENERATED_KEYS);
  }

  /**
   * Inserts a server.
   * @param serverAddress The server address
   * @param serverType The server type
   * @param serverName The server name
   * @return The new server id or -1 on errors
   */
  private int insertServer(String serverAddress, ServerTypeEnum serverType, String serverName) throws StorageException
  {
    // Stays -1 if the driver reports no generated key.
    int serverId = -1;
    try
    {
      Connection connection = m_ConnectionHandler.acquireConnection();
      PreparedStatement preparedStatement = prepareInsertServer(connection);
      try
      {
        preparedStatement.setString(1, serverName);
        preparedStatement.setString(2, serverType.name());
        preparedStatement.setString(3, serverAddress);

        preparedStatement.executeUpdate();

        // Read id
        ResultSet generatedKeys = preparedStatement.getGeneratedKeys();
        try
        {
          if (generatedKeys.next())
          {
            serverId = generatedKeys.getInt(1);
          }
        }
        finally
        {
          generatedKeys.close();
        }

        // The commit comes after the generated key has been read, so a failure before this point
        // leaves the insert uncommitted.
        connection.commit();
      }
      finally
      {
        m_ConnectionHandler.releaseConnection();
        preparedStatement.close();
      }
    }
    catch (SQLException e)
    {
      throw new StorageException("Could not insert server", e);
    }

    return serverId;
  }

  /**
   * Prepare the update statement
   * @param connection The db connection
   * @return The prepared statement
   * @throws SQLException on db errors
   */
  protected PreparedStatement prepareUpdateServer(Connection connection) throws SQLException
  {
    // Matched on server_name only, so every row with that name receives the new type and address.
    return connection.prepareStatement("UPDATE server SET server_type = ?, server_adress = ? WHERE server_name = ?");
  }

  /**
   * Updates a server.
   * @param serverAddress The server address
   * @param serverType The server type
   * @param serverName The server name
   */
  private void updateServer(String serverAddress, ServerTypeEnum serverType, String serverName) throws StorageException
  {
    try
    {
      Connection connection = m_ConnectionHandler.acquireConnection();
      PreparedStatement preparedStatement = prepareUpdateServer(connection);
      try
      {
        preparedStatement.setString(1, serverType.name());
        preparedStatement.setString(2, serverAddress);
        preparedStatement.setString(3, serverName);

        preparedStatement.executeUpdate();
        connection.commit();
      }
      finally
      {
        m_ConnectionHandler.releaseConnection();
        preparedStatement.close();
      }
    }
    catch (SQLException e)
    {
      throw new StorageException("Could not insert server", e);
    }
  }

  /**
   * Prepare the select statement
   * @param connection The db connection
   * @return The prepared statement
   * @throws SQLException on db errors
   */
  protected PreparedStatement prepareSelectServerByName(Connection connection) throws SQLException
  {
    // All three values must match for a server to count as already registered.
    return connection.prepareStatement("SELECT * FROM server WHERE server_name = ? AND server_type = ? AND server_adress = ?");
  }

  /**
   * Checks if this a new server
   * @param serverAddress The server address
   * @param serverType The server type
   * @param serverName The server name
   * @return The server id or -1 when then server is new
   * @throws StorageException on db issues
   */
  private int checkServer(String serverAddress, ServerTypeEnum serverType, String serverName) throws StorageException
  {
    int serverId = -1;

    try
    {
      PreparedStatement preparedStatement = prepareSelectServerByName(m_ConnectionHandler.acquireConnection());
      ResultSet resultSet = null;
      try
      {
        preparedStatement.setString(1, serverName);
        preparedStatement.setString(2, serverType.name());
        preparedStatement.setString(3, serverAddress);

        resultSet = preparedStatement.executeQuery();
        if (resultSet.next())
        {
          // The first column is the server id. When several rows match, only the first one is
          // used.
          serverId = resultSet.getInt(1);
        }
      }
      finally
      {
        if (resultSet != null)
        {
          resultSet.close();
        }
        preparedStatement.close();
        m_ConnectionHandler.releaseConnection();        
      }
    }
    catch (SQLException e)
    {
      throw new StorageException("Could not select server by name", e);
    }

    return serverId;
  }

  /**
   * Prepare the select statement
   * @param connection The db connection
   * @return The prepared statement
   * @throws SQLException on db errors
   */
  protected PreparedStatement prepareSelectOnlineValue(Connection connection) throws SQLException
  {
    return connection.prepareStatement("SELECT * FROM active_online_value");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<ActiveOnlineValue> getActiveOnlineValues() throws StorageException
  {
    // The list starts with a capacity of 100; it is only a sizing hint and does not limit the
    // number of rows.
    List<ActiveOnlineValue> result = new ArrayList<ActiveOnlineValue>(100);

    try
    {
      PreparedStatement preparedStatement = prepareSelectOnlineValue(m_ConnectionHandler.acquireConnection());
      ResultSet resultSet = null;
      try
      {
        resultSet = preparedStatement.executeQuery();
        while (resultSet.next())
        {
          ActiveOnlineValue entry = new ActiveOnlineValue();

          // Columns are read as id, device id, type and timebase, the same order that
          // prepareInsertOnlineValue binds them.
          entry.setId(resultSet.getInt(1));
          entry.setDeviceId(resultSet.getInt(2));
          entry.setType(resultSet.getInt(3));
          entry.setTimebase(resultSet.getInt(4));

          result.add(entry);
        }
      }
      finally
      {
        if (resultSet != null)
        {
          resultSet.close();
        }
        preparedStatement.close();
        m_ConnectionHandler.releaseConnection();        
      }
    }
    catch (SQLException e)
    {
      throw new StorageException("Could not load active online values", e);
    }

    return result;
  }

  /**
   * Prepare the insert statement
   * @param connection The db connection
   * @return The prepared statement
   * @throws SQLException on db errors
   */
  protected PreparedStatement prepareInsertOnlineValue(Connection connection) throws SQLException
  {
    // The id comes from the database, and RETURN_GENERATED_KEYS makes it readable after the
    // insert.
    return connection.prepareStatement("INSERT INTO active_online_value VALUES(default, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ActiveOnlineValue addActiveOnlineValues(int deviceId, int type, int timebase) throws StorageException
  {
    // The returned object is built from the arguments rather than read back from the table. Only
    // the id comes from the database.
    int id = insertOnlineValue(deviceId, type, timebase);
    
    ActiveOnlineValue result = new ActiveOnlineValue();
    result.setId(id);
    result.setDeviceId(deviceId);
    result.setTimebase(timebase);
    result.setType(type);

    return result;
  }

  /**
   * Inserts an online value.
   * @param deviceId The unit id
   * @param type The online value type
   * @param timebase The time base
   * @return The new id or -1 when no id was generated
   */
  private int insertOnlineValue(int deviceId, int type, int timebase) throws StorageException
  {
    // Stays -1 if the driver reports no generated key.
    int id = -1;

    try
    {
      Connection connection = m_ConnectionHandler.acquireConnection();

      PreparedStatement preparedStatement = prepareInsertOnlineValue(connection);
      try
      {
        preparedStatement.setInt(1, deviceId);
        preparedStatement.setInt(2, type);
        preparedStatement.setInt(3, timebase);

        preparedStatement.executeUpdate();

        // Read id
        ResultSet generatedKeys = preparedStatement.getGeneratedKeys();
        try
        {
          if (generatedKeys.next())
          {
            id = generatedKeys.getInt(1);
          }
        }
        finally
        {
          generatedKeys.close();
        }

        connection.commit();
      }
      finally
      {
        m_ConnectionHandler.releaseConnection();
        preparedStatement.close();
      }
    }
    catch (SQLException e)
    {
      throw new StorageException("Could not insert online value", e);
    }

    return id;
  }

  /**
   * Prepare the delete statement
   * @param connection The db connection
   * @return The prepared statement
   * @throws SQLException on db errors
   */
  protected PreparedStatement prepareDeleteOnlineValue(Connection connection) throws SQLException
  {
    return connection.prepareStatement("DELETE FROM active_online_value WHERE ovalue_id = ?");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void removeActiveOnlineValues(int id) throws StorageException
  {
    try
    {
      Connection connection = m_ConnectionHandler.acquireConnection();
      PreparedStatement preparedStatement = prepareDeleteOnlineValue(connection);
      try
      {
        // The int id is widened to long for the ovalue_id parameter.
        preparedStatement.setLong(1, id);
        preparedStatement.executeUpdate();

        // The delete is committed explicitly before the connection is released.
        connection.commit();
      }
      finally
      {
        m_ConnectionHandler.releaseConnection();
        preparedStatement.close();
      }
    }
    catch (SQLException e)
    {
      throw new StorageException("Could not remove online value", e);
    } 
  }
}
