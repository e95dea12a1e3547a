/*
 * Stores project license data with the same signature-plus-content scheme as the analytics store.
 * The namespace is chosen once, by feature toggle mode: PREMO_DEV in DEV mode, PREMO otherwise.
 * Two Caffeine caches sit in front of storage, each holding one entry under the empty-string key:
 * the verified, parsed sync response, and the decoded expire value for at most one hour. Methods
 * that change the underlying keys invalidate the matching cache. Verification and parse failures
 * reach callers as ProjectNotLicensedException rather than as an empty result.
 */
package de.telranix.pasw.premo.impl.io;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.premo.api.IPremoItem;
import de.telranix.pasw.premo.api.IPremoProjectSyncResponse;
import de.telranix.pasw.premo.api.signature.ISignatureVerifier;
import de.telranix.pasw.premo.api.signature.ISignatureVerifierFactory;
import de.telranix.pasw.premo.exception.ProjectNotLicensedException;
import de.telranix.pasw.premo.exception.SignatureVerificationException;
import de.telranix.pasw.premo.impl.PremoItem;
import de.telranix.pasw.premo.impl.PremoProjectSyncResponse;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Optional;
import java.util.concurrent.CompletionException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class PremoPluginConfig {

    private static final Logger LOGGER = Logger.getLogger(PremoPluginConfig.class.getName());

    private static final String SIG_CONTENT_DIVIDER = "#";

    private static final String NAMESPACE = "PREMO";
    private static final String NAMESPACE_DEV = "PREMO_DEV";
    private static final String KEY_LICENSE_DOC_ID = "KEY_LICENSE_DOC_ID";

    private static final String KEY_PROJECT_LICENSE_KEY = "KEY_PROJECT_LICENSE_KEY";

    private static final String KEY_CONTENT = "KEY_CONTENT";
    private static final String KEY_SIGNATURE = "KEY_SIGNATURE";

    private static final String KEY_SIGNATURE_CONTENT = "KEY_SIGNATURE_CONTENT";

    private static final String KEY_CODE = "KEY_CODE";
    private static final String KEY_EXPIRE_ITEMS_OVERFLOW = "1337";

    private final IPluginConfiguration m_PluginConfig;
    private final Project m_Project;
    private final ISignatureVerifierFactory m_SignatureVerifierFactory;

    private final ObjectMapper m_ObjectMapper = new ObjectMapper();

    private final Object m_ContentSignatureLock = new Object();

    /**
     * Has no expiry, so a loaded result, including an empty Optional, lasts until one of the
     * methods here invalidates it. recordStats feeds getSyncResponseCacheStats.
     */
    private final LoadingCache<String, Optional<IPremoProjectSyncResponse>> m_SyncReponseCache;
    private final LoadingCache<String, Optional<String>> m_ExpireUtcCache;

    public PremoPluginConfig(Project p, ISignatureVerifierFactory sigFac) {
        m_SyncReponseCache = Caffeine.newBuilder().recordStats().build((key) -> getProjectSyncResponseIntern());
        // Expires one hour after loading, so a value written to storage without going through
        // setExpireUTC still shows up within an hour.
        m_ExpireUtcCache = Caffeine.newBuilder().recordStats().expireAfterWrite(1, TimeUnit.HOURS).build((key) -> getExpireUTCintern());
        m_Project = p;
        m_SignatureVerifierFactory = sigFac;
        IDatabaseManager manager = m_Project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = manager.getLookup().lookup(IDatabase.class);
        IPluginConfiguration pluginConfig;
        IPremoFeatureToggleProvider prov = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);
        // The mode is read only here, so a toggle change does not affect an existing instance. A
        // lookup that finds no provider would fail the constructor.
        switch (prov.getMode()) {
            case DEV:
                pluginConfig = db.getPluginConfiguration(NAMESPACE_DEV);
                break;
            default:
                pluginConfig = db.getPluginConfiguration(NAMESPACE);
        }
        m_PluginConfig = pluginConfig;

        SimpleModule simpleModule = new SimpleModule();
        simpleModule.addAbstractTypeMapping(IPremoItem.class, PremoItem.class);
        // Jdk8Module handles Optional-typed fields, and IPremoItem fields are built as PremoItem.
        // Unknown properties keep Jackson's default of failing the parse, which surfaces as
        // ProjectNotLicensedException.
        m_ObjectMapper.registerModule(new Jdk8Module());
        m_ObjectMapper.registerModule(simpleModule);
    }

    public void deleteAll() {
        try {
            m_PluginConfig.getKeys().forEach((key) -> {
                try {
                    m_PluginConfig.writeConfiguration(key, null);
                } catch (StorageException ex) {
                    LOGGER.log(Level.WARNING, ex, () -> "error deleting key: " + key);
                }
            });
            // Runs only after the key loop completes. If listing the keys throws, both caches keep
            // their old entries.
            m_SyncReponseCache.invalidateAll();
            m_ExpireUtcCache.invalidateAll();
        } catch (StorageException ex) {
            LOGGER.log(Level.WARNING, ex, () -> "error deleting keys");
        }
    }

    /**
     * Neither of these keys is cached, so no cache needs invalidating.
     */
    public void deleteProjectLicenseKeyAndLicenseDocId() {
        setProjectLicenseKey(null);
        setLicenseDocId(null);
    }

    public void deleteProjectSyncResponse() {
        synchronized (m_ContentSignatureLock) {
            setContent(null);
            setSignature(null);
            setSignatureWithContent(null);
            // Invalidated inside the lock, so a reload that starts after the clear reads the
            // cleared keys.
            m_SyncReponseCache.invalidateAll();
            m_ExpireUtcCache.invalidateAll();
        }
    }

    public void setLicenseDocId(String licId) {
        write(KEY_LICENSE_DOC_ID, licId);
    }

    public String getLicenseDocId() {
        return readFromPluginConfig(KEY_LICENSE_DOC_ID);
    }

    public void setProjectLicenseKey(String key) {
        write(KEY_PROJECT_LICENSE_KEY, key);
    }

    public String getProjectLicenseKey() {
        return readFromPluginConfig(KEY_PROJECT_LICENSE_KEY);
    }

    // # Signature is Base64
    private void setSignature(String sig) {
        write(KEY_SIGNATURE, sig);
    }

    private String getSignature() {
        return read(KEY_SIGNATURE);
    }

    private void setContent(String content) {
        write(KEY_CONTENT, content);
    }

    private String getContent() {
        return read(KEY_CONTENT);
    }

    private void setSignatureWithContent(String sigContent) {
        write(KEY_SIGNATURE_CONTENT, sigContent);
    }

    private String getSignatureWithContent() {
        return read(KEY_SIGNATURE_CONTENT);
    }

    public String getSyncResponseCacheStats() {
        return m_SyncReponseCache.stats().toString();
    }

    public String getExpireUtcCacheStats() {
        return m_ExpireUtcCache.stats().toString();
    }

    public void setCode(String content) {
        write(KEY_CODE, content);
    }

    public String getCode() {
        return read(KEY_CODE);
    }

    public void setExpireUTC(String content) {
        String base64Content = content != null
                ? Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8))
                : null;
        write(KEY_EXPIRE_ITEMS_OVERFLOW, base64Content);
        // Drops the cached value so the next getExpireUTC reads the newly written one.
        m_ExpireUtcCache.invalidateAll();
    }

    public Optional<String> getExpireUTC() {
        // The key value is irrelevant; the loader ignores it, and "" is used everywhere so there
        // is one shared entry.
        return m_ExpireUtcCache.get("");
    }

    private Optional<String> getExpireUTCintern() {
        String read = read(KEY_EXPIRE_ITEMS_OVERFLOW);

        String s = read != null
                ? new String(Base64.getDecoder().decode(read), StandardCharsets.UTF_8)
                : null;
        return Optional.ofNullable(s);
    }

    /**
     * Caffeine wraps checked exceptions thrown by the loader in CompletionException. This unwraps
     * ProjectNotLicensedException and rethrows any other cause unchanged. A failed load is not
     * cached, so the next call retries.
     */
    public Optional<IPremoProjectSyncResponse> getProjectSyncResponse() throws ProjectNotLicensedException {
        try {
            return m_SyncReponseCache.get("");
        } catch (CompletionException ex) {
            if (ex.getCause() instanceof ProjectNotLicensedException) {
                throw (ProjectNotLicensedException) ex.getCause();
            } else {
                throw ex;
            }
        }
    }

    /**
     * Reads the same way as the analytics store, but it throws instead of returning empty when
     * verification or parsing fails.
     */
    private Optional<IPremoProjectSyncResponse> getProjectSyncResponseIntern() throws ProjectNotLicensedException {
        try {
            String signature;
            String content;
            synchronized (m_ContentSignatureLock) {
                String sig_content = getSignatureWithContent();
                if (sig_content != null) {
                    String[] split = sig_content.split(SIG_CONTENT_DIVIDER, 2);
                    signature = split[0];
                    content = split[1];
                } else {
                    signature = getSignature();
                    content = getContent();
                }
            }
            // A missing part is a normal not-yet-synced state. The empty result is cached until a
            // save or delete invalidates it.
            if (content == null || signature == null) {
                return Optional.empty();
            }
            ISignatureVerifier verifier = m_SignatureVerifierFactory.create(content, signature);
            ISignatureVerifier verifierLocal = m_SignatureVerifierFactory.createLocal(content, signature);
            // Throws only when both verifiers reject the data.
            if (!verifier.verify() && !verifierLocal.verify()) {
                throw new ProjectNotLicensedException("Signature does not match content!!! DB may be corrupt!");
            }
            LOGGER.log(Level.FINE, () -> ">>> Signature verified");
            PremoProjectSyncResponse premoProjectSyncResponse = m_ObjectMapper.readValue(content, PremoProjectSyncResponse.class);
            return Optional.ofNullable(premoProjectSyncResponse);
        } catch (SignatureVerificationException | IOException ex) {
            // Verifier errors and JSON read errors both become ProjectNotLicensedException with
            // the original as cause.
            throw new ProjectNotLicensedException(ex);
        }
    }

    public void saveProjectSyncResponse(String content, String signature) {
        try {
            ISignatureVerifier verifier = m_SignatureVerifierFactory.create(content, signature);
            ISignatureVerifier verifierLocal = m_SignatureVerifierFactory.createLocal(content, signature);
            if (verifier.verify() || verifierLocal.verify()) {
                synchronized (m_ContentSignatureLock) {
                    if (signature.contains(SIG_CONTENT_DIVIDER)) {
                        throw new IllegalStateException(String.format("Signature must be BASE64 encoded and NOT contain: %s (%s)", SIG_CONTENT_DIVIDER, signature));
                    }

                    setSignatureWithContent(String.format("%s%s%s", signature, SIG_CONTENT_DIVIDER, content));
                    // Invalidated inside the lock right after the write, so the next load sees the
                    // new combined entry. The expire cache is left as it is.
                    m_SyncReponseCache.invalidateAll();
                }

                LOGGER.log(Level.FINE, () -> ">>> Response OK and verified: " + content);
            } else {
                LOGGER.log(Level.WARNING, () -> "Signature does not match content!!! Sync is NOT saved to db.");
            }
        } catch (SignatureVerificationException ex) {
            LOGGER.log(Level.WARNING, "Error verifing signature", ex);
        }
    }

    private void write(String key, String content) {
        try {
            m_PluginConfig.writeConfiguration(key, content);
        } catch (StorageException ex) {
            LOGGER.log(Level.WARNING, "Writing Premo PluginConfig failed", ex);
        }
    }

    /**
     * Goes through the same helper as the public license getters, so a storage error also gives
     * null here.
     */
    private String read(String key) {
        return readFromPluginConfig(key);
    }

    private String readFromPluginConfig(String key) {
        String ret = null;
        try {
            ret = m_PluginConfig.getConfiguration(key);
        } catch (StorageException ex) {
            LOGGER.log(Level.WARNING, "Reading Premo PluginConfig failed", ex);
        }
        return ret;
    }
}
