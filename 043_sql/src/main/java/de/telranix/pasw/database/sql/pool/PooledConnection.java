/*
 * Holds a connection together with whether it may write and the time, in milliseconds, at which
 * this holder was made.
 */
package de.telranix.pasw.database.sql.pool;

import java.sql.Connection;

public class PooledConnection
{
  private final long m_CreateTime;
  private final boolean m_Writeable;
  private final Connection m_Connection;

  public PooledConnection(final Connection con, final boolean writeable)
  {
    m_Connection = con;
    m_Writeable = writeable;

    // Taken at construction, so it records when this wrapper was made, not when the connection was
    // opened.
    m_CreateTime = System.currentTimeMillis();
  }

  public Connection getConnection()
  {
    return m_Connection;
  }

  public long getCreateTime()
  {
    return m_CreateTime;
  }

  /**
   * @return the writeable
   */
  public boolean isWriteable()
  {
    return m_Writeable;
  }
}
