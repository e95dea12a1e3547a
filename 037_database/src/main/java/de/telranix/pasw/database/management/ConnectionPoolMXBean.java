package de.telranix.pasw.database.management;

/**
 * MXBean which returns information about the connection pool
 */
public interface ConnectionPoolMXBean {

  /**
   * Get the statistics of the connection pool
   * @return the current pool statistics
   */
  public ConnectionPoolStatistics getStatistics();
}
