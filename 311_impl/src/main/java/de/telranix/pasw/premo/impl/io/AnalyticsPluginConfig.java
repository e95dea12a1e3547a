/*
 * Persists analytics license data as string key/value pairs in the project database's plugin
 * configuration under the ANALYTICS namespace. Setters and getters go through write and read,
 * which log storage failures and swallow them, so a failed read yields null. A sync response is
 * stored only after signature verification, as one entry holding signature, divider and content.
 * Reading prefers that combined entry, falls back to separate signature and content keys, verifies
 * again and parses the JSON. One lock keeps the three response keys consistent across save, read
 * and delete.
 */
package de.telranix.pasw.premo.impl.io;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.premo.api.analytics.IAnalyticsJob;
import de.telranix.pasw.premo.api.analytics.IPremoAnalyticsSyncResponse;
import de.telranix.pasw.premo.api.signature.ISignatureVerifier;
import de.telranix.pasw.premo.api.signature.ISignatureVerifierFactory;
import de.telranix.pasw.premo.exception.SignatureVerificationException;
import de.telranix.pasw.premo.impl.analytics.AnalyticsJob;
import de.telranix.pasw.premo.impl.analytics.PremoAnalyticsSyncResponse;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

public class AnalyticsPluginConfig {

    private static final Logger LOGGER = Logger.getLogger(AnalyticsPluginConfig.class.getName());

    /**
     * Separates signature from content in the combined entry. Base64 text never contains '#', so
     * splitting at the first '#' recovers both parts even when the content itself contains '#'.
     */
    private static final String SIG_CONTENT_DIVIDER = "#";

    private static final String NAMESPACE = "ANALYTICS";
    private static final String KEY_LICENSE_DOC_ID = "KEY_LICENSE_DOC_ID";

    private static final String KEY_PROJECT_LICENSE_KEY = "KEY_PROJECT_LICENSE_KEY";

    private static final String KEY_CONTENT = "KEY_CONTENT";
    private static final String KEY_SIGNATURE = "KEY_SIGNATURE";

    private static final String KEY_SIGNATURE_CONTENT = "KEY_SIGNATURE_CONTENT";

    private static final String KEY_CODE = "KEY_CODE";
    /**
     * Key for the expire value, which is stored base64-encoded.
     */
    private static final String KEY_EXPIRE_ITEMS_OVERFLOW = "1337";

    private final IPluginConfiguration m_PluginConfig;
    private final Project m_Project;
    private final ISignatureVerifierFactory m_SignatureVerifierFactory;
    private final ObjectMapper m_ObjectMapper = new ObjectMapper();

    /**
     * Guards the signature, content and combined keys so readers never see a half-written or
     * half-cleared response.
     */
    private final Object m_ContentSignatureLock = new Object();

    public AnalyticsPluginConfig(Project p, ISignatureVerifierFactory sigFac) {
        m_Project = p;
        this.m_SignatureVerifierFactory = sigFac;
        // Assumes the project lookup supplies a database manager and the manager supplies a
        // database.
        IDatabaseManager manager = m_Project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = manager.getLookup().lookup(IDatabase.class);
        m_PluginConfig = db.getPluginConfiguration(NAMESPACE);

        SimpleModule simpleModule = new SimpleModule();
        // Lets JSON fields typed as IAnalyticsJob be built as AnalyticsJob.
        simpleModule.addAbstractTypeMapping(IAnalyticsJob.class, AnalyticsJob.class);
        m_ObjectMapper.registerModule(simpleModule);
        // Unknown JSON properties are ignored instead of making the parse fail.
        m_ObjectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * Writes null for every stored key. A failure on one key is logged and the loop continues; if
     * listing the keys fails, nothing is cleared.
     */
    public void deleteAll() {
        try {
            m_PluginConfig.getKeys().forEach((key) -> {
                try {
                    m_PluginConfig.writeConfiguration(key, null);
                } catch (StorageException ex) {
                    LOGGER.log(Level.WARNING, ex, () -> "error deleting key: " + key);
                }
            });
        } catch (StorageException ex) {
            LOGGER.log(Level.WARNING, ex, () -> "error deleting keys");
        }
    }

    public void deleteProjectLicenseKeyAndLicenseDocId() {
        setProjectLicenseKey(null);
        setLicenseDocId(null);
    }

    /**
     * Clears both the separate keys and the combined key, because a read falls back to the
     * separate keys when the combined one is null.
     */
    public void deleteProjectSyncResponse() {
        synchronized (m_ContentSignatureLock) {
            setContent(null);
            setSignature(null);
            setSignatureWithContent(null);
        }
    }

    public void setLicenseDocId(String licId) {
        write(KEY_LICENSE_DOC_ID, licId);
    }

    public String getLicenseDocId() {
        return read(KEY_LICENSE_DOC_ID);
    }

    public void setProjectLicenseKey(String key) {
        write(KEY_PROJECT_LICENSE_KEY, key);
    }

    public String getProjectLicenseKey() {
        return read(KEY_PROJECT_LICENSE_KEY);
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

    public void setCode(String content) {
        write(KEY_CODE, content);
    }

    public String getCode() {
        return read(KEY_CODE);
    }

    /**
     * Stores the UTF-8 bytes as base64, so "abc" is written as "YWJj". A null value is passed
     * through and clears the key.
     */
    public void setExpireUTC(String content) {
        String base64Content = content != null
                ? Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8))
                : null;
        write(KEY_EXPIRE_ITEMS_OVERFLOW, base64Content);
    }

