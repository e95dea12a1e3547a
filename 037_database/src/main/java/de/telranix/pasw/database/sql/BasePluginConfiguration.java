package de.telranix.pasw.database.sql;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.storage.StorageException;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stores plugin configuration text in plugin_config, keyed by plugin name, config name and device
 * id. The text is kept as UTF-8 bytes and turned back into a String on read.
 */
public class BasePluginConfiguration implements IPluginConfiguration
{
  /** The char set for the db */
  private static final Charset CHARSET = Charset.forName("UTF-8");

  /** The connection handler for all prepared statements */
  private final ConnectionHandler m_ConnectionHandler;

  /** The plugin name */
  private final String m_PluginName;
  
  /**
   * Creates an plugin configuration instance
   * @param pluginName The plugin name
   * @param connectionHandler The connection handler object
   */
  public BasePluginConfiguration(String pluginName, ConnectionHandler connectionHandler)
  {
    m_ConnectionHandler = connectionHandler;
    m_PluginName = pluginName;
  }

  /**
   * Prepare the select statement
   * @param connection The db connection
   * @return The prepared statement
   * @throws SQLException on db errors
   */
  protected PreparedStatement prepareSelectConfig(Connection connection) throws SQLException
  {
    // The parameters are plugin name, config name and device id, in that order. getConfiguration
    // binds them in this order.
    return connection.prepareStatement(String.format("SELECT config_text " +
                                                     "FROM plugin_config " +
                                                     "WHERE plugin_name = ? " +
                                                      "AND config_name = ? " +
                                                      "AND dev_id = ?", m_PluginName));
  }

  /**
   * Prepare the insert statement
   * @param connection The db connection
   * @return The prepared statement
   * @throws SQLException on db errors
   */
  protected PreparedStatement prepareInsertConfig(Connection connection) throws SQLException
  {
    // VALUES has no column list, so the table's column order must match the bind order in
    // insertConfiguration: plugin name, config name, device id, config text.
    return connection.prepareStatement(String.format("INSERT INTO plugin_config VALUES(?, ?, ?, ?)", m_PluginName));
  }

  /**
   * Prepare the update statement
   * @param connection The db connection
   * @return The prepared statement
   * @throws SQLException on db errors
   */
  protected PreparedStatement prepareUpdateConfig(Connection connection) throws SQLException
  {
    // The new text is parameter 1 and the three key columns follow. updateConfiguration binds them
    // in this order.
    return connection.prepareStatement(String.format("UPDATE plugin_config " +
                                                      "SET config_text = ? " +
                                                     " WHERE plugin_name = ? " +
                                                      "AND config_name = ? " +
                                                      "AND dev_id = ?", m_PluginName));
  }

  /**
  * {@inheritDoc}
  */
  @Override
  public String getConfiguration(String name) throws StorageException
  {
    // Device id -1 selects the global configuration that is not tied to a device.
    return getConfiguration(name, -1);
  }

  /**
   * {@inheritDoc}  
   */
  @Override
  public String getConfiguration(String name, int deviceId) throws StorageException
  {
    String result = null;
    try
    {
      Connection connection = m_ConnectionHandler.acquireConnection();
      PreparedStatement preparedStatement = null;
      try
      {
        preparedStatement = prepareSelectConfig(connection);
        preparedStatement.setString(1, m_PluginName);
        preparedStatement.setString(2, name);
        preparedStatement.setInt(3, deviceId);

        ResultSet resultSet = preparedStatement.executeQuery();
        // Only the first matching row is read. With no row the result stays null, and
        // writeConfiguration relies on that to choose between insert and update.
        if (resultSet.next())
        {
          byte[] buffer = resultSet.getBytes(1);
          // Decodes with the same charset that stringToBytes uses to encode, so text round-trips.
          result = CHARSET.decode(ByteBuffer.wrap(buffer)).toString();
        }
      }
      finally
      {
        m_ConnectionHandler.releaseConnection();
        if (preparedStatement != null)
        {
          preparedStatement.close();
        }
      }
      
      return result;
    }
    catch (SQLException e)
    {
      throw new StorageException("Could read configuration", e);
    }
  }

  /**
   * Encodes a string into a byte-array
   * @param string An string
   * @return A byte array
   */
  private byte[] stringToBytes(String string)
  {
    // The encoder's buffer can have more capacity than content, so only the remaining bytes are
    // copied. For example, "abc" gives 3 bytes and "ä" gives 2.
    ByteBuffer buffer = CHARSET.encode(string);

    // Create byte array
    byte[] bytes = new byte[buffer.remaining()];
    buffer.get(bytes);

    return bytes;
  }

  /**
   * {@inheritDoc}  
   */
  @Override
  public void writeConfiguration(String name, String text) throws StorageException
  {
    writeConfiguration(name, -1, text);
  }

  /**
   * {@inheritDoc}  
   */
  @Override
  public void writeConfiguration(String name, int deviceId, String text) throws StorageException
  {
    try
    {
      Connection connection = m_ConnectionHandler.acquireConnection();
      try
      {
        // The existence check acquires and releases its own connection through the handler. A null
        // result means no row exists for this key, so one is inserted; otherwise the existing row
        // is overwritten.
        if (getConfiguration(name, deviceId) == null)
        {
          insertConfiguration(connection, name, deviceId, text);
        }
        else
        {
          updateConfiguration(connection, name, deviceId, text);
        }

        // The insert and update helpers do not commit, so the write only becomes durable here.
        connection.commit();
      }
      finally
      {
        m_ConnectionHandler.releaseConnection();
      }
    }
    catch (SQLException e)
    {
      throw new StorageException("Could write configuration", e);
    }
  }

  /**
   * Inserts the configuration into the db. For internal use only!
   * @param connection The db connection
   * @param name The config name
   * @param deviceId The device id or -1 for global configuration
   * @param text The config text
   * @throws SQLException on db errors
   */
  private void insertConfiguration(Connection connection, String name, int deviceId, String text) throws SQLException
  {
    PreparedStatement preparedStatement = prepareInsertConfig(connection);
    try
    {
      preparedStatement.setString(1, m_PluginName);
      preparedStatement.setString(2, name);
      preparedStatement.setInt(3, deviceId);
      preparedStatement.setBytes(4, stringToBytes(text));

      preparedStatement.executeUpdate();
    }
    finally
    {
      preparedStatement.close();
    }
  }

  /**
   * Update the configuration into the db. For internal use only!
   * @param connection The db connection
   * @param name The config name
   * @param deviceId The device id or -1 for global configuration
   * @param text The config text
   * @throws SQLException on db errors
   */
  private void updateConfiguration(Connection connection, String name, int deviceId, String text) throws SQLException
  {
    PreparedStatement preparedStatement = prepareUpdateConfig(connection);
    try
    {
      preparedStatement.setBytes(1, stringToBytes(text));

      preparedStatement.setString(2, m_PluginName);
      preparedStatement.setString(3, name);
      preparedStatement.setInt(4, deviceId);

      preparedStatement.executeUpdate();
    }
    finally
    {
      preparedStatement.close();
    }
  }
}
