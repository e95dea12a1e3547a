/*
 * Uploads content to a file on the device with the put command as an HTTP POST. The source stream
 * is read fully into memory once, so every attempt of BaseCallable's retry loop can send the same
 * bytes.
 */
package de.telranix.pasw.device.jasic.http.callables;

import de.telranix.pasw.device.jasic.http.encryption.IHttpEncryption;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import org.apache.commons.io.IOUtils;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HttpContext;

public class WriteFileContentCallable extends BaseCallable implements Callable<Void>
{
  private final String m_FileName;
  private final InputStream m_InputStream;
  private ByteArrayInputStream m_TempStream = null;
  
  public WriteFileContentCallable( HttpSessionHandler sessionHandler, IHttpEncryption security, String fileName, InputStream inputStream )
  {
    super( sessionHandler, security );
    m_FileName = fileName;
    m_InputStream = inputStream;
  }
    
  @Override
  public Void call() throws IOException
  {
    HttpContext httpContext = HttpClientContext.create();
    // Reads m_InputStream to its end here because a source that can only be read once would
    // otherwise be empty on the retry after re-login.
    m_TempStream = new ByteArrayInputStream( IOUtils.toByteArray( m_InputStream ) );
    return executeHttpCmd( httpContext, () -> writeFile( httpContext ) );
  }
  
  private Void writeFile( HttpContext httpContext ) throws IOException
  {
    // Rewinds to the first byte, since the mark of a new ByteArrayInputStream is position zero.
    // Without this, a retry could post only what an earlier attempt left unread.
    m_TempStream.reset();
    getSessionHandler().executeHttpPost( httpContext,
                                         m_FileName,
                                         m_TempStream,
                                         new BasicNameValuePair( HttpJasicConstants.getParamKeyForCommand(), HttpJasicConstants.getPutCmd() ),
                                         new BasicNameValuePair( HttpJasicConstants.getParamKeyForSession(), getSessionHandler().getSessionID() ) );
    return null;
  }
}
