/*
 * Shared base for the file-system parts, holding the plugin configuration and the folder-set
 * cache, which keeps the whole set under one fixed key.
 */
package de.telranix.pasw.filesystems.project.fs.pluginconfig.impl;

import com.google.common.cache.LoadingCache;
import com.google.common.collect.Sets;

import de.telranix.pasw.database.IPluginConfiguration;

import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BaseImpl {

    protected static final String FOLDER_SET_CACHE_KEY = "FolderSetCacheKey";
    protected static final String PLUGIN_CONFIG_FOLDER_DELIMITER = "/";

    protected final IPluginConfiguration m_PluginConfig;
    protected final LoadingCache<String, Set<String>> m_FolderSetCache;

    public BaseImpl( final IPluginConfiguration pluginConfig, final LoadingCache<String, Set<String>> folderSetCache ) {
        m_PluginConfig = pluginConfig;
        m_FolderSetCache = folderSetCache;
    }

    protected Set<String> getCachedFolderSet() {
        Set<String> ret;
        try {
            // If loading fails, the cause is logged and a new empty set is returned; it is not put
            // in the cache, so changes made to it are not kept.
            ret = m_FolderSetCache.get( FOLDER_SET_CACHE_KEY );
        } catch( ExecutionException ex ) {
            ret = Sets.newConcurrentHashSet();
            Logger.getLogger( BaseImpl.class.getName() ).log( Level.SEVERE, "Error retrieving keys from plugin config", ex.getCause() );
        }
        return ret;
    }
}
