/*
 * Runs one device HTTP command with automatic re-login. Subclasses pass a lambda to
 * executeHttpCmd, which calls it. When the device reports an invalid session, it drops the stored
 * session, logs in again through the shared HttpSessionHandler and repeats the lambda.
 */
package de.telranix.pasw.device.jasic.http.callables;

import de.telranix.pasw.device.jasic.http.declarations.SessionInvalidException;
import de.telranix.pasw.device.jasic.http.encryption.IHttpEncryption;

import java.io.IOException;

import org.apache.http.protocol.HttpContext;

public class BaseCallable
{
  /**
   * Number of re-logins allowed per command, so the action runs at most three times before the
   * exception is rethrown.
   */
  private static final int MAXRETRY = 2;
  private final HttpSessionHandler m_SessionHandler;
  private final IHttpEncryption m_Security;

  public BaseCallable( HttpSessionHandler sessionHandler, IHttpEncryption security )
  {
    m_SessionHandler = sessionHandler;
    m_Security = security;
  }

  public HttpSessionHandler getSessionHandler()
  {
    return m_SessionHandler;
  }

  protected <T> T executeHttpCmd( HttpContext httpContext, IHttpFunction<T> action ) throws IOException
  {
    return executeHttpCmd( httpContext, action, false );
  }

  /**
   * Only SessionInvalidException is retried; other IOExceptions, including ones thrown by the
   * re-login itself, propagate at once. With ignoreSessionInvalid the loop ends and null is
   * returned. A null security object disables re-login.
   */
  protected <T> T executeHttpCmd( HttpContext httpContext, IHttpFunction<T> action, boolean ignoreSessionInvalid ) throws IOException
  {
    T result = null;
    boolean done = false;
    int retryCount = 0;
    while( !done )
    {
      try
      {
        result = action.executeHttp();
        done = true;
      }
      catch( SessionInvalidException sessInvalExc )
      {
        m_SessionHandler.invalidateSession();
        if( ignoreSessionInvalid )
        {
          done = true;
        }
        else
        {
          if( (retryCount < MAXRETRY) && (m_Security != null) )
          {
            retryCount++;
            renewLogin( sessInvalExc.getNewSessionId(), httpContext );
          }
          else
          {
            throw sessInvalExc;
          }
        }
      }
    }
    return result;
  }

  private void renewLogin( String newSessId, HttpContext context ) throws IOException
  {
    if( newSessId == null )
    {
      m_SessionHandler.login( context, m_Security );
    }
    else
    {
      m_SessionHandler.login( context, m_Security, newSessId );
    }
  }

}
