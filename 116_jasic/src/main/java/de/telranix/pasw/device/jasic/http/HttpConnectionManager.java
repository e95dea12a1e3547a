/*
 * Connection manager used by FileService's default constructor, reporting a fixed idle timeout of
 * 20000 milliseconds (20 seconds).
 */
package de.telranix.pasw.device.jasic.http;

import de.telranix.pasw.device.jasic.http.connmanager.AbstractConnManager;

public class HttpConnectionManager extends AbstractConnManager {

  private static final long CONNECTIONTIMEOUT = 20000;

  /**
   * Time out in milliseconds.
   */
  @Override
  public long getIdleTimeOut() {
    return CONNECTIONTIMEOUT;
  }

}
