/*
 * Keeps plugin NBM files in a binary storage: each entry holds the plugin bytes as content and a
 * properties text with the version as metadata. storeNbm adds the plain version to the key for
 * snapshot versions, so a snapshot entry sits beside the release entry of the same name. listNbms
 * drops snapshot entries made for other application versions and hides a base entry when one made
 * for the running application version exists. Listed entries read their bytes through readBytes
 * each time content or a checksum is asked for.
 */
package de.telranix.pasw.sharedplugins.manager;

import com.google.common.base.Charsets;
import com.google.common.base.Supplier;
import com.google.common.collect.Collections2;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.hash.HashCode;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hashing;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.sharedplugins.api.exceptions.PluginException;
import de.telranix.pasw.sharedplugins.api.nbm.INbmFileDescription;
import de.telranix.pasw.sharedplugins.api.nbm.INbmFileStorage;
import de.telranix.pasw.tools.IApplicationNameService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.openide.util.Lookup;

public class BinaryStorageFileStore implements INbmFileStorage {

    private static final String PROP_VERSION = "version";
    /**
     * Matches a trailing 999.x.y version with an optional -n build number, and is used with find
     * on both keys and versions.
     */
    private static final String REGEX_SNAPSHOT = "999\\.\\d+\\.\\d+(-\\d+)?$";
    private static final Pattern PATTERN_SNAPSHOT = Pattern.compile(REGEX_SNAPSHOT);

    private final IBinaryStorage m_BinaryStorage;
    /**
     * Application version cut at the first hyphen and quoted so its dots match literally. The
     * pattern below anchors it at the end. For example, 999.4.2-17 becomes a quoted 999.4.2.
     */
    private final String m_QuotedAppVersion;
    private final Pattern m_PatternAppVersion;

    public BinaryStorageFileStore(IBinaryStorage binStorage) {
        this(binStorage, Lookup.getDefault().lookup(IApplicationNameService.class));
    }

    public BinaryStorageFileStore(IBinaryStorage binStorage, IApplicationNameService ans) {
        m_BinaryStorage = binStorage;
        m_QuotedAppVersion = Pattern.quote(toPlainVersion(ans.getApplicationVersion()));
        m_PatternAppVersion = Pattern.compile(m_QuotedAppVersion + "$");
    }

    @Override
    public Collection<? extends INbmFileDescription> listNbms() throws PluginException {
        try {
            // Every other step filters this one map. The list built next holds keys ending in the
            // application version with every occurrence of that version removed, which are the
            // base names those keys replace.
            final Map<String, String> keysWithMeta = m_BinaryStorage.getKeysWithMetaData();

            // calc list of plugins with suffix
            final ImmutableList<String> keysWithAppSnapVersion = FluentIterable.from(keysWithMeta.keySet())
                    .filter(key -> m_PatternAppVersion.matcher(key).find())
                    .transform(key -> key.replaceAll(m_QuotedAppVersion, ""))
                    .toList();

            // With application version 999.4.2-17 and keys pluginA, pluginA999.4.2 and
            // pluginB999.3.0, the stripped list is [pluginA]. The filter keeps pluginA and
            // pluginA999.4.2 and drops pluginB999.3.0. Removing pluginA leaves only
            // pluginA999.4.2.
            final Map<String, String> computedKeys = new HashMap<>();

            FluentIterable // filter snapshots that do not end with app version
                    .from(keysWithMeta.entrySet())
                    .filter(entry -> !PATTERN_SNAPSHOT.matcher(entry.getKey()).find() || m_PatternAppVersion.matcher(entry.getKey()).find())
                    .forEach((entry) -> computedKeys.put(entry.getKey(), entry.getValue()));

            // A base name that has an entry for the running application version is removed, while
            // other base names stay.
            keysWithAppSnapVersion.forEach(key -> {
                computedKeys.remove(key);
            });

            // Collections2.transform gives a lazy view, so each pass over the result builds new
            // objects. Unique names keep any version suffix, and an element is null when its
            // metadata fails to parse.
            return Collections2.transform(computedKeys.entrySet(),
                    entry -> {
                        try {
                            return new BinaryStorageNbmFile(m_BinaryStorage, entry.getKey(),
                                    entry.getValue(), () -> readBytes(entry.getKey()));
                        } catch (StorageException ex) {
                            Logger.getLogger(BinaryStorageFileStore.class.getName()).log(Level.WARNING, ex, () -> "Could not read key " + entry.getKey());
                            return null;
                        }
                    });

        } catch (StorageException ex) {
            throw new PluginException("Could not iterate plugins in database", ex);
        }
    }

