/*
 * Source of read-only and read-write connections plus a validity test, from which ConnectionPool
 * builds both of its pools.
 */
package de.telranix.pasw.database.sql.pool;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A database interface to create the ConnectionPool
 * 
 */
public interface IPoolableDatabase
{
  public Connection createReadOnlyConnection() throws SQLException;

  public Connection createReadWriteConnection() throws SQLException;

  public boolean isConnectionValid(final Connection connectionToTest);

}
