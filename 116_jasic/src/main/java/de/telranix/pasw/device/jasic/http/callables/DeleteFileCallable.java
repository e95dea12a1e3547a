/*
 * Deletes a file on the device by sending the delete command for m_FileName as a GET, not an HTTP
 * DELETE, inside BaseCallable's session-renewing retry loop.
 */
package de.telranix.pasw.device.jasic.http.callables;

import de.telranix.pasw.device.jasic.http.callables.responsehandlers.VoidResponseHandler;
import de.telranix.pasw.device.jasic.http.encryption.IHttpEncryption;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HttpContext;

public class DeleteFileCallable extends BaseCallable implements Callable<Void>
{
  private final String m_FileName;

  public DeleteFileCallable( HttpSessionHandler sessionHandler, IHttpEncryption security, String fileName )
  {
    super( sessionHandler, security );
    m_FileName = fileName;
  }

  @Override
  public Void call() throws IOException
  {
    HttpContext httpContext = HttpClientContext.create();
    // The same context object is passed to the lambda and to any re-login, so every attempt of one
    // call shares it.
    return executeHttpCmd( httpContext, () -> deleteFile( httpContext ) );
  }

  private Void deleteFile( HttpContext httpContext ) throws IOException
  {
    // The session id is fetched per attempt, so a retry after re-login sends the id that the login
    // just stored.
    getSessionHandler().executeHttpGet( httpContext,
                                        m_FileName,
                                        new VoidResponseHandler( getSessionHandler().getLogger() ),
                                        new BasicNameValuePair( HttpJasicConstants.getParamKeyForCommand(), HttpJasicConstants.getDeleteCmd() ),
                                        new BasicNameValuePair( HttpJasicConstants.getParamKeyForSession(), getSessionHandler().getSessionID() ) );
    return null;
  }

}
