package de.telranix.pasw.device.pqa.http;

import org.apache.http.config.Registry;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * Pooling connection manager that provides an idle timeout for its connections
 */
public abstract class AbstractConnManager extends PoolingHttpClientConnectionManager
{

  /**
   * Creates a connection manager with the default socket factory registry
   */
  public AbstractConnManager()
  {
  }

  /**
   * Creates a connection manager with the given socket factory registry
   * 
   * @param registry The socket factory registry
   */
  public AbstractConnManager(Registry<ConnectionSocketFactory> registry)
  {
    // The registry decides which socket factory serves each URI scheme. The no-argument
    // constructor uses the library default, which covers http and https.
    super(registry);
  }

  /**
   * Getter for the timeout in milliseconds
   * 
   * @return Timeout in milliseconds
   */
  public abstract long getIdleTimeOut();
}
