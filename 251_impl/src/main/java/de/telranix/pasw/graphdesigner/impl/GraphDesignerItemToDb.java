/*
 * Reads and writes graph-designer configs stored as files in a project's plugin-configuration file
 * systems. Two caches supplied by subclasses front these reads: one holds config text and one
 * holds metadata maps, both keyed by project, namespace and id. Saving writes the file, refreshes
 * the file-system index and uploads type-specific metas, then invalidates and reloads both cache
 * entries. Any failure on that path clears both caches entirely. Fingerprints are read and written
 * directly through the project's database plugin configuration, bypassing the caches.
 */
package de.telranix.pasw.graphdesigner.impl;

import com.github.benmanes.caffeine.cache.LoadingCache;
import com.google.common.base.Strings;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.filesystems.core.api.IStorageType;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.graphdesigner.api.GraphDesignerConstants;
import de.telranix.pasw.graphdesigner.api.GraphDesignerItemType;
import de.telranix.pasw.graphdesigner.impl.common.FileObjectFinder;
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
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.openide.filesystems.FileObject;

public abstract class GraphDesignerItemToDb {

    /**
     * Invalidation and reload act on the returned instance, so it has to be the same cache that
     * reads go through.
     */
    protected abstract LoadingCache<CacheKeyGraphDesigner, String> getConfigCache();

    protected abstract LoadingCache<CacheKeyGraphDesigner, Map<String, Object>> getConfigMetaCache();

    /**
     * Collects the names of all data files in the namespace file system, recursively, and keeps
     * only those whose cached content is non-empty. Empty or unreadable files are therefore left
     * out. Each check loads through the config cache, filling it on a miss. A null file system
     * gives an empty set.
     */
    public final Set<String> getConfigsFromCache(IProject p, String namespace) {
        Set<String> configs = new HashSet<>();
        PluginConfigurationFS fs = FileObjectFinder.getFS(p, namespace);
        if (fs != null) {
            Enumeration<? extends FileObject> children = fs.getRoot().getChildren(true);
            List<? extends FileObject> list = Collections.list(children);
            list.stream().filter((fo) -> (fo.isData())).map((fo) -> fo.getName()).forEachOrdered((uuid) -> {
                CacheKeyGraphDesigner cacheKey = buildCacheKey(p, namespace, uuid);
                String content = getConfigCache().get(cacheKey);
                if (!Strings.isNullOrEmpty(content)) {
                    configs.add(uuid);
                }
            });
        }
        return configs;
    }

    protected String getConfigFromCache(IProject p, String namespace, String uuid) throws IOException {
        CacheKeyGraphDesigner cacheKey = buildCacheKey(p, namespace, uuid);
        return getConfigCache().get(cacheKey);
    }

    protected Optional<FileObject> getConfigFileObject(IProject p, String namespace, String configUUID) throws IOException {
        FileObjectFinder fileObjectFinder = new FileObjectFinder();
        return fileObjectFinder.findConfigFileObject(p, IStorageType.Types.BINSTORE, namespace, configUUID);
    }

    /**
     * The lookup passes BINSTORE as the storage type, while writeConfigFsEntry writes DataExport
     * items to PLUGIN_CONFIG.
     */
    public static final String loadConfigFsEntry(IProject p, String namespace, String uuid) throws IOException {
        FileObjectFinder fileObjectFinder = new FileObjectFinder();
        Optional<FileObject> configOpt = fileObjectFinder.findConfigFileObject(p, IStorageType.Types.BINSTORE, namespace, uuid);
        String data = "";
        if (configOpt.isPresent()) {
            FileObject fo = configOpt.get();
            // Any failure while reading, runtime ones included, is rethrown as IOException; a file
            // that is not found yields an empty string instead.
            try (InputStream inputStream = fo.getInputStream()) {
                data = IOUtils.toString(inputStream, "UTF-8");
            } catch (Exception ex) {
                throw new IOException(ex);
            }
        }
        return data;
    }

    /**
     * Bypasses the caches and reads the named entry straight from the namespace's plugin
     * configuration, found through the project and database-manager lookups.
     */
    protected String readFingerprintFsEntry(IProject p, String namespace, String configName) throws IOException {
        IDatabaseManager dbMgr = p.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
        IPluginConfiguration pluginConfig = db.getPluginConfiguration(namespace);
        return pluginConfig.getConfiguration(configName);
    }

    protected Map<String, Object> getConfigMetaInfo(IProject p, String namespace, String uuid) throws IOException {
        LoadingCache<CacheKeyGraphDesigner, Map<String, Object>> configMetaCache = getConfigMetaCache();
        CacheKeyGraphDesigner cacheKey = buildCacheKey(p, namespace, uuid);
        return configMetaCache.get(cacheKey);
    }

    /**
     * On any write or reload failure both caches are cleared completely, not just this entry, and
     * the failure is rethrown as IOException.
     */
    public void saveConfigToDatabase(IProject p, String namespace, String uuid, String content, GraphDesignerItemType itemType) throws IOException {
        try {
            writeConfigFsEntry(p, namespace, uuid, content, itemType);

            //update config cache
            reloadConfigEntry(p, namespace, uuid);
        } catch (IOException | ExecutionException ex) {
            String message = "Saving or updating may have failed - will reset cache...";
            reset();
            throw new IOException(message, ex);
        }
    }

