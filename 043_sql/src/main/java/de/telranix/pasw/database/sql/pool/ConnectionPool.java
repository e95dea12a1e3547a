/*
 * Keeps two separate SingleConnectionPools over one IPoolableDatabase, one handing out read-only
 * connections and the other read-write ones, both built with the same project name and speed. Each
 * pool gets its own IConnectionCreator. The read creator returns connections straight from
 * createReadOnlyConnection, while the write creator wraps each new read-write connection in a
 * ConnectionDelegate. A connection goes back through the release method that matches the acquire
 * method used. Statistics, the map of acquired connections and the throw-instead-of-log switch are
 * routed to the pool concerned; the validity check goes to the database.
 */
package de.telranix.pasw.database.sql.pool;

import de.telranix.pasw.database.management.ConnectionPoolMXBean;
import de.telranix.pasw.database.management.ConnectionPoolStatistics;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

/**
 * A pool for ReadWrite and ReadOnly Connections
 * <strong>Use the connections in a correct way!!!</strong>
 * 
 *
 */
public class ConnectionPool implements ConnectionPoolMXBean
{
  private final SingleConnectionPool m_RWPool;
  private final SingleConnectionPool m_ROPool;
  private final PoolSpeed m_PoolSpeed;
  private final IPoolableDatabase m_Database;

  public ConnectionPool(final int roSize, final int rwSize, final PoolSpeed poolSpeed, final IPoolableDatabase database,
      final String projectName)
  {
    m_PoolSpeed = poolSpeed;
    m_Database = database;

    // Read pool: its connections come unwrapped from the database, and the database judges their
    // validity.
    m_ROPool = new SingleConnectionPool(roSize, projectName, PoolAccess.READ, poolSpeed, database,
        new IConnectionCreator()
    {
      @Override
      public Connection createConnection() throws SQLException
      {
        return database.createReadOnlyConnection();
      }

      @Override
      public boolean isValid(final Connection connectionToTest)
      {
        return database.isConnectionValid(connectionToTest);
      }
    });

    m_RWPool = new SingleConnectionPool(rwSize, projectName, PoolAccess.WRITE, poolSpeed, database,
        new IConnectionCreator()
    {
      @Override
      public Connection createConnection() throws SQLException
      {
        // What the write pool hands out is this wrapper, not the database's own connection object.
        return new ConnectionDelegate(database.createReadWriteConnection());
      }

      @Override
      public boolean isValid(final Connection connectionToTest)
      {
        return database.isConnectionValid(connectionToTest);
      }
    });
  }

  /**
   * The result goes back through releaseRWConnection, not releaseROConnection, since each pool
   * tracks only its own connections.
   */
  public Connection acquireRWConnection() throws SQLException
  {
    return m_RWPool.acquireConnection();
  }

  public void releaseRWConnection(final Connection connection)
  {
    m_RWPool.releaseConnection(connection);
  }

  public Connection acquireROConnection() throws SQLException
  {
    return m_ROPool.acquireConnection();
  }

  public void releaseROConnection(final Connection connection)
  {
    m_ROPool.releaseConnection(connection);
  }

  public ConnectionPoolStatistics getStatistics()
  {
    // Each figure is given for the write pool first, then the read pool.
    return new ConnectionPoolStatistics(m_RWPool.getCount(), m_ROPool.getCount(), m_RWPool.getAvailablePermits(), m_ROPool.getAvailablePermits(),
        m_RWPool.getAcquiredCount(), m_ROPool.getAcquiredCount(), m_RWPool.getCreatedCount(), m_ROPool.getCreatedCount());
  }

  public boolean isConnectionValid(final Connection connection)
  {
    // Asks the database directly, without going through either pool.
    return m_Database.isConnectionValid(connection);
  }

  /**
   * The connections currently handed out by the write (readWrite true) or read pool, each with a
   * stack marker of the place that acquired it.
   */
  public Map<Connection, Exception> getConnectionExceptionMap(final boolean readWrite)
  {
    return readWrite ? m_RWPool.getConnectionExceptionMap() : m_ROPool.getConnectionExceptionMap();
  }

  public void RWExceptionInsteadOfLog(final boolean throwEx)
  {
    // Affects the write pool only; ROExceptionInsteadOfLog sets the read pool on its own.
    m_RWPool.throwExceptionInsteadOfLog(throwEx);
  }

  public void ROExceptionInsteadOfLog(final boolean throwEx)
  {
    m_ROPool.throwExceptionInsteadOfLog(throwEx);
  }

  public PoolSpeed getPoolSpeed()
  {
    return m_PoolSpeed;
  }
}
