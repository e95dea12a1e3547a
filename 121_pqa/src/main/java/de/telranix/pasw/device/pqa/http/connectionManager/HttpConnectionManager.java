/*
 * Gives the pooling connection manager a fixed idle timeout of 20 seconds.
 */
package de.telranix.pasw.device.pqa.http.connectionManager;

import de.telranix.pasw.device.pqa.http.AbstractConnManager;

public class HttpConnectionManager extends AbstractConnManager
{
  /**
   * Idle timeout in milliseconds, 20000 ms being 20 seconds.
   */
  private static final long CONNECTION_TIMEOUT_MS = 20000;

  @Override
  public long getIdleTimeOut()
  {
    return CONNECTION_TIMEOUT_MS;
  }
}
