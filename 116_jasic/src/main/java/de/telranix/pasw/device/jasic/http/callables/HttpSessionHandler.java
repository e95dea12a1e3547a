package de.telranix.pasw.device.jasic.http.callables;

import de.telranix.pasw.device.jasic.filepath.FilePathHelper;
import de.telranix.pasw.device.jasic.http.callables.responsehandlers.ChallengeDecoder;
import de.telranix.pasw.device.jasic.http.callables.responsehandlers.VoidResponseHandler;
import de.telranix.pasw.device.jasic.http.encryption.IHttpEncryption;
import de.telranix.pasw.device.jasic.http.logging.HttpLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Optional;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HttpContext;

public class HttpSessionHandler
{
  /**
   * Null means no session. Access is guarded by this object's lock, which the login methods also
   * hold, so a reader waits while a login is in progress.
   */
  private String m_SessionID = null;
  private final CloseableHttpClient m_HttpClient;
  private final String m_HostName;
  private final int m_PortNumber;
  private final HttpLogger m_Logger;

  public HttpSessionHandler( CloseableHttpClient httpClient, String hostName, int portNumber, HttpLogger logger )
  {
    m_HostName = hostName;
    m_PortNumber = portNumber;
    m_HttpClient = httpClient;
    m_Logger = logger;
  }

  public HttpLogger getLogger()
  {
    return m_Logger;
  }

  /***
   *
   * @return fetches session id
   */
  synchronized public String getSessionID()
  {
    return m_SessionID;
  }

  private synchronized void setSessionID( String sessionID )
  {
    m_SessionID = sessionID;
  }

  public synchronized void invalidateSession()
  {
    m_SessionID = null;
  }

  // ------------------------------------------------------------------- Http protocol handling

  public synchronized void login( IHttpEncryption security ) throws IOException
  {
    login( HttpClientContext.create(), security );
  }

  /***
   * does challenge/response to get valid session id and logs in device
   *
   * @param httpContext
   * @param security
   * @throws IOException
   */
  public synchronized void login( HttpContext httpContext, IHttpEncryption security ) throws IOException
  {
    // The challenge request carries no session parameter; ChallengeDecoder turns its response into
    // the session id used for the login.
    String sessionID = executeHttpGet( httpContext,
                                       null,
                                       new ChallengeDecoder( m_Logger ),
                                       new BasicNameValuePair( HttpJasicConstants.getParamKeyForCommand(), HttpJasicConstants.getChallengeCmd() ) );
    login( httpContext, security, sessionID );
  }

  /***
   * logs in device with the given session id
   *
   * @param httpContext
   * @param security
   * @param sessionID
   * @throws IOException
   */
  public synchronized void login( HttpContext httpContext, IHttpEncryption security, String sessionID ) throws IOException
  {
    // getPassWord receives the session id, so the password sent here is tied to this particular
    // id.
    executeHttpGet( httpContext,
                    null,
                    new VoidResponseHandler( m_Logger ),
                    new BasicNameValuePair( HttpJasicConstants.getParamKeyForCommand(), HttpJasicConstants.getLoginCmd() ),
                    new BasicNameValuePair( HttpJasicConstants.getParamKeyForSession(), sessionID ),
                    new BasicNameValuePair( HttpJasicConstants.getParamKeyForUsername(), security.getUserName() ),
                    new BasicNameValuePair( HttpJasicConstants.getParamKeyForPassword(), security.getPassWord( sessionID ) ) );
    // The id is stored only after the request returns; if the request throws, the previous session
    // id stays as it was.
    setSessionID( sessionID );
  }

  public synchronized void logout( HttpContext httpContext ) throws IOException
  {
    String sessionID = getSessionID();
    // The id is cleared before the request, so the local session is gone even if the quit request
    // fails; with no session, no request is sent.
    setSessionID( null );
    if( sessionID != null )
    {
      executeHttpGet( httpContext,
                      null,
                      new VoidResponseHandler( m_Logger ),
                      new BasicNameValuePair( HttpJasicConstants.getParamKeyForCommand(), HttpJasicConstants.getLogoutCmd() ),
                      new BasicNameValuePair( HttpJasicConstants.getParamKeyForSession(), sessionID ) );
    }
  }

