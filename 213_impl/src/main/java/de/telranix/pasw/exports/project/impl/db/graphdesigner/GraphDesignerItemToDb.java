/*
 * Reads and writes graph designer configs stored as files in a project's PluginConfigurationFS,
 * and keeps two per-key caches supplied by subclasses: config text and meta map. Reads go through
 * the caches, whose loaders call back into readConfigFsEntry. A save writes the file, uploads meta
 * through the item type, then invalidates and reloads both cache entries. If any step fails, both
 * caches are cleared and the error is rethrown as IOException. Fingerprint entries bypass the file
 * system and the caches and go straight to IPluginConfiguration.
 */
package de.telranix.pasw.exports.project.impl.db.graphdesigner;

import com.github.benmanes.caffeine.cache.LoadingCache;
import com.google.common.base.Strings;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.ReportManagerConstants;
import de.telranix.pasw.exports.project.impl.db.save.helpers.CacheKeyReport;
import de.telranix.pasw.exports.project.impl.db.save.helpers.FileObjectFinder;
import de.telranix.pasw.exports.project.impl.db.save.helpers.ImmutableCacheKeyReport;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.project.api.IProject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import org.apache.commons.io.IOUtils;
import org.openide.filesystems.FileObject;

public abstract class GraphDesignerItemToDb {

    /**
     * Every method fetches the cache anew through this accessor, so invalidation only takes effect
     * if the same cache instance is returned on each call.
     */
    protected abstract LoadingCache<CacheKeyReport, String> getConfigCache();

    protected abstract LoadingCache<CacheKeyReport, Map<String, Object>> getConfigMetaCache();

    /**
     * Scans all data files below the namespace root recursively and keeps a name only if its
     * cached content is non-empty. Each lookup may trigger a load from the database, so empty or
     * unreadable configs are left out. Returns an empty set when the namespace has no file system.
     */
    public Set<String> getConfigs(IProject p, String namespace) {
        Set<String> configs = new HashSet<>();
        PluginConfigurationFS fs = FileObjectFinder.getFS(p, namespace);
        if (fs == null) {
            return configs;
        }
        Enumeration<? extends FileObject> children = fs.getRoot().getChildren(true);
        List<? extends FileObject> list = Collections.list(children);
        list.stream()
                .filter(fo -> fo.isData())
                .map(fo -> fo.getName())
                .forEachOrdered(uuid -> {
                    CacheKeyReport cacheKey = buildCacheKey(p, namespace, uuid);
                    String content = getConfigCache().get(cacheKey);
                    if (!Strings.isNullOrEmpty(content)) {
                        configs.add(uuid);
                    }
                });
        return configs;
    }

    /**
     * Yields "" rather than null when no file exists, because the loader returns
     * readConfigFsEntry's default.
     */
    protected String getConfig(IProject p, String namespace, String uuid) throws IOException {
        CacheKeyReport cacheKey = buildCacheKey(p, namespace, uuid);
        return getConfigCache().get(cacheKey);
    }

    protected Optional<FileObject> getConfigFileObject(IProject p, String namespace, String configUUID) throws IOException {
        PluginConfigurationFS fs = FileObjectFinder.getFS(p, namespace);
        Optional<FileObject> thisConfig = FileObjectFinder.findConfigFileObject(fs, configUUID);
        return thisConfig;
    }

    /**
     * Reads the file as UTF-8 and returns "" when no file matches the uuid. Any failure while
     * opening or reading is rethrown wrapped in an IOException, which the cache loader logs and
     * turns into "".
     */
    public static String readConfigFsEntry(IProject p, String namespace, String uuid) throws IOException {
        PluginConfigurationFS fs = FileObjectFinder.getFS(p, namespace);
        Optional<FileObject> configOpt = FileObjectFinder.findConfigFileObject(fs, uuid);

        String data = "";

        if (configOpt.isPresent()) {
            FileObject fo = configOpt.get();
            try (InputStream inputStream = fo.getInputStream()) {
                data = IOUtils.toString(inputStream, StandardCharsets.UTF_8.name());
            } catch (Exception ex) {
                throw new IOException(ex);
            }
        }
        
        return data;
    }

    /**
     * Reads directly through the project's database lookup, not through the file system or the
     * caches.
     */
    protected String readFingerprintFsEntry(IProject p, String namespace, String configName) throws IOException {
        IDatabaseManager dbMgr = p.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
        IPluginConfiguration pluginConfig = db.getPluginConfiguration(namespace);
        return pluginConfig.getConfiguration(configName);
    }

    /**
     * Get meta information for configs
     *
     * @param p
     * @param namespace
     * @param uuid
     * @return
     * @throws IOException
     */
    protected Map<String, Object> getConfigMetaInfo(IProject p, String namespace, String uuid) throws IOException {
        LoadingCache<CacheKeyReport, Map<String, Object>> configMetaCache = getConfigMetaCache();
        CacheKeyReport cacheKey = buildCacheKey(p, namespace, uuid);

        // On a miss, the map is loaded through the item type the meta cache was built with.
        return configMetaCache.get(cacheKey);
    }

