package de.telranix.pasw.device.pqa.services;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeHTTP;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeHTTPS;
import de.telranix.pasw.device.core.service.api.services.IConnectionMetaService;
import de.telranix.pasw.device.core.service.api.services.IRESTService;
import de.telranix.pasw.device.core.service.api.services.RESTResponse;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.proxysettings.impl.ProxySettings;
import de.telranix.pasw.device.impl.proxysettings.impl.ProxySettingsLoader;
import de.telranix.pasw.device.pqa.http.AbstractConnManager;
import de.telranix.pasw.device.pqa.http.HttpLogger;
import de.telranix.pasw.device.pqa.http.clients.IdleConnectionTimeoutThreadPQA;
import de.telranix.pasw.device.pqa.http.connectionManager.HttpConnectionManager;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.net.ConnectException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.Optional;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpStatus;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.config.SocketConfig;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.NoopHostnameVerifier;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.TrustStrategy;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.util.EntityUtils;

/***************************************************************************************
 * Implements the IRESTService interface. It is used for the communication to the
 * device (REST interface).
 ***************************************************************************************/
public class RESTService extends BaseService
    implements IRESTService, IConnectionMetaService
{
	ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    //****************************************************************************
    // member data
    //****************************************************************************

    /** Configured request settings (timeouts) */
    private RequestConfig m_RequestConfig;
    /** Http Client that manages the connection to the device */
    private  CloseableHttpClient m_HttpClient;
    /** Current connection state */
    private ConnectionState m_ConnectionState;
    /** Address (host and port) we try to connect */
    private final String m_Url;
    /** Logger that writes in the HTTP logs */
    private final HttpLogger m_Logger;
    /** Whether the proxy settings are used */
    private final boolean m_UseProxySettings;
    /** The connection manager used by the HTTP client */
    private final AbstractConnManager m_ConnectionManager;
    /** Helper to fire property change events to listeners */
    private final PropertyChangeSupport m_PropertyChangeSupport;


    /** Lock object to protect creation of cleanup thread */
    private static final Object LOCK_CLEANUP_THREAD = new Object();
    /** Possible cleanup thread for idle RESTService connections */
    private static Optional<IdleConnectionTimeoutThreadPQA> g_CleanUpThread = Optional.empty();

    /** Name of protocol that is used for http communication to the device  */
    private final String m_httpConnectionName;

    //****************************************************************************
    // ctors
    //****************************************************************************

    /**
     * Create an RESTService to read WebInterface of the device.<br>
     *
     * @param device the device to use this service with
     */
    public RESTService(IDevice device)
    {
      this(device, true);
    }

    /**
     * Create an RESTService to read WebInterface of the device.<br>
     *
     * @param device the device to use this service with
     * @param useProxySettings <code>true</code> if the proxy settings should be used, <code>false</code> otherwise
     */
    protected  RESTService(IDevice device, boolean useProxySettings)
    {
        super(device);

        IConnectionType connectionType = device.getConnectionType();
        String port;
        int timeout;
        String hostName;
        if (connectionType instanceof IConnectionTypeHTTPS https)
        {
            m_httpConnectionName = "https";
            port = String.valueOf(https.getPortNumber());
            timeout = https.getTimeout();
            hostName = https.getHostName();
        }
        else
        {
            m_httpConnectionName = "http";
            IConnectionTypeHTTP http = (IConnectionTypeHTTP) connectionType;
            port = String.valueOf(http.getPortNumber());
            timeout = http.getTimeout();
            hostName = http.getHostName();
        }
        m_Logger = new HttpLogger(device);

    	m_ConnectionManager = new HttpConnectionManager(RegistryBuilder
    			.<ConnectionSocketFactory>create()
    			.register("http", PlainConnectionSocketFactory.INSTANCE)
    			.register("https", new SSLConnectionSocketFactory(getSSLContext(), NoopHostnameVerifier.INSTANCE))
    			.build()
    			);
        m_UseProxySettings = useProxySettings;
        m_PropertyChangeSupport = new PropertyChangeSupport(this);
        setConnectionState(ConnectionState.ConnectionUnknown);

        m_Url = String.format("%s:%s", hostName, port);
        m_RequestConfig = RequestConfig.custom()
            .setConnectTimeout(timeout)
            .setConnectionRequestTimeout(timeout)
            .setSocketTimeout(timeout)
            .build();
    }

    /**
     * Set the request config.<br>
     *
     * This is the easiest way to define the behavior of the rest service for different use cases.
     *
     * @param config The request config
     */
    public void setRequestConfig(RequestConfig config)
    {
        this.m_RequestConfig = config;
    }

    /**
     * Get the request config.<br>
     *
     * This is the easiest way to define the behavior of the rest service for different use cases.
     *
     * @return config (is a reference!)
     */
    public RequestConfig getRequestConfig()
    {
        return this.m_RequestConfig;
    }

    //****************************************************************************
    // interface implementations
    //****************************************************************************


    public URI buildUri(String endpoint) throws IOException
    {
        URI uri;
        try
        {
            uri = new URIBuilder()
                .setScheme(m_httpConnectionName)
                .setHost(m_Url)
                .setPath(endpoint)
                .build();
        }
        catch (URISyntaxException e)
        {
            m_Logger.logWarnMsg("Invalid uri requested: " + String.format(m_httpConnectionName + "://%s%s", m_Url, endpoint));
            throw new IOException(e);
        }
        return uri;
    }

    @Override
    public RESTResponse getRequest(String endpoint) throws IOException
    {
        URI uri = buildUri(endpoint);
        HttpGet httpGet = new HttpGet(uri);
        httpGet.setConfig(this.m_RequestConfig);
        return getRequest(httpGet);
    }

    /**
	 * Send a configurable GET request. It is up to you to take care of transformation for the jsonString.<br>
	 * Use e.g. Jackson to transform your POJOs to JSON and to transform it back.
	 *
	 * @param httpGet http request to create
	 * @return RESTResponse response that was returned by the REST interface
	 * @throws IOException if problems occur during communication through HTTP.
	 */
    public RESTResponse getRequest(HttpGet httpGet) throws IOException
    {
        makeSureConnected();

        String responseBody;
        int getStatusCode;
        try(CloseableHttpResponse getResponse = m_HttpClient.execute(httpGet))
        {
        	getStatusCode = getResponse.getStatusLine().getStatusCode();
            HttpEntity getResponseEntity = getResponse.getEntity();
            responseBody = getResponseEntity != null ? EntityUtils.toString(getResponseEntity) : "";
            EntityUtils.consume(getResponseEntity);
        }
        catch (ConnectException e)
        {
            throw new IOException("Connection could not be established", e);
        }

        return new RESTResponse(responseBody, getStatusCode);
    }

    @Override
    public byte[] getWaveformValues(String endpoint) throws IOException
    {
        URI uri = buildUri(endpoint);
        HttpGet httpGet = new HttpGet(uri);
        httpGet.setConfig(this.m_RequestConfig);

        byte[] responseBody;
        makeSureConnected();
        try(CloseableHttpResponse getResponse = m_HttpClient.execute(httpGet))
        {
            int getStatusCode = getResponse.getStatusLine().getStatusCode();
            if (getStatusCode != HttpStatus.SC_OK)
            {
                m_Logger.logWarnMsg("Something went wrong while reading waveform values. Null will be returned!");
                return null;
            }
            responseBody = EntityUtils.toByteArray(getResponse.getEntity());
        }
        catch (ConnectException e)
        {
            throw new IOException("Connection could not be established", e);
        }
        return responseBody;
    }

    @Override
    public RESTResponse postRequestWithoutPayload(String endpoint) throws IOException
    {
        URI uri = buildUri(endpoint);
        HttpPost httpPost = new HttpPost(uri);
        httpPost.setConfig(this.m_RequestConfig);

        return postRequestWithoutPayload(httpPost);
    }

    /**
     * Send a configurable POST request without payload.<br>
     *
     * @param httpPost configured http post request
     * @return RESTResponse response that was returned by the REST interface
     * @throws IOException if problems occur during communication through HTTP.
     */
	public RESTResponse postRequestWithoutPayload(HttpPost httpPost) throws IOException
	{
		makeSureConnected();

		String responseBody;
		int postStatusCode;
		try(CloseableHttpResponse postResponse = m_HttpClient.execute(httpPost))
		{
			postStatusCode = postResponse.getStatusLine().getStatusCode();
			HttpEntity getResponseEntity = postResponse.getEntity();
			responseBody = getResponseEntity != null ? EntityUtils.toString(getResponseEntity) : "";
			EntityUtils.consume(getResponseEntity);

		}
		catch (ConnectException e)
		{
			throw new IOException("Connection could not be established", e);
		}

		return new RESTResponse(responseBody, postStatusCode);
	}

    @Override
    public RESTResponse postRequest(String endpoint, String contentType, byte[] fileContent) throws IOException
    {
        URI uri = buildUri(endpoint);
        HttpPost httpPost = new HttpPost(uri);
        httpPost.setConfig(this.m_RequestConfig);

        return postRequest(httpPost, contentType, fileContent);
    }

    /**
     * Send a configurable POST request. It is up to you to take care of transformation for the fileContent.<br>
     * Use e.g. Jackson to transform your POJOs to JSON and to transform it back.
     *
     * @param httpPost configured http post request
     * @param contentType content type used in http request
     * @param fileContent file to transmit
     * @return RESTResponse response that was returned by the REST interface
     * @throws IOException if problems occur during communication through HTTP.
     */
    public RESTResponse postRequest(HttpPost httpPost, String contentType, byte[] fileContent) throws IOException
    {
    	ByteArrayEntity requestEntity = new ByteArrayEntity(fileContent);
        httpPost.setEntity(requestEntity);
        httpPost.setHeader("Content-Type", contentType);

        makeSureConnected();

        String responseBody;
        int postStatusCode;
        try(CloseableHttpResponse postResponse = m_HttpClient.execute(httpPost))
        {
        	postStatusCode = postResponse.getStatusLine().getStatusCode();
        	HttpEntity getResponseEntity = postResponse.getEntity();
        	responseBody = getResponseEntity != null ? EntityUtils.toString(getResponseEntity) : "";
        	EntityUtils.consume(getResponseEntity);
        }
        catch (IOException e)
        {
            throw new IOException("Connection could not be established", e);
        }

        return new RESTResponse(responseBody, postStatusCode);
    }

  @Override
  public RESTResponse postRequest(String endpoint, String contentType, String content) throws IOException
  {
    URI uri = buildUri(endpoint);
    HttpPost httpPost = new HttpPost(uri);
    httpPost.setConfig(this.m_RequestConfig);

    StringEntity requestEntity = new StringEntity(content, StandardCharsets.UTF_8);
    httpPost.setEntity(requestEntity);
    httpPost.setHeader("Content-Type", contentType);

    makeSureConnected();

    String responseBody;
    int postStatusCode;
    try(CloseableHttpResponse postResponse = m_HttpClient.execute(httpPost))
    {
      postStatusCode = postResponse.getStatusLine().getStatusCode();
      HttpEntity getResponseEntity = postResponse.getEntity();
      responseBody = getResponseEntity != null ? EntityUtils.toString(getResponseEntity) : "";
      EntityUtils.consume(getResponseEntity);
    }
    catch (IOException e)
    {
        throw new IOException("Connection could not be established", e);
    }

    return new RESTResponse(responseBody, postStatusCode);
  }

    /**
     * PUT request; not implemented, always returns <code>null</code>.
     *
     * @param httpPost configured http post request
     * @param contentType content type used in http request
     * @param jsonString content to transmit
     * @return always <code>null</code>
     * @throws IOException never thrown
     */
    public RESTResponse putRequest(HttpPost httpPost, String contentType, String jsonString) throws IOException
    {
    	return null;
    }

    /**
     * DELETE request; not implemented, always returns <code>null</code>.
     *
     * @param httpPost configured http post request
     * @return always <code>null</code>
     * @throws IOException never thrown
     */
    public RESTResponse deleteRequest(HttpPost httpPost) throws IOException
    {
    	return null;
    }

    private synchronized void makeSureConnected() throws IOException
    {
        if (null == m_HttpClient)
        {
            m_Logger.logInfoMsg("Connect HTTP");
            sendMessage(new Message(MessageType.Debug, "HTTP connect"));
            createHTTPClient();
        }
    }

    private SSLContext getSSLContext()
    {
    	SSLContext sslContext = null;
        // trust every certificate
		try {
			sslContext = SSLContexts.custom().loadTrustMaterial(
	                (TrustStrategy) (final X509Certificate[] chain, final String authType) -> true).build();
		} catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
	    	m_Logger.logWarnMsg("Something went wrong during SSLContext creation use default context instead /n" + e);
			sslContext = SSLContexts.createSystemDefault();
		}
		return sslContext;
    }

    //****************************************************************************
    // Helper
    //****************************************************************************

    /**
     * Creates an HTTPClient to connect to device
     */
    private synchronized void createHTTPClient() throws IOException
    {
        m_Logger.logInfoMsg("Create HTTP Connection");

        getOrCreateCleanUpThread().ifPresent(thread -> thread.addConnectionManager(m_ConnectionManager));

        SocketConfig sockConfig;
        if (this.getDevice().getConnectionType() instanceof IConnectionTypeHTTPS)
        {
            IConnectionTypeHTTPS conType = this.getConnectionConfig();
            sockConfig = SocketConfig.custom().setSoTimeout(conType.getTimeout()).build();

        }
        else
        {
            IConnectionTypeHTTP conType = this.getConnectionConfigHttp();
            sockConfig = SocketConfig.custom().setSoTimeout(conType.getTimeout()).build();
        }

    	// set default
        m_ConnectionManager.setDefaultSocketConfig(sockConfig);

		m_HttpClient = Optional.of(HttpClients.custom())
				.map(this::initProxy)
				.get()
				.setSSLContext(getSSLContext())
				.setSSLHostnameVerifier(NoopHostnameVerifier.INSTANCE)
				.setConnectionManager(m_ConnectionManager)
				.build();

        setConnectionState(ConnectionState.Connected);
    }

	private Optional<IdleConnectionTimeoutThreadPQA> getOrCreateCleanUpThread()
    {
        synchronized (LOCK_CLEANUP_THREAD)
        {
            if (g_CleanUpThread.isEmpty())
            {
                IdleConnectionTimeoutThreadPQA cleanUpThread = new IdleConnectionTimeoutThreadPQA();

                long delay = 0L;
                executor.schedule(cleanUpThread, delay, TimeUnit.MILLISECONDS);

                g_CleanUpThread = Optional.of(cleanUpThread);
            }
            return g_CleanUpThread;
        }
    }

    private HttpClientBuilder initProxy(HttpClientBuilder builder)
    {
		ProxySettingsLoader proxySettingsLoader = new ProxySettingsLoader();
		ProxySettings proxySettings = proxySettingsLoader.findHttpProxySettings();

		return Optional.ofNullable(proxySettings)
			.map(settings -> convertSettings(settings, m_UseProxySettings))
			.map(settings -> convertSettings(settings, settings.isValid()))
			.map(settings -> convertSettings(settings, settings.hasProxy()))
			.map(settings -> new HttpHost(settings.getProxyHost(), settings.getProxyPortAsInteger()))
			.map(builder::setProxy)
			.orElse(builder);
	}

    /**
     * Closes an existing HTTPClient
     */
    private synchronized void closeHTTPClient() throws IOException
    {
        if (m_HttpClient != null)
        {
            m_HttpClient.close();
            m_HttpClient = null;
        }

        if (m_ConnectionManager != null)
        {
            g_CleanUpThread.ifPresent(thread -> thread.removeConnectionManager(m_ConnectionManager));
        }

        setConnectionState(ConnectionState.Disconnected);
    }

    private ProxySettings convertSettings(ProxySettings settings, boolean boolValue)
    {
    	return boolValue ? settings : null;
    }

    /**
     * Sets the {@link #m_ConnectionState} and notifies the registered listeners if it changed.
     * @param conState (new state)
     */
    private void setConnectionState(ConnectionState conState)
    {
        if (!conState.equals(m_ConnectionState))
        {
            ConnectionState oldConnState = m_ConnectionState;
            m_ConnectionState = conState;
            m_PropertyChangeSupport.firePropertyChange("ConnectionState", oldConnState, m_ConnectionState);
        }
    }

    private IConnectionTypeHTTP getConnectionConfigHttp() throws IOException
    {
        if (!this.isValid() && !(this.getDevice().getConnectionType() instanceof IConnectionTypeHTTP))
        {
            throw new IOException("Connection Type can not be casted");
        }
        return (IConnectionTypeHTTP) this.getDevice().getConnectionType();
    }


    private IConnectionTypeHTTPS getConnectionConfig() throws IOException
    {
        if (!this.isValid() && !(this.getDevice().getConnectionType() instanceof IConnectionTypeHTTP))
        {
            throw new IOException("Connection Type can not be casted");
        }
        return (IConnectionTypeHTTPS) this.getDevice().getConnectionType();
    }

    //****************************************************************************
    // overwrite for metainterface
    //****************************************************************************

	public ConnectionState getConnectionState()
	{
		return this.m_ConnectionState;
	}

    public void close() throws IOException
    {
        closeHTTPClient();
        m_ConnectionManager.shutdown();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }
}