  /**
   * Not synchronized, so requests from several callables may run at the same time. The URI is
   * built twice: once with the real parameters to send, and once with the password masked for the
   * log line.
   */
  public <T> T executeHttpGet( HttpContext httpContext, String path, ResponseHandler<T> responseHandler, NameValuePair... parameters ) throws IOException
  {
    URI uri = buildURI( path, parameters );
    HttpGet httpGet = new HttpGet( uri );
    m_Logger.logInfoMsg( String.format( "HTTP-Get : %s", buildURI( path, maskSecrets( parameters ) ) ) );
    return m_HttpClient.execute( httpGet, responseHandler, httpContext );
  }

  public void executeHttpDelete( HttpContext httpContext, String path, NameValuePair... parameters ) throws IOException
  {
    URI uri = buildURI( path, parameters );
    HttpDelete httpDelete = new HttpDelete( uri );
    m_Logger.logInfoMsg( String.format( "HTTP-Delete : %s", httpDelete.getURI() ) );
    m_HttpClient.execute( httpDelete, new VoidResponseHandler( m_Logger ), httpContext );
  }

  public void executeHttpPost( HttpContext httpContext, String path, InputStream inputStream, NameValuePair... parameters ) throws IOException
  {
    URI uri = buildURI( path, parameters );
    // The entity length is taken from available(); for a ByteArrayInputStream this is the count of
    // unread bytes, so the stream must be positioned at the start of the body.
    HttpEntity postEntity = new InputStreamEntity( inputStream, inputStream.available() );
    HttpPost httpPost = new HttpPost( uri );
    httpPost.setEntity( postEntity );
    m_Logger.logInfoMsg( String.format( "HTTP-Put : %s , length of stream : %d", httpPost.getURI(), inputStream.available() ) );
    m_HttpClient.execute( httpPost, new VoidResponseHandler( m_Logger ), httpContext );
  }

  // replaces the password value so that it does not end up in the log
  private static NameValuePair[] maskSecrets( NameValuePair[] parameters )
  {
    if( parameters == null )
    {
      return null;
    }
    // Clones the array so the parameters actually sent keep the real password. Only entries named
    // with the password key are replaced, null entries are skipped, and a null array is returned
    // as null.
    NameValuePair[] masked = parameters.clone();
    for( int i = 0; i < masked.length; i++ )
    {
      if( (masked[i] != null) && HttpJasicConstants.getParamKeyForPassword().equals( masked[i].getName() ) )
      {
        masked[i] = new BasicNameValuePair( masked[i].getName(), "****" );
      }
    }
    return masked;
  }

  private URI buildURI( String path, NameValuePair[] parameters ) throws IOException
  {
    try
    {
      // URISyntaxException is rethrown as IOException, so callers deal with a single checked
      // exception type.
      return new URIBuilder().setScheme( "http" ).setHost( m_HostName ).setPort( m_PortNumber ).setPath( findPath( path ) ).setParameters( parameters ).build();
    }
    catch( URISyntaxException uriExc )
    {
      throw new IOException( uriExc.getMessage(), uriExc );
    }
  }

  private String findPath( String path )
  {
    // With a separator of / and helpers that add a leading and drop a trailing separator, path
    // data/ becomes /gridvis/data and a null path becomes /gridvis/.
    Optional<String> result = Optional.ofNullable( path ).map( t -> FilePathHelper.addLeadingPathSeparator( t ) ).map( t -> FilePathHelper.removeTrailingPathSeparator( t ) );
    return String.format( "%sgridvis%s", FilePathHelper.getDevicePathseparator(), result.orElse( FilePathHelper.getDevicePathseparator() ) );
  }

}
