package de.telranix.pasw.graphdesigner.spi;

import de.telranix.pasw.graphdesigner.api.ExecutionMode;
import de.telranix.pasw.project.api.IProject;

import java.io.File;
import java.io.IOException;

/**
 * Persist Document data to a persistent configuration store. Can be used to
 * make a configuration save and reloadable for a designer template.
 *
 * To enable this implementation for a designer template, a module might
 * implement this interface and add it to the global lookup.
 *
 * @see de.telranix.pasw.graphdesigner.spi.IDocumentFromDbLoader
 * @see de.telranix.pasw.graphdesigner.spi.IDocumentUploader
 */
public interface IDocumentToDbSaver extends IDocumentFromDbLoader {

    /**
     * Uploads a document for a specific configuration in a folder.
     *
     * @param project {@link IProject} for which the document content is
     * uploaded.
     * @param folder the folder the file should be loaded
     * @param configName the name of the configuration for which the file has
     * been generated
     * @param user the name of the user of the file
     * @param fileStream the file which should be uploaded
     * @param executionMode the execution mode of the file
     * @param description the description of the upload
     * @param contentType the contentType of the upload
     * @throws java.io.IOException gets thrown if the file, metadata, user or
     * project is not found
     * @return filename for the uploaded document or null.
     */
    public String uploadDocument(IProject project, String folder, String configName, String user, File fileStream, ExecutionMode executionMode, String description, String contentType)
            throws IOException;

    /**
     * Sends a mail with the given subject to mailAddress, with zero or more attachment strings.
     * Called without attachments, the varargs array is empty rather than null. It declares a plain
     * Exception, so callers must catch or rethrow any checked exception.
     */
    public void sendMail(final String mailAddress, final String subject, String... attachments) throws Exception;
}
