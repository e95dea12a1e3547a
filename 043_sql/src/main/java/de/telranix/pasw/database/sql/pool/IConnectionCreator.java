/*
 * Supplies a pool with new connections and tells it whether a held connection still works.
 */
package de.telranix.pasw.database.sql.pool;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Interface to create a connection
 * 
 */
public interface IConnectionCreator
{
  public Connection createConnection() throws SQLException;

  public boolean isValid(final Connection connectionToTest);
}
