/*
 * Reads data-export metadata and documents from the project database on top of the inherited
 * storage and cache helpers. Config metadata comes from the plugin-config filesystem through the
 * per-file cache, while document metadata and raw content are fetched through IMetaReader and
 * IDocumentDownloader under the "dataexports" folder. A config change invalidates that config's
 * cache entry.
 */
package de.telranix.pasw.exports.project.impl.db.save;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.exports.project.impl.db.save.helpers.CacheKeyDataExport;
import de.telranix.pasw.exports.project.impl.db.save.helpers.FileObjectFinder;
import de.telranix.pasw.filesystems.core.api.IStorageType;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.graphdesigner.spi.IDocumentDownloader;
import de.telranix.pasw.graphdesigner.spi.IMetaReader;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

public class DataExportFromDbFetcher extends DataExportToDb {

    /**
     * Build a Map with its UUID as Key and a Map with all the Meta Information from its DataExport.
     */
    @Override
    public Map<String, Map<String, Object>> getDataExportConfigsMetaInfo(IProject p) throws IOException {
        final Map<String, Map<String, Object>> dataExportCfgAttrMap = new HashMap<>();
        // When the plugin-config filesystem is not found the result is an empty map.
        final PluginConfigurationFS fs = FileObjectFinder.getFS(p, "EXPORT_PLUGIN_CONFIGURATION", IStorageType.Types.PLUGIN_CONFIG);
        if (fs != null) {
            // Children are listed recursively, so configs in subfolders are included; folders
            // themselves are skipped by the isData check.
            Enumeration<? extends FileObject> children = fs.getRoot().getChildren(true);
            List<? extends FileObject> list = Collections.list(children);
            for (FileObject fo : list) {
                try {
                    if (fo.isData()) {
                        // Files without a resolvable UUID are left out, and entries whose cached
                        // attribute map is empty are not added.
                        String uuid = getOrGenerateUuidForDataExportConfig(p, fo);
                        if (uuid == null) {
                            continue;
                        }
                        final CacheKeyDataExport cacheKey = buildCacheKey(p, fo);
                        Map<String, Object> attrMap = getConfigMetaCache().get(cacheKey);
                        if (!attrMap.isEmpty()) {
                            dataExportCfgAttrMap.put(uuid, attrMap);
                        }
                    }
                } catch (IOException e) {
                    // An IOException on one file is logged and the loop continues with the next
                    // file.
                    Logger.getLogger(DataExportFromDbFetcher.class.getName()).log(Level.WARNING,
                            "getDataExportConfigMeta failed fo:" + fo.getName(), e);
                }
            }
        }
        return dataExportCfgAttrMap;
    }

    /**
     * Does nothing when no config of that name exists; a failure to invalidate its cache entry is
     * wrapped in an IOException.
     */
    @Override
    public void onDataExportConfigChanged(IProject p, String configName) throws IOException {
        final Optional<FileObject> dataExportConfig = getDataExportConfig(p, configName);        
        if (!dataExportConfig.isPresent()) {
            return;
        }
        final FileObject fo = dataExportConfig.get();
        try {
            invalidateConfigEntry(p, fo);
        } catch (ExecutionException ex) {
            final String message = String.format("Could not invalidate Cache Entry for DataExport Config %s", configName);
            Logger.getLogger(DataExportToDbStorage.class.getName()).log(Level.WARNING, message);
            throw new IOException(message, ex);
        }
    }

    /**
     * Both document methods look their service up in the default lookup on each call and address
     * the "dataexports" folder.
     */
    @Override
    public Map<String, Map<String, Object>> getDataExportDocumentsMetaInfo(IProject p, String creatorUUID) throws IOException {
        IMetaReader metaReader = Lookup.getDefault().lookup(IMetaReader.class);
        return metaReader.getDocumentsMetaInfo(p, "dataexports", creatorUUID);
    }

    @Override
    public IBinaryStorage.BinaryStorageEntry downloadDataExportDocumentRaw(IProject p, String contentId) throws IOException {
        IDocumentDownloader documentDownloader = Lookup.getDefault().lookup(IDocumentDownloader.class);
        return documentDownloader.downloadDocumentRaw(p, "dataexports", contentId);
    }
}
