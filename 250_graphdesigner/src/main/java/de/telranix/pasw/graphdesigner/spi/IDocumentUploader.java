package de.telranix.pasw.graphdesigner.spi;

import de.telranix.pasw.graphdesigner.api.ExecutionMode;
import de.telranix.pasw.project.api.IProject;

import java.io.File;
import java.io.IOException;
import java.util.Optional;

/**
 * Upload interface for large documents to an attachment store. Can be used to
 * store files from designer templates to the attachment store.
 *
 * To enable this implementation for a designer template, a module might
 * implement this interface and add it to the global lookup.
 *
 */
public interface IDocumentUploader {

    /**
     *
     * @return the maximum size of the attachments
     */
    public Long getMaxUploadSizeInBytes();

    /**
     *
     * @return the maximum size of the attachments in megabytes as string
     */
    public String getMaxUploadSizeInMbAsString();

    /**
     * Uploads a file to the DataBase.
     *
     * @param project {@link IProject} for which the document content is
     * uploaded.
     * @param folder the folder the file should be loaded
     * @param filename the name of the file.
     * @param file the file to upload.
     * @param executionMode the execution mode of the file.
     * @param description the description of the upload.
     * @throws IOException gets thrown if an error occurred in database or file
     * to insert not found
     */
    public void uploadDocumentRaw(IProject project, final String folder, String filename, File file, ExecutionMode executionMode, final Optional<String> description)
            throws IOException;

}
