package de.telranix.pasw.device.jasic.http.callables;

import de.telranix.pasw.device.jasic.http.encryption.IHttpEncryption;
import de.telranix.pasw.device.jasic.http.logging.HttpLogger;

import java.io.IOException;

import org.apache.http.impl.client.CloseableHttpClient;

/**
 * This class is used to do the HTTP login into the Device. It creates a new HttpSessionHandler object, that should be used for all actions on the Device.
 */
public class LoginHandler
{
  private final CloseableHttpClient m_HttpClient;
  private final String m_HostName;
  private final int m_PortNumber;
  private final HttpLogger m_Logger;

  public LoginHandler( CloseableHttpClient httpClient, String hostName, int portNumber, HttpLogger logger )
  {
    m_HttpClient = httpClient;
    m_HostName = hostName;
    m_PortNumber = portNumber;
    m_Logger = logger;
  }

  /**
   * Throws if the challenge or login fails, and then no handler is returned.
   */
  public HttpSessionHandler login( IHttpEncryption security ) throws IOException
  {
    HttpSessionHandler sessionHandler = new HttpSessionHandler( m_HttpClient, m_HostName, m_PortNumber, m_Logger );
    sessionHandler.login( security );
    return sessionHandler;
  }

}
