/*
 * Builds two Caffeine loading caches keyed by CacheKeyReport: one maps a key to the config text
 * read through GraphDesignerItemToDb.readConfigFsEntry, the other to the config's meta map
 * produced by a GraphDesignerItemType. Both loaders catch IOException, log it at FINE and return
 * an empty value ("" or an empty map). A failed read is therefore cached like any other result
 * until the entry expires or is invalidated.
 */
package de.telranix.pasw.exports.project.impl.db.graphdesigner;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;

import de.telranix.pasw.exports.project.impl.db.save.helpers.CacheKeyReport;
import de.telranix.pasw.exports.project.impl.db.save.helpers.FileObjectFinder;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Builds the caches for configs and their meta information, loaded from the
 * PluginConfiguration Database
 */
public class GraphDesignerCacheBuilder {

    private static final Logger LOGGER = Logger.getLogger(GraphDesignerCacheBuilder.class
            .getName());

    public static LoadingCache<CacheKeyReport, String> createConfigCache() {
        // Entries drop out ten minutes after they were loaded or replaced, so a later read reloads
        // from the database even without explicit invalidation.
        Caffeine<Object, Object> cacheBuilder = Caffeine.newBuilder().weakKeys()
                .expireAfterWrite(10, TimeUnit.MINUTES);
        return cacheBuilder.build(key -> readConfigFromDb(key));
    }

    private static String readConfigFromDb(CacheKeyReport key) {
        IProject project = key.getProject();
        String namespace = key.getNamespace();
        String uuid = key.getUniqueId();

        // Stays "" when reading throws, so callers such as getConfigs treat an unreadable config
        // the same as a missing one.
        String fish = "";

        try {
            fish = GraphDesignerItemToDb.readConfigFsEntry(project, namespace, uuid);

            // When FINE is off, the content is returned without building the log arguments;
            // otherwise control falls through to the same return value below.
            if (!LOGGER.isLoggable(Level.FINE)) {
                return fish;
            }

            LOGGER.log(Level.FINE, "Cache reloading of Config: {0} => {1} => {2}",
                    new Object[]{project.getProjectDirectory().getName(), namespace, fish});

        } catch (IOException ex) {
            String message = String.format("Error reading Config from PluginConfiguration Database (probably currupt data) - will be skipped: "
                    + "Project: %s => Namespace: %s => Id: %s",
                    project.getProjectDirectory().getName(), namespace, uuid);
            LOGGER.log(Level.FINE, message, ex);
        }
        return fish;
    }

    public static LoadingCache<CacheKeyReport, Map<String, Object>> createMetaCache(GraphDesignerItemType gdit) {
        Caffeine<Object, Object> cacheBuilder = Caffeine.newBuilder().weakKeys()
                .expireAfterWrite(10, TimeUnit.MINUTES);
        return cacheBuilder.build(key -> readMetasFromDb(key, gdit));
    }

    private static Map<String, Object> readMetasFromDb(CacheKeyReport key, GraphDesignerItemType gdit) {
        IProject project = key.getProject();
        String namespace = key.getNamespace();
        String uuid = key.getUniqueId();

        // Can be null for a namespace without a file system; getConfigMetas then returns an empty
        // map instead of failing.
        PluginConfigurationFS fs = FileObjectFinder.getFS(project, namespace);

        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "Cache reloading of MetaData: {0} => {1} => {2}",
                    new Object[]{project.getProjectDirectory().getName(), namespace, uuid});
        }

        // Copying into a fresh map makes the cached value a separate HashMap from the one the item
        // type returned; on IOException it stays empty.
        Map<String, Object> result = new HashMap<>(0);

        try {
            result.putAll(gdit.getConfigMetas(project, fs, uuid));
        } catch (IOException ex) {
            String message = String.format("Error reading Metas from PluginConfiguration Database (probably currupt data) - will be skipped: "
                    + "Project: %s => Namespace: %s => Id: %s",
                    project.getProjectDirectory().getName(), namespace, uuid);
            LOGGER.log(Level.FINE, message, ex);
        }

        return result;
    }
}