    public void saveConfigToDatabase(IProject p, String namespace, String uuid, String content, GraphDesignerItemType itemType) throws IOException {
        try {
            // Writing must come first so that the reload below reads the new file and its meta
            // attributes.
            writeConfigFsEntry(p, namespace, uuid, content, itemType);
            /* 
            * Reload the item in the caches
             */
            reloadConfigEntry(p, namespace, uuid);

        } catch (IOException | ExecutionException ex) {
            String message = "Saving or updating may have failed - will reset cache...";

            // After a partial failure it is unknown which entries are stale, so both caches are
            // emptied completely before the error is passed on.
            reset();

            throw new IOException(message, ex);
        }
    }

    /**
     * Write the passed content to the PluginConfiguration Database and upload
     * its meta information
     *
     * @param p
     * @param namespace
     * @param uuid
     * @param content
     * @throws IOException
     */
    protected void writeConfigFsEntry(IProject p, String namespace, String uuid, String content, GraphDesignerItemType itemType) throws IOException {
        PluginConfigurationFS fs = FileObjectFinder.getFS(p, namespace);
        Optional<FileObject> fileObject = getConfigFileObject(p, namespace, uuid);

        FileObject fo;

        if (!fileObject.isPresent()) {
            // no file object found - create a new one
            FileObject root = fs.getRoot();
            // A new config becomes a data file directly under the root, named by the uuid and
            // tagged with the uuid attribute; an existing one is overwritten in place.
            fo = root.createData(uuid);

            fo.setAttribute(ReportManagerConstants.ATTR_UUID, uuid);
        } else {
            // file Object found  - update old one
            fo = fileObject.get();
        }

        try (OutputStream outputStream = fo.getOutputStream()) {
            try (InputStream targetStream = new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8))) {
                IOUtils.copy(targetStream, outputStream);
                // The meta upload runs while the output stream is still open and receives the
                // content string itself.
                uploadConfigMetaInfo(p, namespace, uuid, content, itemType);
            }
        }
    }

    /**
     * upload meta information based on item type
     * 
     * @param p
     * @param namespace
     * @param configUUID
     * @param content
     * @throws IOException 
     */
    public static void uploadConfigMetaInfo(IProject p, String namespace, String configUUID, String content, GraphDesignerItemType itemType) throws IOException {
        itemType.uploadConfigMetas(p, namespace, configUUID, content);
    }

    protected void writeFingerprintFsEntry(IProject p, String namespace, String configName, String content) throws IOException {
        IDatabaseManager dbMgr = p.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
        IPluginConfiguration pluginConfig = db.getPluginConfiguration(namespace);
        // Writes directly through IPluginConfiguration; neither cache is refreshed here.
        pluginConfig.writeConfiguration(configName, content);
    }

    protected CacheKeyReport buildCacheKey(IProject p, String namespace, String uuid) {
        // The key combines project, namespace and uuid; every read, reload and invalidation builds
        // its key this way.
        ImmutableCacheKeyReport cacheKey = ImmutableCacheKeyReport.builder()
                .project(p)
                .namespace(namespace)
                .uniqueId(uuid)
                .build();
        return cacheKey;
    }

    protected void reloadConfigEntry(IProject p, String namespace, String uuid) throws ExecutionException {
        LoadingCache<CacheKeyReport, String> configCache = getConfigCache();
        LoadingCache<CacheKeyReport, Map<String, Object>> configMetaCache = getConfigMetaCache();

        CacheKeyReport cacheKey = buildCacheKey(p, namespace, uuid);

        // Invalidating and then reading forces each loader to run now, so the new content and
        // metas are in the caches before saveConfigToDatabase returns.
        for (LoadingCache<CacheKeyReport, ?> cache : Arrays.asList(configCache, configMetaCache)) {
            cache.invalidate(cacheKey);
            // get key from cache - that way it will be filled again
            cache.get(cacheKey);
        }
    }

    protected void invalidateConfigEntry(IProject p, String namespace, String uuid) throws ExecutionException {
        LoadingCache<CacheKeyReport, String> configCache = getConfigCache();
        LoadingCache<CacheKeyReport, Map<String, Object>> configMetaCache = getConfigMetaCache();

        CacheKeyReport cacheKey = buildCacheKey(p, namespace, uuid);

        // Only drops the entries; the next read reloads them lazily.
        for (LoadingCache<CacheKeyReport, ?> cache : Arrays.asList(configCache, configMetaCache)) {
            cache.invalidate(cacheKey);
        }
    }

    protected void reset() {
        getConfigCache().invalidateAll();
        getConfigMetaCache().invalidateAll();
    }

    protected void reset(IProject p) {
        // Walks only the config cache's keys, so a meta entry is removed only when a config entry
        // with the same key exists; projects are matched with equals.
        getConfigCache().asMap().keySet().stream()
                .filter(key -> Objects.equals(key.getProject(), p))
                .forEach(key -> {
                    getConfigCache().invalidate(key);
                    getConfigMetaCache().invalidate(key);
                });
    }
}
