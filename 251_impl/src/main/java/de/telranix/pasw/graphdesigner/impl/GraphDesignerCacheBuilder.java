/*
 * Builds Caffeine loading caches whose loaders read either a config's text or its metadata map
 * from the project's plugin-configuration storage on a miss. Each entry expires ten minutes after
 * it was written, and the next get reloads it. Both loaders log read failures as warnings instead
 * of throwing. A corrupt entry is therefore cached as an empty string or an empty map.
 */
package de.telranix.pasw.graphdesigner.impl;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;

import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.graphdesigner.api.GraphDesignerItemType;
import de.telranix.pasw.graphdesigner.impl.common.FileObjectFinder;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GraphDesignerCacheBuilder {

    private static final Logger LOGGER = Logger.getLogger(GraphDesignerCacheBuilder.class.getName());

    /**
     * Caffeine calls readConfigFromDb for a key on a miss or after expiry, and caches whatever it
     * returns.
     */
    public static LoadingCache<CacheKeyGraphDesigner, String> createConfigCache() {
        return Caffeine.newBuilder()
                .expireAfterWrite(10, TimeUnit.MINUTES)
                .build(key -> readConfigFromDb(key));
    }

    private static String readConfigFromDb(final CacheKeyGraphDesigner key) {
        IProject project = key.getProject();
        String namespace = key.getNamespace();
        String uuid = key.getUniqueId();

        // Stays empty if no file is found or reading fails; getConfigsFromCache treats empty
        // content as no config.
        String configFsEntry = "";
        try {
            configFsEntry = GraphDesignerItemToDb.loadConfigFsEntry(project, namespace, uuid);
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, "Cache reloading of Config: {0} => {1} => {2}", new Object[]{project.getProjectDirectory().getName(), namespace, configFsEntry});
            }
        } catch (IOException ex) {
            String message = String.format("Error reading Config from PluginConfiguration Database (probably currupt data) - will be skipped: Project: %s => Namespace: %s => Id: %s", project.getProjectDirectory().getName(), namespace, uuid);
            LOGGER.log(Level.WARNING, message, ex);
        }
        return configFsEntry;
    }

    /**
     * The item type is captured by the loader, so each meta cache serves exactly one item type.
     */
    public static LoadingCache<CacheKeyGraphDesigner, Map<String, Object>> createMetaCache(GraphDesignerItemType type) {
        return Caffeine.newBuilder()
                .expireAfterWrite(10, TimeUnit.MINUTES)
                .build(key -> readMetasFromDb(key, type));
    }

    private static Map<String, Object> readMetasFromDb(final CacheKeyGraphDesigner key, GraphDesignerItemType type) {
        IProject project = key.getProject();
        String namespace = key.getNamespace();
        String uuid = key.getUniqueId();

        // getFS may return null; getConfigMetas then returns an empty map.
        PluginConfigurationFS fs = FileObjectFinder.getFS(project, namespace);

        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "Cache reloading of MetaData: {0} => {1} => {2}", new Object[]{project.getProjectDirectory().getName(), namespace, uuid});
        }

        // Copying into a fresh map makes the cached value a mutable HashMap, even when
        // getConfigMetas returns the immutable empty map.
        Map<String, Object> result = new HashMap<>(0);
        try {
            result.putAll(GraphDesignerMetaManager.getConfigMetas(type, project, fs, uuid));
        } catch (IOException ex) {
            String message = String.format("Error reading Metas from PluginConfiguration Database (probably currupt data) - will be skipped: Project: %s => Namespace: %s => Id: %s", project.getProjectDirectory().getName(), namespace, uuid);
            LOGGER.log(Level.WARNING, message, ex);
        }
        return result;
    }

}
