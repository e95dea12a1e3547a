package de.telranix.pasw.exports.project.api.graphdesigner.reportmanager;

import de.telranix.pasw.project.api.IProject;

import java.io.IOException;

/**
 * Interface for deleting stored dataexport configuration and document meta info from the DB.
 */
public interface IDataExportFromDbDeleter extends IDataExportFromDbFetcher {
    /**
     * Deletes all stored dataexport configurations and their associated documents from the DB.
     *
     * @param project the IProject instance in which the dataexport should be deleted.
     * @param configId the ID of the dataexport configuration that should be deleted.
     * @throws IOException if the data could not be deleted from the DB.
     */
    void deleteDataExports(IProject project, String configId) throws IOException;

    /**
     * Deletes the given stored dataexport document from the DB.
     *
     * @param project the IProject instance in which the dataexport-document should be deleted.
     * @param configId the ID of the dataexport configuration to which the document belongs.
     * @param documentId the ID of the document to delete.
     * @throws IOException if the document could not be deleted from the DB.
     */
    void deleteDataExport(IProject project, String configId, String documentId) throws IOException;
}
