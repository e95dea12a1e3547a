/*
 * Stores devices and their settings in a JDBC database. Subclasses supply the driver, connections,
 * connection pool, handler and per-device storage objects. This class reads and writes device rows
 * in pasw_device, tracks the schema version in pasw_global, commits or rolls back, and checks
 * candidate settings. connect() must run first, because it creates the shared ConnectionHandler
 * and server database that the later operations use. getDevices() loads the device list once and
 * caches it, and addDevice() and deleteDevice() keep that cache in step with the table. Most
 * operations acquire the handler's connection and release it in a finally block.
 */
package de.telranix.pasw.database.sql;

import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.DatabaseTestResult;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.services.ITaskService;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.tasks.Task;

import java.lang.management.ManagementFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractDatabase implements IDatabase
{
  private static final Log LOG = LogFactory.getLog(AbstractDatabase.class);
  /**
   * Holds only the keys from getDefaultConfiguration(), filled by setConfiguration(); connect()
   * reads the Database entry from it to name the pool's MBean.
   */
  private final Map<ConfigurationItems, String> m_Settings;
  /**
   * Cache of loaded devices; null means not loaded yet or the last load failed, so the next
   * getDevices() call queries the table again.
   */
  private List<DeviceInformation> m_Devices = null;
  /**
   * Set by connect() and reset to null if connect() fails; the methods that use it assume
   * connect() succeeded.
   */
  private ConnectionHandler m_ConnectionHandler = null;
  /**
   * Version read from pasw_global in connect() and changed by updateDBVersion();
   * checkDatabaseVersion() returns it without querying again.
   */
  private int m_DataBaseVersion = 0;
  private IServerDatabase m_ServerDatabase;
  
  /**
   * Optional; deleteDevice() submits its progress task only when this is set.
   */
  private ITaskService m_TaskService;

  public AbstractDatabase()
  {
    m_Devices = null;
    m_Settings = new HashMap<ConfigurationItems, String>(1);
  }

  /**
   * Class name that testDatabase() loads with Class.forName before opening its own connection.
   */
  abstract protected String getDriverName();

  abstract protected String createURL(Map<ConfigurationItems, String> settings);

  /**
   * Called once by connect() for the shared handler and once per device by
   * setupDeviceInformation(), so each device's storage and description cache share a handler of
   * their own.
   */
  abstract protected ConnectionHandler createConnectionHandler();

  abstract protected IStorageValues createValueStorage(DeviceInformation info, ConnectionHandler handler);

  abstract protected IValueDescCache createValueDescCache(DeviceInformation info, ConnectionHandler handler);

  abstract protected IValueFetcher createValueFetcher(DeviceInformation info);

  abstract protected IServerDatabase createServerDatabase();

  abstract protected IPluginConfiguration createPluginConfiguration(String pPLuginUuid);

  @Override
  public Map<ConfigurationItems, String> getConfiguration()
  {
    // Read-only view over the live settings map, so later setConfiguration() calls show through
    // it; changes go through setConfiguration().
    return Collections.unmodifiableMap(m_Settings);
  }

  protected abstract Connection createConnection() throws SQLException;

  /**
   * Used by testDatabase() with candidate settings, independent of the shared handler.
   */
  protected abstract Connection createConnection(Map<ConfigurationItems, String> settings) throws SQLException;

  /**
   * When this returns null, connect() skips the JMX registration and only sets up the handler.
   */
  protected abstract ConnectionPool getConnectionPool();

  protected ConnectionHandler getConnectionHandler()
  {
    return m_ConnectionHandler;
  }

  @Override
  public void setConfiguration(Map<ConfigurationItems, String> pSettings)
  {
    for (ConfigurationItems item : getDefaultConfiguration().keySet())
    {
      m_Settings.put(item, pSettings.get(item));
    }
  }

  @Override
  public void connect() throws StorageException
  {
    ConnectionPool connectionPool = getConnectionPool();
    if (connectionPool != null)
    {
      try
      {
        // Registers the pool with the platform MBean server; ':' is replaced because ObjectName
        // does not allow it in an unquoted property value, e.g. "host:db" becomes "host_db".
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        Hashtable<String, String> props = new Hashtable<String, String>();
        props.put("type", "ConnectionPool");

        String database = m_Settings.get(ConfigurationItems.Database);
        // A missing Database setting throws a NullPointerException here, which the outer catch
        // only logs, so connecting still goes on.
        props.put("database", database.replace(':', '_'));

        ObjectName poolName = new ObjectName("de.telranix.pasw.database", props);
        try
        {
          // Removing any earlier registration first lets a repeated connect() replace it; the
          // failure when nothing is registered is ignored.
          server.unregisterMBean(poolName);
        }
        catch (Exception e)
        {
        }
        server.registerMBean(connectionPool, poolName);
      }
      catch (Exception e)
      {
        // Registration problems are logged as warnings and never stop the connection itself.
        LOG.warn(e.getLocalizedMessage(), e);
      }

    }
    try
    {
      // Handler and server database are created anew on every connect().
      m_ConnectionHandler = createConnectionHandler();
      m_ServerDatabase = createServerDatabase();
      Connection conn = m_ConnectionHandler.acquireConnection();
      try
      {
        Statement stmt = conn.createStatement();
        ResultSet result = null;
        try
        {
          // Each row overwrites the version with its first column, so the last row read wins; an
          // empty table leaves the previous value (0 at first).
          result = stmt.executeQuery("SELECT * FROM pasw_global");
          while (result.next())
          {
            m_DataBaseVersion = result.getInt(1);
          }
        }
        finally
        {
          if (result != null)
          {
            result.close();
          }
          stmt.close();
        }
      }
      finally
      {
        m_ConnectionHandler.releaseConnection();
      }
    }
    catch (SQLException e)
    {
      // Cleared so that open() later fails with "No ConnectionHandler" instead of using a handler
      // whose first connection failed.
      m_ConnectionHandler = null;
      throw new StorageException("Could not connecto to DB",e);
    }
  }

  @Override
  public void disconnect() throws StorageException
  {
    // Releases the connection that open() acquired and left held; close() does the same.
    m_ConnectionHandler.releaseConnection();
  }

  @Override
  public void close() throws StorageException
  {
    m_ConnectionHandler.releaseConnection();
  }

  @Override
  public void open() throws StorageException
  {
    try
    {
      // Turns a missing connect() into a StorageException instead of a NullPointerException.
      if (m_ConnectionHandler == null)
      {
        throw new SQLException("No ConnectionHandler");
      }
      m_ConnectionHandler.acquireConnection();
    }
    catch (SQLException e)
    {
      throw new StorageException("Konnte keine Verbindung aquirieren",e);
    }

  }

  protected PreparedStatement prepareInsertDevice(Connection connection) throws SQLException
  {
    // The 14 values follow the column order read by prepareSelectDevices(): generated id, type,
    // connection, name, description, then dev_default 0, dev_synced_ns 0, six NULLs and
    // dev_enabled 1.
    return connection
        .prepareStatement(
            "INSERT INTO pasw_device  VALUES(default, ?, ?, ?, ?, 0, 0, NULL, NULL, NULL, NULL, NULL, NULL, 1)",
            Statement.RETURN_GENERATED_KEYS);
  }

  @Override
  public DeviceInformation addDevice(String pDeviceType, String pConnectionString, String pDeviceName,
      String pDeviceDescription) throws StorageException
  {
    synchronized (this)
    {
      // Only the list loading is synchronized. The insert and add below are not.
      if (m_Devices == null)
      {
        // Loading first means the new device is appended to a filled cache; if loading fails, the
        // StorageException propagates before any insert.
        getDevices();
      }
    }
    DeviceInformation info = null;
    try
    {
      PreparedStatement stmt = prepareInsertDevice(m_ConnectionHandler.acquireConnection());
      try
      {
        stmt.setString(1, pDeviceType);
        stmt.setString(2, pConnectionString);
        stmt.setString(3, pDeviceName);
        stmt.setString(4, pDeviceDescription);
        stmt.execute();

        info = new DeviceInformation();
        info.setType(pDeviceType);
        info.setConnectionString(pConnectionString);

        ResultSet keys = stmt.getGeneratedKeys();
        try
        {
          // If the driver returns no generated key, the device id is never set on info.
          if (keys.next())
          {
            info.setDeviceId(keys.getInt(1));

          }
        }
        finally
        {
          keys.close();
        }

        // Runs after the id is set, in the same order as getDevices(), which also attaches the
        // storage objects after the basic fields.
        setupDeviceInformation(info);
        String devNum = ResourceTool.getResource("Device.Device");
        // Without a given name, the in-memory name is built from the id, e.g. "<resource text>-7"
        // for id 7, as getDevices() does.
        if (pDeviceName == null || pDeviceName.isEmpty())
        {
          info.setName(String.format("%s-%d", devNum, info.getDeviceId()));
        }
        else
        {
          info.setName(pDeviceName);
        }
        // The flags (default, deleted, enabled and so on) are not set here, so they keep
        // DeviceInformation's own defaults rather than the values inserted into the row.
        info.setDescription(pDeviceDescription);

        m_Devices.add(info);

      }
      finally
      {
        stmt.close();
      }
    }
    catch (SQLException e)
    {
      throw new StorageException("Could not add device", e);
    }
    finally
    {
      m_ConnectionHandler.releaseConnection();
    }

    return info;
  }

  protected void setupDeviceInformation(DeviceInformation pDeviceInformation)
  {
    // One new handler per device, shared by its value storage and description cache and separate
    // from m_ConnectionHandler.
    ConnectionHandler connectionHandler = createConnectionHandler();
    pDeviceInformation.setValueFetcher(createValueFetcher(pDeviceInformation));
    pDeviceInformation.setStorageValues(createValueStorage(pDeviceInformation, connectionHandler));
    pDeviceInformation.setValueDescCache(createValueDescCache(pDeviceInformation, connectionHandler));
  }

  protected PreparedStatement prepareSelectDevices(Connection connection) throws SQLException
  {
    return connection
        .prepareStatement("SELECT dev_id, dev_type, dev_connection, dev_name, dev_description, dev_default, dev_synced_ns, dev_deleted, dev_auto_sync, dev_check_evt, dev_check_trns, dev_server_id, dev_serial_nr, dev_enabled FROM pasw_device");
  }

  @Override
  public List<DeviceInformation> getDevices() throws StorageException
  {
    // The whole load runs inside the lock, so concurrent callers wait and then reuse the filled
    // list.
    synchronized (this)
    {
      if (m_Devices == null)
      {
        try
        {
          Connection connection = m_ConnectionHandler.acquireConnection();
          // Created before the query; on an SQLException it is reset to null so the next call
          // retries.
          m_Devices = new ArrayList<DeviceInformation>(50);
          PreparedStatement statement = prepareSelectDevices(connection);
          ResultSet rs = null;
          try
          {
            rs = statement.executeQuery();
            while (rs.next())
            {
              DeviceInformation info = new DeviceInformation();
              info.setDeviceId(rs.getInt(1));
              info.setType(rs.getString(2));
              info.setConnectionString(rs.getString(3));
              String deviceName = rs.getString(4);
              // Same naming rule as addDevice(): a null or empty stored name becomes "<resource
              // text>-<id>".
              if (deviceName == null || deviceName.isEmpty())
              {
                String devNum = ResourceTool.getResource("Device.Device");
                info.setName(String.format("%s-%d", devNum, info.getDeviceId()));
              }
              else
              {
                info.setName(deviceName);
              }

              info.setDescription(rs.getString(5));
              
              setupDeviceInformation(info);
              // Default and deleted treat any nonzero value as true, while events, transients and
              // enabled need exactly 1; a stored 2 gives isDefault true but isCheckEvents false.
              info.setDefault(rs.getInt(6) != 0);
              info.setLastSynced(rs.getLong(7));
              info.setDeleted(rs.getInt(8) != 0);
              info.setAutoSync(rs.getString(9));
              info.setCheckEvents(rs.getInt(10) == 1);
              info.setCheckTransients(rs.getInt(11) == 1);
              info.setServerID(rs.getInt(12));
              info.setSerialNumber(rs.getString(13));
              info.setEnabled(rs.getInt(14) == 1);
              // wasNull() refers to the last column read, dev_enabled; a NULL there reads as 0 and
              // is then treated as enabled.
              if (rs.wasNull())
              {
                info.setEnabled(true);
              }
              

              
              m_Devices.add(info);
            }
          }
          finally
          {
            if (rs != null)
            {
              rs.close();
            }
            statement.close();
          }
        }
        catch (SQLException e)
        {
          m_Devices = null;
          throw new StorageException("Could not load devices", e);
        }

        finally
        {
          m_ConnectionHandler.releaseConnection();
        }
      }
    }
    // Read-only view of the shared list, so callers see later additions and removals made by this
    // class.
    return Collections.unmodifiableList(m_Devices);
  }

  @Override
  public void deleteDevice(final DeviceInformation devInfo) throws StorageException
  { 
    // The workload starts at -1 until the first step finishes and is then set to 8, which matches
    // the eight workDone increments below.
    Task currentTask = new Task("Delete device", null);
    currentTask.setWorkload(-1);
    if (m_TaskService != null)
    {
      m_TaskService.submitTask(currentTask);
    }
    int workload = 8;
    
    try
    {
      // Every step uses the same connection, and the rows that refer to the device are deleted
      // before its pasw_device row.
      Connection connection = m_ConnectionHandler.acquireConnection();
      
      currentTask.setAction("Deleting data values");
      deleteDataValues(devInfo, connection);
      currentTask.setWorkload(workload);
      currentTask.setWorkDone(currentTask.getWorkDone()+1);
      
      currentTask.setAction("Delete flags");
      deleteFlags(devInfo, connection);
      currentTask.setWorkDone(currentTask.getWorkDone()+1);
      
      currentTask.setAction("Delete events");
      deleteEvents(devInfo, connection);
      currentTask.setWorkDone(currentTask.getWorkDone()+1);

      
      currentTask.setAction("Delete transients");
      deleteTransients(devInfo, connection);
      currentTask.setWorkDone(currentTask.getWorkDone()+1);

      
      currentTask.setAction("Delete sequences");
      deleteSequences(devInfo, connection);
      currentTask.setWorkDone(currentTask.getWorkDone()+1);

      currentTask.setAction("Delete synced");
      deleteDeviceLastSynced(devInfo, connection);
      currentTask.setWorkDone(currentTask.getWorkDone()+1);
      
      currentTask.setAction("Delete device values");
      deleteDeviceValues(devInfo, connection);
      currentTask.setWorkDone(currentTask.getWorkDone()+1);
      
      currentTask.setAction("Delete device");
      deleteDeviceIntern(devInfo, connection);
      // Walking backwards lets remove(i) run without skipping entries, and every cached entry with
      // the same id is removed.
      synchronized (this)
      {
        if (m_Devices != null)
        {
          for (int i = m_Devices.size() - 1; i >= 0; i--)
          {
            if (m_Devices.get(i).getDeviceId() == devInfo.getDeviceId())
            {
              m_Devices.remove(i);
            }
          }
        }
      }
      currentTask.setWorkDone(currentTask.getWorkDone()+1);
    }
    catch (SQLException e)
    {
      LOG.error("Could not delete device", e);
      throw new StorageException("Could not delete device", e);
    }
    finally
    {
     
      m_ConnectionHandler.releaseConnection();
      
      // Also runs on failure, so the task always ends with workDone equal to its workload; before
      // the first step that is -1.
      currentTask.setWorkDone(currentTask.getWorkload());
    }
  }

  protected void deleteDeviceIntern(final DeviceInformation devInfo,Connection connection)
      throws SQLException
  {
    // Removes the device row itself; deleteDevice() calls this last, after the dependent tables
    // are cleared.
    PreparedStatement stmt = connection.prepareStatement("DELETE FROM pasw_device WHERE dev_id = ?");
    stmt.setLong(1, devInfo.getDeviceId());
    stmt.executeUpdate();
    stmt.close();
  }

  protected void deleteDeviceLastSynced(final DeviceInformation devInfo, Connection connection)
      throws SQLException
  {
    PreparedStatement stmt = connection.prepareStatement("DELETE FROM pasw_last_synced WHERE dev_id = ?");
    stmt.setLong(1, devInfo.getDeviceId());
    stmt.executeUpdate();
    stmt.close();
  }

  protected void deleteDeviceValues(final DeviceInformation devInfo,Connection connection)
      throws SQLException
  {
    PreparedStatement stmt = connection.prepareStatement("DELETE FROM device_value WHERE dev_id = ?");
    stmt.setLong(1, devInfo.getDeviceId());
    stmt.executeUpdate();
    stmt.close();
  }

  protected void deleteFlags(final DeviceInformation devInfo,Connection connection) throws SQLException
  {
    PreparedStatement stmt = connection.prepareStatement("DELETE FROM flag WHERE dev_id = ?");
    stmt.setLong(1, devInfo.getDeviceId());
    stmt.executeUpdate();
    stmt.close();
  }

  protected void deleteSequences(final DeviceInformation devInfo, Connection connection)
      throws SQLException
  {
    PreparedStatement stmt = connection.prepareStatement("DELETE FROM sequence WHERE dev_id = ?");
    stmt.setLong(1, devInfo.getDeviceId());
    stmt.executeUpdate();
    stmt.close();
  }

  protected void deleteTransients(final DeviceInformation devInfo, Connection connection)
      throws SQLException
  {
    PreparedStatement stmt = connection.prepareStatement("DELETE FROM transient WHERE dev_id = ?");
    stmt.setLong(1, devInfo.getDeviceId());
    stmt.executeUpdate();
    stmt.close();
  }

  protected void deleteEvents(final DeviceInformation devInfo, Connection connection) throws SQLException
  {
    PreparedStatement stmt = connection.prepareStatement("DELETE FROM event WHERE dev_id = ?");
    stmt.setLong(1, devInfo.getDeviceId());
    stmt.executeUpdate();
    stmt.close();
  }


  /**
   * For each value_desc row of the device, this deletes the value_time rows that the row's
   * value_data points to, then the desc row, its value_data and its value_time_cache rows.
   */
  protected void deleteDataValues(final DeviceInformation devInfo, Connection connection)
      throws SQLException
  {
    //get value id's
    PreparedStatement valueIdStmt = connection.prepareStatement("SELECT value_id FROM value_desc AS v_desc WHERE v_desc.dev_id = ?",
                                                  ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
    //prepare statements with delete
    PreparedStatement deleteTimeStmt = connection.prepareStatement("DELETE  FROM value_time WHERE time_id = ?");
    PreparedStatement deleteDataStmt = connection.prepareStatement("DELETE  FROM value_data WHERE value_id=?");
    PreparedStatement deleteTimeCacheStmt = connection.prepareStatement("DELETE  FROM value_time_cache WHERE value_id=?");    
    
    // Time ids are read from value_data, so this query must run for a value before deleteDataStmt
    // removes that value's rows.
    PreparedStatement timeSelectStmt = connection.prepareStatement("SELECT v_data.time_id FROM value_data AS v_data WHERE value_id=?");
    
    //Search all value desc for this device
    valueIdStmt.setInt(1, devInfo.getDeviceId());
    ResultSet valueIdSet = null;
    try
    {
      // The forward-only updatable cursor lets deleteRow() below remove the current value_desc row
      // without a separate DELETE statement.
      valueIdSet = valueIdStmt.executeQuery();
      while (valueIdSet.next())
      {
        int valueId = valueIdSet.getInt(1);

        timeSelectStmt.setInt(1, valueId);
        // Each value's time-id result is closed before the next value_desc row is read.
        ResultSet timeIdSet = timeSelectStmt.executeQuery();
        try
        {
          while (timeIdSet.next())
          {
            //Delete corresponding time
            deleteTimeStmt.setLong(1, timeIdSet.getLong(1));
            deleteTimeStmt.executeUpdate();
            
         
          }
          
        }
        finally
        {
          timeIdSet.close();
        }
        //delete value desc
        valueIdSet.deleteRow();
        
        //delete all datavalues with this valueDesc
        deleteDataStmt.setInt(1, valueId);
        deleteDataStmt.executeUpdate();

        //delete corresponding time cache
        deleteTimeCacheStmt.setInt(1, valueId);
        deleteTimeCacheStmt.executeUpdate();
      }
    }
    finally
    {
      // Closes the cursor and all five statements whether or not the loop finished.
      if (valueIdSet != null)
      {
        valueIdSet.close();
      }
      valueIdStmt.close();
      deleteTimeStmt.close();
      deleteDataStmt.close();
      deleteTimeCacheStmt.close();
      timeSelectStmt.close();
    }
  }


  protected PreparedStatement prepareUpdateDevice(Connection connection) throws SQLException
  {
    // Parameters 1 to 13 are the columns in select order, and 14 is the dev_id that picks the row.
    return connection
        .prepareStatement(
            "UPDATE pasw_device  SET dev_type=?, dev_connection=?, dev_name=?, dev_description=?, dev_default=?, dev_synced_ns=?, "
            + "dev_deleted=?, dev_auto_sync=?, dev_check_evt=?, dev_check_trns=?, dev_server_id=?, dev_serial_nr=?, dev_enabled=? WHERE dev_id = ?",
            Statement.RETURN_GENERATED_KEYS);
  }

  @Override
  public void saveDevice(DeviceInformation devInfo) throws StorageException
  {
    // Uses the shared handler; the overload below accepts any handler and releases it when done.
    saveDevice(devInfo, m_ConnectionHandler);
  }

  public void saveDevice(DeviceInformation devInfo, ConnectionHandler handler) throws StorageException
  {
    try
    {
      PreparedStatement stmt = prepareUpdateDevice(handler.acquireConnection());
      try
      {
        stmt.setString(1, devInfo.getType());
        // Stores the connection string from getConnectionStringFromDevice(), not
        // getConnectionString() as addDevice() sets it.
        stmt.setString(2, devInfo.getConnectionStringFromDevice());
        stmt.setString(3, devInfo.getName());
        stmt.setString(4, devInfo.getDescription());
        // Booleans are written as 1 or 0, which getDevices() reads back as true or false.
        stmt.setInt(5, convertToInt(devInfo.isDefault()));
        stmt.setLong(6, devInfo.getLastSynced());
        stmt.setInt(7, convertToInt(devInfo.isDeleted()));
        stmt.setString(8, devInfo.getAutoSync());
        stmt.setInt(9, convertToInt(devInfo.isCheckEvents()));
        stmt.setInt(10, convertToInt(devInfo.isCheckTransients()));
        stmt.setInt(11, devInfo.getServerID());
        stmt.setString(12, devInfo.getSerialNumber());
        stmt.setInt(13, convertToInt(devInfo.isEnabled()));
        
        stmt.setLong(14, devInfo.getDeviceId());

        stmt.execute();
      }
      finally
      {
        stmt.close();
      }
    }
    catch (SQLException e)
    {
      throw new StorageException("Could not save device", e);
    }

    finally
    {
      handler.releaseConnection();
    }
  }

  @Override
  public int getDatabaseVersion()
  {
    // The fixed schema version this code expects; testDatabase() compares the stored version with
    // the same 16, while checkDatabaseVersion() reports what is actually stored.
    return 16;
  }

  @Override
  public int checkDatabaseVersion() throws StorageException
  {
    return m_DataBaseVersion;
  }

  @Override
  public IPluginConfiguration getPluginConfiguration(String pPluginUuid)
  {
    // Delegates on every call, with no caching here.
    return createPluginConfiguration(pPluginUuid);
  }

  protected void updateDBVersion(int pVersion) throws StorageException
  {
    try
    {
      Statement stmt = m_ConnectionHandler.acquireConnection().createStatement();
      try
      {
        // Has no WHERE clause, so every pasw_global row gets the new version; the field changes
        // only after the statement succeeds.
        stmt.execute("UPDATE pasw_global SET db_version = " + pVersion);
        m_DataBaseVersion = pVersion;
      }
      finally
      {
        stmt.close();
      }
    }
    catch (SQLException e)
    {
      throw new StorageException("Could not update table 'global'", e);
    }
    finally
    {
      m_ConnectionHandler.releaseConnection();
    }
  }

  // Version6 update
  protected void updateToVersion6() throws StorageException
  {
    try
    {
      // 1024 equals 1 << 10, the same shift used for oldOffset, so each pass raises the matching
      // codes by one step of that size.
      int offset = 1024;
      
      Connection connection = getConnectionHandler().acquireConnection();
      Values[] movedValues = new Values[] { Values.U_Fund, Values.U_rcf, Values.I_Fund, Values.I_rcf, Values.I_DC,
          Values.Q_rcf };
      // Must equal movedValues.length, because the loop indexes movedValues with it.
      int numberOfMovedValues = 6;
      PreparedStatement stmtValueDesc = connection.prepareStatement("UPDATE value_desc SET type=type + ? WHERE type >= ?");
      PreparedStatement stmtSequence = connection.prepareStatement("UPDATE sequence SET line=line + ? WHERE line >= ?");
      // shift from the highest moved value downwards so already moved types are not hit again
      for (int i = numberOfMovedValues - 1; i >= 0; i--)
      {
        // The old code is the ordinal minus i, shifted left 10 bits; e.g. an ordinal of 20 at i =
        // 5 gives 15 << 10 = 15360, so every type and line at or above 15360 is raised by 1024.
        int oldOffset = (movedValues[i].ordinal() - i) << 10;
        stmtValueDesc.setInt(1, offset);
        stmtValueDesc.setInt(2, oldOffset);
        stmtValueDesc.executeUpdate();

        stmtSequence.setInt(1, offset);
        stmtSequence.setInt(2, oldOffset);

        stmtSequence.executeUpdate();
      }
      stmtValueDesc.close();
      stmtSequence.close();

      // updateDBVersion() acquires and releases the handler's connection on its own.
      updateDBVersion(6);
    }
    catch (SQLException e)
    {
      throw new StorageException("Could not update", e);
    }
    finally
    {
      m_ConnectionHandler.releaseConnection();
    }
  }

  @Override
  public void flush() throws StorageException
  {
    try
    {
      // Commits whatever the shared handler's connection has done since the last commit or
      // rollback.
      m_ConnectionHandler.acquireConnection().commit();
    }
    catch (SQLException e)
    {
      throw new StorageException("Could not commit", e);
    }
    finally
    {
      m_ConnectionHandler.releaseConnection();

    }
  }

  @Override
  public void revert() throws StorageException
  {
    try
    {
      // Rolls back the uncommitted work on the shared handler's connection.
      m_ConnectionHandler.acquireConnection().rollback();
    }
    catch (SQLException e)
    {
      throw new StorageException("Could not rollback", e);
    }
    finally
    {
      m_ConnectionHandler.releaseConnection();
    }
  }

  @Override
  public DatabaseTestResult testDatabase(Map<ConfigurationItems, String> pSettings)
  {
    DatabaseTestResult result = DatabaseTestResult.Failed;
    try
    {
      // A failure to load the driver is only logged; the connection attempt below then decides the
      // result.
      Class.forName(getDriverName(), true, getClass().getClassLoader());
    }
    catch (Exception e)
    {
      LOG.error("test database failed", e);
    }
    Connection connection = null;
    try
    {
      // A separate connection built from the candidate settings, closed in the finally block, so
      // the test never touches the shared handler.
      connection = createConnection(pSettings);

      Statement statement = null;
      ResultSet resultSet = null;
      try
      {
        statement = connection.createStatement();
        String query = "SELECT db_version FROM pasw_global";
        resultSet = statement.executeQuery(query);
        // An empty pasw_global leaves the result at Failed; otherwise 16 gives OK, 15 gives
        // OldFormat and 17 gives NewerFormat.
        if (resultSet.next())
        {
          if (resultSet.getInt(1) == 16)
          {
            result = DatabaseTestResult.OK;
          }
          else if (resultSet.getInt(1) < 16)
          {
            result = DatabaseTestResult.OldFormat;
          }
          else
          {
            result = DatabaseTestResult.NewerFormat;
          }
        }
      }
      finally
      {
        if (resultSet != null)
        {
          resultSet.close();
        }
        if (statement != null)
        {
          statement.close();
        }
      }
    }
    catch (SQLException e)
    {
      LOG.error("Test Database failed", e);
      result = DatabaseTestResult.Failed;
    }
    finally
    {
      if (connection != null)
      {
        try
        {
          connection.close();
        }
        catch (SQLException e)
        {
          LOG.error("Test Database failed", e);
        }
      }
    }
    return result;

  }

  @Override
  public IServerDatabase getServerDatabase()
  {
    // Null until connect() has run.
    return m_ServerDatabase;
  }

  @Override
  public void setTaskService(ITaskService pTaskSErvice)
  {
   // May be null; deleteDevice() then runs without submitting its task.
   m_TaskService = pTaskSErvice;
    
  }

  private int convertToInt(boolean pParam)
  {
    return (pParam ? 1 : 0);
  }
}