    /**
     * Reverses setExpireUTC. A stored value that is not valid base64 makes the decoder throw
     * IllegalArgumentException, which is not caught here.
     */
    public String getExpireUTC() {
        String read = read(KEY_EXPIRE_ITEMS_OVERFLOW);

        return read != null
                ? new String(Base64.getDecoder().decode(read), StandardCharsets.UTF_8)
                : null;
    }

    public Optional<IPremoAnalyticsSyncResponse> getProjectSyncResponse() {
        try {
            String signature;
            String content;
            synchronized (m_ContentSignatureLock) {
                // The combined entry takes precedence. The split limit of 2 cuts only at the first
                // divider, so any '#' in the content stays in split[1].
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
            // If either part is missing, the method falls through and returns an empty Optional.
            if (content != null && signature != null) {
                ISignatureVerifier verifier = m_SignatureVerifierFactory.create(content, signature);
                ISignatureVerifier verifierLocal = m_SignatureVerifierFactory.createLocal(content, signature);
                // Accepts the data if either of the two verifiers from the factory accepts it. The
                // check repeats on every read, so data altered after saving is rejected.
                if (verifier.verify() || verifierLocal.verify()) {
                    LOGGER.log(Level.FINE, () -> ">>> Signature verified");
                    PremoAnalyticsSyncResponse response = m_ObjectMapper.readValue(content, PremoAnalyticsSyncResponse.class);
                    return Optional.ofNullable(response);
                } else {
                    LOGGER.log(Level.WARNING, "Analytics signature does not match content!!! DB may be corrupt!");
                }
            }
        } catch (SignatureVerificationException | JsonProcessingException ex) {
            LOGGER.log(Level.WARNING, "error processing analytics response", ex);
        }
        return Optional.empty();
    }

    /**
     * Stores only the combined entry and leaves any old separate keys in place; reads still take
     * the combined entry first.
     */
    public void saveAnalyticsResponse(String content, String signature) {
        try {
            ISignatureVerifier verifier = m_SignatureVerifierFactory.create(content, signature);
            ISignatureVerifier verifierLocal = m_SignatureVerifierFactory.createLocal(content, signature);
            if (verifier.verify() || verifierLocal.verify()) {
                synchronized (m_ContentSignatureLock) {
                    if (signature.contains(SIG_CONTENT_DIVIDER)) {
                        // Thrown inside the lock and not caught by the handler below, so a bad
                        // signature reaches the caller.
                        throw new IllegalStateException(String.format("Signature must be BASE64 encoded and NOT contain: %s (%s)", SIG_CONTENT_DIVIDER, signature));
                    }

                    setSignatureWithContent(String.format("%s%s%s", signature, SIG_CONTENT_DIVIDER, content));
                }

                LOGGER.log(Level.FINE, () -> ">>> Response OK and verified: " + content);
            } else {
                LOGGER.log(Level.WARNING, () -> "Signature does not match content!!! Sync is NOT saved to db.");
            }
        } catch (SignatureVerificationException ex) {
            LOGGER.log(Level.WARNING, "Error verifing signature", ex);
        }
    }

    /**
     * Failures are only logged, so callers cannot tell that a write failed.
     */
    private void write(String key, String content) {
        try {
            m_PluginConfig.writeConfiguration(key, content);
        } catch (StorageException ex) {
            LOGGER.log(Level.WARNING, "Writing Premo PluginConfig failed", ex);
        }
    }

    /**
     * Returns null both for a missing key and for a storage error.
     */
    private String read(String key) {
        String ret = null;
        try {
            ret = m_PluginConfig.getConfiguration(key);
        } catch (StorageException ex) {
            LOGGER.log(Level.WARNING, "Reading Premo PluginConfig failed", ex);
        }
        return ret;
    }
}