    protected void writeConfigFsEntry(IProject p, String namespace, String uuid, String content, GraphDesignerItemType itemType) throws IOException {
        // Only DataExport items go to PLUGIN_CONFIG storage; every other item type goes to
        // BINSTORE.
        IStorageType.Types storageType = itemType == GraphDesignerItemType.DataExport ? IStorageType.Types.PLUGIN_CONFIG : IStorageType.Types.BINSTORE;
        PluginConfigurationFS fsToWriteTo = FileObjectFinder.getFS(p, namespace, storageType);
        FileObject fo;
        Optional<FileObject> fileObject = new FileObjectFinder().findConfigFileObject(fsToWriteTo, uuid);

        if (fileObject.isPresent()) {
            fo = fileObject.get();
            // An existing non-DataExport file that lacks the uuid attribute gets it restored, with
            // a warning logged.
            if (GraphDesignerItemType.DataExport != itemType) {
                Object uuidAttr = fo.getAttribute(GraphDesignerConstants.ATTR_UUID);
                if (uuidAttr == null) {
                    String message = String.format("!!! Lost Meta Infos for %s with ID %s - will recover them...", itemType.name(), uuid);
                    Logger.getLogger(GraphDesignerItemToDb.class.getName()).log(Level.WARNING, message);
                    fo.setAttribute(GraphDesignerConstants.ATTR_UUID, uuid);
                }
            }
        } else {
            // A new file is created at the root of the chosen file system, named by the uuid and
            // tagged with the uuid attribute at once.
            FileObject root = fsToWriteTo.getRoot();
            fo = root.createData(uuid);
            fo.setAttribute(GraphDesignerConstants.ATTR_UUID, uuid);
        }
        // Content is written as UTF-8, matching the UTF-8 decoding in loadConfigFsEntry. The index
        // update and the meta upload run after the copy, while both streams are still open.
        try (OutputStream outputStream = fo.getOutputStream();
                InputStream targetStream = new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8))) {
            IOUtils.copy(targetStream, outputStream);
            //update index of cached FS
            FileObjectFinder.updateCachedFsIndexer(p, namespace, storageType, fsToWriteTo);
            //update meta infos
            uploadConfigMetaInfo(p, namespace, uuid, content, itemType);
        }
    }

    /**
     * Delegates to the type-specific uploader; types without one do nothing.
     */
    public static void uploadConfigMetaInfo(IProject p, String namespace, String configUUID, String content, GraphDesignerItemType itemType) throws IOException {
        GraphDesignerMetaManager.uploadConfigMetas(itemType, p, namespace, configUUID, content);
    }

    /**
     * Writes straight to the namespace's plugin configuration without touching either cache.
     */
    protected void writeFingerprintFsEntry(IProject p, String namespace, String configName, String content) throws IOException {
        IDatabaseManager dbMgr = p.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
        IPluginConfiguration pluginConfig = db.getPluginConfiguration(namespace);
        pluginConfig.writeConfiguration(configName, content);
    }

    /**
     * Immutables gives the key field-based equality, so separately built keys with equal parts hit
     * the same cache entry.
     */
    protected CacheKeyGraphDesigner buildCacheKey(IProject p, String namespace, String uuid) {
        return ImmutableCacheKeyGraphDesigner.builder()
                .project(p)
                .namespace(namespace)
                .uniqueId(uuid)
                .build();
    }

    /**
     * Invalidating and then getting forces an immediate reload of both the config and meta entries
     * from storage, without waiting for expiry. Raw LoadingCache types let one loop handle caches
     * with different value types.
     */
    protected void reloadConfigEntry(IProject p, String namespace, String uuid) throws ExecutionException {
        LoadingCache configCache = getConfigCache();
        LoadingCache configMetaCache = getConfigMetaCache();
        CacheKeyGraphDesigner cacheKey = buildCacheKey(p, namespace, uuid);
        for (LoadingCache cache : Arrays.asList(configCache, configMetaCache)) {
            cache.invalidate(cacheKey);
            cache.get(cacheKey);
        }
    }

    /**
     * Drops both entries without reloading; the next get loads them afresh.
     */
    protected void invalidateConfigEntry(IProject p, String namespace, String uuid) throws ExecutionException {
        LoadingCache configCache = getConfigCache();
        LoadingCache configMetaCache = getConfigMetaCache();
        CacheKeyGraphDesigner cacheKey = buildCacheKey(p, namespace, uuid);

        Arrays.asList(configCache, configMetaCache)
                .forEach(cache -> {
                    cache.invalidate(cacheKey);
                });
    }

    protected void reset() {
        getConfigCache().invalidateAll();
        getConfigMetaCache().invalidateAll();
    }

    protected void reset(IProject p) {
        // Keys come only from the config cache, so a meta entry whose key never reached the config
        // cache stays until it expires.
        Set<CacheKeyGraphDesigner> usedKeys = getConfigCache().asMap().keySet();
        usedKeys.stream().filter((key) -> (Objects.equals(key.getProject(), p)))
                .forEach((key) -> {
                    getConfigCache().invalidate(key);
                    getConfigMetaCache().invalidate(key);
                });
    }

    /**
     * For invalidating the meta cache only.
     *
     */
    protected void invalidateMetasOnly(IProject p, String namespace, String uuid) {
        LoadingCache configMetaCache = getConfigMetaCache();
        CacheKeyGraphDesigner cacheKey = buildCacheKey(p, namespace, uuid);

        configMetaCache.invalidate(cacheKey);
    }
}
