package de.telranix.pasw.rest.cloudbridge.cloud_api_client;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.rest.cloudbridge.cloud_api_client.model.MyProxySelector;
import de.telranix.pasw.rest.cloudbridge.cloud_api_client.model.TokenPair;
import de.telranix.pasw.rest.cloudbridge.db.CloudBridgePluginConfig;
import de.telranix.pasw.rest.cloudbridge.db.ConfigKey;
import de.telranix.pasw.tools.IApplicationNameService;
import de.telranix.servicecontainer.api.IGridVisProject;
import de.telranix.servicecontainer.api.ProxyConfiguration;
import de.telranix.servicecontainer.api.UnexpectedGridVisBehaviorException;
import de.telranix.servicecontainer.impl.GridVisImpl;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.openide.util.Lookup;

/**
 * Cloud API client factory and HTTP resource management.
 * 
 * holds the resources required for the Cloud API client (HTTP client, config;
 * mostly locks)
 * 
 * 
 */
public final class CloudApiClientProvider {

    /*-**********************************************************************************
     * SINGLETON SETUP
     ************************************************************************************/

    static private final CloudApiClientProvider INSTANCE = new CloudApiClientProvider(
            CloudStageSelector.getDefault());

    /**
     * get the whole program's instance
     * 
     * @return
     */
    static public CloudApiClientProvider getInstance() {
        return INSTANCE;
    }

    /*-**********************************************************************************
     * DATA
     ************************************************************************************/

    private final CloudStageSelector stageSelector;

    // HTTP client for connecting to the Cloud API and fetching the service
    // discovery info
    private final HttpClient httpClient;

    // object mapper used for parsing data to and from the Cloud API
    private final ObjectMapper objectMapper;

    // locks for reading and writing token data, one per project uuid
    private final ConcurrentMap<String, ReentrantLock> projectTokenStorageLocks;

    /**
     * Cloud API service discovery cache; key is an enum in order to be able to
     * use the Guava cache which does not work with null keys under the hood
     * (the key is not relevant in such a simple case)
     * 
     * reloads the service discovery every 3 hours
     */
    private final LoadingCache<ServiceDiscoveryCacheKey, String> serviceDiscoveryCache;

    /**
     * A single constant serves as the key because Guava caches reject null keys; the cache holds
     * at most one entry.
     */
    private static enum ServiceDiscoveryCacheKey {
        KEY;
    }

    /* Cloud API version */

    private final AtomicReference<String> apiVersion = new AtomicReference<>();

    /*-**********************************************************************************
     * CONSTRUCTOR
     ************************************************************************************/

