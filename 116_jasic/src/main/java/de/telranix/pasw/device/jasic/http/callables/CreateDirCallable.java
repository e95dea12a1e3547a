/*
 * Creates a directory on the device by sending the mkdir command for m_DirName as a GET through
 * BaseCallable's retry loop. One HttpClientContext is made per call and reused for the request and
 * for any re-login.
 */
package de.telranix.pasw.device.jasic.http.callables;

import de.telranix.pasw.device.jasic.http.callables.responsehandlers.VoidResponseHandler;
import de.telranix.pasw.device.jasic.http.encryption.IHttpEncryption;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.message.BasicNameValuePair;

public class CreateDirCallable extends BaseCallable implements Callable<Void>
{
  private final String m_DirName;

  public CreateDirCallable( HttpSessionHandler sessionHandler, IHttpEncryption security, String dirName )
  {
    super( sessionHandler, security );
    m_DirName = dirName;
  }

  @Override
  public Void call() throws IOException
  {
    HttpClientContext httpContext = HttpClientContext.create();
    return executeHttpCmd( httpContext, () -> createDir( httpContext ) );
  }

  private Void createDir( HttpClientContext httpContext ) throws IOException
  {
    // The session id is read inside the lambda, so after a re-login the repeated request carries
    // the newly stored id rather than the stale one.
    getSessionHandler().executeHttpGet( httpContext,
                                        m_DirName,
                                        new VoidResponseHandler( getSessionHandler().getLogger() ),
                                        new BasicNameValuePair( HttpJasicConstants.getParamKeyForCommand(), HttpJasicConstants.getCreatedirCmd() ),
                                        new BasicNameValuePair( HttpJasicConstants.getParamKeyForSession(), getSessionHandler().getSessionID() ) );
    return null;
  }

}
