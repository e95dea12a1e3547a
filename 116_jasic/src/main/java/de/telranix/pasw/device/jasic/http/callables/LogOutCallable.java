/*
 * Ends the device session on a best-effort basis: it runs HttpSessionHandler.logout once through
 * BaseCallable without re-login, and logs any IOException at FINE instead of throwing it.
 */
package de.telranix.pasw.device.jasic.http.callables;

import de.telranix.pasw.device.jasic.http.encryption.IHttpEncryption;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.protocol.HttpContext;

public class LogOutCallable extends BaseCallable implements Callable<Void>
{
  public LogOutCallable( HttpSessionHandler sessionHandler, IHttpEncryption security )
  {
    super( sessionHandler, security );
  }

  @Override
  public Void call() throws IOException
  {
    try
    {
      HttpContext httpContext = HttpClientContext.create();
      // With true, an invalid-session reply clears the session and ends the loop without a
      // re-login.
      executeHttpCmd( httpContext, () -> logout( httpContext ), true );
    }
    catch( IOException ioExc )
    {
      Logger.getLogger( LogOutCallable.class.getName() ).log( Level.FINE, "Failure executing http log out command", ioExc );
    }
    return null;
  }

  private Void logout( HttpContext httpContext ) throws IOException
  {
    getSessionHandler().logout( httpContext );
    return null;
  }

}
