package de.telranix.pasw.graphdesigner.spi;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;

/**
 * Downloads persisted document data from a persistent configuration store. Can
 * be used to reload files for a designer template into an editor.
 *
 * To enable this implementation for a designer template, a module might
 * implement this interface and add it to the global lookup.
 */
public interface IDocumentDownloader {

    /**
     * Get a Stream of a file from DataBase. Contains meta information.
     * BinaryStorage returns any existing charset as part of the mimetype.
     *
     * @param project {@link IProject} for which the document content is
     * downloaded.
     * @param folderName the folder of the document content
     * @param fileName the name of the document content
     * @return the document as a binary storage entry
     * @throws IOException gets thrown if the document was not readable or found
     */
    public IBinaryStorage.BinaryStorageEntry downloadDocumentRaw(IProject project, final String folderName, String fileName)
            throws IOException;
}
