/*
 * Sends a project's item list to a remote id server over HTTP and then checks the last stored
 * server response to see whether the local items have drifted too far from it. sync() posts only
 * when a license doc id and project license key are both stored, and the diff check runs
 * afterwards either way. A post happens only when the items' hash has changed or the stored
 * next-sync time has passed, and only while the id server is cached as reachable. Server
 * responses, license fields and the expiry marker all live in PremoPluginConfig. Each instance
 * keeps the last hash and the next-sync time in atomics, while the target URL is chosen once per
 * class load.
 */
package de.telranix.pasw.premo.impl.sync;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.google.common.collect.Sets;

import de.telranix.pasw.device.impl.proxysettings.impl.ProxySettings;
import de.telranix.pasw.device.impl.proxysettings.impl.ProxySettingsLoader;
import de.telranix.pasw.premo.api.ESyncType;
import de.telranix.pasw.premo.api.IPremoItem;
import de.telranix.pasw.premo.api.IPremoProjectSyncResponse;
import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.exception.ProjectNotLicensedException;
import de.telranix.pasw.premo.impl.PremoItem;
import de.telranix.pasw.premo.impl.PremoProjectSyncRequest;
import de.telranix.pasw.premo.impl.io.PremoPluginConfig;
import de.telranix.pasw.premo.spi.IIdServerConnectionTest;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoItemsProvider;
import de.telranix.pasw.project.base.tools.DataExportInfo;
import de.telranix.pasw.project.base.tools.ItemCountInfo;
import de.telranix.pasw.project.spi.IProjectUUIDProvider;
import de.telranix.pasw.tools.IApplicationNameService;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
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
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;

public class PremoProjectSync {

    private static final Logger LOGGER = Logger.getLogger(PremoProjectSync.class.getName());
    private static final String PREMO_SYNC_PRODUCTION_URL = "https://id.sync-server.example/functions/rest/projectSync";
    private static final String PREMO_SYNC_TESTING_URL = "https://id.sync-server.example/functions-test/rest/projectSync";
    private static final String PREMO_SYNC_DEVELOPMENT_URL = "https://id.sync-server.example/functions-dev/rest/projectSync";
    private static final String COMMISSIONING_CODE_EXPIRED = "COMMISSIONING_CODE_EXPIRED";

    /**
     * Set only by the static initializer below, so the endpoint stays fixed for the lifetime of
     * the loaded class.
     */
    private static String PREMO_SYNC_URL;
    private static final int MAX_NON_SYNC_INTERVAL_IN_HOURS = 6;

    /**
     * Marker written as the expire value when new items stay within the allowed diff;
     * checkFingerprintDiffs treats a stored -1 the same as no value, so the next overflow starts a
     * fresh one-day deadline.
     */
    public static final long ITEM_DIFF_GREATER_THAN_0 = -1;

