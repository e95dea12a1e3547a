/*
 * Pooling HttpClient connection manager whose subclasses each define the idle timeout used by the
 * idle-connection sweep thread.
 */
package de.telranix.pasw.device.jasic.http.connmanager;

import org.apache.http.config.Registry;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

public abstract class AbstractConnManager extends PoolingHttpClientConnectionManager 
{
   public AbstractConnManager()
   {
      super();
   }

   public AbstractConnManager(
            final Registry<ConnectionSocketFactory> socketFactoryRegistry)
   {
      super(socketFactoryRegistry);
   }
   
   /**
    * Milliseconds; a negative value skips idle closing.
    */
   public abstract long getIdleTimeOut();
}
