package de.telranix.pasw.exports.project.impl.db.save.report.editor;

import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.IReportFromDbDeleter;
import de.telranix.pasw.exports.project.impl.db.save.helpers.DeleteHelper;
import de.telranix.pasw.exports.project.impl.db.save.helpers.FileObjectFinder;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Extends the fetcher so that a deleted config can also be dropped from the inherited config
 * cache.
 */
public class ReportFromDbDeleter extends ReportFromDbFetcher implements IReportFromDbDeleter {

    /**
     * Deletes all Report Documents being created by given Report Config.
     * 
     * @param project Current Project for fetching embedded
     *                PluginConfigurationFS
     * @param namespace namespace to use for lookup for DB deletion
     * @param creatorUUID UUID of the DataExport Config being Documents creator
     * @throws java.io.IOException if something goes wrong
     */
    @Override
    public void deleteReportDocuments(IProject project, String creatorUUID, String namespace) throws IOException {
        // This method takes creatorUUID before namespace, unlike the other two methods, which take
        // namespace first; mixing them up swaps the lookup keys.
        final PluginConfigurationFS fs = FileObjectFinder.getFS(project, namespace);
        DeleteHelper.deleteFolderFromDatabase(fs, creatorUUID);
    }

    /**
     * Deletes all DataExport related files from DB as well as the config itself.
     * 
     * @see
     * DeleteHelper#deleteFilesFromDatabase(de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS,
     * java.lang.String)
     * @param project Current Project for fetching embedded
     *                PluginConfigurationFS
     * @param uuid UUID of the DataExport Config to delete
     * @param namespace namespace to use for lookup for DB deletion
     * @throws java.io.IOException if something goes wrong
     * @throws java.util.concurrent.ExecutionException If something happened
     * while invalidating the cache
     */
    @Override
    public void deleteReportConfig(IProject project, String uuid, String namespace) throws IOException, ExecutionException {
        final PluginConfigurationFS fs = FileObjectFinder.getFS(project, namespace);
        final boolean hasDeleted = DeleteHelper.deleteFilesFromDatabase(fs, uuid);
        // The cache entry is only invalidated when a deletion actually happened, so a missing
        // config leaves the cache untouched.
        if (hasDeleted) {
            invalidateConfigEntry(project, namespace, uuid);
        }
    }

    /**
     * Deletes given Document from given Report Config UUID from DB.
     *
     * @see
     * DeleteHelper#deleteFileFromDatabase(de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS, java.lang.String, java.lang.String) 
     * @param project Current Project for fetching embedded
     *                PluginConfigurationFS
     * @param namespace namespace to use for lookup for DB deletion
     * @param creatorUUID UUID of the DataExport Config being Documents creator
     * @param dataExportUUID UUID of the concrete DataExport result to delete
     * @throws IOException if something goes wrong
     */
    @Override
    public void deleteReportDocument(IProject project, String namespace, String creatorUUID, String dataExportUUID) throws IOException {
        final PluginConfigurationFS fs = FileObjectFinder.getFS(project, namespace);

        final boolean fileDeleted = DeleteHelper.deleteFileFromDatabase(fs, creatorUUID, dataExportUUID);
        // A failed deletion is only logged at FINE and not thrown, so callers cannot tell that it
        // failed.
        if (!fileDeleted) {
            Logger.getLogger(ReportFromDbDeleter.class.getName()).log(Level.FINE,
                    "Could not delete Report Document! Config UUID: {0} => Document UUID: {1}",
                    new Object[]{creatorUUID, dataExportUUID});
        }
    }

}