    static {
        IPremoFeatureToggleProvider prov = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);
        // DEV and TEST select their own endpoints, and any other mode falls through to production.
        switch (prov.getMode()) {
            case DEV:
                PREMO_SYNC_URL = PremoProjectSync.PREMO_SYNC_DEVELOPMENT_URL;
                break;

            case TEST:
                PREMO_SYNC_URL = PremoProjectSync.PREMO_SYNC_TESTING_URL;
                break;

            default:
                PREMO_SYNC_URL = PremoProjectSync.PREMO_SYNC_PRODUCTION_URL;
        }

        
        LOGGER.log(Level.FINE, String.format(">>> PREMO_SYNC_URL: %s ", PREMO_SYNC_URL));
    }

    /**
     * Starts at Integer.MIN_VALUE so the first sync() nearly always sees a changed hash and posts,
     * unless the items' hashCode happens to equal that value; resetSyncHash restores this start
     * state.
     */
    private final AtomicInteger m_PremoItemsHash = new AtomicInteger(Integer.MIN_VALUE);
    /**
     * Zero is always earlier than the current time, so forceSyncOnNextTry makes the next call with
     * an unchanged hash post by timestamp.
     */
    private final AtomicLong m_NextSyncTimestamp = new AtomicLong(0);
    private final Project m_Project;
    private final PremoPluginConfig m_PremoPluginConfig;
    private final IProjectPremoItemsProvider m_PremoItemsProvider;
    private final IIdServerConnectionTest m_IdServerConnectionTest;

    /**
     * One value serves as the connect, connection-pool lease and socket read timeout, i.e. 45
     * seconds each.
     */
    private static final int TIMEOUT_MS = 45_000;

    /**
     * The items provider comes from the project's own lookup, while the connection test comes from
     * the global lookup; later methods call both without null checks.
     */
    public PremoProjectSync(final Project project, final PremoPluginConfig pc) {
        m_Project = project;
        m_PremoPluginConfig = pc;
        m_PremoItemsProvider = m_Project.getLookup().lookup(IProjectPremoItemsProvider.class);
        m_IdServerConnectionTest = Lookup.getDefault().lookup(IIdServerConnectionTest.class);
    }

    /**
     * The diff check uses whatever response was saved last, so it also runs when no post was due,
     * the server was unreachable or the request failed.
     */
    public void sync() throws ProjectNotLicensedException {
        String licenseDocId = m_PremoPluginConfig.getLicenseDocId();
        String projectLicenseKey = m_PremoPluginConfig.getProjectLicenseKey();
        if (licenseDocId != null && projectLicenseKey != null) {
            sync(licenseDocId, projectLicenseKey);
        }
        checkFingerprintDiffs();
    }

    /**
     * Maps the number of local items missing from the last response onto the expire value. Example
     * with an online response of 50 items: maxDiff is 5. With 7 new items, the expire value
     * becomes now plus one day, but only if it is absent or -1, so an existing deadline is not
     * pushed back. With 3 new items it becomes -1, and with 0 it is cleared.
     */
    private void checkFingerprintDiffs() throws ProjectNotLicensedException {
        m_PremoPluginConfig.getProjectSyncResponse().ifPresent(res -> {
            Collection<IPremoItem> premoItems = m_PremoItemsProvider.getPremoItems();

            long maxDiff = getMaxAllowedItemDiffFromSyncReponse(res);

            // local items not contained in the last sync response
            Sets.SetView<IPremoItem> difference = Sets.difference(new HashSet<>(premoItems), new HashSet<>(res.items()));

            // essentials edition skips the diff check when offline or the id server is unreachable
            boolean reachable = m_IdServerConnectionTest.isReachableCached();
            boolean skipDiffSizeTest = res.edition() == EPremoEdition.ESSENTIALS
                    && (res.syncType() == ESyncType.OFFLINE || !reachable);
            // Forcing the size to 0 sends skipped cases into the last branch, which clears any
            // stored expire value.
            int diffSize = skipDiffSizeTest ? 0 : difference.size();
            if (diffSize > maxDiff) {
                // too many new items, overflow!
                // are we on a reload?
                Optional<Long> expirationItemOverflowUTC = m_PremoPluginConfig.getExpireUTC().map(Long::parseLong);
                // A missing value counts like the -1 marker, so both begin a new deadline.
                if (expirationItemOverflowUTC.map(val -> val == ITEM_DIFF_GREATER_THAN_0).orElse(true)) {
                    // no, initial sync
                    long toEpochMilli = Instant.now().plus(1, ChronoUnit.DAYS).toEpochMilli();
                    m_PremoPluginConfig.setExpireUTC("" + toEpochMilli);
                    LOGGER.log(Level.FINE, new Exception("For Stacktrace only"), () -> String.format("setExpireUTC(%s) maxDiff:%d diffSize:%d", toEpochMilli, maxDiff, diffSize));
                }
            } else if (diffSize > 0) {
                // some new items, within the allowed diff
                m_PremoPluginConfig.setExpireUTC("" + ITEM_DIFF_GREATER_THAN_0);
                LOGGER.log(Level.FINE, new Exception("For Stacktrace only"), () -> String.format("setExpireUTC(%s) maxDiff:%d diffSize:%d", ITEM_DIFF_GREATER_THAN_0, maxDiff, diffSize));
            } else {
                // everything is fine, remove the "greater than 0" token
                m_PremoPluginConfig.setExpireUTC(null);
                LOGGER.log(Level.FINE, new Exception("For Stacktrace only"), () -> String.format("setExpireUTC(null) maxDiff:%d diffSize:%d", maxDiff, diffSize));
            }
        });
    }

    /**
     * Offline Essentials responses allow Integer.MAX_VALUE new items. Other offline responses take
     * ceil(items × percentage), cap it at availableItems and floor it at offlineItemLimitMin.
     * Example: 40 items at 0.05 gives 2, capped at 10 available stays 2, and a minimum of 5 raises
     * it to 5. Every other sync type allows ceil(10 %), e.g. 25 items gives 3, while 0 items gives
     * 0, so any new item then overflows.
     */
    public long getMaxAllowedItemDiffFromSyncReponse(IPremoProjectSyncResponse res) {
        long itemDiff;

        switch (res.syncType()) {
            case OFFLINE:
                if (res.edition() == EPremoEdition.ESSENTIALS) {
                    itemDiff = Integer.MAX_VALUE;
                } else {
                    long itemLimitPercentage = (long) Math.ceil((double) res.items().size() * res.offlineItemLimitPercentage());
                    long minOfPercentageAndAvailableItems = Math.min(itemLimitPercentage, res.availableItems());
                    itemDiff = Math.max(minOfPercentageAndAvailableItems, res.offlineItemLimitMin());
                }
                break;
            default: {
                itemDiff = (long) Math.ceil((double) res.items().size() * 0.1d);
            }
        }

        return itemDiff;
    }

    /**
     * Builds the same request as an online sync, but with empty license fields, and returns null
     * when serialization fails.
     */
    public String getOfflineRequestJson() {
        try {
            PremoProjectSyncRequest sync = prepareRequestEntity("", "");
            ObjectMapper om = prepareObjectMapper();
            return om.writeValueAsString(sync);
        } catch (JsonProcessingException ex) {
            LOGGER.log(Level.WARNING, "error creating offline request json", ex);
        }

        return null;
    }

    public void resetSyncHash() {
        m_PremoItemsHash.set(Integer.MIN_VALUE);
    }

    public void forceSyncOnNextTry() {
        m_NextSyncTimestamp.set(0);
    }

    /**
     * Returns why a post was attempted, not whether it succeeded. The hash is taken from the item
     * collection fetched here, while prepareRequestEntity fetches the items again for the body.
     */
    private ESyncProp sync(String licenseDocId, String projectLicenseKey) {
        Collection<IPremoItem> premoItems = m_PremoItemsProvider.getPremoItems();
        int hashCode = premoItems.hashCode();

        // next timed sync in roughly 5.5 to 6.5 hours
        int randomSecondsAround1h = ThreadLocalRandom.current().nextInt(3300, 3900 + 1);

        Instant now = Instant.now();
        long toEpochMilli = now.toEpochMilli();
        // The random seconds are multiplied by 6, e.g. 3600 × 6 = 21600 s, which is 6 hours from
        // now.
        long toEpochMilliNextSync = now.plusSeconds(randomSecondsAround1h * MAX_NON_SYNC_INTERVAL_IN_HOURS).toEpochMilli();

        ESyncProp syncProp;
        // getAndSet stores the new hash even when no post follows or the post fails, so the same
        // items are not resent until the time path triggers. On this path the stored next-sync
        // time is left unchanged.
        if (m_PremoItemsHash.getAndSet(hashCode) != hashCode) {
            syncProp = ESyncProp.SYNC_DUE_TO_HASH;
        } else {
            // Each call with an unchanged hash replaces the stored time with a new one, and a
            // timed post happens only when the previously stored time was already past.
            if (m_NextSyncTimestamp.getAndSet(toEpochMilliNextSync) < toEpochMilli) {
                syncProp = ESyncProp.SYNC_DUE_TO_TIMESTAMP;
            } else {
                syncProp = ESyncProp.NO_SYNC;
            }
        }

        // The cached reachability is read on every call, but only consulted when a post is due.
        boolean reachable = m_IdServerConnectionTest.isReachableCached();
        if (syncProp != ESyncProp.NO_SYNC) {
            if (reachable) {
                try {

                    PremoProjectSyncRequest sync = prepareRequestEntity(licenseDocId, projectLicenseKey);
                    ObjectMapper om = prepareObjectMapper();
                    HttpPost post = preparePost(om, sync);
                    RequestConfig config = handleConfig();
                    post.setConfig(config);

                    // Try-with-resources closes the response first, then the client, once the
                    // response has been handled.
                    try (CloseableHttpClient client = createHttpClient(config);
                            CloseableHttpResponse res = client.execute(post)) {
                        handleResponse(res, sync, licenseDocId, projectLicenseKey);
                    }
                } catch (IOException ex) {
                    LOGGER.log(Level.WARNING, "Error during Premo Sync", ex);
                }
            } else {
                LOGGER.log(Level.WARNING, "id server is not reachable! sync skipped, probably offline?");
            }
        }

        return syncProp;
    }

    /**
     * LaxRedirectStrategy also follows redirects for POST requests. Proxy credentials are added
     * only when the request config carries a proxy and the separately reloaded HTTPS proxy
     * settings ask for authentication.
     */
    private CloseableHttpClient createHttpClient(RequestConfig config) {
        HttpHost proxy = config.getProxy();
        HttpClientBuilder builder = HttpClientBuilder.create();
        builder = builder.setRedirectStrategy(new LaxRedirectStrategy());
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

    /**
     * Applies the proxy only when HTTPS proxy settings exist and report a proxy, otherwise only
     * the timeouts are set.
     */
    private RequestConfig handleConfig() {
        ProxySettingsLoader proxySettingsLoader = new ProxySettingsLoader();
        ProxySettings httpsProxy = proxySettingsLoader.findHttpsProxySettings();
        RequestConfig.Builder builder = RequestConfig.custom()
                .setConnectTimeout(TIMEOUT_MS)
                .setConnectionRequestTimeout(TIMEOUT_MS)
                .setSocketTimeout(TIMEOUT_MS);
        RequestConfig config;
        if (httpsProxy != null && httpsProxy.hasProxy()) {
            HttpHost proxy = new HttpHost(httpsProxy.getProxyHost(), httpsProxy.getProxyPortAsInteger());
            config = builder.setProxy(proxy).build();
        } else {
            config = builder.build();
        }
        return config;
    }

    private HttpPost preparePost(ObjectMapper om, PremoProjectSyncRequest sync) throws JsonProcessingException, UnsupportedEncodingException {
        String json = om.writeValueAsString(sync);
        // Logs the request object's toString rather than the JSON that is actually sent.
        LOGGER.log(Level.FINE, String.format(">>> REQUEST BODY: %s ", sync));
        HttpPost post = new HttpPost(PREMO_SYNC_URL);
        StringEntity entity = new StringEntity(json, StandardCharsets.UTF_8);
        post.setEntity(entity);
        post.setHeader("Accept", "application/json");
        post.setHeader("Content-type", "application/json");
        return post;
    }

    /**
     * Status 410 wipes the whole config. Status 333 is handled as a valid sync response that also
     * carries replacement license fields. Any other status of 300 or more is only logged with its
     * body. Every status below 300 is saved as a sync response.
     */
    private void handleResponse(CloseableHttpResponse res, PremoProjectSyncRequest syncRequest, String licenseDocId, String projectLicenseKey) throws ParseException, IOException {
        int statusCode = res.getStatusLine().getStatusCode();
        if (statusCode == 410) {
            // client deleted at the id server, clear all props including the code
            m_PremoPluginConfig.deleteAll();
            LOGGER.log(Level.INFO, () -> ">>> id-server response status code 410: premo plugin config cleared");
            LOGGER.log(Level.INFO, String.format(">>> LicenseDocId: %s ", licenseDocId));
            LOGGER.log(Level.INFO, String.format(">>> REQUEST BODY: %s ", syncRequest));
        } else if (statusCode == 333) {
            // commissioning code expired
            extractAndSaveSyncResponse(res);
            try {
                // Reads back the response just saved, copies its license id and key into the
                // config, marks the code as expired, and clears the hash so the following sync()
                // posts again with the new credentials.
                m_PremoPluginConfig.getProjectSyncResponse().ifPresent(sync -> {
                    m_PremoPluginConfig.setLicenseDocId(sync.licenseId());
                    m_PremoPluginConfig.setProjectLicenseKey(sync.projectLicenseKey());
                    m_PremoPluginConfig.setCode(COMMISSIONING_CODE_EXPIRED);
                    // reset hash so the next call syncs again
                    resetSyncHash();
                });

            } catch (ProjectNotLicensedException ex) {
                LOGGER.log(Level.WARNING, "error updating sync props", ex);
            }
            LOGGER.log(Level.FINE, () -> "status code 301: premo sync props updated");
        } else if (statusCode >= 300) {
            LOGGER.log(Level.WARNING, String.format("Response Status: %d%nEntity:%s", statusCode, EntityUtils.toString(res.getEntity())));
        } else {
            extractAndSaveSyncResponse(res);
        }
    }

    /**
     * The body is stored together with the Content-Signature header value. getFirstHeader returns
     * null when that header is absent, so every saved response must carry it.
     */
    private void extractAndSaveSyncResponse(CloseableHttpResponse res) throws IOException {
        try (InputStream in = res.getEntity().getContent()) {
            String content = IOUtils.toString(in, "UTF-8");
            LOGGER.log(Level.FINE, () -> String.format("Sync Response OK%nContent:%s", content));
            Header signatureHeader = res.getFirstHeader("Content-Signature");
            String signature = signatureHeader.getValue();
            m_PremoPluginConfig.saveProjectSyncResponse(content, signature);
        }
    }

    /**
     * The abstract type mapping lets Jackson build PremoItem instances wherever an IPremoItem is
     * declared, e.g. in deserialized item collections.
     */
    private ObjectMapper prepareObjectMapper() {
        ObjectMapper om = new ObjectMapper();
        final SimpleModule simpleModule = new SimpleModule();
        simpleModule.addAbstractTypeMapping(IPremoItem.class, PremoItem.class);
        om.registerModule(simpleModule);
        return om;
    }

    /**
     * Returns an empty string when reading the item count data fails.
     */
    private String getItemCountStatisticsAsString() {
        ItemCountInfo itemCountInfo = new ItemCountInfo();
        String itemCountStatistics = "";

        try {
            itemCountStatistics = IOUtils.toString(itemCountInfo.getData(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, String.format(">>> Error retrieving data export statistics ", e));
        }
        return itemCountStatistics;
    }

    /**
     * Same pattern as the item count method: read as UTF-8, or an empty string on any exception.
     */
    private String getDataExportStatisticsAsString() {
        DataExportInfo dataExportInfo = new DataExportInfo();
        String dataExportStatistics = "";
        try {
            dataExportStatistics = IOUtils.toString(dataExportInfo.getData(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, String.format(">>> Error retrieving data export statistics ", e));
        }
        return dataExportStatistics;
    }

    /**
     * The UUID provider is looked up from the project and the version from the global
     * IApplicationNameService; both are dereferenced directly.
     */
    private PremoProjectSyncRequest prepareRequestEntity(String licenseDocId, String projectLicenseKey) {
        IApplicationNameService appNameServ = Lookup.getDefault().lookup(IApplicationNameService.class);
        Collection<IPremoItem> premoItems = m_PremoItemsProvider.getPremoItems();

        PremoProjectSyncRequest sync = PremoProjectSyncRequest.builder()
                .items(premoItems)
                .licenseDocId(licenseDocId)
                .projectLicenseKey(projectLicenseKey)
                .projectName(ProjectUtils.getInformation(m_Project).getDisplayName())
                .projectUUID(m_Project.getLookup().lookup(IProjectUUIDProvider.class).getUUID())
                .currentGridVisVersion(appNameServ.getApplicationVersion())
                .build();
        return sync;
    }
}
