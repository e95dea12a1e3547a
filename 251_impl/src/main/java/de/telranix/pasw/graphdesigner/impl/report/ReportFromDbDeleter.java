package de.telranix.pasw.graphdesigner.impl.report;

import de.telranix.pasw.filesystems.core.api.IStorageType;
import de.telranix.pasw.graphdesigner.impl.common.DeletePersisted;
import de.telranix.pasw.graphdesigner.spi.report.IReportFromDbDeleter;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Encapsulates Delete handling from database
 *
 */
public class ReportFromDbDeleter extends ReportFromDbFetcher implements IReportFromDbDeleter {

    /**
     * Delete all documents under creator path
     * @param p IProject
     * @param creatorUUID creator
     * @param namespace namespace
     *
     * @throws java.io.IOException java.io.IOException if any fs accessing problem occur
     */
    public void deleteDocuments(IProject p, String creatorUUID, String namespace) throws IOException {
        // Removes the whole folder under creatorUUID. Documents are not held in the config caches,
        // so nothing is invalidated.
        final DeletePersisted deletePersisted = new DeletePersisted();
        deletePersisted.deleteFolderFromDatabase(p, namespace, creatorUUID);
    }

    /**
     * Cache is cleared when the delete in db was finished.
     */
    public void deleteConfig(IProject p, String uuid, String namespace)
            throws IOException, ExecutionException {
        final DeletePersisted deletePersisted = new DeletePersisted();
        boolean hasDeleted = deletePersisted.deleteFilesFromDatabase(p, IStorageType.Types.BINSTORE, namespace, uuid);
        // The cache is invalidated only after a successful delete, so a failed delete keeps the
        // cached config.
        if (hasDeleted) {
            invalidateConfigEntry(p, namespace, uuid);
        }
    }

    public void deleteDocument(IProject p, String namespace, String configUuid, String fileUuid) throws IOException {
        final DeletePersisted deletePersisted = new DeletePersisted();
        boolean fileDeleted = deletePersisted.deleteFileFromDatabase(p, namespace, configUuid, fileUuid);
        // A failed document delete is only logged at FINE and raises no exception, so callers
        // cannot tell it failed.
        if (!fileDeleted) {
            // {0} and {1} are filled from the array in order: config uuid, then document uuid.
            Logger.getLogger(ReportFromDbDeleter.class.getName()).log(Level.FINE,
                    "Could not delete Report Document! Config UUID: {0} => Document UUID: {1}", new Object[]{configUuid, fileUuid});
        }
    }
}
