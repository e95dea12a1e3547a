/*
 * Runs a daemon thread that, about once a second, closes expired connections and connections idle
 * longer than each registered pool's own timeout. Pools are added and removed under the thread's
 * monitor, and removal first closes all their idle connections. The sweep loop holds the same
 * monitor but releases it while waiting, so add, remove and shutdown run between sweeps. Shutdown
 * wakes and ends the loop, which then clears the list; add and remove throw afterwards.
 */
package de.telranix.pasw.device.jasic.http.clients;

import de.telranix.pasw.device.jasic.http.connmanager.AbstractConnManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.conn.HttpClientConnectionManager;

/**
 * Helper class that closes expired connections and connections that have been idle too long.
 *
 */
public class IdleConnectionTimeoutThread extends Thread 
{
   //------------------------------------------------------------------------------------

    private static final long TIMEOUTINTERVAL = 1000;

    /**
     * Zero idle threshold: passed as a timeout it closes every idle connection, and as a lower
     * bound it lets any non-negative pool timeout through.
     */
    private static final long CONNECTIONTIMEOUT_INSTANT = 0;
    
   //------------------------------------------------------------------------------------

   private boolean m_Shutdown = false;
   /**
    * Accessed only under this object's monitor; the contains check keeps each pool in the list
    * once.
    */
   private final List<AbstractConnManager> m_ConnectionManagers = new ArrayList<>();

   
   //------------------------------------------------------------------------------------

   public IdleConnectionTimeoutThread()
   {
      // Daemon status keeps the sweep thread from holding the JVM open.
      setDaemon(true);
   }
   
   //------------------------------------------------------------------------------------

   public synchronized void addConnectionManager(AbstractConnManager connectionManager) 
   {
      if (m_Shutdown)
         throw new IllegalStateException("IdleConnectionTimeoutThread has been shutdown");
      else if(!m_ConnectionManagers.contains(connectionManager))
         m_ConnectionManagers.add(connectionManager);
   }

   //------------------------------------------------------------------------------------

   public synchronized void removeConnectionManager(AbstractConnManager connectionManager) 
   {
      if (m_Shutdown)
         throw new IllegalStateException("IdleConnectionTimeoutThread has been shutdown");
      else 
      {
         closeManagerConnections(connectionManager, CONNECTIONTIMEOUT_INSTANT); // zero timeout closes all idle connections of the manager
         m_ConnectionManagers.remove(connectionManager);
      }
   }

   //------------------------------------------------------------------------------------

   /**
    * First closes expired connections.
    * Second closes all connections in the pool which are idle more than a specific time
    */
   @Override
   public synchronized void run() 
   {
      // wait releases the monitor and returns early on shutdown's notifyAll; an interrupt is
      // ignored, and the loop goes on until shutdown is set.
      while (!m_Shutdown)
      {
         for(AbstractConnManager connMgr : m_ConnectionManagers)
            closeManagerConnections(connMgr, connMgr.getIdleTimeOut());
         try 
         {
            wait(TIMEOUTINTERVAL);
         }
         catch (InterruptedException ex) 
         { /* ignore */ }
      }
      m_ConnectionManagers.clear();
   }

   private void closeManagerConnections(
            HttpClientConnectionManager connMgr,
            long timeOutMSecs)
   {
      connMgr.closeExpiredConnections();
      // A negative pool timeout turns off idle closing for that pool, but its expired connections
      // are still closed.
      if (timeOutMSecs >= CONNECTIONTIMEOUT_INSTANT)
         connMgr.closeIdleConnections(timeOutMSecs, TimeUnit.MILLISECONDS);
   }
   
   //------------------------------------------------------------------------------------

   public synchronized void shutdown()
   {
      m_Shutdown = true;
      notifyAll();
   }

   //------------------------------------------------------------------------------------

}
