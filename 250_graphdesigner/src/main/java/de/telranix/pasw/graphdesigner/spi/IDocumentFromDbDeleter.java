package de.telranix.pasw.graphdesigner.spi;

import de.telranix.pasw.project.api.IProject;

import java.io.IOException;

/**
 * Delete interface for configs data to a persistent db. Can be used to delete
 * configurations to a persistent db for a designer template.
 *
 * To enable this implementation for a designer template, a module might
 * implement this interface and add it to the global lookup.
 *
 * @see de.telranix.pasw.graphdesigner.spi.IDocumentToDbSaver
 * @see de.telranix.pasw.graphdesigner.spi.IDocumentUploader
 */
public interface IDocumentFromDbDeleter {
    /**
     * Deletes all documents for a specific configuration in a folder.
     *
     * @param project {@link IProject} for which the document content is
     * uploaded.
     * @param folder the folder the file should be loaded
     * @param configName the name of the configuration for which the files
     * should be deleted
     * @throws java.io.IOException gets thrown if the file, metadata, user or
     * project is not found
     */
    public void deleteDocuments(IProject project, final String folder, final String configName)
            throws IOException;

    /**
     * Deletes a document for a specific configuration in a folder.
     * 
     * @param project {@link IProject} for which the document content is 
     * uploaded.
     * @param folder the folder the file should be loaded
     * @param configName the name of the configuration for which the files 
     * should be deleted
     * @param documentName the name of the document that should be deleted
     * @throws java.io.IOException gets thrown if the file, metadata, user or 
     * project is not found
     */
    public void deleteDocument(IProject project, final String folder, final String configName, final String documentName)
            throws IOException;
}
