/*
 * Immutable snapshot of the connection pool counters, kept separately for read-write (RW) and
 * read-only (RO) connections; ConnectionPoolMXBean.getStatistics returns it. For IStatistic it
 * reports no separate request counters: read requests are the acquired read-only count and write
 * requests are the acquired read-write count.
 */
package de.telranix.pasw.database.management;

import de.telranix.pasw.database.IStatistic;

import java.io.Serializable;

public class ConnectionPoolStatistics implements Serializable, IStatistic {

  private final long m_PoolSizeRW;
  private final long m_PoolSizeRO;
  private final long m_FreeRWConnections;
  private final long m_FreeROConnections;
  private final long m_AcquiredRW;
  private final long m_AcquiredRO;
  private final long m_CreatedRW;
  private final long m_CreatedRO;

  /**
   * Values are stored exactly as given, with no range checks, so a free count above the pool size
   * is accepted; each pair takes RW before RO, so keep that order when calling.
   */
  public ConnectionPoolStatistics(long poolSizeRW, long poolSizeRO, long freeRWConnections, long freeROConnections,
      long acquiredRW, long acquiredRO, long createdRW, long createdRO) {
    m_PoolSizeRW = poolSizeRW;
    m_PoolSizeRO = poolSizeRO;
    m_FreeRWConnections = freeRWConnections;
    m_FreeROConnections = freeROConnections;
    m_AcquiredRO = acquiredRO;
    m_AcquiredRW = acquiredRW;
    m_CreatedRW = createdRW;
    m_CreatedRO = createdRO;
  }
  
  public long getPoolSizeRW() {
    return m_PoolSizeRW;
  }

  public long getPoolSizeRO() {
    return m_PoolSizeRO;
  }

  public long getFreeRWConnections() {
    return m_FreeRWConnections;
  }

  public long getFreeROConnections() {
    return m_FreeROConnections;
  }

  public long getAcquiredRW() {
    return m_AcquiredRW;
  }

  public long getAcquiredRO() {
    return m_AcquiredRO;
  }

  public long getCreatedRW() {
    return m_CreatedRW;
  }

  public long getCreatedRO() {
    return m_CreatedRO;
  }
  
  @Override
  public long getReadRequests() {
    return m_AcquiredRO;
  }

  /**
   * Mirrors getAcquiredRW, just as getReadRequests mirrors getAcquiredRO.
   */
  @Override
  public long getWriteRequests() {
    return m_AcquiredRW;
  }  
}