    /**
     * private constructor with setup of all resources; to be called from the
     * singleton setup of the provider
     * 
     */
    private CloudApiClientProvider(final CloudStageSelector stageSelector) {
        // The stage is fixed when the singleton is created at class initialization. Later changes
        // to the cloudbridge.env property have no effect.
        this.stageSelector = stageSelector;

        // Redirects are followed except from https to http, and all cookies are refused.
        this.httpClient = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL)
                .cookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_NONE))
                .proxy(new MyProxySelector()) 
                .build();

        // Indented output applies to every JSON request body sent to the Cloud API.
        this.objectMapper = (new ObjectMapper()).enable(SerializationFeature.INDENT_OUTPUT);

        this.projectTokenStorageLocks = new ConcurrentHashMap<>();
        
        final CacheLoader<ServiceDiscoveryCacheKey, String> cacheLoader = new CacheLoader<>() {
            @Override
            public String load(final ServiceDiscoveryCacheKey _ignored) throws Exception {
                final URI serviceDiscoveryUri = CloudApiClientProvider.this.stageSelector
                        .getCloudApiServiceDiscoveryUriObject();
                final HttpRequest.Builder requestBuilder = HttpRequest.newBuilder(serviceDiscoveryUri);
                // The discovery request reuses the 5-second lock timeout as its HTTP timeout.
                requestBuilder.timeout(Duration.ofSeconds(CloudApiClientContext.TIMEOUT_SECONDS));
                CloudApiClientProvider.configureRequestStatic(requestBuilder);
                final HttpResponse<String> response = CloudApiClientProvider.this.httpClient.send(requestBuilder.build(),
                        HttpResponse.BodyHandlers.ofString());
                if (response.statusCode() != 200) {
                    throw new UnexpectedCloudApiBehaviorException("got status code " + response.statusCode()
                            + " from the service discovery URL; body:" + response.body());
                }
                String result = response.body();
                while (result.endsWith("/")) {
                    result = result.substring(0, result.length() - 1);
                }
                return result;
            }
        };

        // Entries expire 3 hours after loading. A failed load is not cached, so the next buildUri
        // retries discovery.
        this.serviceDiscoveryCache = CacheBuilder.newBuilder().expireAfterWrite(3, TimeUnit.HOURS).build(cacheLoader);
    }

    /*-**********************************************************************************
     * CloudApiClient CONSTUCTION
     ************************************************************************************/

    private class MyContext implements CloudApiClientContext {

        private final IGridVisProject project;
        private final CloudBridgePluginConfig config;

        MyContext(final IGridVisProject project) {
            this.project = project;
            this.config = new CloudBridgePluginConfig(project);
        }

        /* basic getters/setters */

        @Override
        public HttpClient getHttpClient() {
            return CloudApiClientProvider.this.httpClient;
        }

        @Override
        public ObjectMapper getObjectMapper() {
            return CloudApiClientProvider.this.objectMapper;
        }

        @Override
        public URI buildUri(final String urlSuffix) {
            return CloudApiClientProvider.this.buildUri(urlSuffix);
        }

        @Override
        public void configureRequest(final HttpRequest.Builder requestBuilder) {
            CloudApiClientProvider.configureRequestStatic(requestBuilder);
        }

        /* config based getters/setters */

        @Override
        public String getAccessToken() throws TimeoutException, InterruptedException, IOException {
            // Reads go through the token storage lock, so they wait for a refresh in progress.
            // From inside withLock they re-enter at once.
            return this.withLock(() -> this.config.get(ConfigKey.CLOUD_API_ACCESS_TOKEN), "getting access token");
        }

        @Override
        public String getRefreshToken() throws TimeoutException, InterruptedException, IOException {
            return this.withLock(() -> this.config.get(ConfigKey.CLOUD_API_REFRESH_TOKEN), "getting refresh token");
        }

        @Override
        public String getCodeVerifier() {
            // Read without the token storage lock.
            return this.config.get(ConfigKey.CODE_VERIFIER);
        }

        @Override
        public void setAccessToken(final String accessToken)
                throws TimeoutException, InterruptedException, IOException {
            this.withLock(() -> {
                this.config.set(ConfigKey.CLOUD_API_ACCESS_TOKEN, accessToken);
            }, "setting access token");
        }

        @Override
        public void setTokenPair(final TokenPair tokenPair)
                throws TimeoutException, InterruptedException, IOException {
            // Both tokens are written under one lock hold, so a locked reader never sees a new
            // access token paired with an old refresh token.
            this.withLock(() -> {
                this.config.set(ConfigKey.CLOUD_API_ACCESS_TOKEN, tokenPair.accessToken());
                this.config.set(ConfigKey.CLOUD_API_REFRESH_TOKEN, tokenPair.refreshToken());
            }, "setting token pair");
        }

        @Override
        public ReentrantLock getTokenStorageLock() {
            // Keyed by project uuid, so every client for the same project shares one lock. This
            // matters because getCloudApiClient creates a new client on each call. Entries are
            // never removed.
            return CloudApiClientProvider.this.projectTokenStorageLocks.computeIfAbsent(this.project.getUuid(),
                    (uuid) -> new ReentrantLock());
        }

    }

    /**
     * gets the Cloud API client associated with the given project
     * 
     * 
     * @param project
     * @return
     */
    public CloudApiClient getCloudApiClient(final IGridVisProject project) {
        // Each call builds a new client and context. Token state is shared only through the
        // per-project lock and the project config.
        return new CloudApiClient(new MyContext(project));
    }

    /*-**********************************************************************************
     * URL BUILDER VIA SERVICE DISOCVERY
     ************************************************************************************/

    /**
     * analyzes the running program's version number and sets the Cloud API version
     * number associated with it
     * 
     * is idempotent
     * 
     */
    private void initializeApiVersion() {
        // Idempotent but not atomic: concurrent first calls may each parse the version, and they
        // all set the same value.
        if (this.apiVersion.get() != null) {
            // we already have initizliaed the Cloud API version
            return;
        }

        final IApplicationNameService nameService = Lookup.getDefault().lookup(IApplicationNameService.class);
        if (nameService == null) {
            throw new UnexpectedGridVisBehaviorException("cannot get IApplicationNameService");
        }
        final String declaredVersion = nameService.getApplicationVersion();
        // Takes the first three dot-separated numbers, and any remainder must start with a
        // non-digit. "9.1.24-beta" gives "9.1.24", while "9.1" is rejected.
        final Matcher matcher = Pattern.compile("(\\d+\\.\\d+\\.\\d+)(\\D.*)?").matcher(declaredVersion);
        if (!matcher.matches()) {
            throw new UnexpectedGridVisBehaviorException("cannot parse application version: " + declaredVersion);
        }
        this.apiVersion.set(matcher.group(1));
    }

    /**
     * builds a Cloud API URI for the specified urlSuffix
     * 
     * prepends the service discovery URI, makes sure that only one / is in the
     * way (e.g. in case the URL is first and starts with a /)
     * 
     * @param urlSuffix
     * @return
     */
    public URI buildUri(String urlSuffix) {
        this.initializeApiVersion();
        
        while (urlSuffix.startsWith("/")) {
            urlSuffix = urlSuffix.substring(1);
        }
        final String baseUrl;
        try {
            baseUrl = this.serviceDiscoveryCache.get(ServiceDiscoveryCacheKey.KEY);
        } catch (ExecutionException e) {
            throw new UnexpectedCloudApiBehaviorException("service discovery failed", e);
        }
        // The version is set by this point, since initializeApiVersion either sets it or throws.
        final String uriText = baseUrl + "/" + this.apiVersion.get() + "/" + urlSuffix;
        try {
            return new URI(uriText);
        } catch (URISyntaxException e) {
            // Raised, for example, when the suffix contains a space.
            throw new IllegalArgumentException("invalid urlSuffix -- complete URL: " + uriText, e);
        }
    }

    /*-**********************************************************************************
     * HTTP CLIENT
     ************************************************************************************/

    /**
     * http client that routes the communication with the Cloud API
     * 
     */
    public HttpClient getHttpClient() {
        return this.httpClient;
    }

    /**
     * configures the given HTTP request (adds Proxy-Authorization header)
     * 
     * @param requestBuilder
     */
    public static void configureRequestStatic(final HttpRequest.Builder requestBuilder) {
        final ProxyConfiguration proxyConfiguration = GridVisImpl.getProxyConfigurationStatic();
        // The header is added only when a proxy credential is configured. The configuration is
        // read anew for every request.
        if (proxyConfiguration.proxyAuthorizationHeader() != null) {
            requestBuilder.header("Proxy-Authorization", proxyConfiguration.proxyAuthorizationHeader());
        }
    }
}
