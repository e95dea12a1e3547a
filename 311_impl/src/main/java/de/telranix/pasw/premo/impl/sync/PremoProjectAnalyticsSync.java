/*
 * Exchanges analytics data for one project with a remote REST service, keyed by the project
 * license key. sync first checks that the ID server is reachable and the analytics manager is
 * ready. It then synchronously posts the key to fetch an analytics configuration, whose body and
 * Content-Signature header go to AnalyticsPluginConfig. Finally it queues an upload of stored
 * results on the project executor. The base URL is fixed once per class load, and an AtomicBoolean
 * keeps at most one upload running per instance.
 */
package de.telranix.pasw.premo.impl.sync;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import de.telranix.pasw.device.impl.proxysettings.impl.ProxySettings;
import de.telranix.pasw.device.impl.proxysettings.impl.ProxySettingsLoader;
import de.telranix.pasw.premo.api.analytics.IAnalyticsResult;
import de.telranix.pasw.premo.exception.ProjectNotLicensedException;
import de.telranix.pasw.premo.impl.analytics.PremoAnalyticsSyncRequest;
import de.telranix.pasw.premo.impl.io.AnalyticsPluginConfig;
import de.telranix.pasw.premo.impl.io.PremoPluginConfig;
import de.telranix.pasw.premo.spi.IAnalyticsManager;
import de.telranix.pasw.premo.spi.IIdServerConnectionTest;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.tools.IApplicationNameService;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.ParseException;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.LaxRedirectStrategy;
import org.apache.http.util.EntityUtils;
import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class PremoProjectAnalyticsSync {
    
    private static final Logger LOGGER = Logger.getLogger(PremoProjectAnalyticsSync.class.getName());

    /**
     * The endpoint names below are appended directly to these bases, so each base must end with a
     * slash.
     */
    private static final String PREMO_SYNC_PRODUCTION_URL = "https://id.example/functions/rest/";
    private static final String PREMO_SYNC_TESTING_URL = "https://id.example/functions-test/rest/";
    private static final String PREMO_SYNC_DEVELOPMENT_URL = "https://id.example/functions-dev/rest/";
    private static final String PREMO_SYNC_FIREBASE_EMULATOR_URL = "http://localhost:5001/example-project/europe-west1/rest/";

    private static final String PREMO_SYNC_ENDPOINT_CONFIG = "analyticsConfigRest";
    private static final String PREMO_SYNC_ENDPOINT_RESULTS = "analyticsResults";

    /**
     * Set only by the static block, before any instance exists, because its value depends on a
     * system property and a Lookup.
     */
    private static String PREMO_SYNC_URL;

    static {
        // Boolean.valueOf accepts "true" in any letter case. Any other value, including a missing
        // property, falls through to the feature toggle mode.
        Boolean useEmulator = Boolean.valueOf(System.getProperty("pasw-testing-premo-use-firebase-emulator", "false"));
        if (useEmulator) {
            PREMO_SYNC_URL = PREMO_SYNC_FIREBASE_EMULATOR_URL;
        } else {
            // Needs an IPremoFeatureToggleProvider in the default Lookup at class load. Any mode
            // other than DEV or TEST selects the production URL.
            IPremoFeatureToggleProvider prov = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);
            switch (prov.getMode()) {
                case DEV:
                    PREMO_SYNC_URL = PREMO_SYNC_DEVELOPMENT_URL;
                    break;
                case TEST:
                    PREMO_SYNC_URL = PREMO_SYNC_TESTING_URL;
                    break;
                default:
                    PREMO_SYNC_URL = PREMO_SYNC_PRODUCTION_URL;
                    break;
            }
        }

        LOGGER.log(Level.INFO, String.format("PREMO_ANALYTICS_SYNC_URL: %s ", PREMO_SYNC_URL));
    }

    private final Project m_Project;
    private final PremoPluginConfig m_PremoPluginConfig;
    private final AnalyticsPluginConfig m_PremoPluginConfigAna;
    private final IIdServerConnectionTest m_IdServerConnectionTest;
    private final IAnalyticsManager m_AnalyticsManager;
    /**
     * Shared by every upload task of this instance. It is true while one upload runs, so a task
     * that starts during that time returns without uploading.
     */
    private final AtomicBoolean m_UploadRunning = new AtomicBoolean();
    /**
     * Milliseconds, used alike for the connect, connection-request and socket timeouts.
     */
    private static final int TIMEOUT_MS = 15000;

    public PremoProjectAnalyticsSync(Project project, PremoPluginConfig pc, AnalyticsPluginConfig pcAna) {
        m_Project = project;
        m_PremoPluginConfig = pc;
        m_PremoPluginConfigAna = pcAna;

        // Both services are looked up once here and reused by every sync: the connection test from
        // the global Lookup, the analytics manager from the project's Lookup.
        m_IdServerConnectionTest = Lookup.getDefault().lookup(IIdServerConnectionTest.class);
        m_AnalyticsManager = m_Project.getLookup().lookup(IAnalyticsManager.class);
    }

    /**
     * Does nothing when no project license key is configured.
     */
    public void sync() throws ProjectNotLicensedException {
        String projectLicenseKey = m_PremoPluginConfig.getProjectLicenseKey();
        if (projectLicenseKey != null) {
            sync(projectLicenseKey);
        }
    }

    private void sync(String projectLicenseKey) {

        // Uses the cached reachability result, so sync does not wait on a fresh connection check.
        boolean reachable = m_IdServerConnectionTest.isReachableCached();
        if (reachable && m_AnalyticsManager.isReady()) {
            // The download runs on the calling thread and finishes, or logs its failure, before
            // the upload is queued. sync does not wait for the upload.
            downloadJobs(projectLicenseKey);

            // run on Threadpool of our local project
            executeInThreadPool(
                    skipIfAlreadyRunning(() ->uploadResults(projectLicenseKey))
            );

        } else {
            LOGGER.log(Level.WARNING, "id server is not reachable! sync skipped, probably offline {0}, isReady{1}?", new Object[]{ reachable, m_AnalyticsManager.isReady()});
        }
    }

    private void downloadJobs(String projectLicenseKey) {
        try {
            PremoAnalyticsSyncRequest sync = prepareRequestEntity(projectLicenseKey);

            ObjectMapper om = prepareObjectMapper();
            HttpPost post = preparePost(om, sync);

            RequestConfig config = handleConfig();
            post.setConfig(config);

            // Nested try-with-resources closes the response and client even when handleResponse
            // throws. Any IOException, including a missing body or signature, is only logged.
            try ( CloseableHttpClient client = createHttpClient(config)) {
                try (CloseableHttpResponse res = client.execute(post)) {
                    handleResponse(post.getURI(), res);
                }
            }
        } catch (IOException ex) {
            LOGGER.log(Level.WARNING, "Error during Premo Sync", ex);
        }
    }

    private void uploadResults(String projectLicenseKey) {
        try {
            ObjectMapper om = prepareObjectMapper();

            // This collection is both the payload and, after a successful upload, the list of
            // results removed from the manager.
            Collection<IAnalyticsResult> resultsUploded = m_AnalyticsManager.getResults();

            PremoAnalyticsUploadRequest payload = PremoAnalyticsUploadRequest.builder()
                    .projectId(projectLicenseKey)
                    .analyticsResults(resultsUploded)
                    .build();

            HttpPost post = preparePostResults(om, payload);

            RequestConfig config = handleConfig();
            post.setConfig(config);

            try ( CloseableHttpClient client = createHttpClient(config)) {
                try (CloseableHttpResponse res = client.execute(post)) {
                    int statusCode = res.getStatusLine().getStatusCode();
                    LOGGER.log(Level.FINE, String.format(">>> RESULT BODY: %s: %s ", post.getURI(), statusCode));

                    // Only an exact 200 clears the uploaded results. Any other status, such as
                    // 201, keeps them, as does an IOException, so the next sync sends them again.
                    if (statusCode == 200) {

                        for (IAnalyticsResult iAnalyticsResult : resultsUploded) {
                            m_AnalyticsManager.removeResult(iAnalyticsResult);
                        }
                    }

                }
            }
        } catch (IOException ex) {
            LOGGER.log(Level.WARNING, "Error during Premo Sync", ex);
        }
    }

    /**
     * A fresh mapper per request; the SimpleModule registered here adds no serializers of its own.
     */
    private ObjectMapper prepareObjectMapper() {
        ObjectMapper om = new ObjectMapper();
        SimpleModule simpleModule = new SimpleModule();
        om.registerModule(simpleModule);
        return om;
    }

    private PremoAnalyticsSyncRequest prepareRequestEntity(String projectLicenseKey) {

        PremoAnalyticsSyncRequest sync = PremoAnalyticsSyncRequest.builder()
                .projectLicenseKey(projectLicenseKey)
                .build();
        return sync;
    }

    private CloseableHttpClient createHttpClient(RequestConfig config) {
        HttpHost proxy = config.getProxy();

        HttpClientBuilder builder = HttpClientBuilder.create();
        // LaxRedirectStrategy lets the client follow redirects for POST requests as well.
        builder = builder.setRedirectStrategy(new LaxRedirectStrategy());

        // Credentials are attached only when handleConfig set a proxy. The settings are loaded
        // again here, and the credentials are scoped to the proxy's host and port.
        if (proxy != null) {
            ProxySettingsLoader proxySettingsLoader = new ProxySettingsLoader();
            ProxySettings settings = proxySettingsLoader.findHttpsProxySettings();
            if (settings.useAuthentication()) {
                CredentialsProvider credsProvider = new BasicCredentialsProvider();
                credsProvider.setCredentials(
                        new AuthScope(settings.getProxyHost(), settings.getProxyPortAsInteger()),
                        new UsernamePasswordCredentials(settings.getUsername(), settings.getPassword()));
                builder = builder.setDefaultCredentialsProvider(credsProvider);
            }
        }
        return builder.build();
    }

    private RequestConfig handleConfig() {
        ProxySettingsLoader proxySettingsLoader = new ProxySettingsLoader();
        ProxySettings httpsProxy = proxySettingsLoader.findHttpsProxySettings();
        RequestConfig.Builder builder = RequestConfig.custom()
                .setConnectTimeout(TIMEOUT_MS)
                .setConnectionRequestTimeout(TIMEOUT_MS)
                .setSocketTimeout(TIMEOUT_MS);

        RequestConfig config;
        // A proxy is used only when HTTPS proxy settings exist and report one; otherwise the
        // request goes direct with the same timeouts.
        if (httpsProxy != null && httpsProxy.hasProxy()) {

            HttpHost proxy = new HttpHost(httpsProxy.getProxyHost(), httpsProxy.getProxyPortAsInteger());

            config = builder
                    .setProxy(proxy)
                    .build();
        } else {
            config = builder.build();
        }
        return config;

    }

    private HttpPost preparePost(ObjectMapper om, PremoAnalyticsSyncRequest sync) throws JsonProcessingException, UnsupportedEncodingException {

        String json = om.writeValueAsString(sync);
        String url = PREMO_SYNC_URL + PREMO_SYNC_ENDPOINT_CONFIG;
        // the body carries the project license key, so only the target is logged
        LOGGER.log(Level.FINE, String.format(">>> REQUEST: %s ", url));
        HttpPost post = new HttpPost(url);
        StringEntity entity = new StringEntity(json, StandardCharsets.UTF_8);

        post.setEntity(entity);
        post.setHeader("Accept", "application/json");
        post.setHeader("Content-type", "application/json");

        // Name and version headers are sent only when an IApplicationNameService is registered;
        // the results upload never sends them.
        IApplicationNameService apn = Lookup.getDefault().lookup(IApplicationNameService.class);
        if (apn != null) {
            post.setHeader("X-GV-Version", apn.getApplicationVersion());
            post.setHeader("X-GV-Name", apn.getApplicationName());
        }
        return post;
    }

    private HttpPost preparePostResults(ObjectMapper om, PremoAnalyticsUploadRequest sync) throws JsonProcessingException, UnsupportedEncodingException {

        String json = om.writeValueAsString(sync);
        String url = PREMO_SYNC_URL + PREMO_SYNC_ENDPOINT_RESULTS;
        // the body carries the project license key, so only the target is logged
        LOGGER.log(Level.FINE, String.format(">>> REQUEST: %s ", url));
        HttpPost post = new HttpPost(url);
        StringEntity entity = new StringEntity(json, StandardCharsets.UTF_8);

        post.setEntity(entity);
        post.setHeader("Accept", "application/json");
        post.setHeader("Content-type", "application/json");
        return post;
    }

    private void handleResponse(URI uri, CloseableHttpResponse res) throws ParseException, IOException {
        int statusCode = res.getStatusLine().getStatusCode();
        LOGGER.log(Level.FINE, String.format(">>> RESULT BODY: %s: %s ", uri, statusCode));

        // From 300 upward, the status and body are logged and nothing is saved. Lower statuses are
        // saved, so a 204 without a body ends in the "no body" IOException.
        if (statusCode >= 300) {
            LOGGER.log(Level.WARNING, String.format("Response Status: %d%nEntity:%s", statusCode, EntityUtils.toString(res.getEntity())));
        } else {
            extractAndSaveSyncResponse(res);
        }

    }

    private void extractAndSaveSyncResponse(CloseableHttpResponse res) throws IOException {
        if (res.getEntity() == null) {
            throw new IOException("Config response has no body");
        }
        // A body without a Content-Signature header is rejected, so content is never saved without
        // its signature.
        try (InputStream in = res.getEntity().getContent()) {
            String content = IOUtils.toString(in, "UTF-8");
            Header signatureHeader = res.getFirstHeader("Content-Signature");
            if (signatureHeader == null) {
                throw new IOException("Config response has no Content-Signature header");
            }
            String signature = signatureHeader.getValue();
            m_PremoPluginConfigAna.saveAnalyticsResponse(content, signature);
        }
    }

    /**
     * compareAndSet admits one run at a time. The finally block clears the flag even when r
     * throws, so later uploads are not blocked. A run that loses the race is dropped, not retried.
     */
    private Runnable skipIfAlreadyRunning(Runnable r) {
        return new Runnable() {
            @Override
            public void run() {
                if (m_UploadRunning.compareAndSet(false, true)) {
                    try {
                        r.run();
                    } finally {
                        m_UploadRunning.set(false);
                    }
                }
            }
        };
    }

    private void executeInThreadPool(Runnable r) {
        IProjectExecutorPool pool = m_Project.getLookup().lookup(IProjectExecutorPool.class);
        // Requires an IProjectExecutorPool in the project's Lookup; tasks go to the executor
        // returned for the empty name.
        IProjectExecutorService executor = pool.getExecutor("");
        executor.execute(r);
    }

}
