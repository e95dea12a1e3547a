package de.telranix.pasw.device.pqa.http.clients;

import de.telranix.pasw.device.pqa.http.AbstractConnManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.conn.HttpClientConnectionManager;

/**
 * This idle connection monitor thread can be used to close expired/idle connections. It can be run
 * as separate thread closing expired connections from registered connection managers in a cycle of
 * one second. This thread can be stopped by calling {@link #shutdown()}.
 */
public class IdleConnectionTimeoutThreadPQA implements Runnable
{

  /** The interval in which closing should be checked */
  private static final long TIMEOUT_INTERVAL_MS = 1000;

  /** If the timeout is exact zero, this is a modification flag for the closing. */
  private static final long CONNECTION_TIMEOUT_INSTANT = 0;

  /** Flag to shutdown this Thread */
  private boolean m_Shutdown = false;

  /** The {@link AbstractConnManager}s which should be closed on idle */
  private final List<AbstractConnManager> m_ConnectionManagers = new ArrayList<>();

  /** The Logger */
  private static final Logger LOGGER = Logger.getLogger(IdleConnectionTimeoutThreadPQA.class.getName());

  /**
   * Registers the connection manager's pools for execution within this thread.
   * 
   * <b>You may not add a connection manager twice</b>
   * 
   * @param connectionManager the PoolingHttpClientConnectionManager which should be closed
   * @throws IllegalStateException after shutdown
   */
  public synchronized void addConnectionManager(AbstractConnManager connectionManager)
  {
    if (m_Shutdown)
    {
      throw new IllegalStateException("IdleConnectionTimeoutThread has been shutdown");
    }
    // Duplicates are ignored, judged by equals, so a manager is registered at most once.
    if (!m_ConnectionManagers.contains(connectionManager))
    {
      m_ConnectionManagers.add(connectionManager);
    }
  }

  /**
   * Argument manager may not be null
   * 
   * @param connectionManager the PoolingHttpClientConnectionManager which should be removed.
   * @throws IllegalStateException after shutdown
   */
  public synchronized void removeConnectionManager(AbstractConnManager connectionManager)
  {
    if (m_Shutdown)
    {
      throw new IllegalStateException("IdleConnectionTimeoutThread has been shutdown");
    }

    // A timeout of 0 closes every idle connection of the manager, even one never registered. A
    // null manager throws here, before the list is touched.
    closeManagerConnections(connectionManager, CONNECTION_TIMEOUT_INSTANT);
    m_ConnectionManagers.remove(connectionManager);
  }

  /**
   * The thread can only run once, it cannot be restarted after shutdown.
   * 
   * An interruption is logged and does not stop the loop.
   */
  @Override
  public synchronized void run()
  {
    // CHECKSTYLE:OFF - This is needed for waiting between each cycle of closing
    while (!m_Shutdown)
    {
      // A negative idle timeout from a manager skips idle closing for it; its expired connections
      // are still closed every cycle.
      for (AbstractConnManager connMgr : m_ConnectionManagers)
      {
        closeManagerConnections(connMgr, connMgr.getIdleTimeOut());
      }

      try
      {
        // wait releases this monitor, so add, remove and shutdown can take the lock only during
        // this pause; the list is therefore never modified while the loop above iterates it.
        wait(TIMEOUT_INTERVAL_MS);
      }
      catch (InterruptedException e)
      {
        // The interrupt is only logged; wait has already cleared the interrupt flag, so the loop
        // keeps running until shutdown.
        LOGGER.log(Level.SEVERE, "Thread interrupted", e);
      }
    }
    // Registrations are dropped once the loop ends. Calling add or remove after shutdown throws
    // instead.
    m_ConnectionManagers.clear();
    // CHECKSTYLE:ON
  }

  /**
   * @param connMgr the connectionManager from which we want to close all connections
   * @param timeOutMSecs a timeout after which the connection will be closed no matter what
   */
  private void closeManagerConnections(HttpClientConnectionManager connMgr, long timeOutMSecs)
  {
    connMgr.closeExpiredConnections();
    // Expired connections are closed regardless of the timeout. Idle closing needs a timeout of
    // zero or more.
    if (timeOutMSecs >= 0)
    {
      connMgr.closeIdleConnections(timeOutMSecs, TimeUnit.MILLISECONDS);
    }
  }

  /**
   * Shuts down the thread.
   */
  public synchronized void shutdown()
  {
    m_Shutdown = true;
    // Wakes the waiting run loop so it sees the flag at once instead of after up to one second.
    // The flag is only read and written under this lock, so it needs no volatile.
    notifyAll();
  }
}
