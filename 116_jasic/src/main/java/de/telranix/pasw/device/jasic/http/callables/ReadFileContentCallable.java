/*
 * Fetches a file's content from the device with the get command for m_FileName and returns the
 * InputStream produced by StreamResponseHandler, retrying through BaseCallable when the session
 * has expired.
 */
package de.telranix.pasw.device.jasic.http.callables;

import de.telranix.pasw.device.jasic.http.callables.responsehandlers.StreamResponseHandler;
import de.telranix.pasw.device.jasic.http.encryption.IHttpEncryption;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HttpContext;

public class ReadFileContentCallable extends BaseCallable implements Callable<InputStream>
{
  private final String m_FileName;

  public ReadFileContentCallable( HttpSessionHandler sessionHandler, IHttpEncryption security, String fileName )
  {
    super( sessionHandler, security );
    m_FileName = fileName;
  }

  @Override
  public InputStream call() throws IOException
  {
    HttpContext httpContext = HttpClientContext.create();
    // An attempt that ends in SessionInvalidException returns no stream; the lambda runs again
    // after re-login, so only the last attempt's stream reaches the caller.
    return executeHttpCmd( httpContext, () -> readFile( httpContext ) );
  }

  private InputStream readFile( HttpContext httpContext ) throws IOException
  {
    // The session id is read at each attempt, picking up the one stored by the most recent
    // re-login.
    return getSessionHandler().executeHttpGet( httpContext,
                                               m_FileName,
                                               new StreamResponseHandler( getSessionHandler().getLogger(), m_FileName ),
                                               new BasicNameValuePair( HttpJasicConstants.getParamKeyForCommand(), HttpJasicConstants.getGetCmd() ),
                                               new BasicNameValuePair( HttpJasicConstants.getParamKeyForSession(), getSessionHandler().getSessionID() ) );
  }

}
