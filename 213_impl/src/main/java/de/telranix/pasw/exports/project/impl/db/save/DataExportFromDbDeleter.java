/*
 * Removes stored data-export records from the project database and keeps the inherited
 * config-metadata cache consistent. Each delete first finds the export configuration file and does
 * nothing when it is absent, then asks the IDeletePersisted service to drop the documents folder
 * under "dataexports" and the plugin-config entries. A successful config deletion invalidates just
 * that file's cache entry, falling back to clearing the whole cache if that fails; when nothing
 * was deleted the whole cache is cleared. The class is registered both as deleter and as fetcher
 * service.
 */
package de.telranix.pasw.exports.project.impl.db.save;

import com.google.common.base.Strings;

import de.telranix.pasw.exports.project.api.graphdesigner.reportmanager.IDataExportFromDbDeleter;
import de.telranix.pasw.exports.project.api.graphdesigner.reportmanager.IDataExportFromDbFetcher;
import de.telranix.pasw.exports.project.impl.db.save.helpers.DeleteHelper;
import de.telranix.pasw.exports.project.impl.db.save.helpers.FileObjectFinder;
import de.telranix.pasw.filesystems.core.api.IStorageType;
import de.telranix.pasw.graphdesigner.spi.IDeletePersisted;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;
import org.openide.util.lookup.ServiceProviders;

@ServiceProviders({
    @ServiceProvider(service = IDataExportFromDbDeleter.class),
    @ServiceProvider(service = IDataExportFromDbFetcher.class)})
public class DataExportFromDbDeleter extends DataExportFromDbFetcher implements IDataExportFromDbDeleter {

    private static final Logger LOGGER = Logger.getLogger(DataExportFromDbDeleter.class.getName());

    // Finds the config by its UUID and uses that same UUID as the key for both the documents
    // folder and the plugin-config files.
    @Override
    public void deleteDataExports(IProject p, String creatorUUID) throws IOException {
        IDeletePersisted deletePersisted = Lookup.getDefault().lookup(IDeletePersisted.class);
        final Optional<? extends FileObject> dataExportFo = FileObjectFinder.findDataExportConfigByUuid(p, creatorUUID);
        if (!dataExportFo.isPresent()) {
            return;
        }
        final FileObject fo = dataExportFo.get();        
        boolean deletedDocuments = deletePersisted.deleteFolderFromDatabase(p, "dataexports", creatorUUID);
        boolean deletedConfig = deletePersisted.deleteFilesFromDatabase(p, IStorageType.Types.PLUGIN_CONFIG, "EXPORT_PLUGIN_CONFIGURATION", creatorUUID);
        if (deletedConfig) {
            handleCacheUpdate(p, fo);
        }
        if (!deletedDocuments && !deletedConfig) {
            LOGGER.log(Level.FINE, "Nothing found to delete: UUID {0} in Project {1}. Will invalidate Cache...", new Object[]{creatorUUID, p.getProjectDirectory().getName()});
            getConfigMetaCache().invalidateAll(); 
        }
    }

    // Finds the config by name; documents are deleted by the given UUID, while plugin-config files
    // are deleted by the config name.
    public void deleteDataExportsByNameForDesktop(IProject p, String configName, String uuid) throws IOException {
        IDeletePersisted deletePersisted = Lookup.getDefault().lookup(IDeletePersisted.class);
        final Optional<? extends FileObject> dataExportFo = FileObjectFinder.findDataExportConfig(p, configName);
        if (!dataExportFo.isPresent()) {
            return;
        }
        final FileObject fo = dataExportFo.get();
        boolean deletedDocuments = deletePersisted.deleteFolderFromDatabase(p, "dataexports", uuid);
        boolean deletedConfig = deletePersisted.deleteFilesFromDatabase(p, IStorageType.Types.PLUGIN_CONFIG, "EXPORT_PLUGIN_CONFIGURATION", configName);
        if (deletedConfig) {
            handleCacheUpdate(p, fo);
        }
        if (!deletedDocuments && !deletedConfig) {
            LOGGER.log(Level.FINE, "Nothing found to delete: UUID {0} in Project {1}. Will invalidate Cache...", new Object[]{configName, p.getProjectDirectory().getName()});
            getConfigMetaCache().invalidateAll(); 
        }
    }

    // An ExecutionException from invalidating the single entry is logged as a warning and replaced
    // by clearing the whole cache; it is not rethrown.
    private void handleCacheUpdate(IProject p, FileObject fo) {
        try {
            invalidateConfigEntry(p, fo);
        } catch (ExecutionException ex) {
            final String message = String.format("Could not invalidate Cache Entry for DataExport Config %s - so will invalidate all the cache...", fo);
            LOGGER.log(Level.WARNING, message, ex);
            getConfigMetaCache().invalidateAll();
        }
    }

    // Resolves the config's UUID through the inherited lookup; a null UUID with a null or empty
    // name returns at once. A null UUID with a non-empty name is logged as severe and only the
    // matching plugin-config entries are removed; otherwise the name-and-UUID variant above does
    // the deletion.
    public void deleteDataExportsByName(IProject p, String dataExportConfigName) throws IOException {
        final String creatorUUID = getOrGenerateUuidForDataExportConfig(p, dataExportConfigName);
        if (creatorUUID == null && Strings.isNullOrEmpty(dataExportConfigName)) {
            return;
        }
        if (creatorUUID == null) {
            LOGGER.log(Level.SEVERE , "*** Could not delete DataExport MetaInfos from database because of unknown DataExport Configuration {0}: ", new Object[]{dataExportConfigName});
            deleteCorruptPluginConfigEntries(p, dataExportConfigName);
        } else {
            deleteDataExportsByNameForDesktop(p, dataExportConfigName, creatorUUID);
        }
    }

    private void deleteCorruptPluginConfigEntries(IProject p, String cfgName) throws IOException {
        final Optional<? extends FileObject> foOpt = FileObjectFinder.findDataExportConfig(p, cfgName);
        if (!foOpt.isPresent()) {
            return;
        }
        final FileObject fo = foOpt.get();
        // The plugin-config name is the file name plus extension, e.g. "daily" and "export" give
        // "daily.export".
        final String pluginConfigName = String.format("%s.%s", fo.getName(), fo.getExt());        
        boolean deletedConfig = DeleteHelper.deleteCorruptFilesFromPluginConfig(p, pluginConfigName);
        if (deletedConfig) {
            handleCacheUpdate(p, fo);
        }
        // Here the whole cache is cleared whenever the corrupt-entry deletion removed nothing.
        if (!deletedConfig) {
            LOGGER.log(Level.FINE, "Nothing found to delete: Name {0} in Project {1}. Will invalidate Cache...", new Object[]{cfgName, p.getProjectDirectory().getName()});
            getConfigMetaCache().invalidateAll(); 
        }
    }

    // Removes a single document of the given config from the "dataexports" folder; a failed delete
    // is only logged at FINE level and raises no exception.
    @Override
    public void deleteDataExport(IProject p, String creatorUUID, String dataExportUUID) throws IOException {
        IDeletePersisted deletePersisted = Lookup.getDefault().lookup(IDeletePersisted.class);
        boolean fileDeleted = deletePersisted.deleteFileFromDatabase(p, "dataexports",
                creatorUUID, dataExportUUID);
        if (!fileDeleted) {
            LOGGER.log(Level.FINE, "Could not delete Data Export Document! Config UUID: {0} => Document UUID: {1}", new Object[]{creatorUUID, dataExportUUID});            
        }
    }
}