    /**
     * Throws an unchecked exception carrying the cause when the entry cannot be read.
     */
    private byte[] readBytes(String key) {
        try {
            // The whole entry is fetched again on each call. The unchecked wrap lets this run
            // inside the Guava Supplier, whose get declares no checked exceptions.
            return m_BinaryStorage.getEntry(key).getContent();
        } catch (StorageException ex) {
            Logger.getLogger(BinaryStorageFileStore.class.getName()).log(Level.WARNING, ex, () -> "Could not read key " + key);
            throw new IllegalStateException("Could not read key " + key, ex);
        }
    }

    @Override
    public void storeNbm(INbmFileDescription p) throws PluginException {
        // With unique name pluginA, version 999.4.2-17 gives the key pluginA999.4.2, and version
        // 5.1.0 gives the key pluginA.
        final String key = String.format("%s%s", p.getUniqueName(), calcPostfix(p));

        try (InputStream plugin = p.getPlugin()) {
            // The metadata holds only the version, in the properties format that
            // BinaryStorageNbmFile loads back.
            Properties props = new Properties();
            props.setProperty(PROP_VERSION, p.getVersion());

            String metaData;

            try (StringWriter writer = new StringWriter()) {
                props.store(writer, null);
                metaData = writer.toString();

            }
            // The whole plugin stream is read into memory before the entry is built.
            byte[] content = IOUtils.toByteArray(plugin);
            IBinaryStorage.BinaryStorageEntry entry = new IBinaryStorage.BinaryStorageEntry(metaData, content);
            m_BinaryStorage.store(key, entry);
        } catch (IOException ex) {
            throw new PluginException("Could not store plugin " + key, ex);
        }
    }

    private boolean isFeatureBranch(String version) {
        return PATTERN_SNAPSHOT.matcher(version).find();
    }

    private static String toPlainVersion(String version) {
        // Keeps the text before the first hyphen, so 999.4.2-17 gives 999.4.2 and a version
        // without a hyphen is returned unchanged.
        return version.split("-")[0];
    }

    private String calcPostfix(INbmFileDescription p) {
        String postfix;
        String plainVersion = toPlainVersion(p.getVersion());

        if (isFeatureBranch(plainVersion)) {
            postfix = plainVersion;
        } else {
            postfix = "";
        }
        return postfix;
    }

    private static class BinaryStorageNbmFile implements INbmFileDescription {

        private final String m_Key;
        private final Supplier<byte[]> m_ContentSupplier;
        private final Properties m_Properties;

        /**
         * Parses the metadata at once, so malformed text fails here as a StorageException, which
         * listNbms turns into a null element.
         */
        public BinaryStorageNbmFile(IBinaryStorage binStorage, String key, String metaData, Supplier<byte[]> getContent) throws StorageException {
            m_Key = key;
            m_ContentSupplier = getContent;
            m_Properties = new Properties();

            try (StringReader reader = new StringReader(metaData)) {
                m_Properties.load(reader);
            } catch (IOException ex) {
                throw new StorageException("Could not load meta data", ex);
            }

        }

        @Override
        public String getUniqueName() {
            return m_Key;
        }

        @Override
        public String getVersion() {
            return m_Properties.getProperty(PROP_VERSION);
        }

        @Override
        public InputStream getPlugin() {
            // Each call fetches the bytes again through the supplier, and a read failure surfaces
            // as an IllegalStateException from readBytes.
            return new ByteArrayInputStream(m_ContentSupplier.get());
        }

        public byte[] getMd5() throws PluginException {
            final HashFunction hf = Hashing.md5();
            // The hash covers the content bytes followed by the UTF-8 version text, so the same
            // bytes stored with another version give another checksum.
            final HashCode hc = hf
                    .newHasher()
                    .putBytes(m_ContentSupplier.get())
                    .putString(m_Properties.getProperty(PROP_VERSION), Charsets.UTF_8)
                    .hash();
            return hc.asBytes();

        }

    }

}
